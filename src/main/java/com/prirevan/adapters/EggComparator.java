/*
 * Sorts eggs by ascending date; compare casts both objects to Egg and delegates to compareEggs.
 */
package com.prirevan.adapters;

import com.prirevan.entities.Egg;

import java.util.Comparator;

public class EggComparator implements Comparator  {
	@Override
	public int compare(Object o1, Object o2) {
		Egg p1 = (Egg) o1;
		Egg p2 = (Egg) o2;
		return compareEggs(p1, p2);
	}

	public int compareEggs(Egg p1, Egg p2) {
		return p1.date < p2.date ? -1 : p1.date > p2.date ? 1 : 0;
	}
}
