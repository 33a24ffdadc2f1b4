/*
 * Builds the two whitewings display labels from string resources: normal at index 0 and whitewings
 * at index 1.
 */
package com.prirevan.entities.whitewings;

import android.content.Context;

import com.prirevan.R;

public class WhitewingsNames {
    public static String[] getNames(Context context) {
        return new String[] {
                context.getString(R.string.whitewings_normal),
                context.getString(R.string.whitewings)
        };
    }
}
