/*
 * Turns a death-cause code from a canary's deceased field into localized text; 0 means still
 * alive, and the repository's status filter treats any non-zero code as not alive.
 */
package com.prirevan.entities;

import android.content.Context;

import com.prirevan.R;

public class DeceaseLabels {
	public static String getDeceaseLabel(Context context, int deceaseId) {
		String label;
		
		// Fallback for codes outside 0 to 13, such as -1 or 14; it is the same string that code 1
		// returns.
		String noLabel = context.getString(R.string.decease_unknown);
		
		switch (deceaseId)
		{
		// Code 0 is also the value a new Canary starts with.
		case 0:
			label = context.getString(R.string.decease_alive);
			break;
		case 1:
			label = context.getString(R.string.decease_unknown);
			break;
		case 2:
			label = context.getString(R.string.decease_diarrhea);
			break;
		case 3:
			label = context.getString(R.string.decease_louse);
			break;
		case 4:
			label = context.getString(R.string.decease_pecking);
			break;
		case 5:
			label = context.getString(R.string.decease_notgobbleup);
			break;
		case 6:
			label = context.getString(R.string.decease_fever);
			break;
		case 7:
			label = context.getString(R.string.decease_offnest);
			break;
		case 8:
			label = context.getString(R.string.decease_mosquito);
			break;
		case 9:
			label = context.getString(R.string.decease_hitemp);
			break;
		case 10:
			label = context.getString(R.string.decease_lotemp);
			break;
		case 11:
			label = context.getString(R.string.decease_other);
			break;
		case 12:
			label = context.getString(R.string.decease_sold);
			break;
		case 13:
			label = context.getString(R.string.decease_change);
			break;
		default:
			label = noLabel;
			break;
		}
		
		return label;
	}
}
