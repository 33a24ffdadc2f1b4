package com.prirevan.entities.eyes;

import android.content.Context;

import com.prirevan.R;

public class EyeLabels {

	/**
	 * Returns all possible genotype for eye locus.
	 * 
	 * @param context
	 * @return list of possible eye genotypes
	 */
	public static String[] eyeLabels(Context context) {
		// The order matches the eye type codes 0, 1 and 2 that eyeTypeName uses.
		return new String[] {
				context.getString(R.string.eyes_black),
				context.getString(R.string.eyes_red_ino),
				context.getString(R.string.eyes_red_satine)
		};
	}

}
