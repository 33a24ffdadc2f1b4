/*
 * Returns the ivory type names with normal at index 0 and ivory at index 1, the codes that
 * IvoryOffspring.getIvoryName reads.
 */
package com.prirevan.entities.ivory;

import android.content.Context;

import com.prirevan.R;

public class IvoryTypes {

    public static String[] getIvoryTypeNames(final Context context) {
		return new String[] {
                context.getString(R.string.ivory_normal),
				context.getString(R.string.ivory)};
    }
}
