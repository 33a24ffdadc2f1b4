/*
 * Maps integer allele codes to localized text for offspring outcomes and display names. getOutcome
 * builds a 5 by 5 by 5 by 5 array of OffspringResult indexed by the four codes m1, m2, d1 and d2.
 * It fills every slot with an unknown default, overwrites the combinations it knows, and returns
 * the one slot that was asked for. getColorName names a single code, and getPhenotypeName names a
 * pair of codes; both read string resources and fall back to an unknown text. No state is kept
 * between calls, so each lookup rereads the given Context's resources and the methods can be
 * called in any order.
 */
package com.prirevan.entities.genetics;

import android.content.Context;

import com.prirevan.R;
import com.prirevan.entities.OffspringResult;

/**
 * Domain table: resolves OffspringResult from two genotypes (two alleles each).
 * All result strings are localizable via Android string resources.
 */
public class PhenotypeTable {

    // Allele codes: 1 = yellow, 2 = red, 3 = recessive white, 4 = dominant white.
    // Result types: 0, 1 and 2 as used by OffspringResult.
    public static OffspringResult getOutcome(Context ctx, int m1, int m2, int d1, int d2) {
        // Each axis has size 5, so codes 1 to 4 are used directly as indices. Index 0 is a valid
        // slot that only ever holds the default. Any code below 0 or above 4 makes the final
        // lookup throw ArrayIndexOutOfBoundsException. All 625 slots are rebuilt on every call.
        OffspringResult[][][][] table = new OffspringResult[5][5][5][5];

        // init defaults
        String unk = ctx.getString(R.string.unknown);
        // Both default texts are fetched once and shared by all 625 default slots. Each slot still
        // gets its own OffspringResult and its own one-element array.
        String unknownResult = ctx.getString(R.string.offspring_result_unknown);

        // Every slot, index 0 included, is filled here before any specific entry. The assignments
        // below must stay after this loop, or the loop would overwrite them with the default.
        for (int i=0;i<5;i++) for (int j=0;j<5;j++) for (int k=0;k<5;k++) for (int l=0;l<5;l++) {
            // The default has result type 2 and a single line reading 100% followed by the unknown
            // text. Keys with no entry below therefore return this object rather than null.
            table[i][j][k][l] = new OffspringResult(new String[]{ "100% " + unk }, 2, unknownResult);
        }

        // Second genotype: yellow / yellow
        table[1][1][1][1] =
                new OffspringResult(new String[]{ String.format(ctx.getString(R.string.lipo_yellow_perc), "100%") }, 0, ctx.getString(R.string.lipo_all_pures));

        // Each percentage is a literal string passed into a localized template, not a computed
        // value. Here the result is two halves, and the identical entry appears under the swapped
        // key [1][1][1][3].
        table[1][3][1][1] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_perc), "50%"), String.format(ctx.getString(R.string.lipo_yellow_white_perc), "50%") }, 1, ctx.getString(R.string.lipo_cant_distinguish));

        // Two 50% lines typed 0 with the lipo_all_pures message. The swapped key [1][1][4][4]
        // below has the same shares but the lipo_best_match message.
        table[4][4][1][1] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_perc), "50%"), String.format(ctx.getString(R.string.lipo_white_perc), "50%") }, 0, ctx.getString(R.string.lipo_all_pures));

        // Four quarter shares that add to 100%, typed 1 and paired with lipo_cant_distinguish, as
        // are most of the other type 1 entries.
        table[4][3][1][1] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_white_perc), "25%") }, 1, ctx.getString(R.string.lipo_cant_distinguish));

        // A single line at 100% with type 0. Every single-line entry in the table uses 100%, so
        // its share still covers the whole.
        table[3][3][1][1] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "100%") }, 0, ctx.getString(R.string.lipo_all_carriers));

        table[3][4][1][1] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "50%"), String.format(ctx.getString(R.string.lipo_white_white_perc), "50%") }, 0, ctx.getString(R.string.lipo_all_carriers));

        // Second genotype: yellow / recessive white
        table[1][1][1][3] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_perc), "50%"), String.format(ctx.getString(R.string.lipo_yellow_white_perc), "50%") }, 1, ctx.getString(R.string.lipo_cant_distinguish));

        // Three lines in a 1:2:1 split of 25%, 50% and 25%, which adds to 100%.
        table[1][3][1][3] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "50%"),
                        String.format(ctx.getString(R.string.lipo_white_rec_perc), "25%") }, 1, ctx.getString(R.string.lipo_cant_distinguish));

        table[4][4][1][3] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_white_perc), "25%") }, 1, ctx.getString(R.string.lipo_cant_distinguish));

        // Six lines in eighths and quarters: 12,5 four times plus 25 twice gives 50 plus 50,
        // exactly 100%. The decimal commas are written into the literals rather than produced by
        // number formatting.
        table[4][3][1][3] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_perc), "12,5%"),
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_perc), "12,5%"),
                        String.format(ctx.getString(R.string.lipo_white_white_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_rec_perc), "12,5%"),
                        String.format(ctx.getString(R.string.lipo_white_epistasis_perc), "12,5%") }, 1,  ctx.getString(R.string.lipo_cant_distinguish));

        // Two halves typed 0 with lipo_better_rec. The swapped key [1][3][3][3] below has
        // identical lines, type and message.
        table[3][3][1][3] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "50%"),
                        String.format(ctx.getString(R.string.lipo_white_rec_perc), "50%") }, 0,  ctx.getString(R.string.lipo_better_rec));

        // Four quarter lines, and the only entry that uses the lipo_cant_distinguish_white
        // message.
        table[3][4][1][3] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_white_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_rec_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_epistasis_perc), "25%") }, 1, ctx.getString(R.string.lipo_cant_distinguish_white));

        // Second genotype: dominant white / dominant white
        table[1][1][4][4] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_perc), "50%"),
                        String.format(ctx.getString(R.string.lipo_white_perc), "50%") }, 0, ctx.getString(R.string.lipo_best_match));

        table[1][3][4][4] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_white_perc), "25%") }, 1, ctx.getString(R.string.lipo_cant_distinguish));

        // Shares in thirds are truncated to two decimals, so 33,33 and 66,66 add to 99,99 rather
        // than 100. This entry pairs type 2 with lipo_not_viable, like [4][3][4][4], [4][4][4][3]
        // and [4][3][4][3].
        table[4][4][4][4] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_perc), "33,33%"),
                        String.format(ctx.getString(R.string.lipo_white_perc), "66,66%") }, 2, ctx.getString(R.string.lipo_not_viable));

        // Sixths and thirds: 16,66 twice plus 33,33 twice add to 99,98.
        table[4][3][4][4] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_perc), "16,66%"),
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "16,66%"),
                        String.format(ctx.getString(R.string.lipo_white_perc), "33,33%"),
                        String.format(ctx.getString(R.string.lipo_white_white_perc), "33,33%") }, 2, ctx.getString(R.string.lipo_not_viable));

        table[3][3][4][4] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "50%"),
                        String.format(ctx.getString(R.string.lipo_white_white_perc), "50%") }, 0, ctx.getString(R.string.lipo_all_carriers));

        // Type 2 here goes with lipo_cant_distinguish, so type 2 is not tied to a single message
        // text across the table.
        table[3][4][4][4] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "33,33%"),
                        String.format(ctx.getString(R.string.lipo_white_white_perc), "66,66%") }, 2, ctx.getString(R.string.lipo_cant_distinguish));

        // Second genotype: dominant white / recessive white
        table[1][1][4][3] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_white_perc), "25%") }, 1, ctx.getString(R.string.lipo_cant_distinguish));

        table[1][3][4][3] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_perc), "12,5%"),
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_perc), "12,5%"),
                        String.format(ctx.getString(R.string.lipo_white_white_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_rec_perc), "12,5%"),
                        String.format(ctx.getString(R.string.lipo_white_epistasis_perc), "12,5%") }, 1, ctx.getString(R.string.lipo_cant_distinguish));

        table[4][4][4][3] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_perc), "16,66%"),
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "16,66%"),
                        String.format(ctx.getString(R.string.lipo_white_perc), "33,33%"),
                        String.format(ctx.getString(R.string.lipo_white_white_perc), "33,33%") }, 2, ctx.getString(R.string.lipo_not_viable));

        // Six lines in twelfths and their multiples: 8,33 twice, 16,66 three times and 33,33 once
        // add to 99,97. That is the widest gap from 100 in the table.
        table[4][3][4][3] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_perc), "8,33%"),
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "16,66%"),
                        String.format(ctx.getString(R.string.lipo_white_perc), "16,66%"),
                        String.format(ctx.getString(R.string.lipo_white_white_perc), "33,33%"),
                        String.format(ctx.getString(R.string.lipo_white_rec_perc), "8,33%"),
                        String.format(ctx.getString(R.string.lipo_white_epistasis_perc), "16,66%") }, 2, ctx.getString(R.string.lipo_not_viable));

        // Uses the same four quarter lines, type 1 and lipo_notknown_better_rec message as
        // [4][3][3][3] and [1][3][3][4].
        table[3][3][4][3] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_white_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_rec_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_epistasis_perc), "25%") }, 1, ctx.getString(R.string.lipo_notknown_better_rec));

        table[3][4][4][3] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "16,66%"),
                        String.format(ctx.getString(R.string.lipo_white_white_perc), "33,33%"),
                        String.format(ctx.getString(R.string.lipo_white_rec_perc), "16,66%"),
                        String.format(ctx.getString(R.string.lipo_white_epistasis_perc), "33,33%") }, 2, ctx.getString(R.string.lipo_cant_distinguish));

        // Second genotype: recessive white / recessive white
        table[1][1][3][3] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "100%") }, 0, ctx.getString(R.string.lipo_all_carriers));

        table[1][3][3][3] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "50%"), String.format(ctx.getString(R.string.lipo_white_rec_perc), "50%") }, 0, ctx.getString(R.string.lipo_better_rec));

        table[4][4][3][3] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "50%"), String.format(ctx.getString(R.string.lipo_white_white_perc), "50%") }, 0, ctx.getString(R.string.lipo_all_carriers));

        table[4][3][3][3] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_white_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_rec_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_epistasis_perc), "25%") }, 1, ctx.getString(R.string.lipo_notknown_better_rec));

        table[3][3][3][3] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_white_rec_perc), "100%") }, 0, ctx.getString(R.string.lipo_best_match_rec));

        table[3][4][3][3] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_white_rec_perc), "50%"),
                        String.format(ctx.getString(R.string.lipo_white_epistasis_perc), "50%") }, 0, ctx.getString(R.string.lipo_not_bad));

        // Second genotype: recessive white / dominant white
        table[1][1][3][4] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "50%"),
                        String.format(ctx.getString(R.string.lipo_white_white_perc), "50%") }, 0, ctx.getString(R.string.lipo_all_carriers));

        table[1][3][3][4] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_white_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_rec_perc), "25%"),
                        String.format(ctx.getString(R.string.lipo_white_epistasis_perc), "25%") }, 1, ctx.getString(R.string.lipo_notknown_better_rec));

        // Type 2 with lipo_better_pure_rec. The same two lines appear under [3][4][4][4] with the
        // lipo_cant_distinguish message.
        table[4][4][3][4] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "33,33%"),
                        String.format(ctx.getString(R.string.lipo_white_white_perc), "66,66%") }, 2, ctx.getString(R.string.lipo_better_pure_rec));

        table[4][3][3][4] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_yellow_white_perc), "16,66%"),
                        String.format(ctx.getString(R.string.lipo_white_white_perc), "33,33%"),
                        String.format(ctx.getString(R.string.lipo_white_rec_perc), "16,66%"),
                        String.format(ctx.getString(R.string.lipo_white_epistasis_perc), "33,33%") }, 2, ctx.getString(R.string.lipo_better_pure_rec));

        table[3][3][3][4] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_white_rec_perc), "50%"),
                        String.format(ctx.getString(R.string.lipo_white_epistasis_perc), "50%") }, 0, ctx.getString(R.string.lipo_not_bad));

        // The only entry using lipo_lethal. Its thirds again add to 99,99.
        table[3][4][3][4] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_white_rec_perc), "33,33%"),
                        String.format(ctx.getString(R.string.lipo_white_epistasis_perc), "66,66%") }, 2, ctx.getString(R.string.lipo_lethal));

        // Red combos
        table[1][1][2][2] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_orange_perc), "100%") }, 2, ctx.getString(R.string.lipo_all_oranges));

        // Code 2 appears in only this entry and [1][1][2][2]. Every other key containing a 2
        // returns the default, including [2][2][1][1], the swap of the orange entry.
        table[2][2][2][2] =
                new OffspringResult(new String[]{
                        String.format(ctx.getString(R.string.lipo_red_perc), "100%") }, 0, ctx.getString(R.string.lipo_all_reds));

        // The four codes are used exactly as given, with no sorting within a pair. For example,
        // m1=4, m2=3, d1=1, d2=1 returns four quarter lines, while m1=3, m2=4, d1=1, d2=1 returns
        // the two-half entry. Likewise, m1=3, m2=1 keeps the default even though m1=1, m2=3 has
        // entries.
        return table[m1][m2][d1][d2];
    }

    /**
     * Codes 1 to 4 each map to their own resource, and any other int, including 0, gets the
     * unknown text. Unlike getOutcome, it never throws for an out-of-range code.
     */
    public static String getColorName(Context ctx, int allele) {
        switch (allele) {
            case 1:
                return ctx.getString(R.string.lipo_yellow);
            case 2:
                return ctx.getString(R.string.lipo_red);
            case 3:
                return ctx.getString(R.string.lipo_white_rec);
            case 4:
                return ctx.getString(R.string.lipo_white_dom);
            default:
                return ctx.getString(R.string.unknown);
        }
    }

    /**
     * The first code picks the branch, and the second code only changes the name for phenotypes 1,
     * 3 and 4. With matching codes the name equals getColorName of that code: (1,1) gives
     * lipo_yellow, (3,3) gives lipo_white_rec and (4,4) gives lipo_white_dom. The mixed whites
     * (3,4) and (4,3) get the two carrier names.
     */
    public static String getPhenotypeName(Context ctx, int phenotype, int genotype) {
        switch (phenotype) {
            case 1:
                // With phenotype 1, any second code other than 3 gives plain yellow, including
                // unknown codes.
                if (genotype == 1)
                    return ctx.getString(R.string.lipo_yellow);
                else if (genotype == 3)
                    return ctx.getString(R.string.lipo_yellow_white);
                else
                    return ctx.getString(R.string.lipo_yellow);
            // With phenotype 2, the second code is ignored, so (2,1) and (2,2) both name red.
            case 2:
                return ctx.getString(R.string.lipo_red);
            case 3:
                // With phenotype 3, any second code other than 3 or 4, for example 1, gives the
                // generic white name.
                if (genotype == 4)
                    return ctx.getString(R.string.lipo_white_rec_dom_carrier);
                else if (genotype == 3)
                    return ctx.getString(R.string.lipo_white_rec);
                else
                    return ctx.getString(R.string.lipo_white);
            // (4,3) returns lipo_white_dom_rec_carrier, the counterpart of (3,4) in case 3, which
            // returns lipo_white_rec_dom_carrier.
            case 4:
                // With phenotype 4, any second code other than 3 or 4 gives the generic white name,
                // the same fallback as phenotype 3.
                if (genotype == 4)
                    return ctx.getString(R.string.lipo_white_dom);
                else if (genotype == 3)
                    return ctx.getString(R.string.lipo_white_dom_rec_carrier);
                else
                    return ctx.getString(R.string.lipo_white);
            // Phenotype codes 0, negative values and values above 4 land here regardless of
            // genotype.
            default:
                // This is the same unknown resource used by getColorName's fallback and by
                // getOutcome's default lines.
                return ctx.getString(R.string.unknown);
        }
    }
}
