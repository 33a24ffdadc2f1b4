/*
 * Maps a stored breed id to its localized name, returning the unknown label for any id outside 1
 * to 4.
 */
package com.prirevan.entities;

import android.content.Context;

import com.prirevan.R;

public class BreedLabels {
	public static String getBreedName(Context context, int breedId) {
		String breed;
		String strDefault = context.getString(R.string.unknown);
		// Zero and negative ids also fall through to the default branch.
		switch (breedId) {
		case 1:
			breed = context.getString(R.string.breed_singing);
			break;
		case 2:
			breed = context.getString(R.string.breed_lipo);
			break;
		case 3:
			breed = context.getString(R.string.breed_shape);
			break;
		case 4:
			breed = context.getString(R.string.breed_mela);
			break;
		default:
			breed = strDefault;
			break;
		}
		
		return breed;
	}
}
