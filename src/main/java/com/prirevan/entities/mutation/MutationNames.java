/*
 * Builds a new array of localized mutation names on each call, with the array index used as the
 * mutation id from 0 to 10.
 */
package com.prirevan.entities.mutation;

import android.content.Context;

import com.prirevan.R;

/**
 * Names of the mutations in the current locale, ordered by their ids.
 */
public class MutationNames 
{	
	public static String[] getMutationNames(Context context)
	{
		// Keep this order in step with getMutationName in OffspringPredictor, which maps the same
		// eleven ids to the same string resources one by one.
		return new String[]{context.getString(R.string.mutation_normal),
					context.getString(R.string.mutation_pastel),
					context.getString(R.string.mutation_greywings),
					context.getString(R.string.mutation_opal),
					context.getString(R.string.mutation_phaeo),
					context.getString(R.string.mutation_satinette),
					context.getString(R.string.mutation_topaz),
					context.getString(R.string.mutation_eumo),
					context.getString(R.string.mutation_onyx),
					context.getString(R.string.mutation_cobalt),
					context.getString(R.string.mutation_jasper)};
	}
}
