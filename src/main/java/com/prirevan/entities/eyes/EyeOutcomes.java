/*
 * Turns numeric eye genotype codes into localized text for an Android UI, reading every string
 * through the passed Context. predictOffspring looks up the exact pair of parent codes a, b and
 * modifier codes m, n in a hard-coded table and wraps the matching lines in an OffspringResult.
 * eyeTypeName labels a single code, and describeBasicGenotype passes its codes to describeGenotype
 * with modifier and sex set to zero. The class keeps no state, so its static methods can be called
 * in any order.
 */
package com.prirevan.entities.eyes;

import android.content.Context;

import com.prirevan.R;
import com.prirevan.entities.OffspringResult;

public class EyeOutcomes {

	/**
	 * Predicts all possible eye outcomes for offspring from the given genotype and modifier combinations.
	 * 
	 * @param ctx
	 * @param a eye locus genotype of first parent (0..2)
	 * @param b eye locus genotype of second parent (0..2)
	 * @param m modifier genotype for first parent (0..2)
	 * @param n modifier genotype for second parent (0..2)
	 * @return result object containing a list of possible outcomes for offspring along with percentages
	 * @see {@link OffspringResult}
	 */
	public static OffspringResult predictOffspring(Context ctx, int a, int b, int m, int n) {

		// Parent codes are matched only in the order written here: (0,0), (2,2), (1,1), (0,1) and
		// (0,2). A swapped pair such as a=1, b=0 matches no block and reaches the unknown result
		// at the end. The blocks are separate ifs, not else-ifs, so a matched pair whose m, n
		// combination is not listed drops through the remaining blocks, which cannot match, to
		// that same fallback.
		if ((a==0) & (b==0)) {
			// Each block lists only m, n = (0,0), (2,2), (1,1) and (0,1), so (1,0), (2,0), (0,2),
			// (1,2) and (2,1) are unknown. In this table, type 0 always comes with the nice-match
			// summary and type 1 with every other summary.
			if ((m == 0) & (n == 0))
				return new OffspringResult(new String[] { String.format(ctx.getString(R.string.eyes_black_perc), "100%") }, 0, ctx.getString(R.string.eyes_nice_match));
			else if ((m == 2) & (n == 2))
				return new OffspringResult(new String[] { String.format(ctx.getString(R.string.eyes_blacksatine_perc), "50% " + ctx.getString(R.string.males)), String.format(ctx.getString(R.string.eyes_black_perc), "50% " + ctx.getString(R.string.females)) }, 1, ctx.getString(R.string.eyes_best_match_male_carrier));
			else if ((m == 1) & (n == 1))
				return new OffspringResult(new String[] { String.format(ctx.getString(R.string.eyes_blackino_perc), "100%") }, 0, ctx.getString(R.string.eyes_nice_match));
			else if ((m == 0) & (n == 1))
				return new OffspringResult(new String[] { String.format(ctx.getString(R.string.eyes_black_perc), "50%"), String.format(ctx.getString(R.string.eyes_blackino_perc), "50%") }, 1, ctx.getString(R.string.eyes_cant_distinguish));
		} 
		
		if ((a==2) & (b==2)) {
			
			// Lines with a males or females suffix split the brood by sex; here each sex takes
			// 50%, so the shares still total 100%.
			if ((m == 0) & (n == 0))
				return new OffspringResult(new String[] { String.format(ctx.getString(R.string.eyes_blacksatine_perc), "50% " + ctx.getString(R.string.males)), String.format(ctx.getString(R.string.eyes_redsatine_perc), "50% "  + ctx.getString(R.string.females)) }, 0, ctx.getString(R.string.eyes_nice_match));
			else if ((m == 2) & (n == 2))
				return new OffspringResult(new String[] { String.format(ctx.getString(R.string.eyes_redsatine_perc), "100%") }, 0, ctx.getString(R.string.eyes_nice_match));
			else if ((m == 1) & (n == 1))
				return new OffspringResult(new String[] { String.format(ctx.getString(R.string.eyes_blackinosatine_perc), "50% " + ctx.getString(R.string.males)), String.format(ctx.getString(R.string.eyes_redsatineino_perc), "50% " + ctx.getString(R.string.females)) }, 1, ctx.getString(R.string.eyes_cant_distinguish_ino));
			else if ((m == 0) & (n == 1)) 
				return new OffspringResult(new String[] { String.format(ctx.getString(R.string.eyes_blacksatine_perc), "25% " + ctx.getString(R.string.males)), String.format(ctx.getString(R.string.eyes_blackinosatine_perc), "25% " + ctx.getString(R.string.males)), String.format(ctx.getString(R.string.eyes_redsatine_perc), "25% " + ctx.getString(R.string.females)), String.format(ctx.getString(R.string.eyes_redsatineino_perc), "25% "  + ctx.getString(R.string.females)) }, 1, ctx.getString(R.string.eyes_cant_distinguish_ino));
		}

		if ((a==1) & (b==1)) {
			
			// The percent text is a literal passed to String.format, so the resource format string
			// decides where it appears; no share is computed.
			if ((m == 0) & (n == 0)) 
				return new OffspringResult(new String[] { String.format(ctx.getString(R.string.eyes_blackino_perc), "100%") }, 0, ctx.getString(R.string.eyes_nice_match));
			else if ((m == 2) & (n == 2)) 
				return new OffspringResult(new String[] { String.format(ctx.getString(R.string.eyes_blackinosatine_perc), "50% " + ctx.getString(R.string.males)), String.format(ctx.getString(R.string.eyes_blackino_perc), "50% "  + ctx.getString(R.string.females)) }, 1, ctx.getString(R.string.eyes_cant_distinguish_ino));
			else if ((m == 1) & (n == 1))
				return new OffspringResult(new String[] { String.format(ctx.getString(R.string.eyes_redino_perc), "100%") }, 0, ctx.getString(R.string.eyes_nice_match));
			else if ((m == 0) & (n == 1))
				return new OffspringResult(new String[] { String.format(ctx.getString(R.string.eyes_redino_perc), "50%"), String.format(ctx.getString(R.string.eyes_blackino_perc), "50%") }, 0, ctx.getString(R.string.eyes_nice_match));
		}

		if ((a==0) & (b==1)) {
			
			// The shares in each case add up to 100%; with m=0, n=1 the three lines give 25% + 50%
			// + 25%.
			if ((m == 0) & (n == 0)) 
				return new OffspringResult(new String[] { String.format(ctx.getString(R.string.eyes_black_perc), "50%"), String.format(ctx.getString(R.string.eyes_blackino_perc), "50%") }, 1, ctx.getString(R.string.eyes_cant_distinguish));
			else if ((m == 2) & (n == 2)) 
				return new OffspringResult(new String[] { String.format(ctx.getString(R.string.eyes_blacksatine_perc), "25% " + ctx.getString(R.string.males)), String.format(ctx.getString(R.string.eyes_blackinosatine_perc), "25% " + ctx.getString(R.string.males)), String.format(ctx.getString(R.string.eyes_black_perc), "25% "  + ctx.getString(R.string.females)), String.format(ctx.getString(R.string.eyes_blackino_perc), "25% "  + ctx.getString(R.string.females)) }, 1, ctx.getString(R.string.eyes_cant_distinguish_ino));
			else if ((m == 1) & (n == 1)) 
				return new OffspringResult(new String[] { String.format(ctx.getString(R.string.eyes_redino_perc), "50%"), String.format(ctx.getString(R.string.eyes_blackino_perc), "50%") }, 0, ctx.getString(R.string.eyes_nice_match));
			else if ((m == 0) & (n == 1)) 
				return new OffspringResult(new String[] { String.format(ctx.getString(R.string.eyes_redino_perc), "25%"), String.format(ctx.getString(R.string.eyes_blackino_perc), "50%"), String.format(ctx.getString(R.string.eyes_black_perc), "25%") }, 1, ctx.getString(R.string.eyes_cant_distinguish));
		}

		if ((a==0) & (b==2)) {
			
			// The m=0, n=1 case below is the only eight-way split, 12.5% per line, and its share
			// text uses a comma decimal ("12,5%") that reaches the output unchanged.
			if ((m == 0) & (n == 0)) 
				return new OffspringResult(new String[] { String.format(ctx.getString(R.string.eyes_blacksatine_perc), "25% " + ctx.getString(R.string.males)), String.format(ctx.getString(R.string.eyes_black_perc), "25% " + ctx.getString(R.string.males)), String.format(ctx.getString(R.string.eyes_black_perc), "25% "  + ctx.getString(R.string.females)), String.format(ctx.getString(R.string.eyes_redsatine_perc), "25% "  + ctx.getString(R.string.females)) }, 1, ctx.getString(R.string.eyes_cant_distinguish));
			else if ((m == 2) & (n == 2)) 
				return new OffspringResult(new String[] { String.format(ctx.getString(R.string.eyes_blacksatine_perc), "25% " + ctx.getString(R.string.males)), String.format(ctx.getString(R.string.eyes_redsatine_perc), "25% " + ctx.getString(R.string.males)), String.format(ctx.getString(R.string.eyes_black_perc), "25% "  + ctx.getString(R.string.females)), String.format(ctx.getString(R.string.eyes_redsatine_perc), "25% "  + ctx.getString(R.string.females)) }, 0, ctx.getString(R.string.eyes_nice_match));
			else if ((m == 1) & (n == 1)) 
				return new OffspringResult(new String[] { String.format(ctx.getString(R.string.eyes_blackinosatine_perc), "25% " + ctx.getString(R.string.males)), String.format(ctx.getString(R.string.eyes_blackino_perc), "25% " + ctx.getString(R.string.males)), String.format(ctx.getString(R.string.eyes_blackino_perc), "25% "  + ctx.getString(R.string.females)), String.format(ctx.getString(R.string.eyes_redsatineino_perc), "25% "  + ctx.getString(R.string.females)) }, 1, ctx.getString(R.string.eyes_cant_distinguish_ino));
			else if ((m == 0) & (n == 1)) 
				return new OffspringResult(new String[] { String.format(ctx.getString(R.string.eyes_blacksatine_perc), "12,5% " + ctx.getString(R.string.males)), String.format(ctx.getString(R.string.eyes_blackinosatine_perc), "12,5% " + ctx.getString(R.string.males)), String.format(ctx.getString(R.string.eyes_black_perc), "12,5% " + ctx.getString(R.string.males)), String.format(ctx.getString(R.string.eyes_blackino_perc), "12,5% " + ctx.getString(R.string.males)), String.format(ctx.getString(R.string.eyes_black_perc), "12,5% "  + ctx.getString(R.string.females)), String.format(ctx.getString(R.string.eyes_blackino_perc), "12,5% "  + ctx.getString(R.string.females)),  String.format(ctx.getString(R.string.eyes_redsatine_perc), "12,5% "+ctx.getString(R.string.females)), String.format(ctx.getString(R.string.eyes_redsatineino_perc), "12,5% "+ctx.getString(R.string.females)) }, 1, ctx.getString(R.string.eyes_cant_distinguish_ino_neither));
		}
		
		// Type 2 marks an unknown result, the same type the no-argument OffspringResult
		// constructor sets; any code outside 0..2 also ends here.
		return new OffspringResult(new String[] { "100% " + ctx.getString(R.string.unknown) }, 2, ctx.getString(R.string.offspring_result_unknown));
	}
	
	/**
	 * Codes other than 0, 1 and 2 skip every case and keep the black label assigned first, so an
	 * unknown code is shown as black.
	 */
	public static String eyeTypeName(Context ctx, int eyeType) {
		String description = ctx.getString(R.string.eyes_black);
		switch (eyeType) {
			case 0:
				description = ctx.getString(R.string.eyes_black);
				break;
			case 1:
				description = ctx.getString(R.string.eyes_red_ino);
				break;
			case 2:
				description = ctx.getString(R.string.eyes_red_satine);
				break;
		}
		return description;
	}
	
	/**
	 * Returns eye color genotype description for allele combination. For a more detailed description including modifiers and sex use {@link #describeGenotype(Context, int, int, int, int)}.
	 *
	 * @param ctx
	 * @param a eye color allele (0..2)
	 *      <pre>0: black
	 * 1: red (ino)
	 * 2: red (satine)</pre>
	 * @param b eye color allele (0..2)
	 *      <pre>0: black
	 * 1: red (ino)
	 * 2: red (satine)</pre>
	 * @return eye color description
	 *
	 */
	public static String describeBasicGenotype(Context ctx, int a, int b) {
		// With m=0 no modifier prefix is added, and with sex=0 the female check never fires, so
		// a=0, b=2 gives the combined black/satine label instead of the female error string.
		return describeGenotype(ctx, a, b, 0, 0);
	}

	/**
	 * Returns eye color genotype description for allele combination, modifier and sex.
	 * When the modifier and both alleles are non-zero, a bracketed color prefix is added.
	 * 
	 * @param ctx
	 * @param a eye color allele (0..2)
	 *      <pre>0: black
	 * 1: red (ino)
	 * 2: red (satine)</pre>
	 * @param b eye color allele (0..2)
	 *      <pre>0: black
	 * 1: red (ino)
	 * 2: red (satine)</pre>
	 * @param m modifier (1: yellow, 2: red lip, 3 and 4: white)
	 * @param sex sex value for canary
	 * @return eye color description, optionally prefixed with the modifier color in brackets
	 */
	public static String describeGenotype(Context ctx, int a, int b, int m, int sex) {
		
		// Starts as the black label, so an a outside 0..2, or a=0 with b outside 0..2, still
		// returns that label.
		String description = ctx.getString(R.string.eyes_black);
		
		// Alleles are read in order: a=0 with b=1 gives the combined black/ino label, but a=1 or
		// a=2 with b=0 gives the wrong-genetic string.
		switch (a) {
			case 0:
				if (b == 0)
					description = ctx.getString(R.string.eyes_black);
				else if (b == 1)
					description = ctx.getString(R.string.eyes_black)+"/"+ctx.getString(R.string.eyes_red_ino);
				else if (b == 2)
					if (sex == 2) {
						// Only sex 2 with a=0, b=2 gets this error string; any other sex value,
						// including the 0 from describeBasicGenotype, gets the combined label.
						description = ctx.getString(R.string.eyes_female_wrong);
					} else
						description = ctx.getString(R.string.eyes_black)+"/"+ctx.getString(R.string.eyes_red_satine);
				
				break;
			case 1:
				if (b == 1)
					description = ctx.getString(R.string.eyes_red_ino);
				else if (b == 2)
					description = ctx.getString(R.string.eyes_red_ino)+"/"+ctx.getString(R.string.eyes_red_satine);
				else
					description = ctx.getString(R.string.wrong_genetic);
					
				break;
			// For a=2 paired with ino, the satine label comes first, the reverse of a=1, b=2, so
			// the two orders print different text.
			case 2:
				if (b == 1)
					description = ctx.getString(R.string.eyes_red_satine)+"/"+ctx.getString(R.string.eyes_red_ino);
				else if (b == 2)
					description = ctx.getString(R.string.eyes_red_satine);
				else
					description = ctx.getString(R.string.wrong_genetic);
				break;
		}

		// combination with lip modifiers
			
		if ((m != 0) & (a != 0) & (b != 0)) {
			
			// Only m from 1 to 4 adds a prefix; any other non-zero m leaves the text as it is. For
			// example, a=1, b=1, m=2 gives "[", the red-lip label and "] ", followed by the ino
			// label.
			switch (m) {
			case 1:
				description = "["+ctx.getString(R.string.eyes_yellow)+"] " +description;
				break;
			case 2:
				description = "["+ctx.getString(R.string.eyes_redlip)+"] " +description;
				break;
			case 3:
			case 4:
				description = "["+ctx.getString(R.string.eyes_white)+"] " +description;
				break;
			}
		}
		
		return description;
	}
	
}
