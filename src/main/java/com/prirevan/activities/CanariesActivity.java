/*
 * Shows a list of canaries loaded by CanaryRepository with the status, gender, breed and phenotype
 * filters and sorted with CanaryComparator. The filters and two modes come from the launching
 * intent on first start, or from the saved bundle on recreation, and onSaveInstanceState writes
 * them back. onResume rebuilds the list every time, so showCanaries also configures the search box
 * and reapplies any query text. A non-negative offspringId limits the list to that canary's
 * offspring and hides the search box; offspring and picklist modes both hide the add and settings
 * actions. The edit, sort and filter screens return through onActivityResult with request codes 1,
 * 2 and 3.
 */
package com.prirevan.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;

import com.prirevan.R;
import com.prirevan.adapters.CanaryComparator;
import com.prirevan.adapters.CanaryListAdapter;
import com.prirevan.entities.Canary;
import com.prirevan.entities.CanaryRepository;
import com.prirevan.global.AppPreferences;
import com.prirevan.global.HelpUrls;

import java.util.List;

public class CanariesActivity extends ListActivity implements OnQueryTextListener {
    /**
     * The filters default to 0, which the status switch in showCanaries treats as "all".
     */
    private int genderFilter = 0;
    private int statusFilter = 0;
    private int breedFilter = 0;
    private String phenotypeFilter = "";
    /**
     * Holds -1 when no offspring filter is set; any value of 0 or more switches the list into
     * offspring mode.
     */
    private long offspringId;
    /**
     * In picklist mode the scroll position saved in AppPreferences.selectedItem is neither
     * restored nor reset.
     */
    boolean picklistMode;
    private ListView listView;
    private SearchView searchView;

    /**
     * Show the canaries based on filter
     */
    private void showCanaries() {
        // Using the title-bar progress indicator needs the window feature requested in onCreate
        // before setContentView.
        setProgressBarIndeterminateVisibility(true);
        switch (statusFilter) {
            case 1:// Aviary Status
                getActionBar().setIcon(R.drawable.cage);
                setTitle(getString(R.string.aviary));
                break;
            case 2:// Historic Status
                getActionBar().setIcon(R.drawable.ic_launcher);
                setTitle(getString(R.string.historic));
                break;
            default:
                getActionBar().setIcon(R.drawable.ic_launcher);
                setTitle(getString(R.string.all));
                break;
        }
        // Load the filtered canaries
        List canaries = CanaryRepository.filterCanaries(statusFilter, genderFilter, breedFilter, phenotypeFilter, this);
        // Build and sort the list adapter
        CanaryListAdapter canaryAdapter = new CanaryListAdapter(this, R.layout.list_canary_layout,
                canaries);
        // A new adapter is built on each call, which replaces the previous list and any text
        // filter that was set on it.
        canaryAdapter.sort(new CanaryComparator());
        listView.setAdapter(canaryAdapter);
        if (offspringId >= 0) {
            searchView.setVisibility(View.GONE);
            // For example, offspringId 42 gives the filter string "Offspring=42", which is handed
            // to the adapter's filter instead of the search box.
            canaryAdapter.getFilter().filter("Offspring=" + offspringId);
        } else {
            // Text filtering on the ListView is what lets onQueryTextChange narrow the list as the
            // user types.
            listView.setTextFilterEnabled(true);
            searchView.setIconifiedByDefault(false);
            searchView.setOnQueryTextListener(this);
            searchView.setSubmitButtonEnabled(true);
            searchView.setQueryHint(getString(R.string.search_hint));
        }
        listView.setOnItemClickListener(new CanaryItemClickListener(this));
        // This if has no braces, so the nested if is its only body. A saved position above -1 is
        // scrolled to once, then reset to -1 so later rebuilds start at the top.
        if (picklistMode == false)
            // Go to previous position?
            if (AppPreferences.selectedItem > -1) {
                // Scroll to position
                listView.setSelection(AppPreferences.selectedItem);
                // Reset position
                AppPreferences.selectedItem = -1;
            }
        setProgressBarIndeterminateVisibility(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled filter screen keeps the current
        // filters.
        super.onActivityResult(requestCode, resultCode, data);
        // Make sure the request was successful
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:// Settings activity
                    showCanaries();
                    break;
                case 3:// Filter Activity
                    // The filter screen returns the same extra keys that onOptionsItemSelected
                    // sent to it.
                    genderFilter = data.getIntExtra("Gender", 0);
                    breedFilter = data.getIntExtra("Breed", 0);
                    statusFilter = data.getIntExtra("Status", 0);
                    phenotypeFilter = data.getStringExtra("Phenotype");
                    showCanaries();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences.trackScreen("Canaries");
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.activity_canaries);
        // Filters come from the intent on the first start and from the saved bundle on recreation.
        if (savedInstanceState == null) {
            // Load filter data
            Intent intent = getIntent();
            genderFilter = intent.getIntExtra("Gender", 0);
            breedFilter = intent.getIntExtra("Breed", 0);
            statusFilter = intent.getIntExtra("Status", 0);
            phenotypeFilter = intent.getStringExtra("Phenotype");
            offspringId = intent.getLongExtra("Offspring", -1);
            picklistMode = intent.getBooleanExtra("Picklist", false);
        } else {
            genderFilter = savedInstanceState.getInt("Gender", 0);
            breedFilter = savedInstanceState.getInt("Breed", 0);
            statusFilter = savedInstanceState.getInt("Status", 0);
            phenotypeFilter = savedInstanceState.getString("Phenotype");
            offspringId = savedInstanceState.getLong("Offspring", -1);
            picklistMode = savedInstanceState.getBoolean("Picklist");
        }
        // getStringExtra and getString return null when the key is absent, so the phenotype filter
        // is normalized to an empty string.
        if (phenotypeFilter == null) phenotypeFilter = "";
        // Load list
        listView = getListView();
        // The search view is only looked up here; its listener and hint are set in showCanaries,
        // which runs from onResume.
        searchView = (SearchView) findViewById(R.id.search_view);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.canaries, menu);
        MenuItem addItem = menu.findItem(R.id.action_add);
        MenuItem editItem = menu.findItem(R.id.action_settings);
        if (addItem != null)
            if (offspringId >= 0 | picklistMode) {
                addItem.setVisible(false);
                editItem.setVisible(false);
            } else {
                addItem.setVisible(true);
                editItem.setVisible(true);
            }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean onAction = true;
        if (item.getItemId() == R.id.action_add) {
            Intent canaryEdit = new Intent(this, CanaryEditActivity.class);
            // A new, empty Canary is passed under "Canary", so the edit screen opens for a new
            // bird; request code 1 reloads the list on success.
            canaryEdit.putExtra("Canary", new Canary());
            startActivityForResult(canaryEdit, 1);
        } else if (item.getItemId() == R.id.action_filter) {
            // Filter options
            Intent filter = new Intent(this, FilterActivity.class);
            filter.putExtra("Gender", genderFilter);
            filter.putExtra("Breed", breedFilter);
            filter.putExtra("Status", statusFilter);
            filter.putExtra("Phenotype", phenotypeFilter);
            // The current filters are passed so the filter screen opens with them; request code 3
            // reads the new values back.
            startActivityForResult(filter, 3);
        } else if (item.getItemId() == R.id.action_settings) {
            Intent sorting = new Intent(this, SortActivity.class);
            startActivityForResult(sorting, 2);
        } else if (item.getItemId() == R.id.action_help)
            // Open help page
            startActivity(new Intent(android.content.Intent.ACTION_VIEW, HelpUrls.getHelpUri("index.html")));
        else
            onAction = super.onOptionsItemSelected(item);
        return onAction;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match those read in onCreate, so a recreated activity keeps its filters and
        // modes.
        outState.putInt("Gender", genderFilter);
        outState.putInt("Breed", breedFilter);
        outState.putInt("Status", statusFilter);
        outState.putString("Phenotype", phenotypeFilter);
        outState.putLong("Offspring", offspringId);
        outState.putBoolean("Picklist", picklistMode);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // An empty query clears the ListView text filter; returning false leaves the rest to the
        // SearchView's default handling.
        if (TextUtils.isEmpty(newText)) {
            listView.clearTextFilter();
        } else {
            listView.setFilterText(newText);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting is not handled here; the list is filtered as the text changes.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        showCanaries();
        // Actualizar filtro SearchView
        String text = searchView.getQuery().toString();
        if (TextUtils.isEmpty(text) == false) {
            listView.setFilterText(text);
        }
    }

}
