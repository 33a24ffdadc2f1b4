package com.prirevan.entities.genetics2;

import android.content.Context;

import com.prirevan.R;

/**
 * Names of the melanin colours in the current locale, ordered by their ids.
 */
public class MelaninNames 
{	
	public static String[] getColorNames(Context context)
	{
		// The array index is the melanin id, so entries must stay in id order; index 0 holds the
		// name for no melanin.
		return new String[]{context.getString(R.string.mela_notpresent),
				context.getString(R.string.mela_black),
				context.getString(R.string.mela_agate),
				context.getString(R.string.mela_cinnamon),
				context.getString(R.string.mela_isabel)};
	}
}
