/*
 * Turns the redbeak state of a male and a dam into expected offspring percentages, and maps
 * phenotype and genotype codes to display labels. Each parent comes in as two 0/1 flags, visual
 * and carrier. calculateOffspring matches the male pair first, then the dam pair. It returns an
 * OffspringResult with the percentage lines, an int code and a summary message, all read from
 * string resources through the given Context. getPhenotypeName and describeOffspring are separate
 * lookups that only read resources, so no state is kept between calls.
 */
package com.prirevan.entities.redbeak;

import android.content.Context;

import com.prirevan.R;
import com.prirevan.entities.OffspringResult;

public class RedbeakResults {
    //Retorna as proporções esperadas da ninhada para cada combinação de genótipos dos pais
    public static OffspringResult calculateOffspring(Context context, int male, int male_carrier, int dam, int dam_carrier) {
        // The male pairs handled are (0,0) normal, (1,1) redbeak and (0,1) carrier, judging by the
        // offspring each one yields. A male with visual 1 and carrier 0 matches no block and falls
        // through to the unknown result.
        if(male == 0 & male_carrier == 0) {
            // Dam flags are tested as (carrier, visual): (1,1) redbeak, (0,0) normal, (1,0)
            // carrier. A dam with carrier 0 and visual 1 reaches no branch and ends in the unknown
            // result.
            if(dam_carrier == 1 & dam == 1) {
                return new OffspringResult(
                        new String[] { String.format(context.getString(R.string.redbeak_normal_carrier_perc), "100%") },
                        0,
                        context.getString(R.string.redbeak_all_carriers)
                );
            }
            if(dam_carrier == 0 & dam == 0) {
                return new OffspringResult(
                        new String[] { String.format(context.getString(R.string.redbeak_normal_perc), "100%") },
                        0,
                        context.getString(R.string.redbeak_all_normal)
                );
            }
            // Normal male with carrier dam gives half normal and half carrier. Code 1 goes with
            // the cant_distinguish message in every result that mixes plain normal and carrier
            // lines.
            if(dam_carrier == 1 & dam == 0) {
                return new OffspringResult(
                        new String[] {
                                String.format(context.getString(R.string.redbeak_normal_perc), "50%"),
                                String.format(context.getString(R.string.redbeak_normal_carrier_perc), "50%")
                        },
                        1,
                        context.getString(R.string.redbeak_cant_distinguish)
                );
            }
        }

        if(male == 1 & male_carrier == 1) {
            if(dam_carrier == 1 & dam == 1) {
                return new OffspringResult(
                        new String[]{String.format(context.getString(R.string.redbeak_redbeak_perc), "100%")},
                        0,
                        context.getString(R.string.redbeak_all_redbeak)
                );
            }
            if(dam_carrier == 0 & dam == 0) {
                return new OffspringResult(
                        new String[] {
                                String.format(context.getString(R.string.redbeak_normal_carrier_perc), "100%")
                        },
                        0,
                        context.getString(R.string.redbeak_best_carriers)
                );
            }
            // Redbeak male with carrier dam gives half redbeak and half carrier with no plain
            // normal line, so the code stays 0.
            if(dam_carrier == 1 & dam == 0) {
                return new OffspringResult(
                        new String[] {
                                String.format(context.getString(R.string.redbeak_redbeak_perc), "50%"),
                                String.format(context.getString(R.string.redbeak_normal_carrier_perc), "50%")
                        },
                        0,
                        context.getString(R.string.redbeak_best_redbeak_carriers)
                );
            }
        }

        if(male == 0 & male_carrier == 1) {
            if(dam_carrier == 1 & dam == 1) {
                return new OffspringResult(
                        new String[]{
                                String.format(context.getString(R.string.redbeak_redbeak_perc), "50%"),
                                String.format(context.getString(R.string.redbeak_normal_carrier_perc), "50%"),
                        },
                        0,
                        context.getString(R.string.redbeak_best_redbeak_carriers)
                );
            }
            if(dam_carrier == 0 & dam == 0) {
                return new OffspringResult(
                        new String[] {
                                String.format(context.getString(R.string.redbeak_normal_perc), "50%"),
                                String.format(context.getString(R.string.redbeak_normal_carrier_perc), "50%"),
                        },
                        1,
                        context.getString(R.string.redbeak_cant_distinguish)
                );
            }
            // Carrier with carrier gives a 1:1:2 split of 25% redbeak, 25% normal and 50% carrier,
            // which adds up to 100%.
            if(dam_carrier == 1 & dam == 0) {
                return new OffspringResult(
                        new String[] {
                                String.format(context.getString(R.string.redbeak_redbeak_perc), "25%"),
                                String.format(context.getString(R.string.redbeak_normal_perc), "25%"),
                                String.format(context.getString(R.string.redbeak_normal_carrier_perc), "50%")
                        },
                        1,
                        context.getString(R.string.redbeak_cant_distinguish)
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
     * Maps phenotype 0 to the normal label and 1 to the redbeak label, the same order
     * RedbeakNames.getNames uses.
     */
    public static String getPhenotypeName(Context context, int phenotype) {
        // Any phenotype other than 0 or 1 returns this initial eyes_black string.
        String name = context.getString(R.string.eyes_black);
        switch (phenotype) {
            case 0: name = context.getString(R.string.redbeak_normal); break;
            case 1: name = context.getString(R.string.redbeak); break;
        }

        return name;
    }

    /**
     * For phenotype 0, genotype 1 marks a carrier and any other genotype means normal. Lipochrome
     * and melanin are only read for phenotype 1.
     */
    public static String describeOffspring(Context context, int phenotype, int genotype, int lipochrome, int melanin) {
        String offspring;

        switch (phenotype) {
            case 0: offspring = genotype == 1 ? context.getString(R.string.redbeak_carrier) : context.getString(R.string.redbeak_normal); break;
            // For phenotype 1 the redbeak_urucum label applies only when melanin is 0 and
            // lipochrome is 2; phenotype 1 without genotype 1 yields the wrong_genetic message.
            case 1: offspring = genotype == 1 ? ((melanin == 0 & lipochrome == 2) ? context.getString(R.string.redbeak_urucum) : context.getString(R.string.redbeak)) : context.getString(R.string.wrong_genetic); break;
            // Phenotypes outside 0 and 1 give the unknown label, whatever the other arguments are.
            default: offspring = context.getString(R.string.unknown); break;
        }

        return offspring;
    }
}
