/*
 * Turns small integer colour codes into localized display text for breeding results.
 * getOffspringResult builds a four-dimensional table of OffspringResult values on every call, with
 * indices 0..4 on each axis. It fills every cell with an unknown placeholder, overwrites selected
 * cells with lists of percentage-and-sex lines, and returns the one cell chosen by its four
 * arguments. getBaseColorName and getColorName map codes 1..4 to resource names and fall back to a
 * not-present text for anything else. Nothing is cached or shared between calls, and every text is
 * read through the Context passed in.
 */
package com.prirevan.entities.genetics2;

import android.content.Context;

import com.prirevan.R;
import com.prirevan.entities.OffspringResult;

/**
 * Encapsule un acceso a la tabla de genotipos-color resultantes de la cruza
 * 
 */
public class ColorLookup {
	/**
	 * Returns the cell at [a1][a2][b1][b2], with each index in 0..4. An index outside that range
	 * raises ArrayIndexOutOfBoundsException at the final lookup, after the whole table has been
	 * built. Data is written only where a1 <= a2 and b1 == b2, both in 1..4. Cells never assigned
	 * below keep the placeholder, for example any index 0, a1 greater than a2, or b1 different
	 * from b2. So the argument order of each pair changes the result.
	 */
	public static OffspringResult getOffspringResult(Context context, int a1, int a2, int b1, int b2){
		// 5*5*5*5 = 625 cells. Index 0 exists on every axis, but no assignment below writes to it,
		// so any lookup with a 0 returns the default.
		OffspringResult [][][][] resultslist = new OffspringResult[5][5][5][5];
		
		// Single placeholder line, built once and referenced by all 625 default cells.
		String noinfo = "100% " + context.getString(R.string.unknown);
		// s1..s8 are scratch slots reused by every block. Each new String[] copies the current
		// references when it is built, so reassigning a slot later leaves the lists already stored
		// unchanged.
		String s1 = "";
		String s2 = "";
		String s3 = "";
		String s4 = "";
		String s5 = "";
		String s6 = "";
		String s7 = "";
		String s8 = "";
		// Sex labels appended after a space to each percentage line. In every result list the male
		// lines come first, then the same number of female lines.
		String male = context.getString(R.string.males);
		String female = context.getString(R.string.females);
		
		// Prefix holders keep the first male line of a block. Some blocks read a prefix set by the
		// block before without setting it again, so the order of these blocks matters.
		String bccprefix = "";
		String bcyprefix = "";
		String cccprefix = "";
		String cyprefix = "";
		String aprefix = "";
		
		// Inicia default values para resultslist
		for(int i = 0; i < 5; i++)
			for(int j = 0; j < 5; j++)
				for(int k = 0; k < 5; k++)
					for(int l = 0; l < 5; l++){
						// Each cell gets its own object, with flag 2 and the unknown-result text.
						// The data writes below replace whole cells instead of changing these
						// objects.
						resultslist[i][j][k][l] = new OffspringResult(new String[]{noinfo}, 2, context.getString(R.string.offspring_result_unknown));
					}
		
		// The percentage goes in as a format argument, not inside the pattern, so its percent sign
		// is never parsed as a format specifier. The resource text supplies the pattern.
		bccprefix = String.format(context.getString(R.string.mela_black_pure_perc), "100%");
		s1 = bccprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_black_perc), "100%") + " " + female;
		// Two-line lists use 100% per sex, four-line lists 50% and eight-line lists 25%, so each
		// sex's shares add up to 100%. Each filled cell with a1 equal to 1 gets flag 1, and the
		// other filled cells get 0.
		resultslist[1][1][1][1] = new OffspringResult(new String[]{s1, s2}, 1, context.getString(R.string.mela_not_sexable));
		
		// This 50% prefix is shared by the cell [1][2][1][1] and the block for [1][3][1][1] right
		// after it.
		bccprefix = String.format(context.getString(R.string.mela_black_pure_perc), "50%");
		
		s1 = bccprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_black_agate_carrier_perc), "50%") + " " + male;
		s3 = String.format(context.getString(R.string.mela_black_perc), "50%") + " " + female;
		s4 = String.format(context.getString(R.string.mela_agate_perc), "50%") + " " + female;
		resultslist[1][2][1][1] = new OffspringResult(new String[]{s1, s2, s3, s4}, 1, context.getString(R.string.mela_not_sexable));
		
		// Reads bccprefix as last set to the 50% text. A new assignment to bccprefix between the
		// two blocks would change this cell's first male line.
		s1 = bccprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_black_cinnamon_carrier_perc), "50%") + " " + male;
		s3 = String.format(context.getString(R.string.mela_black_perc), "50%") + " " + female;
		s4 = String.format(context.getString(R.string.mela_cinnamon_perc), "50%") + " " + female;
		resultslist[1][3][1][1] = new OffspringResult(new String[]{s1, s2, s3, s4}, 1, context.getString(R.string.mela_not_sexable));
		
		// Eight-line case: four male and four female lines at 25% each, 4 * 25 = 100 per sex.
		bccprefix = String.format(context.getString(R.string.mela_black_pure_perc), "25%");
		
		s1 = bccprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_black_agate_carrier_perc), "25%") + " " + male;
		s3 = String.format(context.getString(R.string.mela_black_cinnamon_carrier_perc), "25%") + " " + male;
		s4 = String.format(context.getString(R.string.mela_black_passepartout_perc), "25%") + " " + male;
		s5 = String.format(context.getString(R.string.mela_black_perc), "25%") + " " + female;
		s6 = String.format(context.getString(R.string.mela_agate_perc), "25%") + " " + female;
		s7 = String.format(context.getString(R.string.mela_cinnamon_perc), "25%") + " " + female;
		s8 = String.format(context.getString(R.string.mela_isabel_perc), "25%") + " " + female;
		resultslist[1][4][1][1] = new OffspringResult(new String[]{s1, s2, s3, s4, s5, s6, s7, s8}, 1, context.getString(R.string.mela_not_sexable));
				
		// From here a1 runs 2..4 in this group. These cells use flag 0 and the sexable text.
		bccprefix = String.format(context.getString(R.string.mela_black_agate_carrier_perc), "100%");
		s1 = bccprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_agate_perc), "100%") + " " + female;
		resultslist[2][2][1][1] = new OffspringResult(new String[]{s1, s2}, 0, context.getString(R.string.mela_sexable));
		
		bccprefix = String.format(context.getString(R.string.mela_black_agate_carrier_perc), "50%");
		
		s1 = bccprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_black_passepartout_perc), "50%") + " " + male;
		s3 = String.format(context.getString(R.string.mela_agate_perc), "50%") + " " + female;
		s4 = String.format(context.getString(R.string.mela_isabel_perc), "50%") + " " + female;
		resultslist[2][4][1][1] = new OffspringResult(new String[]{s1, s2, s3, s4}, 0, context.getString(R.string.mela_sexable));
		
		bccprefix = String.format(context.getString(R.string.mela_black_cinnamon_carrier_perc), "100%");
		
		s1 = bccprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_cinnamon_perc), "100%") + " " + female;
		resultslist[3][3][1][1] = new OffspringResult(new String[]{s1, s2}, 0, context.getString(R.string.mela_sexable));
		
		bccprefix = String.format(context.getString(R.string.mela_black_cinnamon_carrier_perc), "50%");
		
		s1 = bccprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_black_passepartout_perc), "50%") + " " + male;
		s3 = String.format(context.getString(R.string.mela_cinnamon_perc), "50%") + " " + female;
		s4 = String.format(context.getString(R.string.mela_isabel_perc), "50%") + " " + female;
		resultslist[3][4][1][1] = new OffspringResult(new String[]{s1, s2, s3, s4}, 0, context.getString(R.string.mela_sexable));
		
		bccprefix = String.format(context.getString(R.string.mela_black_passepartout_perc), "100%");
		
		s1 = bccprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_isabel_perc), "100%") + " " + female;
		resultslist[4][4][1][1] = new OffspringResult(new String[]{s1, s2}, 0, context.getString(R.string.mela_sexable));
		
		// Second group: b1 and b2 both 2. It fills the same nine (a1, a2) positions as the first
		// group, with different line texts and, for some cells, the partially-sexable text.
		bcyprefix = String.format(context.getString(R.string.mela_black_agate_carrier_perc), "100%");
		
		s1 = bcyprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_black_perc), "100%") + " " + female;
		
		resultslist[1][1][2][2] = new OffspringResult(new String[]{s1, s2}, 1, context.getString(R.string.mela_not_sexable));
		
		bcyprefix = String.format(context.getString(R.string.mela_black_agate_carrier_perc), "50%");
		
		s1 = bcyprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_agate_perc), "50%") + " " + male;
		s3 = String.format(context.getString(R.string.mela_black_perc), "50%") + " " + female;
		s4 = String.format(context.getString(R.string.mela_agate_perc), "50%") + " " + female;
		
		resultslist[1][2][2][2] = new OffspringResult(new String[]{s1, s2, s3, s4}, 1, context.getString(R.string.mela_not_sexable));
		
		// Reuses bcyprefix as set to 50% for the previous cell. Moving or dropping that earlier
		// assignment changes this first line.
		s1 = bcyprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_black_passepartout_perc), "50%") + " " + male;
		s3 = String.format(context.getString(R.string.mela_black_perc), "50%") + " " + female;
		s4 = String.format(context.getString(R.string.mela_cinnamon_perc), "50%") + " " + female;
		
		resultslist[1][3][2][2] = new OffspringResult(new String[]{s1, s2, s3, s4}, 1, context.getString(R.string.mela_not_sexable_partially));
		
		// Eight-line case for this group. The same 25% share is used for every line.
		bcyprefix = String.format(context.getString(R.string.mela_black_agate_carrier_perc), "25%");
		
		s1 = bcyprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_black_passepartout_perc), "25%") + " " + male;
		s3 = String.format(context.getString(R.string.mela_agate_perc), "25%") + " " + male;
		s4 = String.format(context.getString(R.string.mela_agate_isabel_carrier_perc), "25%") + " " + male;
		s5 = String.format(context.getString(R.string.mela_black_perc), "25%") + " " + female;
		s6 = String.format(context.getString(R.string.mela_agate_perc), "25%") + " " + female;
		s7 = String.format(context.getString(R.string.mela_cinnamon_perc), "25%") + " " + female;
		s8 = String.format(context.getString(R.string.mela_isabel_perc), "25%") + " " + female;
		
		resultslist[1][4][2][2] = new OffspringResult(new String[]{s1, s2, s3, s4, s5, s6, s7, s8}, 1, context.getString(R.string.mela_not_sexable_partially));
		
		// aprefix is used here as another plain holder. Only the text it is given matters.
		aprefix = String.format(context.getString(R.string.mela_agate_pure_perc), "100%");
		
		s1 = aprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_agate_perc), "100%") + " " + female;
		
		resultslist[2][2][2][2] = new OffspringResult(new String[]{s1, s2}, 0, context.getString(R.string.mela_not_sexable));
		
		aprefix = String.format(context.getString(R.string.mela_agate_pure_perc), "50%");
		
		s1 = aprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_agate_isabel_carrier_perc), "50%") + " " + male;
		s3 = String.format(context.getString(R.string.mela_agate_perc), "50%") + " " + female;
		s4 = String.format(context.getString(R.string.mela_isabel_perc), "50%") + " " + female;
		
		resultslist[2][4][2][2] = new OffspringResult(new String[]{s1, s2, s3, s4}, 0, context.getString(R.string.mela_not_sexable_partially));
		
		bcyprefix = String.format(context.getString(R.string.mela_black_passepartout_perc), "100%");
		
		s1 = bcyprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_cinnamon_perc), "100%") + " " + female;
		
		resultslist[3][3][2][2] = new OffspringResult(new String[]{s1, s2}, 0, context.getString(R.string.mela_sexable));
		
		bcyprefix = String.format(context.getString(R.string.mela_black_passepartout_perc), "50%");
		
		s1 = bcyprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_agate_isabel_carrier_perc), "50%") + " " + male;
		s3 = String.format(context.getString(R.string.mela_cinnamon_perc), "50%") + " " + female;
		s4 = String.format(context.getString(R.string.mela_isabel_perc), "50%") + " " + female;
		
		resultslist[3][4][2][2] = new OffspringResult(new String[]{s1, s2, s3, s4}, 0, context.getString(R.string.mela_sexable));
		
		bcyprefix = String.format(context.getString(R.string.mela_agate_isabel_carrier_perc), "100%");
		
		s1 = bcyprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_isabel_perc), "100%") + " " + female;

		resultslist[4][4][2][2] = new OffspringResult(new String[]{s1, s2}, 0, context.getString(R.string.mela_sexable));
		
		// Third group: b1 and b2 both 3, again with nine (a1, a2) positions filled.
		cccprefix = String.format(context.getString(R.string.mela_black_cinnamon_carrier_perc), "100%");
		
		s1 = cccprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_black_perc), "100%") + " " + female;
		
		resultslist[1][1][3][3] = new OffspringResult(new String[]{s1, s2}, 1, context.getString(R.string.mela_not_sexable));
		
		cccprefix = String.format(context.getString(R.string.mela_black_cinnamon_carrier_perc), "50%");
		
		s1 = cccprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_black_passepartout_perc), "50%") + " " + male;
		s3 = String.format(context.getString(R.string.mela_black_perc), "50%") + " " + female;
		s4 = String.format(context.getString(R.string.mela_agate_perc), "50%") + " " + female;
		
		resultslist[1][2][3][3] = new OffspringResult(new String[]{s1, s2, s3, s4}, 1, context.getString(R.string.mela_not_sexable_partially));
		
		// Still reads the 50% cccprefix set two statements above, shared with the preceding cell.
		s1 = cccprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_cinnamon_pure_perc), "50%") + " " + male;
		s3 = String.format(context.getString(R.string.mela_black_perc), "50%") + " " + female;
		s4 = String.format(context.getString(R.string.mela_cinnamon_perc), "50%") + " " + female;
		
		resultslist[1][3][3][3] = new OffspringResult(new String[]{s1, s2, s3, s4}, 1, context.getString(R.string.mela_not_sexable));
		
		// Eight-line case for the third group. It also brings in the cinnamon-isabel carrier line
		// at 25%.
		cccprefix = String.format(context.getString(R.string.mela_black_cinnamon_carrier_perc), "25%");
		
		s1 = cccprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_black_passepartout_perc), "25%") + " " + male;
		s3 = String.format(context.getString(R.string.mela_cinnamon_pure_perc), "25%") + " " + male;
		s4 = String.format(context.getString(R.string.mela_cinnamon_isabel_carrier_perc), "25%") + " " + male;
		s5 = String.format(context.getString(R.string.mela_black_perc), "25%") + " " + female;
		s6 = String.format(context.getString(R.string.mela_agate_perc), "25%") + " " + female;
		s7 = String.format(context.getString(R.string.mela_cinnamon_perc), "25%") + " " + female;
		s8 = String.format(context.getString(R.string.mela_isabel_perc), "25%") + " " + female;
		
		resultslist[1][4][3][3] = new OffspringResult(new String[]{s1, s2, s3, s4, s5, s6, s7, s8}, 1, context.getString(R.string.mela_not_sexable_partially));
		
		aprefix = String.format(context.getString(R.string.mela_black_passepartout_perc), "100%");
		
		s1 = aprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_agate_perc), "100%") + " " + female;
		
		resultslist[2][2][3][3] = new OffspringResult(new String[]{s1, s2}, 0, context.getString(R.string.mela_sexable));

		aprefix = String.format(context.getString(R.string.mela_black_passepartout_perc), "50%");
		
		s1 = aprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_cinnamon_isabel_carrier_perc), "50%") + " " + male;
		s3 = String.format(context.getString(R.string.mela_agate_perc), "50%") + " " + female;
		s4 = String.format(context.getString(R.string.mela_isabel_perc), "50%") + " " + female;
		
		resultslist[2][4][3][3] = new OffspringResult(new String[]{s1, s2, s3, s4}, 0, context.getString(R.string.mela_sexable));
		
		// cyprefix holds the 100% text for [3][3][3][3] and is then reset to 50% for the next
		// cell.
		cyprefix = String.format(context.getString(R.string.mela_cinnamon_pure_perc), "100%");
		
		s1 = cyprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_cinnamon_perc), "100%") + " " + female;
		
		resultslist[3][3][3][3] = new OffspringResult(new String[]{s1, s2}, 0, context.getString(R.string.mela_not_sexable));
		
		cyprefix = String.format(context.getString(R.string.mela_cinnamon_pure_perc), "50%");
		
		s1 = cyprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_cinnamon_isabel_carrier_perc), "50%") + " " + male;
		s3 = String.format(context.getString(R.string.mela_cinnamon_perc), "50%") + " " + female;
		s4 = String.format(context.getString(R.string.mela_isabel_perc), "50%") + " " + female;
		
		resultslist[3][4][3][3] = new OffspringResult(new String[]{s1, s2, s3, s4}, 0, context.getString(R.string.mela_not_sexable_partially));
		
		aprefix = String.format(context.getString(R.string.mela_cinnamon_isabel_carrier_perc), "100%");
		
		s1 = aprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_isabel_perc), "100%") + " " + female;
		
		resultslist[4][4][3][3] = new OffspringResult(new String[]{s1, s2}, 0, context.getString(R.string.mela_sexable));
		
		// Fourth group: b1 and b2 both 4. cccprefix is reused as a plain holder and takes a new
		// text here.
		cccprefix = String.format(context.getString(R.string.mela_black_passepartout_perc), "100%");
		
		s1 = cccprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_black_perc), "100%") + " " + female;
		
		resultslist[1][1][4][4] = new OffspringResult(new String[]{s1, s2}, 1, context.getString(R.string.mela_not_sexable));
		
		cccprefix = String.format(context.getString(R.string.mela_black_passepartout_perc), "50%");
		
		s1 = cccprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_agate_isabel_carrier_perc), "50%") + " " + male;
		s3 = String.format(context.getString(R.string.mela_black_perc), "50%") + " " + female;
		s4 = String.format(context.getString(R.string.mela_agate_perc), "50%") + " " + female;
		
		resultslist[1][2][4][4] = new OffspringResult(new String[]{s1, s2, s3, s4}, 1, context.getString(R.string.mela_not_sexable));
		
		// Reuses the 50% cccprefix from the previous block. Like the earlier reuses, it depends on
		// no assignment between them.
		s1 = cccprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_cinnamon_isabel_carrier_perc), "50%") + " " + male;
		s3 = String.format(context.getString(R.string.mela_black_perc), "50%") + " " + female;
		s4 = String.format(context.getString(R.string.mela_cinnamon_perc), "50%") + " " + female;
		
		resultslist[1][3][4][4] = new OffspringResult(new String[]{s1, s2, s3, s4}, 1, context.getString(R.string.mela_not_sexable));
		
		// Eight-line case for the fourth group. Here the fourth male line is a plain isabel line,
		// not a carrier line.
		cccprefix = String.format(context.getString(R.string.mela_black_passepartout_perc), "25%");
		
		s1 = cccprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_agate_isabel_carrier_perc), "25%") + " " + male;
		s3 = String.format(context.getString(R.string.mela_cinnamon_isabel_carrier_perc), "25%") + " " + male;
		s4 = String.format(context.getString(R.string.mela_isabel_perc), "25%") + " " + male;
		s5 = String.format(context.getString(R.string.mela_black_perc), "25%") + " " + female;
		s6 = String.format(context.getString(R.string.mela_agate_perc), "25%") + " " + female;
		s7 = String.format(context.getString(R.string.mela_cinnamon_perc), "25%") + " " + female;
		s8 = String.format(context.getString(R.string.mela_isabel_perc), "25%") + " " + female;
		
		resultslist[1][4][4][4] = new OffspringResult(new String[]{s1, s2, s3, s4, s5, s6, s7, s8}, 1, context.getString(R.string.mela_not_sexable));
		
		aprefix = String.format(context.getString(R.string.mela_agate_isabel_carrier_perc), "100%");
		
		s1 = aprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_agate_perc), "100%") + " " + female;
		
		resultslist[2][2][4][4] = new OffspringResult(new String[]{s1, s2}, 0, context.getString(R.string.mela_not_sexable));

		aprefix = String.format(context.getString(R.string.mela_agate_isabel_carrier_perc), "50%");
		
		s1 = aprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_isabel_perc), "50%") + " " + male;
		s3 = String.format(context.getString(R.string.mela_agate_perc), "50%") + " " + female;
		s4 = String.format(context.getString(R.string.mela_isabel_perc), "50%") + " " + female;
		
		resultslist[2][4][4][4] = new OffspringResult(new String[]{s1, s2, s3, s4}, 0, context.getString(R.string.mela_not_sexable));
		
		cyprefix = String.format(context.getString(R.string.mela_cinnamon_isabel_carrier_perc), "100%");
		
		s1 = cyprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_cinnamon_perc), "100%") + " " + female;
		
		resultslist[3][3][4][4] = new OffspringResult(new String[]{s1, s2}, 0, context.getString(R.string.mela_not_sexable));
				
		cyprefix = String.format(context.getString(R.string.mela_cinnamon_isabel_carrier_perc), "50%");
		
		s1 = cyprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_isabel_perc), "50%") + " " + male;
		s3 = String.format(context.getString(R.string.mela_cinnamon_perc), "50%") + " " + female;
		s4 = String.format(context.getString(R.string.mela_isabel_perc), "50%") + " " + female;
		
		resultslist[3][4][4][4] = new OffspringResult(new String[]{s1, s2, s3, s4}, 0, context.getString(R.string.mela_not_sexable));
		
		// For this cell the male prefix and the female line come from the same resource at 100%.
		cyprefix = String.format(context.getString(R.string.mela_isabel_perc), "100%");
		
		s1 = cyprefix + " " + male;
		s2 = String.format(context.getString(R.string.mela_isabel_perc), "100%") + " " + female;
		
		resultslist[4][4][4][4] = new OffspringResult(new String[]{s1, s2}, 0, context.getString(R.string.mela_not_sexable));
		
		return resultslist[a1][a2][b1][b2];
	}

	/**
	 * Maps a base colour code to a localized name by resource: 1 black, 2 agate, 3 cinnamon, 4
	 * isabel. getColorName uses the same codes for melanin. Any other value, including 0 or
	 * negatives, keeps the not-present text, since the switch has no default.
	 */
	public static String getBaseColorName(Context context, int color) {
		String name = context.getString(R.string.mela_notpresent);
		
		switch (color) {
			case 1:
				name = context.getString(R.string.mela_black);
				break;
			case 2:
				name = context.getString(R.string.mela_agate);
				break;
			case 3:
				name = context.getString(R.string.mela_cinnamon);
				break;
			case 4:
				name = context.getString(R.string.mela_isabel);
				break;
		}
		
		return name;
	}
	
	/**
	 * Name for a combination of lipochrome (1 yellow, 2 red, 3 and 4 the silver or blue families)
	 * and melanin (1..4, same base colour codes as getBaseColorName). An out-of-range lipochrome
	 * hits the default. An out-of-range melanin inside a valid lipochrome leaves the initial
	 * not-present text, because the inner switches have no default.
	 */
	public static String getColorName(Context context, int lipochrome, int melanin){
		String color = context.getString(R.string.mela_notpresent);
				
		// Each inner switch overwrites color only on a match. The break after each inner switch
		// stops control from falling into the next lipochrome case.
		switch (lipochrome){
			
			// Yellow background
			case 1:
				switch (melanin){
					case 1:
						// Melanin 1 on a yellow background uses a single name of its own instead
						// of joining a melanin name to the lipochrome name as cases 2..4 do.
						color = context.getString(R.string.mela_green);
						break;
					case 2:
						// Example: lipochrome 1 with melanin 2 gives the agate name, a space, then
						// the yellow name. The words always come in this fixed order, whatever the
						// locale.
						color = context.getString(R.string.mela_agate) + " " + context.getString(R.string.lipo_yellow);
						break;
					case 3:
						color = context.getString(R.string.mela_cinnamon) + " " + context.getString(R.string.lipo_yellow);
						break;
					case 4:
						color = context.getString(R.string.mela_isabel) + " " + context.getString(R.string.lipo_yellow);
						break;
				}
				// Without this break, control would fall into case 2, and its inner switch would
				// overwrite color with a red name for the same melanin.
				break;
			// Red background
			case 2:
				switch (melanin){
				case 1:
					// Like the yellow case, melanin 1 has a single dedicated name and 2..4 are
					// joined with the red lipochrome name.
					color = context.getString(R.string.mela_copper);
					break;
				case 2:
					// Same pattern as the yellow case: the melanin name first, then a space and
					// the red lipochrome name.
					color = context.getString(R.string.mela_agate) + " " + context.getString(R.string.lipo_red);
					break;
				case 3:
					color = context.getString(R.string.mela_cinnamon) + " " + context.getString(R.string.lipo_red);
					break;
				case 4:
					color = context.getString(R.string.mela_isabel) + " " + context.getString(R.string.lipo_red);
					break;
				}
				break;
				
			// Case 3 uses resources with a rec suffix, and case 4 uses the same colours without
			// it. Both map melanins 1..4 the same way.
			case 3:
				switch (melanin){
					case 1:
						// Lipochrome cases 3 and 4 use single whole resources per melanin and do
						// not join a lipochrome name as cases 1 and 2 do.
						color = context.getString(R.string.mela_blue_rec);
						break;
					case 2:
						color = context.getString(R.string.mela_agate_silver_rec);
						break;
					case 3:
						color = context.getString(R.string.mela_cinnamon_silver_rec);
						break;
					case 4:
						color = context.getString(R.string.mela_isabel_silver_rec);
						break;
				}
				break;
			case 4:
				switch (melanin){
					case 1:
						color = context.getString(R.string.mela_blue);
						break;
					case 2:
						color = context.getString(R.string.mela_agate_silver);
						break;
					case 3:
						color = context.getString(R.string.mela_cinnamon_silver);
						break;
					case 4:
						color = context.getString(R.string.mela_isabel_silver);
						break;
				}
				break;
			// Assigns the same text color already holds, so an out-of-range lipochrome and an
			// unmatched melanin give identical output.
			default:
				color = context.getString(R.string.mela_notpresent);
		}
		
		return color;
	}
	
}
