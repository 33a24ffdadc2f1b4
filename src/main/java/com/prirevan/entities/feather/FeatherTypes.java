/*
 * Builds the feather-type names from resources with unknown at index 0, so each index equals the
 * code that FeatherOffspring.getFeatherName maps.
 */
package com.prirevan.entities.feather;

import android.content.Context;

import com.prirevan.R;

public class FeatherTypes {
	
	public static String[] getFeatherTypeNames(Context context) {
		return new String[] {
				context.getString(R.string.unknown),
				context.getString(R.string.feather_intense),
				context.getString(R.string.feather_snowy),
				context.getString(R.string.feather_mosaic),
				context.getString(R.string.feather_mosaic_pig)};
	}

}
