/*
 * Checks the clutch list. The egg helper inserts clutches directly, and the list screen is built
 * through an ActivityController so that the test can later pause and resume it. One test covers
 * order, row contents, the add action and row taps. The other shows that an "Egg" extra makes the
 * screen open that clutch as soon as it starts.
 */
package com.prirevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevan.R;
import com.prirevan.entities.Egg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EggsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static Egg egg(long date, String cage, int laid, int fertilized) {
        Egg egg = new Egg();
        egg.date = date;
        egg.cage = cage;
        egg.laid = laid;
        egg.fertilized = fertilized;
        egg.insert();
        return egg;
    }

    @Before
    public void setUp() {
        LayActivityTest.resetSettings();
    }

    @Test
    public void clutchesListedOldestFirstAddOpensALayAndARowItsClutch() {
        // The newer clutch is inserted first, yet the older one must appear at position 0.
        egg(1700000000000L, "New", 3, 0);
        Egg old = egg(1600000000000L, "Old", 4, 2);
        ActivityController<EggsActivity> controller = Robolectric.buildActivity(EggsActivity.class).setup();
        EggsActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.eggs_list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Old", ((TextView) row.findViewById(R.id.cage)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.fertilized)).getText().toString());
        // The nonzero fertilized count gets a DeepSkyBlue background, while born, never set by the
        // helper, has none.
        assertEquals(app.getColor(R.color.DeepSkyBlue), ((ColorDrawable) row.findViewById(R.id.fertilized).getBackground()).getColor());
        assertNull(row.findViewById(R.id.born).getBackground());

        // Add starts the lay screen for a result with request code 1.
        shadowOf(activity).clickMenuItem(R.id.eggs_action_add);
        ShadowActivity.IntentForResult lay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LayActivity.class.getName(), lay.intent.getComponent().getClassName());
        assertEquals(1, lay.requestCode);

        // A row tap opens that row's clutch, here the old one, passed as the parcelable "Egg"
        // extra.
        list.performItemClick(row, 0, 0);
        Intent clutch = shadowOf(activity).getNextStartedActivity();
        assertEquals(EggActivity.class.getName(), clutch.getComponent().getClassName());
        assertEquals(old.eggId, ((Egg) clutch.getParcelableExtra("Egg")).eggId);

        // Back from a saved lay, the list shows it.
        egg(1650000000000L, "Mid", 2, 0);
        // Pausing and resuming rebuilds the list, so the middle-dated clutch lands at index 1,
        // between the old and the new.
        controller.pause().resume();
        list = (ListView) activity.findViewById(R.id.eggs_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Mid", ((Egg) list.getAdapter().getItem(1)).cage);
    }

    @Test
    public void anEggExtraOpensThatClutchAtOnce() {
        Egg egg = egg(1700000000000L, "C1", 3, 0);
        // The screen starts EggActivity during setup with no tap and passes the given clutch on.
        EggsActivity activity = Robolectric.buildActivity(EggsActivity.class,
                new Intent(app, EggsActivity.class).putExtra("Egg", egg)).setup().get();
        Intent clutch = shadowOf(activity).getNextStartedActivity();
        assertEquals(EggActivity.class.getName(), clutch.getComponent().getClassName());
        assertEquals(egg.eggId, ((Egg) clutch.getParcelableExtra("Egg")).eggId);
    }
}
