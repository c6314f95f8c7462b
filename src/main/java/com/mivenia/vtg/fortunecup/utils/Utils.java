/*
 * Static helpers with no state of their own. The picture methods start other screens for a result
 * with fixed request codes, and the calling activity tells the results apart by those codes in
 * onActivityResult. startCropImage is called from there on the same file that the camera or
 * gallery filled.
 */
package com.mivenia.vtg.fortunecup.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import com.mivenia.vtg.fortunecup.R;

import java.io.File;

/**
 * Dialogs, the network check and the picture intents (gallery 201, camera 202, crop 203).
 */
public class Utils {

	/**
	 * The crop screen comes with the crop library, so it is started by its class name.
	 */
	private static final String CROP_ACTIVITY = "eu.janmuller.android.simplecropimage.CropImage";

	/**
	 * The dialog is shown at once, with a single OK button that only dismisses it.
	 */
	public static void showAlertDialog(Context pContext, String pTitle, String pMessage) {
		new AlertDialog.Builder(pContext).setTitle(pTitle).setMessage(pMessage)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface pDialog, int pWhich) {
						pDialog.dismiss();
					}
				}).show();
	}

	public static void showConfirmationAlertDialog(Context pContext, String pTitle, String pMessage,
			DialogInterface.OnClickListener pYesListener, DialogInterface.OnClickListener pNoListener) {
		new AlertDialog.Builder(pContext).setTitle(pTitle).setMessage(pMessage)
				.setPositiveButton(R.string.yes, pYesListener).setNegativeButton(R.string.no, pNoListener).show();
	}

	public static boolean isNetworkAvailable(Context pContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// With no active network the manager gives null, so the method returns false instead of
		// throwing.
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * The camera writes the picture into pFile.
	 */
	public static void camera(Activity pActivity, File pFile) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera saves the picture to this file, so the caller reads the file rather than the
		// result Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pFile));
		pActivity.startActivityForResult(intent, 202);
	}

	public static void openGallery(Activity pActivity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		// The chosen picture comes back as a content URI in the result's data.
		intent.setType("image/*");
		pActivity.startActivityForResult(intent, 201);
	}

	/**
	 * The result carries the cropped picture's path as "image-path".
	 */
	public static void startCropImage(Activity pActivity, File pFile) {
		Intent intent = new Intent();
		// setClassName with a Context takes the package from that context, so the crop activity
		// must be declared in this app's manifest.
		intent.setClassName(pActivity, CROP_ACTIVITY);
		intent.putExtra("image-path", pFile.getPath());
		pActivity.startActivityForResult(intent, 203);
	}
}
