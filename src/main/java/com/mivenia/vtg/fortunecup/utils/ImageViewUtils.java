package com.mivenia.vtg.fortunecup.utils;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Shows picture files in image views.
 */
public class ImageViewUtils {

	/**
	 * Decodes the file scaled down to the view's size; a view not yet laid out gets it whole.
	 */
	public static void setPic(String pPath, ImageView pImageView) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Decodes only the bounds, into outWidth and outHeight, with no pixels.
		BitmapFactory.decodeFile(pPath, options);

		int scaleFactor = 1;
		if (pImageView.getWidth() > 0 && pImageView.getHeight() > 0) {
			// Integer division. A 2000x1500 picture in a 500x500 view gives min(4, 3) = 3. The
			// decoder rounds down to a power of two, so it decodes at half size, still no smaller
			// than the view.
			scaleFactor = Math.max(1, Math.min(options.outWidth / pImageView.getWidth(),
					options.outHeight / pImageView.getHeight()));
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = scaleFactor;
		pImageView.setImageBitmap(BitmapFactory.decodeFile(pPath, options));
	}
}
