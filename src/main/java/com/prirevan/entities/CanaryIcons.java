/*
 * Picks a drawable for a sex code: 1 male, 2 female, and any other value, including 0, the egg
 * icon.
 */
package com.prirevan.entities;

import com.prirevan.R;

public class CanaryIcons {
	public static int getIconRes(int iSex) {
		int iconRes;
		switch (iSex) {
		case 1:
			iconRes = R.drawable.male;
			break;
		case 2:
			iconRes = R.drawable.female;
			break;
		default:
			iconRes = R.drawable.egg;
			break;
		}
		return iconRes;
	}
}
