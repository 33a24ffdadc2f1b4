/*
 * Click handler for the genetics button in EggActivity. It loads the egg's father and mother, and
 * only when both exist does it go on. If the color premium feature is unlocked, both parents are
 * sent to GeneticActivity; otherwise a purchase hint is shown and LicensesActivity opens.
 */
package com.prirevan.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.prirevan.R;
import com.prirevan.licenses.PremiumState;
import com.prirevan.entities.Canary;

class EggGeneticClickListener implements View.OnClickListener {
    // Инстанс класса EggActivity
    final EggActivity activity;

    // Конструктор
    EggGeneticClickListener(EggActivity activity) {
        super();
        this.activity = activity;
    }

    // Хэлдлер для кнопки "Генетика"
    public void onClick(View view) {
        // A negative parent id means no parent is set, so no lookup is made and the parent stays
        // null.
        Canary father = (activity.egg.fatherId >= 0) ? activity.egg.getFather() : null;
        Canary mother = (activity.egg.motherId >= 0) ? activity.egg.getMother() : null;

        // Both parents are required; if either is missing, only a short hint is shown and no
        // screen opens.
        if (mother != null & father != null) {
            // Opening the calculator depends on the static PremiumState.lipochromeUnlocked flag.
            if (PremiumState.lipochromeUnlocked) {
                // Вызов калькулятора генетики
                Intent intent = new Intent(activity, GeneticActivity.class);
                // Each parent goes into the Intent as a whole object under the keys "Father" and
                // "Mother", which the receiving activity must read back.
                intent.putExtra("Father", father);
                intent.putExtra("Mother", mother);
                activity.startActivity(intent);
            } else {
                // Without the unlock, a hint toast appears first and LicensesActivity then opens.
                Toast message = Toast.makeText(activity, activity.getString(R.string.buycolor), Toast.LENGTH_SHORT);
                message.show();
                // Вызываем активность лицензий
                Intent intent = new Intent(activity, LicensesActivity.class);
                activity.startActivity(intent);
            }
        } else {
            Toast message = Toast.makeText(activity, activity.getString(R.string.genetic_needs_parents), Toast.LENGTH_SHORT);
            message.show();
        }
    }
}
