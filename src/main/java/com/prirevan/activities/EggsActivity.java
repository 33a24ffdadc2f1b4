package com.prirevan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.prirevan.R;
import com.prirevan.adapters.EggComparator;
import com.prirevan.adapters.EggListAdapter;
import com.prirevan.entities.CanaryRepository;
import com.prirevan.entities.Egg;
import com.prirevan.global.AppPreferences;

/**
 * The clutch list, oldest lay first. An "Egg" extra (a calendar reminder's link) opens that clutch
 * at once; the list is rebuilt each time the screen comes back, so it follows what was saved.
 */
public class EggsActivity extends Activity {
    Egg selectedEgg;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences.trackScreen("Eggs");
        setTitle(R.string.eggs_title_list);
        setContentView(R.layout.eggs_list);
        list = (ListView) findViewById(R.id.eggs_list);
        list.setOnItemClickListener(new EggsItemClickListener(this));
        // The link of an unknown clutch brings no egg: the list alone is shown.
        Egg egg = getIntent().getParcelableExtra("Egg");
        if (egg != null) {
            selectedEgg = egg;
            openEggEditor();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EggListAdapter adapter = new EggListAdapter(this, R.layout.list_eggs_layout, CanaryRepository.getEggs());
        adapter.sort(new EggComparator());
        list.setAdapter(adapter);
    }

    void openEggEditor() {
        Intent intent = new Intent(this, EggActivity.class);
        intent.putExtra("Egg", selectedEgg);
        startActivityForResult(intent, 2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.eggs_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.eggs_action_add) {
            startActivityForResult(new Intent(this, LayActivity.class), 1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
