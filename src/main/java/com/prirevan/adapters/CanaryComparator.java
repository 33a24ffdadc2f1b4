/*
 * Sorts canaries newest year first and, within one year, by ascending number; compare casts both
 * objects to Canary and delegates to compareCanaries.
 */
package com.prirevan.adapters;

import com.prirevan.entities.Canary;

import java.util.Comparator;

public class CanaryComparator implements Comparator  {
	@Override
	public int compare(Object o1, Object o2) {
		Canary p1 = (Canary) o1;
		Canary p2 = (Canary) o2;
		return compareCanaries(p1, p2);
	}

	public int compareCanaries(Canary p1, Canary p2) {
		try {
			// Newer years first
			if (p1.year < p2.year) {
				return 1;
			} else if (p1.year > p2.year) {
				return -11;
			} else {
				// Is the same year
				if (p1.number < p2.number) {
					return -1;
				}
				else if  (p1.number > p2.number) {
					return 1;
				}
				else {
					return 0;
				}
			}
		} catch (Exception e) {
			// Any exception, such as one from a null canary, makes the pair count as equal.
			return 0;
		}
	}
}
