package com.mivenia.vtg.fortunecup.listeners;

import android.view.View;

/**
 * Receives clicks on a view inside a list row, with the row's position and item.
 */
public interface OnListChildItemClickListener {

	/**
	 * pItem comes as Object, so receivers cast it to the row's type.
	 */
	void onClick(View pView, int pPosition, Object pItem);
}
