/*
 * Computes expected whitewings offspring percentages from the flags of a male and a dam, and turns
 * phenotype and genotype codes into labels. Each parent is a visual flag plus a carrier flag.
 * calculateOffspring tests the male pair, then the dam pair, and builds an OffspringResult from
 * resource templates filled with the percentages by String.format. It also adds an int code and a
 * summary message. The two label lookups only read resources through the Context and keep no
 * state.
 */
package com.prirevan.entities.whitewings;

import android.content.Context;

import com.prirevan.R;
import com.prirevan.entities.OffspringResult;

public class WhitewingsResults {
    //Retorna as proporções esperadas da ninhada para cada combinação de genótipos dos pais
    public static OffspringResult calculateOffspring(Context context, int male, int male_carrier, int dam, int dam_carrier) {
        // Only three male pairs are handled: (0,0) normal, (1,1) whitewings and (0,1) carrier. Any
        // other pair, such as visual 1 with carrier 0, ends in the unknown result.
        if(male == 0 & male_carrier == 0) {
            // Dam flags are checked as (carrier, visual), so (1,1) is a whitewings dam. The normal
            // male with a whitewings dam gives all carriers, with code 0.
            if(dam_carrier == 1 & dam == 1) {
                return new OffspringResult(
                        new String[] { String.format(context.getString(R.string.whitewings_carrier_perc), "100%") },
                        0,
                        context.getString(R.string.whitewings_best_carriers)
                );
            }
            if(dam_carrier == 0 & dam == 0) {
                return new OffspringResult(
                        new String[] { String.format(context.getString(R.string.whitewings_normal_perc), "100%") },
                        0,
                        context.getString(R.string.whitewings_all_normal)
                );
            }
            // Normal male with carrier dam splits 50% normal and 50% carrier. Code 1 comes with
            // the cant_distinguish message, as in each result that mixes normal and carrier lines.
            if(dam_carrier == 1 & dam == 0) {
                return new OffspringResult(
                        new String[] {
                                String.format(context.getString(R.string.whitewings_normal_perc), "50%"),
                                String.format(context.getString(R.string.whitewings_carrier_perc), "50%")
                        },
                        1,
                        context.getString(R.string.whitewings_cant_distinguish)
                );
            }
        }

        // Whitewings male: with a whitewings dam every chick is whitewings, and with a normal dam
        // every chick is a carrier.
        if(male == 1 & male_carrier == 1) {
            if(dam_carrier == 1 & dam == 1) {
                return new OffspringResult(
                        new String[]{String.format(context.getString(R.string.whitewings_perc), "100%")},
                        0,
                        context.getString(R.string.whitewings_all_whitewings)
                );
            }
            if(dam_carrier == 0 & dam == 0) {
                return new OffspringResult(
                        new String[] {
                                String.format(context.getString(R.string.whitewings_carrier_perc), "100%")
                        },
                        0,
                        context.getString(R.string.whitewings_best_carriers)
                );
            }
            // With a carrier dam the result is half whitewings and half carrier. No normal line
            // appears, so the code is 0 and the message is best_ww_carriers.
            if(dam_carrier == 1 & dam == 0) {
                return new OffspringResult(
                        new String[] {
                                String.format(context.getString(R.string.whitewings_perc), "50%"),
                                String.format(context.getString(R.string.whitewings_carrier_perc), "50%")
                        },
                        0,
                        context.getString(R.string.whitewings_best_ww_carriers)
                );
            }
        }

        // Carrier male. A dam with carrier 0 and visual 1 matches none of these branches and gets
        // the unknown result.
        if(male == 0 & male_carrier == 1) {
            if(dam_carrier == 1 & dam == 1) {
                return new OffspringResult(
                        new String[]{
                                String.format(context.getString(R.string.whitewings_perc), "50%"),
                                String.format(context.getString(R.string.whitewings_carrier_perc), "50%"),
                        },
                        0,
                        context.getString(R.string.whitewings_best_ww_carriers)
                );
            }
            if(dam_carrier == 0 & dam == 0) {
                return new OffspringResult(
                        new String[] {
                                String.format(context.getString(R.string.whitewings_normal_perc), "50%"),
                                String.format(context.getString(R.string.whitewings_carrier_perc), "50%"),
                        },
                        1,
                        context.getString(R.string.whitewings_cant_distinguish)
                );
            }
            // Carrier with carrier gives 25% whitewings, 25% normal and 50% carrier. It uses code
            // 1 because normal and carrier lines appear together.
            if(dam_carrier == 1 & dam == 0) {
                return new OffspringResult(
                        new String[] {
                                String.format(context.getString(R.string.whitewings_perc), "25%"),
                                String.format(context.getString(R.string.whitewings_normal_perc), "25%"),
                                String.format(context.getString(R.string.whitewings_carrier_perc), "50%")
                        },
                        1,
                        context.getString(R.string.whitewings_cant_distinguish)
                );
            }
        }

        //Combinações não previstas dão resultado desconhecido
        return new OffspringResult(
                new String[]{ "100% " + context.getString(R.string.unknown) },
                2,
                context.getString(R.string.offspring_result_unknown)
        );
    }

    /**
     * Phenotype 0 maps to the normal label and 1 to whitewings, matching WhitewingsNames.getNames.
     */
    public static String getPhenotypeName(Context context, int phenotype) {
        // This eyes_black string is what any phenotype other than 0 or 1 returns.
        String name = context.getString(R.string.eyes_black);
        switch (phenotype) {
            case 0: name = context.getString(R.string.whitewings_normal); break;
            case 1: name = context.getString(R.string.whitewings); break;
        }

        return name;
    }

    /**
     * Unlike the redbeak version, this takes no lipochrome or melanin, so there is no urucum
     * label.
     */
    public static String describeOffspring(Context context, int phenotype, int genotype) {
        String offspring;

        switch (phenotype) {
            // Phenotype 0 is named a carrier when genotype is 1, and normal for any other
            // genotype.
            case 0: offspring = genotype == 1 ? context.getString(R.string.whitewings_carrier) : context.getString(R.string.whitewings_normal); break;
            // Phenotype 1 needs genotype 1 to be named whitewings; otherwise the wrong_genetic
            // message is returned.
            case 1: offspring = genotype == 1 ? context.getString(R.string.whitewings) : context.getString(R.string.wrong_genetic); break;
            // Any phenotype other than 0 or 1 gives the unknown label.
            default: offspring = context.getString(R.string.unknown); break;
        }

        return offspring;
    }
}
