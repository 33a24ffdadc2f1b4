package com.prirevan.entities;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Computes the inbreeding coefficient of a pairing and, when every founder line traces back to a
 * single male and a single female, the share of each founder's blood in the offspring.
 */
public class InbreedingCalculator {

	public Canary male;
	public Canary female;
	
	public Double percentOne, percentTwo, inbreedingCoefficient;
	public int generations;

	private Canary firstParent;
	private List firstPaths;
	private List secondPaths;
	private LinkedList path;
	private int visitCount;

	public InbreedingCalculator(Canary first, Canary second) {
		Log.d("Inbreeding","Starting inbreeding coefficient calculation");
		double coef;
		
		// caso básico, primera generación
		
		percentOne = 50.0;
		percentTwo = 50.0;
		generations = 1;
		
		// obtener antepasados de cada uno

		visitCount = 0;
		List anc1 = findAncestors(first);
		visitCount = 0;
		List anc2 = findAncestors(second);

		// Each parent joins its own ancestor list so that a parent who is an ancestor of the other
		// one is found as common.
		if (!anc1.contains(first))
			anc1.add(first);
		if (!anc2.contains(second))
			anc2.add(second);

		// obtener antepasados comunes

		List common = commonAncestors(anc1, anc2);

		if (!common.isEmpty()) {

			// cálculo del coeficiente de consanguinidad

			path = new LinkedList();

			coef = 0;
			// Later, collectPaths compares path.getFirst() with this reference to decide which
			// length list a path belongs to.
			firstParent = first;

			for (Iterator it = common.iterator(); it.hasNext();) {

				Canary ancestor = (Canary) it.next();

				// obtener caminos desde "ancestor" hasta first

				firstPaths = new ArrayList();

				path.clear();
				path.add(first);
				collectPaths(ancestor);

				// obtener caminos desde "ancestor" hasta second

				secondPaths = new ArrayList();

				path.clear();
				path.add(second);
				collectPaths(ancestor);

				// A parent that is itself the common ancestor has no path, so it counts as a path
				// of length 0 and still adds its term.
				if (firstPaths.size() == 0)
					firstPaths.add(Collections.singletonList(ancestor));
				if (secondPaths.size() == 0)
					secondPaths.add(Collections.singletonList(ancestor));

				for (Iterator itFirst = firstPaths.iterator(); itFirst
						.hasNext();) {
					List pathFirst = (List) itFirst.next();
					int nFirst = pathFirst.size() - 1;

					for (Iterator itSecond = secondPaths.iterator(); itSecond
							.hasNext();) {
						List pathSecond = (List) itSecond.next();
						int nSecond = pathSecond.size() - 1;

						// Each pair of paths that meet only at the ancestor adds 0.5^(1+n1+n2),
						// with no factor for the ancestor's own inbreeding; for example, one step
						// on each side (a shared parent) adds 0.5^3 = 0.125. A pair that shares a
						// canary below the ancestor was already counted through that canary.
						if (Collections.disjoint(pathFirst.subList(0, nFirst), pathSecond))
							coef += Math.pow(0.5, 1 + nFirst + nSecond);

					}
				}
			}

			// añadir todos los antepasados

			common.clear();
			for (Iterator it = anc1.iterator(); it.hasNext();) {
				Canary ancestor = (Canary) it.next();
				if (!common.contains(ancestor))
					common.add(ancestor);
			}
			for (Iterator it = anc2.iterator(); it.hasNext();) {
				Canary ancestor = (Canary) it.next();
				if (!common.contains(ancestor))
					common.add(ancestor);
			}

			// obtener los antepasados sin antepasados

			boolean initialMatch = true;

			for (Iterator it = common.iterator(); it.hasNext();) {
				Canary ancestor = (Canary) it.next();
				visitCount = 0;
				// A canary with no recorded parents is a founder. A second founder of the same sex
				// that differs from the first one clears initialMatch and stops the scan.
				if (findAncestors(ancestor).isEmpty()) {
					// sexo 1: macho
					if (ancestor.sex == 1) {
						if (male == null)
							male = ancestor;
						else
							initialMatch = male.equals(ancestor);
					} else {
						if (female == null)
							female = ancestor;
						else
							initialMatch = female.equals(ancestor);
					}
					if (!initialMatch)
						break;
				}
			}
			
			// Percentages are only worked out when there is exactly one male and one female
			// founder; otherwise they stay at zero.
			if (initialMatch & male != null & female != null) {
				
				// número de generaciones
				
				generations = common.size() - 1;
				
				/*
				 * PERCENTAGES CALCULATION
				 */
				
				CanaryWeight male = new CanaryWeight(this, this.male, 100, 0);
				CanaryWeight female = new CanaryWeight(this, this.female, 0, 100);

				// obtener grupo de ancestros
				
				List group = new ArrayList();
				group.addAll(common);

				// bucle de cálculo
				
				try {
					
					int debugLoop = 0;
					
					// On each pass the first canary whose parents match the current weights takes
					// half of each parent's percentages and replaces the weight of its own sex.
					while (!group.isEmpty()) {
						
						for (Iterator itGroup = common.iterator(); itGroup
								.hasNext();) {
							
							Canary ca = (Canary) itGroup.next();
							
							/*
							 * Tenemos macho y hembra... Idea básica: buscar hijos
							 * cuyos progenitores sean macho y hembra. Calcular
							 * porcentaje para el hijo en función de macho y hembra.
							 */

							if ((ca.fatherId == male.canary.canaryId)
									& (ca.motherId == female.canary.canaryId)) {
								
								double childPercentOne = male.percentOne/2d + female.percentOne/2d;
								double childPercentTwo = male.percentTwo/2d + female.percentTwo/2d;
								CanaryWeight ma = new CanaryWeight(this,ca,childPercentOne,childPercentTwo);
								
								if (ca.sex == 1)
									male = ma;
								else
									female = ma;
								
								group.remove(ca);
								break;
							} 
							
						}
						
						debugLoop++;
						
						// This caps the passes at common.size()+1, so a group that can never empty
						// still ends.
						if (debugLoop > common.size())
							break;
					}

					percentOne = male.percentOne/2d+female.percentOne/2d;
					percentTwo = male.percentTwo/2d+female.percentTwo/2d;
					
					
				} catch (Exception e) {
					// error
					percentOne = 0d;
					percentTwo = 0d;
					generations = 0;
					coef = 0;
				}
				
			} else {
				// DIFFERENT ROOTS
				generations = 0;
				percentOne = 0d;
				percentTwo = 0d;
			}

		} else {

			// primera generación
			
			coef = 0;
			male = first;
			female = second;
			generations = 1;

		}
		
		inbreedingCoefficient = coef;

	}

	private List commonAncestors(List ancestors1, List ancestors2) {
		List common = new ArrayList();
		for (Iterator it = ancestors1.iterator(); it.hasNext();) {
			Canary c1 = (Canary) it.next();
			if ((ancestors2.contains(c1)) && (!common.contains(c1)))
				common.add(c1);
		}
		return common;
	}

	/**
	 * Walks every loop-free parent chain from path's head up to target, recording a copy of each
	 * chain (its length in steps is its size less one) in the list that matches the head.
	 */
	private void collectPaths(Canary target) {

		List next = new LinkedList();

		Canary top = (Canary) path.getLast();
		Canary father = top.getFather();
		Canary mother = top.getMother();

		if (father != null)
			next.add(father);
		if (mother != null)
			next.add(mother);

		for (Iterator it = next.iterator(); it.hasNext();) {
			Canary parent = (Canary) it.next();
			if ((!path.contains(parent)) && (parent.equals(target))) {
				path.add(parent);
				Log.i("Inbreeding",path.toString());
				if (path.getFirst() == firstParent)
					firstPaths.add(new ArrayList(path));
				else
					secondPaths.add(new ArrayList(path));
				path.removeLast();
				// Only one parent can equal target, so after it is recorded the search stops.
				break;
			}
		}

		for (Iterator it = next.iterator(); it.hasNext();) {
			Canary parent = (Canary) it.next();
			// Recursion goes only through parents that are not target and not already on the path,
			// which stops cycles and extension past the ancestor.
			if ((!path.contains(parent)) && (!parent.equals(target))) {
				path.addLast(parent);
				collectPaths(target);
				path.removeLast();
			}
		}
	}

	private List findAncestors(Canary canary) {
		// visitCount is shared across the whole recursion, so a search stops descending after 99
		// calls; callers must reset it to 0 before each top-level search.
		visitCount++;

		List ancestors = new ArrayList();

		if (visitCount < 100) {

			// A negative id marks an unknown parent. The list can repeat ancestors that are
			// reached through both parents.
			if (canary.fatherId >= 0) {
				Canary father = canary.getFather();
				ancestors.addAll(findAncestors(father));
				if (!ancestors.contains(father))
					ancestors.add(father);
			}

			if (canary.motherId >= 0) {
				Canary mother = canary.getMother();
				ancestors.addAll(findAncestors(mother));
				if (!ancestors.contains(mother))
					ancestors.add(mother);
			}

		}

		return ancestors;
	}

}
