/*
 * Builds the two redbeak display labels from string resources, normal first and redbeak second.
 */
package com.prirevan.entities.redbeak;

import android.content.Context;

import com.prirevan.R;

public class RedbeakNames {
    public static String[] getNames(Context context) {
        return new String[] {
                context.getString(R.string.redbeak_normal),
                context.getString(R.string.redbeak)
        };
    }
}
