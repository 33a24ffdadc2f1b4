/*
 * Maps the mutation ids of two parents to localized offspring outcome lines with percentages, plus
 * an int code and a verdict string. It also turns single ids, or sire and dam id pairs, into
 * localized genotype labels. predict tests fixed groups of id patterns in order and returns from
 * the first inner case that matches, so the order of the groups decides which message wins. Every
 * mutation name it formats comes from getMutationName, and describeMutation delegates to
 * describeMutationForSex with sex 0. Id 10 gets its own single and double wording throughout.
 */
package com.prirevan.entities.mutation;

import android.content.Context;

import com.prirevan.R;
import com.prirevan.entities.OffspringResult;

/**
 * Predicts the mutations of the offspring of a pair.
 */
public class OffspringPredictor
{
	/**
	 * Predicts the offspring from the mutation ids of both parents.
	 * Checks fall through to the next group when no inner case matches;
	 * an unknown result is returned when nothing matches at all.
	 */
	public static OffspringResult predict(Context context, int m1, int jm1, int m2, int jm2)
	{
			if (m1 == 2 & jm1 == 2)
			{
				if ((m2 == 2) & (jm2 == 2))
				{
					// First group, where both ids of the first parent are 2. If the second parent
					// matches none of the three inner patterns, control leaves this block and goes
					// on to the later checks instead of returning.
					return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_pure_perc),
							"100%", getMutationName(context, m1))},
							0, context.getString(R.string.mutation_nice_match));
				}
			    else if ((m2 == 1) & (jm2 == 1))
				{
					// Names are passed second parent first (id 1), then first parent (id 2); the
					// 50% carrier line below uses the same order.
					return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_mutation_carrier_perc),
							"100%",
							getMutationName(context, m2),
							getMutationName(context, jm1))},
							0, context.getString(R.string.mutation_nice_match_carriers));
				}
			    else if ((m2 == 1) & (jm2 == 2))
				{
					// Worked: 2,2,1,2 gives two lines, 50% pure of the id 2 name and 50% carrier,
					// with code 0.
					return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_pure_perc),
							"50%", getMutationName(context, m1)),
							String.format(context.getString(R.string.mutation_mutation_carrier_perc), "50%",getMutationName(context, m2), getMutationName(context, m1))},
							0, context.getString(R.string.mutation_nice_match));
				}
			}
			if (m1 == 1 & jm1 == 2)
			{
				if ((m2 == 2) & (jm2 == 2))
				{
					// Mirror group with the first parent as 1,2: the inner cases repeat the
					// patterns above with the parents swapped, and an unmatched second parent
					// again falls through.
					return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_pure_perc),
							"50%", getMutationName(context, m2)),
					String.format(context.getString(R.string.mutation_mutation_carrier_perc),
							"50%",
							getMutationName(context, m1),
							getMutationName(context, m2))},
							0, context.getString(R.string.mutation_nice_match));
				}
				else if ((m2 == 1) & (jm2 == 1))
				{
					return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_pure_perc),
							"50%", getMutationName(context, m2)),
							String.format(context.getString(R.string.mutation_mutation_carrier_perc), 
									"50%", getMutationName(context, m2),
									getMutationName(context, jm1))},
							0, context.getString(R.string.mutation_cant_distinguish));
				}
				else if ((m2 == 1) & (jm2 == 2))
				{
					// Three lines of 33,33% each; the percentage text is a literal with a comma
					// decimal separator, not a computed value.
					return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_pure_perc),
							"33,33%", getMutationName(context, m2)),
							String.format(context.getString(R.string.mutation_pure_perc), 
									"33,33%",
									getMutationName(context, jm1)),
									String.format(context.getString(R.string.mutation_mutation_carrier_perc), 
											"33,33%",
											getMutationName(context, m2),
											getMutationName(context, jm1))},
							0, context.getString(R.string.mutation_cant_distinguish));
				}
			}
			//all normal
			if ((m1== 0) & (jm1== 0) & (m2==0) & (jm2 == 0)){
				// Four zero ids return here; both groups above need a nonzero first parent, so
				// they can never catch this pair first.
				return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_normal_perc),
						"100%")},
						0, context.getString(R.string.mutation_nice_match_normal));
			}
			//results depending on the sex of the offspring
			if (jm1 == 5 | m2 ==1| m2 == 5| jm1 == 1)
			{
				// This block runs when jm1 or m2 is 1 or 5 (the non-short-circuit | evaluates all
				// four tests). If none of its inner cases returns, the else branch is skipped and
				// the unknown fallback is returned. Worked: 0,0,5,5 gives carrier males and normal
				// females with code 2.
				if ((m1 == 0 & jm1 == 0) && (m2 == jm2 & m2 != 0))
				{
					return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_carrier_perc),
							"100%", getMutationName(context, m2)) + " " + context.getString(R.string.males),
							String.format(context.getString(R.string.mutation_normal_perc),
							"100%") + " " + context.getString(R.string.females)},
							2, context.getString(R.string.mutation_cant_distinguish));
				}
				// First parent with two equal nonzero ids: a matching second parent gives an
				// all-pure result, and an all-zero second parent gives a result split by sex.
				if (m1 == jm1 & m1 != 0)
				{
					if (m1 == m2 & m2 != 0 & m2 == jm2)
					{
						return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_pure_perc),
								"100%", getMutationName(context, m2))},
								0, context.getString(R.string.mutation_nice_match));
					}
					else if (jm2 == 0 & m2 == 0)
					{
						// Worked: 5,5,0,0 passes the jm1 == 5 test, fails the equal-parents case
						// because m2 is 0, and returns 100% carrier males and 100% pure females
						// with code 0.
						return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_carrier_perc),
								"100%", getMutationName(context, m1)) + " " + context.getString(R.string.males),
								String.format(context.getString(R.string.mutation_pure_perc),
								"100%", getMutationName(context, m1)) + " " + context.getString(R.string.females)},
								0, context.getString(R.string.mutation_nice_match_pure_carriers));
					}
				}
				// First parent with only jm1 nonzero; both inner cases return four 50% lines, two
				// labelled for males and two for females.
				if (jm1 != 0 & m1 == 0)
				{
					if (jm1 == m2 & m2 != 0 & m2 == jm2)
					{
						return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_pure_perc),
								"50%", getMutationName(context, m2)) + " " + context.getString(R.string.males),
								String.format(context.getString(R.string.mutation_carrier_perc),
								"50%", getMutationName(context, m2)) + " " + context.getString(R.string.males),
								String.format(context.getString(R.string.mutation_pure_perc),
								"50%", getMutationName(context, m2)) + " " + context.getString(R.string.females),
								String.format(context.getString(R.string.mutation_normal_perc),
								"50%") + " " + context.getString(R.string.females)},
								0, context.getString(R.string.mutation_nice_match_pure_carriers));
					}
					else if (jm2 == 0 & m2 == 0)
					{
						// Worked: 0,1,0,0 gives 50% normal and 50% carrier males, and 50% pure and
						// 50% normal females, all named from jm1.
						return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_normal_perc),
								"50%") + " " + context.getString(R.string.males),
								String.format(context.getString(R.string.mutation_carrier_perc),
								"50%", getMutationName(context, jm1)) + " " + context.getString(R.string.males),
								String.format(context.getString(R.string.mutation_pure_perc),
								"50%", getMutationName(context, jm1)) + " " + context.getString(R.string.females),
								String.format(context.getString(R.string.mutation_normal_perc),
								"50%") + " " + context.getString(R.string.females)},
								0, context.getString(R.string.mutation_nice_match_pure_carriers));
					}
				}
			}
			else
			{
				// Remaining pairs, where neither jm1 nor m2 is 1 or 5. A first parent of two zeros
				// that gets here must have a nonzero second parent, because 0,0,0,0 has already
				// returned.
				if (m1== 0 & jm1== 0)
				{
					// When m2 and jm2 differ and m2 is nonzero (for example 0,0,3,4), neither case
					// here matches. The later tests both need a nonzero first-parent id, so this
					// pair ends at the unknown fallback.
					if (m2 == jm2){
				// Id 10 is worded as single instead of carrier and gets its own verdict.
				if (jm2 == 10)
				{//jasper
					return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_single_perc),
							"100%", getMutationName(context, m2))},
							0, context.getString(R.string.mutation_nice_match_all_single));
				}else{
					return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_carrier_perc),
							"100%", getMutationName(context, m2))},
							0, context.getString(R.string.mutation_nice_match_carriers));}
					}
				else if (m2 == 0 & jm2 != 0) {
					// Second parent with only jm2 set: half the offspring get its mutation and
					// half are normal.
					if (jm2 == 10)
					{
						return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_single_perc),
								"50%", getMutationName(context, jm2)),
						String.format(context.getString(R.string.mutation_normal_perc), 
                                "50%")},
						0, context.getString(R.string.mutation_nice_match_normal_single));}
					else {
						// Ids other than 10 give code 2 here, the same code the unknown fallback
						// uses, while the id 10 branch above gives 0.
						return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_carrier_perc),
						"50%", getMutationName(context, jm2)),
						String.format(context.getString(R.string.mutation_normal_perc), 
                                "50%")},
						2, context.getString(R.string.mutation_cant_distinguish));}
				}
				}
				// First parent with two equal nonzero ids. Three second-parent shapes are handled:
				// the same pair, two zeros, or only jm2 equal to it.
				if (m1 == jm1 & m1 != 0)
				{
					if (m1 == m2 & m2 != 0 & m2 == jm2)
					{
						if (jm1 == 10)
						{
							// This is the only place predict returns code 1. Worked: 10,10,10,10
							// reaches it and yields 100% double with the lethal verdict.
							return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_double_perc),
									"100%", getMutationName(context, m1))},
									1, context.getString(R.string.mutation_lethal));
						}
						else {
							return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_pure_perc),
									"100%", getMutationName(context, m1))},
									0, context.getString(R.string.mutation_nice_match));
						}
					}
					else if (jm2 == 0 & m2 == 0)
					{
						if (jm1 == 10)
						{
							return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_single_perc),
									"100%", getMutationName(context, m1))},
									0, context.getString(R.string.mutation_nice_match_all_single));
						}
						else {
							return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_carrier_perc),
									"100%", getMutationName(context, m1))},
									0, context.getString(R.string.mutation_nice_match_carriers));
						}
					}
					else if (m1 == jm2 & m2 == 0 & jm2 != 0)
					{
						// Worked: 3,3,0,3 skips the sex block and gives 50% carrier and 50% pure
						// of id 3. With 10 in place of 3, the lines become 50% single and 50%
						// double.
						if (jm1 == 10)
						{
							return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_single_perc),
									"50%", getMutationName(context, jm1)),
							String.format(context.getString(R.string.mutation_double_perc), 
	                                "50%", 
	                                getMutationName(context, jm1)
							)},
							0, context.getString(R.string.mutation_nice_match_double_single));
						}
						else {
							return new OffspringResult(new String[]{
									String.format(context.getString(R.string.mutation_carrier_perc),"50%", getMutationName(context, jm1)),
									String.format(context.getString(R.string.mutation_pure_perc), "50%", getMutationName(context, jm1))
									},
									0, context.getString(R.string.mutation_nice_match_pure_carriers));
						}
					}
				}
				// First parent with only jm1 nonzero, compared against the second parent's ids.
				if (jm1 != 0 & m1 == 0)
				{
				// Second parent with two equal ids that are also equal to jm1.
				if (m2 == jm2 & m2 != 0 & jm1 == jm2) {
					if (jm2 == 10)
					{
						return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_single_perc),
								"50%", getMutationName(context, m2)),
						String.format(context.getString(R.string.mutation_double_perc), 
                                "50%", 
                                getMutationName(context, m2)
						)},
						0, context.getString(R.string.mutation_nice_match_double_single));
						}
					else {
						return new OffspringResult(new String[]{
								String.format(context.getString(R.string.mutation_carrier_perc),"50%", getMutationName(context, m2)),
								String.format(context.getString(R.string.mutation_pure_perc), "50%", getMutationName(context, m2))
								},
								0, context.getString(R.string.mutation_nice_match_pure_carriers));
					}
				}
				else if (jm2 == 0 & m2 == 0) {
					// Mirror of the only-jm2 case above, keyed on jm1 instead.
					if (jm1 == 10)
					{
						return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_single_perc),
								"50%", getMutationName(context, jm1)),
						String.format(context.getString(R.string.mutation_normal_perc), 
                                "50%")},
						0, context.getString(R.string.mutation_nice_match_normal_single));}
					else {
						return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_carrier_perc),
						"50%", getMutationName(context, jm1)),
						String.format(context.getString(R.string.mutation_normal_perc), 
                                "50%")},
						2, context.getString(R.string.mutation_cant_distinguish));}
				}
				else if (jm1 == jm2 & m2 == 0 & jm2 != 0) {
					// Both parents carry the id only in the second slot, which gives the 25/50/25
					// split.
					if (jm2 == 10)
					{
						return new OffspringResult(new String[]{String.format(context.getString(R.string.mutation_double_perc),
								"25%", getMutationName(context, jm2)),
						String.format(context.getString(R.string.mutation_single_perc), 
                                "50%", 
                                getMutationName(context, jm2)
						),
						String.format(context.getString(R.string.mutation_normal_perc), 
                                "25%")
						},
						0, context.getString(R.string.mutation_nice_match_double_single));
						}
					else {
						// Worked: 0,3,0,3 fails the m2 == jm2 test and the both-zero test, then
						// matches here, returning 25% pure, 50% carrier and 25% normal with code
						// 2.
						return new OffspringResult(new String[]{
								String.format(context.getString(R.string.mutation_pure_perc),"25%", getMutationName(context, jm2)),
								String.format(context.getString(R.string.mutation_carrier_perc), "50%",getMutationName(context, jm2)),
								String.format(context.getString(R.string.mutation_normal_perc), "25%")
								},
								2, context.getString(R.string.mutation_cant_distinguish));
					}
				}
				}
			}
			// Reached when no case returns, including second parents left unmatched by the first
			// two groups or by the sex block. The percentage is joined directly in front of the
			// unknown text, with no format string.
			return new OffspringResult(new String[]{"100%"+context.getString(R.string.unknown)}, 2, context.getString(R.string.offspring_result_unknown));
	}
	
	
	/**
	 * Returns name of mutation in a current locale depending on its id.
	 * @param context
	 * @param idMutation
	 * @return name of mutation
	 */
	public static String getMutationName(Context context, int idMutation)
	{
		// Ids outside 1 to 10, including 0 and negative values, keep this default name.
		String result = context.getString(R.string.mutation_normal); //default for use in switch blocks
		// The ids follow the same order as the array from MutationNames.getMutationNames, so index
		// i there names id i here for 0 to 10.
		switch(idMutation){
		case 1:result = context.getString(R.string.mutation_pastel); break;
		case 2:result = context.getString(R.string.mutation_greywings); break;
		case 3:result = context.getString(R.string.mutation_opal); break;
		case 4:result = context.getString(R.string.mutation_phaeo); break;
		case 5:result = context.getString(R.string.mutation_satinette); break;
		case 6:result = context.getString(R.string.mutation_topaz); break;
		case 7:result = context.getString(R.string.mutation_eumo); break;
		case 8:result = context.getString(R.string.mutation_onyx); break;
		case 9:result = context.getString(R.string.mutation_cobalt); break;
		case 10:result = context.getString(R.string.mutation_jasper); break;
		}
		return result;
	}

	/**
	 * [Use it if the sex does not matter]
	 * Translates gotten id into name of mutation in a current locale.
	 * @param context
	 * @param mutFromSire - colour of mutation got from sire, 0 - don't know;
	 * @param mutFromDam - colour of mutation got from dam, 0 - don't know
	 * @return clarification of mutation genotype
	 */
	public static String describeMutation(Context context, int mutFromSire, int mutFromDam)
    {
       // Passes sex 0, so the female-specific check in describeMutationForSex, which needs sex 2,
       // never triggers from here.
       return describeMutationForSex(context, mutFromSire, mutFromDam, 0);
    }
	
	/**
	 * [Use it to get the more exact result]
	 * Translates gotten id into name of mutation in a current locale.
	 * @param mutFromSire - colour of mutation got from sire, 0 - don't know;
	 * @param mutFromDam - colour of mutation got from dam, 0 - don't know
	 * @return clarification of mutation genotype
	 */
	public static String describeMutationForSex(Context context, int mutFromSire, int mutFromDam, int sex)
	{	
		String result = context.getString(R.string.unknown);
        // Any nonzero sire id counts as known.
        if(mutFromSire != 0)//the sire is known
        {
        	// Equal ids give a homozygous label, with id 10 worded as double instead of pure.
        	if(mutFromSire == mutFromDam)//clear genotype
			{
				if(mutFromSire==10)
		        {//jasper
					result = String.format(context.getString(R.string.mutation_double), getMutationName(context, mutFromDam));
		        }else result = String.format(context.getString(R.string.mutation_pure), getMutationName(context, mutFromDam));
			}
        	else if ((mutFromDam == 2 )&(mutFromSire == 1))
        	{
        		// Sire 1 with dam 2 is the only unequal pair accepted, and the label names the
        		// dam's id. Any other unequal pair, such as 3 and 4, gets the wrong-genetic text.
        		result = String.format(context.getString(R.string.mutation_carrier), getMutationName(context, mutFromDam));
        	}
        	//error antigenetic case
        	else
			{
        		result = context.getString(R.string.wrong_genetic);
			}
        }//the sire is unknown
		else
        {
            // With the sire unknown, the label depends only on the dam id and the sex.
            if(mutFromDam >0)//the dam is known
            {        	
            	// Dam id 1 or 5 with sex 2 gives the female-specific error text; this is checked
            	// before the other dam cases.
            	if (((mutFromDam==5 )|(mutFromDam==1) )&(sex==2))
				{
					result = context.getString(R.string.mutation_female_wrong);
				}
            	else if(mutFromDam==10)
            	{//jasper
                    result = String.format(context.getString(R.string.mutation_simple), getMutationName(context, mutFromDam));
            	}else if(mutFromDam == 2) {
                    // Dam id 2 on its own is rejected with the wrong-genetic text, unlike the sire
                    // 1 and dam 2 pair accepted above.
                    result = context.getString(R.string.wrong_genetic);
                } else result = String.format(context.getString(R.string.mutation_carrier), getMutationName(context, mutFromDam));
            }
            else{//all unknown
              // A dam id of 0 or below, with an unknown sire, gives the classic label.
              result =  context.getString(R.string.mutation_classic);
            }
       
        }
		return result;
	}
}
