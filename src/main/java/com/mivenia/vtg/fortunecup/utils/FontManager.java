package com.mivenia.vtg.fortunecup.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Hands out the app's typefaces: 0 regular, 1 bold. Each is made once.
 */
public class FontManager {

	private static final Typeface[] sTypefaces = new Typeface[2];

	/**
	 * pType must be 0 or 1. Any other value throws ArrayIndexOutOfBoundsException.
	 */
	public static Typeface getInstance(Context pContext, int pType) {
		if (sTypefaces[pType] == null) {
			sTypefaces[pType] = Typeface.create(Typeface.DEFAULT, pType == 1 ? Typeface.BOLD : Typeface.NORMAL);
		}
		return sTypefaces[pType];
	}
}
