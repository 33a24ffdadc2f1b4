package com.prirevan.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.prirevan.R;
import com.prirevan.entities.Canary;
import com.prirevan.entities.OffspringResult;
import com.prirevan.entities.eyes.EyeOutcomes;
import com.prirevan.entities.feather.FeatherOffspring;
import com.prirevan.entities.genetics.PhenotypeTable;
import com.prirevan.entities.genetics2.ColorLookup;
import com.prirevan.entities.ivory.IvoryOffspring;
import com.prirevan.entities.mutation.OffspringPredictor;
import com.prirevan.entities.redbeak.RedbeakResults;
import com.prirevan.entities.whitewings.WhitewingsResults;
import com.prirevan.global.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The offspring prediction of a pair ("Father" and "Mother" extras): one group per genetic factor
 * of their breed, each the father's pair of alleles against the mother's, as the colour pages
 * keep them on the canary.
 */
public class GeneticActivity extends Activity {
    List groups = new ArrayList();
    HashMap children = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences.trackScreen("Genetic");
        setTitle(R.string.eggs_title_genetic);
        setContentView(R.layout.eggs_genetic);
        Canary f = getIntent().getParcelableExtra("Father");
        Canary m = getIntent().getParcelableExtra("Mother");
        ((TextView) findViewById(R.id.eggs_father)).setText(f.toString());
        ((TextView) findViewById(R.id.eggs_mother)).setText(m.toString());

        add(R.string.lipochrome, PhenotypeTable.getOutcome(this, f.lipoPhenotype, f.lipoGenotype, m.lipoPhenotype, m.lipoGenotype));
        // Melanin and mutation apply to breed 4 only, whitewings and redbeak to breed 2 only.
        if (f.breed == 4 | m.breed == 4) {
            add(R.string.melanin, ColorLookup.getOffspringResult(this, f.melaPhenotype, f.melaGenotype, m.melaPhenotype, m.melaGenotype));
            add(R.string.mutation, OffspringPredictor.predict(this, f.mutationPhenotype, f.mutationGenotype, m.mutationPhenotype, m.mutationGenotype));
        }
        add(R.string.feather, FeatherOffspring.predictOffspring(this, f.featherPhenotype, f.featherGenotype, m.featherPhenotype, m.featherGenotype));
        add(R.string.eyes, EyeOutcomes.predictOffspring(this, f.eyesPhenotype, f.eyesGenotype, m.eyesPhenotype, m.eyesGenotype));
        add(R.string.ivory, IvoryOffspring.predictOffspring(this, f.ivoryPhenotype, f.ivoryGenotype, m.ivoryPhenotype, m.ivoryGenotype));
        if (f.breed == 2 | m.breed == 2) {
            add(R.string.whitewings, WhitewingsResults.calculateOffspring(this, f.whitewingsPhenotype, f.whitewingsGenotype, m.whitewingsPhenotype, m.whitewingsGenotype));
            // Its tables read (father, father's carrier, mother, mother's carrier), like whitewings.
            add(R.string.redbeak, RedbeakResults.calculateOffspring(this, f.redbeakPhenotype, f.redbeakGenotype, m.redbeakPhenotype, m.redbeakGenotype));
        }

        ExpandableListView lv = (ExpandableListView) findViewById(R.id.eggs_offspring);
        lv.setAdapter(new GeneticOffspringAdapter(this, this, groups, children));
        lv.setOnChildClickListener(new GeneticChildClickListener(this));
        lv.setOnGroupExpandListener(new GeneticGroupExpandListener(this));
        lv.setOnGroupCollapseListener(new GeneticGroupCollapseListener(this));
        for (int i = 0; i < groups.size(); i++) lv.expandGroup(i);
    }

    private void add(int factor, OffspringResult result) {
        String title = result.summary.isEmpty() ? getString(factor) : getString(factor) + ": " + result.summary;
        groups.add(title);
        children.put(title, Arrays.asList(result.descriptions));
    }
}
