package com.mivenia.vtg.fortunecup.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a picture off the main thread and shows it in the image view. The view's tag holds
 * its last task, and only that one shows its picture, so a recycled list row keeps the picture of
 * its new item; clear drops the download under way.
 */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

	private ImageView mImageView;

	public DownloadImageTask(ImageView pImageView) {
		mImageView = pImageView;
		// The tag is set on construction, so the newest task made for a view wins, even before it
		// runs.
		mImageView.setTag(this);
	}

	/**
	 * Empties the image view and drops the claim of any download under way for it.
	 */
	public static void clear(ImageView pImageView) {
		// With the tag cleared, a download already under way finds it no longer matches and shows
		// nothing.
		pImageView.setTag(null);
		pImageView.setImageDrawable(null);
	}

	@Override
	protected Bitmap doInBackground(String... pUrls) {
		try {
			// Only the first URL is used. A failure returns null.
			InputStream inputStream = new URL(pUrls[0]).openStream();
			try {
				return BitmapFactory.decodeStream(inputStream);
			} finally {
				inputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap pBitmap) {
		// Results of superseded or cleared tasks are dropped. A null bitmap, from a failed or
		// undecodable download, leaves the view as it is.
		if (pBitmap != null && mImageView.getTag() == this) {
			mImageView.setImageBitmap(pBitmap);
		}
	}
}
