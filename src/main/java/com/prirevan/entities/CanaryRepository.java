/*
 * Keeps the open database agent and two lazily filled lists, one of canaries and one of eggs, as
 * static state shared by the whole app. open must run before lookups, since findCanary and
 * linkChild walk the canary list directly. Each successful save, delete or restore drops the
 * matching list and reloads it from the store, and each canary reload rebuilds the offspring
 * links. filterCanaries reads only through that same cache.
 */
package com.prirevan.entities;

import android.content.Context;

import com.prirevan.database.CanaryDatabaseAgent;
import com.prirevan.entities.genetics.PhenotypeTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CanaryRepository {
	private static CanaryDatabaseAgent store;
	private static List canaryCache;
	private static List eggCache;
	
	/**
	 * Only a positive id from the store reloads the cache; any other value is passed back
	 * unchanged and the cache stays as it was.
	 */
	public static long saveCanary(Canary canary) {
		long newId = store.saveCanary(canary);
		if (newId > 0) refreshCanaries();
		return newId;
	}
	
	public static long saveEgg(Egg egg) {
		long newId = store.saveEgg(egg);
		if (newId > 0) refreshEggs();
		return newId;
	}
	
	/**
	 * Loads once, then hands out the same list until an egg save, delete or a restore clears it.
	 */
	public static List getEggs() {
		if (eggCache == null) eggCache = store.getEggs();
		return eggCache;
	}
	
	public static List findCanaries(int filterStatus, int filterSex, int filterBreed) {
		// Passes no phenotype filter and a null context; the context is used only when a phenotype
		// string is given.
		return filterCanaries(filterStatus, filterSex, filterBreed, "", null);
	}
	
	public static List filterCanaries(int filterStatus, int filterSex, int filterBreed, String filterPhenotype, Context context) {
		List canaries;
		
		Boolean noStatus = (filterStatus == 0);
		Boolean noSex = (filterSex == 0);
		Boolean noBreed = (filterBreed == 0);
		
		// With all three filters at 0 the cached list itself is returned, not a copy, so a caller
		// that changes it changes the cache.
		if (noStatus & noSex & noBreed) {
			// Get all the canaries from cache
			canaries = loadCanaryCache();
		} else {
			// All that match the filter, else ignore it
			Boolean filterResult;
			// Any other combination builds a new list; if the store is closed the source is null
			// and the result is empty rather than null.
			canaries = new ArrayList();
			List src = loadCanaryCache();
			
			if (src != null)
			for (Iterator iter = src.iterator(); iter.hasNext();)
			{
				Canary memberof = (Canary)iter.next();
				
				/** Status check: alive, !alive, any */
				filterResult = true;
				// Codes no case matches, such as 0 or 3 here, leave filterResult true and so act
				// as no filter.
				switch (filterStatus)
				{
				case 1: // Alive
					filterResult = (memberof.deceased == 0);
					break;
				case 2: // Not alive
					filterResult = (memberof.deceased != 0);
					break;
				}
				
				if (filterResult) {
					/** Sex check: male, female, undetermined or any */
					filterResult = true;
					switch (filterSex)
					{
					case 1: // Males, sex 1
						filterResult = (memberof.sex == 1);
						break;
					case 2: // Females, sex 2
						filterResult = (memberof.sex == 2);
						break;
					case 3: // Undetermined
						filterResult = (memberof.sex == 0);
						break;
					}
					
					if (filterResult) {
						/** Breed check */
						filterResult = true;
						// Filter codes use a different order from stored breed ids: filter 1 keeps
						// breed 2, 2 keeps 4, 3 keeps 3 and 4 keeps 1.
						switch (filterBreed)
						{
						case 1:
							filterResult = (memberof.breed == 2);
							break;
						case 2:
							filterResult = (memberof.breed == 4);
							break;
						case 3:
							filterResult = (memberof.breed == 3);
							break;
						case 4:
							filterResult = (memberof.breed == 1);
							break;
						}
						
						if (filterResult) {
							/** see if there's a phenotype filter in place */
							if (filterBreed > 0 & !filterPhenotype.isEmpty()) {
								String actual;
								switch (filterBreed) {
								case 1:
									actual = PhenotypeTable.getPhenotypeName(context, memberof.lipoPhenotype, memberof.lipoGenotype);
									filterResult = filterPhenotype.equals(actual);
									break;
								case 2:
									// The expected text is the colour name, one space, then the
									// mutation description, so colour X with mutation Y must be
									// given as "X Y".
									StringBuilder canaryCode = new StringBuilder();
									String typeName = com.prirevan.entities.genetics2.ColorLookup.getColorName(context, memberof.lipoPhenotype, memberof.melaPhenotype);
									String mutName = com.prirevan.entities.mutation.OffspringPredictor.describeMutation(context, memberof.mutationPhenotype, memberof.mutationGenotype);
									canaryCode.append(typeName);
								  canaryCode.append(" ");
								  canaryCode.append(mutName);
								  filterResult = filterPhenotype.equals(canaryCode.toString());
									break;
								}
							}
							
							if (filterResult) {
								canaries.add(memberof);
							}
						}
					}
				}
			}
		}
		
		return canaries;
	}

	/**
	 * Adds childId to the parent's offspring list. A negative id means no parent; an id that isn't
	 * loaded is ignored.
	 */
	private static void linkChild(long parentId, long childId) {
		if (parentId < 0) return;
		for (Iterator iter = canaryCache.iterator(); iter.hasNext();)
		{
			Canary memberof = (Canary)iter.next();
			if (memberof.canaryId == parentId)
			{
				memberof.childIds.add(childId);
				break;
			}
		}
	}
	
	public static boolean canaryExists(int ring, int year, String ringCode) {
		return store.canaryExists(ring, year, ringCode);
	}
	
	public static boolean deleteCanary(long canaryId) {
		boolean deleted = false;
		if (store.deleteCanary(canaryId))
		{
			deleted = true;
			refreshCanaries();
		}
		return deleted;
	}
	
	public static boolean open(Context context) {
		boolean success = false;
		store = new CanaryDatabaseAgent(context);
		// The caches belong to the store that was open before, if any.
		canaryCache = null;
		eggCache = null;
		if (store != null)
		{
			success = true;
			// Fills the canary list eagerly so findCanary works straight after open; eggs still
			// load on first use.
			loadCanaryCache();
		}
		
		return success;
	}
	
	public static boolean backupDatabase(String targetPath) {
		return store.backupDatabase(targetPath);
	}
	
	/**
	 * After close, loadCanaryCache returns null, but lists already cached stay readable.
	 */
	public static void close() {
		if (store != null) store.closeDatabase();
		store = null;
	}
	
	public static boolean deleteEgg(long eggId) {
		boolean deleted = false;
		if (store.deleteEgg(eggId))
		{
			deleted = true;
			refreshEggs();
		}
		return deleted;
	}
	
	public static boolean restoreDatabase(String sourcePath) {
		boolean restored = store.restoreDatabase(sourcePath);
		if (restored) {
			// Both lists are rebuilt because the restored file replaces canaries and eggs alike.
			canaryCache = null;
			loadCanaryCache();
			refreshEggs();
		}
		return restored;
	}
	
	public static Canary findCanary(long canaryId) {
		Canary canary = null;
		
		if (canaryId < 0) return canary;
		
		for (Iterator iter = canaryCache.iterator(); iter.hasNext();)
		{
			Canary memberof = (Canary)iter.next();
			if (memberof.canaryId == canaryId)
			{
				canary = memberof;
				break;
			}
		}
		
		return canary;
	}
	
	public static List getRingCodes() {
		return store.getStams();
	}
	
	public static Egg findEgg(long eggId) {
		Egg egg = null;
		
		if (eggId < 0) return egg;
		
		// Unlike findCanary, this loads the egg list itself when nothing is cached.
		if (eggCache == null) eggCache = store.getEggs();
		
		for (Iterator iter = eggCache.iterator(); iter.hasNext();)
		{
			Egg memberof = (Egg)iter.next();
			if (memberof.eggId == eggId)
			{
				egg = memberof;
				break;
			}
		}
		
		return egg;
	}
	
	/**
	 * Loads only when nothing is cached; rebuilding the list also rebuilds every childIds list from
	 * the parent ids. It returns null while the store is closed.
	 */
	private static List loadCanaryCache() {
		if ((canaryCache == null) && (store != null)) {
			canaryCache = store.getCanaries();
			
			for (Iterator iter = canaryCache.iterator(); iter.hasNext();)
			{
				Canary memberof = (Canary)iter.next();
				linkChild(memberof.fatherId, memberof.canaryId);
				linkChild(memberof.motherId, memberof.canaryId);
			}
		}
		
		return canaryCache;
	}
	
	/**
	 * Clearing first forces a fetch, since loadCanaryCache skips the store while a list is cached.
	 */
	private static void refreshCanaries() {
		canaryCache = null;
		loadCanaryCache();
	}
	
	private static void refreshEggs() {
		eggCache = null;
		getEggs();
	}
}
