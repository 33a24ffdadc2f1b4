/*
 * Checks the offspring predictors of several trait modules and the pedigree inbreeding
 * calculation. Each predictor takes a context and four ints describing the pair and returns an
 * OffspringResult whose resultType, summary and description lines are compared exactly. The
 * inbreeding test saves a small family tree, reloads it from CanaryRepository and builds
 * InbreedingCalculator instances from the stored birds.
 */
package com.prirevan.entities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.prirevan.entities.eyes.EyeOutcomes;
import com.prirevan.entities.feather.FeatherOffspring;
import com.prirevan.entities.genetics.PhenotypeTable;
import com.prirevan.entities.genetics2.ColorLookup;
import com.prirevan.entities.ivory.IvoryOffspring;
import com.prirevan.entities.mutation.OffspringPredictor;
import com.prirevan.entities.redbeak.RedbeakResults;
import com.prirevan.entities.whitewings.WhitewingsResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GeneticsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * The whole descriptions array is compared in order, so a reordered, missing or extra line
     * fails.
     */
    private static void assertResult(OffspringResult result, int type, String summary, String... lines) {
        assertEquals(type, result.resultType);
        assertEquals(summary, result.summary);
        assertArrayEquals(lines, result.descriptions);
    }

    @Test
    public void eachPredictorGivesTheOffspringOfAPair() {
        // The result types asserted here are 0 and 1, each with its own summary; the next test
        // expects 2 for argument pairs that have no table entry.
        assertResult(PhenotypeTable.getOutcome(ctx, 2, 2, 2, 2), 0, "Good pairing: all offspring are red.", "100% red");
        assertResult(ColorLookup.getOffspringResult(ctx, 2, 2, 1, 1), 0, "Good pairing: chicks can be sexed by their colour.",
                "100% black (agate carrier) males", "100% agate females");
        assertResult(OffspringPredictor.predict(ctx, 2, 2, 1, 1), 0, "Good pairing: all offspring are carriers.",
                "100% Pastel, carrier of Greywings");
        assertResult(EyeOutcomes.predictOffspring(ctx, 0, 0, 2, 2), 1, "Good pairing: all males are satine carriers.",
                "50% males with black eyes, satine carriers", "50% females with black eyes");
        assertResult(FeatherOffspring.predictOffspring(ctx, 1, 1, 2, 2), 0, "Good pairing: all offspring are intense/non-intense.",
                "100% intense/non-intense");
        assertResult(IvoryOffspring.predictOffspring(ctx, 0, 0, 1, 1), 0, "Good pairing: males are ivory carriers, females are normal.",
                "100% males ivory carriers", "100% females normal");
        assertResult(WhitewingsResults.calculateOffspring(ctx, 0, 0, 0, 1), 1, "Whitewings carriers can't be told apart from normal birds.",
                "50% normal", "50% whitewings carriers");
        assertResult(RedbeakResults.calculateOffspring(ctx, 0, 0, 1, 1), 0, "All offspring are red beak carriers.",
                "100% red beak carriers");
    }

    @Test
    public void pairingWithoutATableEntryIsUnknown() {
        // These argument combinations have no entry in their tables and come back with resultType
        // 2.
        assertEquals(2, FeatherOffspring.predictOffspring(ctx, 1, 1, 3, 3).resultType);
        assertEquals(2, PhenotypeTable.getOutcome(ctx, 2, 2, 1, 1).resultType);
    }

    @Test
    public void offspringGetOneAlleleFromEachParent() {
        assertArrayEquals(new String[]{"100% non-intense/mosaic"}, FeatherOffspring.predictOffspring(ctx, 2, 2, 3, 3).descriptions);
        // Only the fourth description line is checked, at index 3.
        assertEquals("25% dominant white, carrier of recessive white", PhenotypeTable.getOutcome(ctx, 4, 4, 1, 3).descriptions[3]);
        // a Pastel carrier with a pure Greywings can have no pure chick
        assertEquals(2, OffspringPredictor.predict(ctx, 0, 1, 2, 2).resultType);
    }

    /**
     * Builds an unsaved canary whose number equals its id; the tests pass -1 as parent ids for
     * birds with no recorded parents.
     */
    private static Canary canary(long id, int sex, long sireId, long damId) {
        Canary canary = new Canary();
        canary.canaryId = id;
        canary.number = (int) id;
        canary.ringCode = "AB";
        canary.sex = sex;
        canary.fatherId = sireId;
        canary.motherId = damId;
        return canary;
    }

    @Test
    public void inbreedingOfRelatedAndUnrelatedPairs() {
        Canary sire = canary(1, 1, -1, -1);
        Canary dam = canary(2, 2, -1, -1);
        for (Canary c : new Canary[]{sire, dam, canary(3, 1, 1, 2), canary(4, 2, 1, 2)}) {
            // Setting canaryId to -1 makes save insert a new row. In an empty store the ids come
            // out 1 to 4 in array order, which is why findCanary(3) and findCanary(4) return the
            // brother and sister whose parent ids 1 and 2 point at sire and dam.
            c.canaryId = -1;
            c.save();
        }
        Canary brother = CanaryRepository.findCanary(3);
        Canary sister = CanaryRepository.findCanary(4);

        InbreedingCalculator siblings = new InbreedingCalculator(brother, sister);
        // Two common ancestors, each on a path of three birds, give 2 × 1/8 = 0.25.
        assertEquals(0.25, siblings.inbreedingCoefficient, 1e-9);
        for (Canary c : new Canary[]{canary(5, 1, 3, 4), canary(6, 2, 3, 4)}) {
            c.canaryId = -1;
            c.save();
        }
        // siblings of a sibling pair: 1/8 through each parent and 1/32 for each of the four
        // paths through a grandparent
        InbreedingCalculator inbred = new InbreedingCalculator(CanaryRepository.findCanary(5), CanaryRepository.findCanary(6));
        // Adding the parents' own relationship: 2 × 1/8 + 4 × 1/32 = 0.25 + 0.125 = 0.375.
        assertEquals(0.375, inbred.inbreedingCoefficient, 1e-9);

        InbreedingCalculator strangers = new InbreedingCalculator(CanaryRepository.findCanary(1), CanaryRepository.findCanary(2));
        assertEquals(0.0, strangers.inbreedingCoefficient, 1e-9);
        // With no ancestors recorded for either bird, the coefficient is 0 and generations is
        // still reported as 1.
        assertEquals(1, strangers.generations);
    }
}
