/*
 * Exercises canary and clutch storage: each test saves records through Canary.save or Egg.insert,
 * reads them back through CanaryRepository's static finders, and checks listing, filtering, parent
 * links and deletion. The helper saved stores a canary and returns the copy read back, so
 * assertions see what the store holds rather than the object built in memory. The counts asserted
 * (one canary after one save, an empty list after delete) hold only when each test starts from an
 * empty store.
 */
package com.prirevan.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.prirevan.entities.genetics.PhenotypeTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CanaryRepositoryTest {

    /**
     * Year and ring code are fixed at 2024 and "AB", so the canaryExists checks differ only by
     * number. The id returned by save is written back before reloading.
     */
    static Canary saved(int number, int sex, int breed) {
        Canary canary = new Canary();
        canary.number = number;
        canary.year = 2024;
        canary.ringCode = "AB";
        canary.sex = sex;
        canary.breed = breed;
        canary.canaryId = canary.save();
        return CanaryRepository.findCanary(canary.canaryId);
    }

    @Test
    public void canarySavedListedChangedAndDeleted() {
        Canary canary = saved(7, 1, 2);
        canary.cage = "Cage 3";
        canary.notes = "Good singer";
        canary.lipoPhenotype = 2;
        // Saving a canary that already has an id returns that same id, so the row is updated
        // rather than a second one added.
        assertEquals(canary.canaryId, canary.save());

        Canary stored = CanaryRepository.findCanary(canary.canaryId);
        assertEquals(7, stored.number);
        assertEquals(2024, stored.year);
        assertEquals("AB", stored.ringCode);
        assertEquals("Cage 3", stored.cage);
        assertEquals("Good singer", stored.notes);
        assertEquals(2, stored.lipoPhenotype);
        // Zero for every filter argument lists all canaries, which here is the single saved one.
        assertEquals(1, CanaryRepository.findCanaries(0, 0, 0).size());
        assertTrue(CanaryRepository.canaryExists(7, 2024, "AB"));
        assertFalse(CanaryRepository.canaryExists(8, 2024, "AB"));

        // Both the lookup by id and the unfiltered list must show the deleted canary gone.
        stored.delete();
        assertNull(CanaryRepository.findCanary(canary.canaryId));
        assertTrue(CanaryRepository.findCanaries(0, 0, 0).isEmpty());
    }

    @Test
    public void parentsAreLinkedToTheirOffspring() {
        Canary father = saved(1, 1, 2);
        Canary mother = saved(2, 2, 2);
        // The chick is built by hand rather than with saved; only its parent ids matter to this
        // test.
        Canary chick = new Canary();
        chick.number = 3;
        chick.fatherId = father.canaryId;
        chick.motherId = mother.canaryId;
        chick.canaryId = chick.save();

        // The parents are reloaded after the chick is saved, and each reports it as a child, while
        // the chick itself has none.
        assertTrue(CanaryRepository.findCanary(father.canaryId).hasChildren());
        assertEquals(1, CanaryRepository.findCanary(mother.canaryId).getChildCount());
        Canary stored = CanaryRepository.findCanary(chick.canaryId);
        assertEquals(father.canaryId, stored.getFather().canaryId);
        assertEquals(mother.canaryId, stored.getMother().canaryId);
        assertFalse(stored.hasChildren());
    }

    @Test
    public void filtersByStatusSexBreedAndPhenotype() {
        Context context = RuntimeEnvironment.getApplication();
        Canary yellow = saved(1, 1, 2);
        yellow.lipoPhenotype = 1;
        yellow.lipoGenotype = 1;
        yellow.save();
        Canary dead = saved(2, 2, 2);
        // The deceased value set here is what the status filter below separates on: status 1
        // returns the other two birds, status 2 only this one (number 2).
        dead.deceased = 3;
        dead.save();
        saved(3, 0, 1);

        assertEquals(2, CanaryRepository.findCanaries(1, 0, 0).size());
        assertEquals(2, ((Canary) CanaryRepository.findCanaries(2, 0, 0).get(0)).number);
        // Second argument filters by sex: 1 returns the bird saved with sex 1 (number 1), 3
        // returns the one saved with sex 0 (number 3). Third argument 4 returns the breed 1 bird,
        // while 1 returns two birds.
        assertEquals(1, ((Canary) CanaryRepository.findCanaries(0, 1, 0).get(0)).number);
        assertEquals(3, ((Canary) CanaryRepository.findCanaries(0, 3, 0).get(0)).number);
        assertEquals(1, ((Canary) CanaryRepository.findCanaries(0, 0, 4).get(0)).breed);
        assertEquals(2, CanaryRepository.findCanaries(0, 0, 1).size());

        // The phenotype name comes from PhenotypeTable for lipo phenotype 1 and genotype 1, the
        // values given to bird 1, so it narrows the two birds of breed filter 1 to that one.
        String phenotype = PhenotypeTable.getPhenotypeName(context, 1, 1);
        List matching = CanaryRepository.filterCanaries(0, 0, 1, phenotype, context);
        assertEquals(1, matching.size());
        assertEquals(1, ((Canary) matching.get(0)).number);
    }

    @Test
    public void clutchSavedListedChangedAndDeleted() {
        Egg egg = new Egg();
        egg.date = 1700000000000L;
        egg.cage = "12";
        egg.fatherId = 4;
        egg.motherId = 5;
        egg.laid = 4;
        // insert returns the new id and also stores it in eggId.
        long id = egg.insert();
        assertTrue(id > 0);
        assertEquals(id, egg.eggId);

        Egg stored = CanaryRepository.findEgg(id);
        assertEquals(1700000000000L, stored.date);
        assertEquals("12", stored.cage);
        assertEquals(4, stored.fatherId);
        assertEquals(5, stored.motherId);
        assertEquals(4, stored.laid);

        stored.fertilized = 3;
        stored.born = 2;
        // save on a stored egg updates it, which the reload shows through the changed born count.
        stored.save();
        assertEquals(2, CanaryRepository.findEgg(id).born);
        // assertSame compares boxed Integers; it passes for 1 because autoboxing caches small
        // Integer values.
        assertSame(1, CanaryRepository.getEggs().size());

        CanaryRepository.findEgg(id).delete();
        assertNull(CanaryRepository.findEgg(id));
    }
}
