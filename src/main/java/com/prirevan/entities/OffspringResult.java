package com.prirevan.entities;

public class OffspringResult {

	public String[] descriptions; // descripción del resultado, porcentajes etc más legible
	/**
	 * EyeOutcomes uses 0 for a clean match, 1 when outcomes can't be told apart, and 2 for
	 * unknown.
	 */
	public int resultType;
	public String summary; // descripción del resultado más corta
	
	/**
	 * The default result is the unknown outcome, type 2, matching the fallback in EyeOutcomes.
	 */
	public OffspringResult() {
		descriptions = new String[] { "Desconocido" };
		resultType = 2;
		summary = "";
	}
	
	public OffspringResult(String[] descriptions, int resultType, String summary) {
		this.descriptions = descriptions;
		this.resultType = resultType;
		this.summary = summary;
	}
	
}
