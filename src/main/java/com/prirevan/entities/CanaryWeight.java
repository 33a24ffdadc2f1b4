/*
 * Pairs a canary with two percentages; InbreedingCalculator gives each child half of its father's
 * value plus half of its mother's.
 */
package com.prirevan.entities;

class CanaryWeight {

	final InbreedingCalculator owner;
	
	public CanaryWeight(InbreedingCalculator owner, Canary canary, double percentOne, double percentTwo) {
		this.owner = owner;
		this.canary = canary;
		this.percentOne = percentOne;
		this.percentTwo = percentTwo;
	}

	public Canary canary;
	public double percentOne;
	public double percentTwo;

}
