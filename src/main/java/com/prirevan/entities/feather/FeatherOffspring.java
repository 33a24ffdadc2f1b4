/*
 * Predicts feather-type offspring from two parents' allele pairs and turns feather codes into
 * display names. Alleles are coded 1 intense, 2 snowy, 3 mosaic and 4 mosaic/pig, as the comment
 * in getFeatherGenotypeName lists. predictOffspring classifies each parent's ordered pair and
 * matches the two parents against a fixed set of crosses. It returns an OffspringResult holding
 * formatted percentage lines, an int of 0, 1 or 2, and a verdict text. Every string is read from
 * resources through the passed Context, and the class keeps no state.
 */
package com.prirevan.entities.feather;

import android.content.Context;

import com.prirevan.R;
import com.prirevan.entities.OffspringResult;

public class FeatherOffspring {
	
	/**
	 * Returns the offspring split for one male pair (the first two alleles) and one female pair.
	 * Pairs are compared in the order given, so a mixed pair must be passed as (1,2): (2,1)
	 * matches no genotype and ends in the unknown result. Pairs with a 3 beside a 1 or 2, and any
	 * mixture not listed below, also reach that fallback.
	 */
	public static OffspringResult predictOffspring(final Context context, final int feathermAlleleA1, int feathermAlleleA2,
			final int featherfAlleleA1, int featherfAlleleA2) {

		// == binds tighter than &, so each flag is a plain AND of two comparisons. For each
		// parent, at most one of these five flags can be true.
		final boolean maleIntenseIntense = (feathermAlleleA1 == 1) & feathermAlleleA2 == 1;
		final boolean maleIntenseSnowy = (feathermAlleleA1 == 1) & feathermAlleleA2 == 2;
		final boolean maleSnowySnowy = (feathermAlleleA1 == 2) & feathermAlleleA2 == 2;
		final boolean maleMosaicMosaic = (feathermAlleleA1 == 3) & feathermAlleleA2 == 3;
		// Mosaic/pig is recognised only as the pair (4,4).
		final boolean maleMosaicPig = (feathermAlleleA1 == 4) & feathermAlleleA2 == 4;

		final boolean femaleIntenseIntense = (featherfAlleleA1 == 1) & featherfAlleleA2 == 1;
		final boolean femaleIntenseSnowy = (featherfAlleleA1 == 1) & featherfAlleleA2 == 2;
		final boolean femaleSnowySnowy = (featherfAlleleA1 == 2) & featherfAlleleA2 == 2;
		final boolean femaleMosaicMosaic = (featherfAlleleA1 == 3) & featherfAlleleA2 == 3;
		final boolean femaleMosaicPig = (featherfAlleleA1 == 4) & featherfAlleleA2 == 4;

		// Each cross flag covers one unordered pair of parent genotypes and checks both sexes
		// where the genotypes differ. No two flags share a pair, so at most one branch below can
		// fire and the order of the ifs does not change the result.
		final boolean niceMatchIntense_Snowy = (femaleIntenseSnowy & maleSnowySnowy) | (maleIntenseSnowy & femaleSnowySnowy);
		final boolean niceMatchMosaic_Mosaic = (femaleMosaicMosaic & maleMosaicMosaic);
		final boolean niceMatchMosaicPigMosaicPig = (femaleMosaicPig & maleMosaicPig);
		final boolean cantDistinguishIntense_Snowy = (femaleIntenseSnowy & maleIntenseSnowy);
		final boolean notSoNiceMatchIntense_Snowy = (femaleIntenseIntense & maleIntenseSnowy) | (maleIntenseIntense & femaleIntenseSnowy);
		final boolean niceMatchIntense_Intense_Snowy = (femaleIntenseIntense & maleSnowySnowy) | (maleIntenseIntense & femaleSnowySnowy);
		final boolean lowQualityIntense_Snowy_Mosaic_Mosaic = (femaleIntenseSnowy & maleMosaicMosaic) | (maleIntenseSnowy & femaleMosaicMosaic);
		final boolean excessiveSnowy_Snowy = (femaleSnowySnowy & maleSnowySnowy);
		final boolean noImprovementSnowy_Mosaic = (femaleSnowySnowy & maleMosaicMosaic) | (maleSnowySnowy & femaleMosaicMosaic);
		final boolean narrowingIntense_Intense = (femaleIntenseIntense & maleIntenseIntense);

        // Worked split: a 1/2 parent passes 1 or 2 with equal chance and a 2/2 parent always
        // passes 2, so half the young are 1/2 and half are 2/2.
        if (niceMatchIntense_Snowy) {
			final String y1 = String.format(context.getString(R.string.feather_intense_snowy_carrier_perc), "50%");
			final String i1 = String.format(context.getString(R.string.feather_snowy_snowy_carrier_perc), "50%");
			return new OffspringResult(new String[] {y1, i1}, 0, context.getString(R.string.feather_nice_match));
		}
        if (niceMatchMosaic_Mosaic) {
			final String m1 = String.format(context.getString(R.string.feather_mosaic_mosaic_carrier_perc), "100%");
			return new OffspringResult(new String[] {m1}, 0, context.getString(R.string.feather_nice_match));
		}
        if (niceMatchMosaicPigMosaicPig) {
			final String m2 = String.format(context.getString(R.string.feather_mosaic_pigmented_perc), "100%");
			return new OffspringResult(new String[] {m2}, 0, context.getString(R.string.feather_nice_match));
		}
        // With both parents 1/2, the four equally likely combinations give 1/1 once, 1/2 twice and
        // 2/2 once, hence 25%, 50% and 25%.
        if (cantDistinguishIntense_Snowy) {

			final String y2 = String.format(context.getString(R.string.feather_intense_intense_carrier_perc), "25%");
			final String y3 = String.format(context.getString(R.string.feather_intense_snowy_carrier_perc), "50%");
			final String i2 = String.format(context.getString(R.string.feather_snowy_snowy_carrier_perc), "25%");

			return new OffspringResult(new String[] {y2, y3, i2}, 0, context.getString(R.string.feather_cant_distinguish_intense_snowy));
		}
        // Every chick gets a 1 from the 1/1 parent and a 1 or 2 from the other, so 50% are 1/1 and
        // 50% are 1/2. The int argument here is 1, unlike the 0 of the crosses above.
        if (notSoNiceMatchIntense_Snowy) {
			final String z2 = String.format(context.getString(R.string.feather_intense_intense_carrier_perc), "50%");
			final String z1 = String.format(context.getString(R.string.feather_intense_snowy_carrier_perc), "50%");
			return new OffspringResult(new String[] {z2, z1}, 1, context.getString(R.string.feather_cant_distinguish_intense_snowy));
		}
        // A 1/1 parent with a 2/2 parent can only give 1/2, hence 100%.
        if (niceMatchIntense_Intense_Snowy) {
			final String z4 = String.format(context.getString(R.string.feather_intense_snowy_carrier_perc), "100%");
			return new OffspringResult(new String[] {z4}, 0, context.getString(R.string.feather_nice_match_intense_snowy));
		}
        // A 1/2 parent with a 3/3 parent gives 1/3 or 2/3 in equal parts. getFeatherGenotypeName
        // names these offspring genotypes, but no cross here takes them as parents.
        if (lowQualityIntense_Snowy_Mosaic_Mosaic) {
			final String m4 = String.format(context.getString(R.string.feather_intense_mosaic_carrier_perc), "50%");
			final String m5 = String.format(context.getString(R.string.feather_snowy_mosaic_carrier_perc), "50%");
			return new OffspringResult(new String[] {m4, m5}, 2, context.getString(R.string.feather_low_quality));
		}
        if (excessiveSnowy_Snowy) {
			final String j1 = String.format(context.getString(R.string.feather_snowy_snowy_carrier_perc), "100%");
			return new OffspringResult(new String[] {j1}, 2, context.getString(R.string.feather_excessive_plumage));
		}
        if (noImprovementSnowy_Mosaic) {
			final String j1 = String.format(context.getString(R.string.feather_snowy_mosaic_carrier_perc), "100%");
			return new OffspringResult(new String[] {j1}, 2, context.getString(R.string.feather_no_improvement));
		}
        if (narrowingIntense_Intense) {

			final String y4 = String.format(context.getString(R.string.feather_intense_intense_carrier_perc), "100%");
			return new OffspringResult(new String[] {y4}, 2, context.getString(R.string.feather_narrowing));
		}

		// Fallback for every combination not matched above, including codes outside 1..4. The
		// single line is built by prefixing "100% " to the unknown text rather than through
		// String.format.
		final String w1 = context.getString(R.string.unknown);
		return new OffspringResult(new String[] {"100% " + w1}, 2, context.getString(R.string.offspring_result_unknown));
	}

    /**
     * Maps a single feather code from 1 to 4 to its name; any other value, including 0, keeps the
     * unknown default. These codes equal the indexes of FeatherTypes.getFeatherTypeNames.
     */
    public static String getFeatherName(final Context context, final int featherType) {
        String feather = context.getString(R.string.unknown);

        switch (featherType) {
            case 1:
                feather = context.getString(R.string.feather_intense);
                break;
            case 2:
                feather = context.getString(R.string.feather_snowy);
                break;
            case 3:
                feather = context.getString(R.string.feather_mosaic);
                break;
            case 4:
                feather = context.getString(R.string.feather_mosaic_pig);
                break;
        }
        return feather;
    }

    /**
     * Names an allele pair only when the lower code comes first and the pair forms a known
     * combination. For example, (1,3) gives intense/mosaic, while (3,1) or (2,1) gives the
     * wrong-genetic text; 4 pairs only with 4.
     */
    public static String getFeatherGenotypeName(final Context context, final int featherAlleleA1, final int featherAlleleA2){

		//1 - intensive
        //2 - snowy
		//3 - mosaic
		//4 - mosaic / pig

        switch (featherAlleleA1){

            case 1:

                switch (featherAlleleA2){
                    case 1:
                        return context.getString(R.string.feather_intense_intense);
                    case 2:
                        return context.getString(R.string.feather_intense_snowy);
                    case 3:
                        return context.getString(R.string.feather_intense_mosaic);
                    default:
                        return context.getString(R.string.wrong_genetic);
                }

            case 2:

                switch (featherAlleleA2){
                    case 2:
                        return context.getString(R.string.feather_snowy_snowy);
                    case 3:
                        return context.getString(R.string.feather_snowy_mosaic);
                    default:
                        return context.getString(R.string.wrong_genetic);
                }

            case 3:

                switch (featherAlleleA2){
                    case 3:
                        return context.getString(R.string.feather_mosaic_mosaic);
                    default:
                        return context.getString(R.string.wrong_genetic);
                }

            case 4:

                switch (featherAlleleA2){
                    case 4:
                        return context.getString(R.string.feather_mosaic_pig_mosaic_pig);
                    default:
                        return context.getString(R.string.wrong_genetic);
                }

        }

        // Reached only when the first allele is outside 1..4, which returns unknown rather than
        // wrong-genetic.
        return context.getString(R.string.unknown);
    }

}
