/*
 * Returns lipochrome type names read from string resources, with the unknown entry at index 0 and
 * four type names at indexes 1 to 4.
 */
package com.prirevan.entities.genetics;

import android.content.Context;

import com.prirevan.R;

public class LipochromeTypes {

    public static String[] getLipochromeTypeNames(final Context context) {
		return new String[] {
                context.getString(R.string.unknown),
				context.getString(R.string.lipo_yellow),
				context.getString(R.string.lipo_red),
				context.getString(R.string.lipo_white_rec),
				context.getString(R.string.lipo_white_dom) };
    }
}
