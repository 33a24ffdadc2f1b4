/*
 * Predicts ivory offspring from parental allele pairs, where 0 is the normal allele and 1 the
 * mutant, and names ivory genotypes. predictOffspring accepts males as 0/0, 0/1 or 1/1 but females
 * only as 0/0 or 1/1, and it reports the offspring split by sex. A female 0/1 falls to the unknown
 * result, and getIvoryGenotypeName flags the same pair as wrong when the sex argument is 2. All
 * text comes from resources through the given Context.
 */
package com.prirevan.entities.ivory;

import android.content.Context;

import com.prirevan.R;
import com.prirevan.entities.OffspringResult;

public class IvoryOffspring {

    /**
     * Each branch below tests one male/female pair, and the six pairs are disjoint, so the order
     * of the ifs does not change the result. The local strings are shared across branches, and
     * each branch assigns them before use.
     */
    public static OffspringResult predictOffspring(final Context context, final int ivorymAlleleA1, final int ivorymAlleleA2,
			final int ivoryfAlleleA1, final int ivoryfAlleleA2) {

		final boolean maleNormal = (ivorymAlleleA1==0) & (ivorymAlleleA2==0);
		final boolean maleIvory = ((ivorymAlleleA1==1) & (ivorymAlleleA2==1));
		// A carrier is only the ordered pair (0,1); (1,0) matches no flag and leads to the unknown
		// result.
		final boolean maleCarrier = ((ivorymAlleleA1==0) & (ivorymAlleleA2==1));
		final boolean femaleIvory = ((ivoryfAlleleA1==1) & (ivoryfAlleleA2==1));
		final boolean femaleNormal = ((ivoryfAlleleA1==0) & (ivoryfAlleleA2==0));

		String u2;
		String y1;
		String i1;
		String i2;

		// The output is two lines: one for all sons, who are carriers, and one for all daughters,
		// who are normal.
		if (maleNormal && femaleIvory) {
            u2 = String.format(context.getString(R.string.ivory_carrier_perc), "100% " + context.getString(R.string.males));
			y1 = String.format(context.getString(R.string.ivory_normal_perc),  "100% " + context.getString(R.string.females));
			return new OffspringResult(new String[] {u2, y1}, 0, context.getString(R.string.ivory_nice_match_male_carriers_normal_female));
		}
		if (maleNormal && femaleNormal) {
            u2 = String.format(context.getString(R.string.ivory_normal_perc), "100% " + context.getString(R.string.males));
			y1 = String.format(context.getString(R.string.ivory_normal_perc),  "100% " + context.getString(R.string.females));
			return new OffspringResult(new String[] {u2, y1}, 0, context.getString(R.string.ivory_nice_match_normal));
		}
		// When both parents are ivory there is no sex split. The result is a single line at 100%,
		// and its prefix keeps a trailing space but has no sex word.
		if (maleIvory && femaleIvory) {
            i1 = String.format(context.getString(R.string.ivory_pure_perc), "100% ");
			return new OffspringResult(new String[] {i1}, 1, context.getString(R.string.ivory_notsonice_match));
		}
		if (maleIvory && femaleNormal) {
            u2 = String.format(context.getString(R.string.ivory_carrier_perc), "100% " + context.getString(R.string.males));
			i2 = String.format(context.getString(R.string.ivory_pure_perc), "100% " + context.getString(R.string.females));
			return new OffspringResult(new String[] {u2, i2}, 0, context.getString(R.string.ivory_nice_match_male_carriers));
		}
		// A carrier male splits each sex in half: sons are 50% pure and 50% carrier, and daughters
		// are 50% pure and 50% normal, giving four lines in all.
		if (maleCarrier && femaleIvory) {
            i1 = String.format(context.getString(R.string.ivory_pure_perc), "50% " + context.getString(R.string.males));
			u2 = String.format(context.getString(R.string.ivory_carrier_perc),  "50% " + context.getString(R.string.males));
			final String i11 = String.format(context.getString(R.string.ivory_pure_perc), "50% " + context.getString(R.string.females));
			final String y11 = String.format(context.getString(R.string.ivory_normal_perc),  "50% " + context.getString(R.string.females));
			return new OffspringResult(new String[] {i1, u2, i11, y11}, 0, context.getString(R.string.ivory_nice_match_pure_carriers));
		}
		// Same four-line layout as the case above, except sons are normal or carrier. The int
		// argument is 1, paired with the can't-distinguish verdict.
		if (maleCarrier && femaleNormal) {
            u2 = String.format(context.getString(R.string.ivory_normal_perc), "50% " + context.getString(R.string.males));
			i1 = String.format(context.getString(R.string.ivory_carrier_perc),  "50% " + context.getString(R.string.males));
			final String i11 = String.format(context.getString(R.string.ivory_pure_perc), "50% " + context.getString(R.string.females));
			final String y11 = String.format(context.getString(R.string.ivory_normal_perc),  "50% " + context.getString(R.string.females));
			return new OffspringResult(new String[] {u2, i1, i11, y11}, 1, context.getString(R.string.ivory_cant_distinguish));
		}

        // Fallback for any pair not listed, including a female 0/1 and any allele code other than
        // 0 or 1.
        y1 = context.getString(R.string.unknown);
		return new OffspringResult(new String[] {"100% " + y1}, 2, context.getString(R.string.offspring_result_unknown));
	}

    /**
     * Only 1 maps to ivory; every other value is named normal. This matches indexes 0 and 1 of
     * IvoryTypes.getIvoryTypeNames.
     */
    public static String getIvoryName(final Context context, final int ivoryType) {
        return ivoryType == 1 ? context.getString(R.string.ivory) : context.getString(R.string.ivory_normal);
    }

    public static String getGenotypeName(final Context context, final int ivoryAlleleA1, final int ivoryAlleleA2) {
		// Passes sex 0, so the female check in getIvoryGenotypeName never applies and 0/1 is named
		// carrier.
		return getIvoryGenotypeName(context, ivoryAlleleA1, ivoryAlleleA2, 0);
	}

    /**
     * Any first allele other than 1 is treated as normal. With a second allele of 1 the pair is a
     * carrier, or the female-wrong text when sex is 2; otherwise it is normal, so (0,5) and (7,0)
     * both read as normal. A first allele of 1 needs a second 1 to be pure.
     */
    public static String getIvoryGenotypeName(final Context context, final int ivoryAlleleA1, final int ivoryAlleleA2,
                                              final int sex) {

        //1 - mutant
        //0 - normal allele
        if (ivoryAlleleA1 == 1) {

            switch (ivoryAlleleA2){

                case 1:
                    return context.getString(R.string.ivory_pure);
                default:
                    return context.getString(R.string.wrong_genetic);
            }
        } else {

            switch (ivoryAlleleA2){

                case 1:
                    // 2 - female
                    if (sex == 2) {
                        return context.getString(R.string.ivory_female_wrong);
                    }
                    return context.getString(R.string.ivory_carrier);
                default:
                    return context.getString(R.string.ivory_normal);
            }
        }

    }



}
