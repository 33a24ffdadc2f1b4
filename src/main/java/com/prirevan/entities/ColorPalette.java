/*
 * Maps a year to one of six hex colors, cycling every six years from 2009 (2016 gives index 1),
 * with fixed slots before 2009.
 */
package com.prirevan.entities;

public class ColorPalette {

    private static final String[] colorHexes = { "#924E7D", "#FF7514", "#1B5583", "#A2231D", "#0A0A0A", "#BDECB6"};

    public static String colorForYear(int year) {
		int index = 0;
		if (year >= 2009) {
			index = (year - 2009) % 6;
			if (index < 0) index = 0;
		} else {
			switch (year) {
				case 2008:
					index = 2;
					break;
				case 2006:
					index = 3;
					break;
				default:
					index = 4;
			}
		}
		
		return colorHexes[index];
	}
    
}
