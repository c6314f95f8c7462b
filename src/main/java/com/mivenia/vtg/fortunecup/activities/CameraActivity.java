/*
 * Runs the picture flow for the first slot: a gallery result is copied into a fixed file, the
 * camera writes into that file directly, and either way the crop screen is started on it. The crop
 * result's path and the chosen source then go to SendPicActivity, and this screen finishes.
 * Request codes 201, 202 and 203 match the ones Utils uses.
 */
package com.mivenia.vtg.fortunecup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.mivenia.vtg.fortunecup.R;
import com.mivenia.vtg.fortunecup.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes the first picture from the gallery or the camera, has it cropped and hands it to the send
 * screen.
 */
public class CameraActivity extends DefaultActivity {

	private File mPictureFile;

	/**
	 * 0: gallery, 1: camera, as the send screen reads it.
	 */
	private int mChooser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);

		init();
	}

	/**
	 * Initialize all views
	 * */
	private void init() {
		initTabsTextFont();
		initMenuTabs(mOnClickListener);
		initUnReadMessages(R.id.unread_message_number_camera);

		// The same file as the send screen's first slot.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			mPictureFile = new File(Environment.getExternalStorageDirectory(), "0_fortune_cup.jpg");
		} else {
			// Without mounted external storage the file goes to the app's private files directory
			// under the same name.
			mPictureFile = new File(getFilesDir(), "0_fortune_cup.jpg");
		}

		findViewById(R.id.gallery).setOnClickListener(mOnClickListener);
		findViewById(R.id.camera).setOnClickListener(mOnClickListener);

		ImageView logoImageView = (ImageView) findViewById(R.id.logo);
		changeTitleLogo(logoImageView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result from any of the three screens is dropped, leaving the file
		// and mChooser as they were.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 201) {
			// The picked picture is copied into the slot file, which the crop then rewrites.
			try {
				// Any file already at the slot is overwritten; if copying throws, the crop is not
				// started and the screen stays as it is.
				InputStream inputStream = getContentResolver().openInputStream(data.getData());
				FileOutputStream fileOutputStream = new FileOutputStream(mPictureFile);
				byte[] buffer = new byte[1024];
				int bytesRead;
				while ((bytesRead = inputStream.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, bytesRead);
				}
				fileOutputStream.close();
				inputStream.close();
				Utils.startCropImage(this, mPictureFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (requestCode == 202) {
			Utils.startCropImage(this, mPictureFile);
		} else if (requestCode == 203 && data.getStringExtra("image-path") != null) {
			// Reached only for an OK crop result that carries a path; finishing here removes this
			// screen from the back stack.
			Intent intent = new Intent(this, SendPicActivity.class);
			intent.putExtra("chooser", mChooser);
			intent.putExtra("path", data.getStringExtra("image-path"));
			startActivity(intent);
			finish();
		}
	}

	/**
	 * On click listener
	 * */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View pView) {
			switch (pView.getId()) {
			case R.id.gallery:
				// Set before the picker opens so that the crop result can later report which
				// source was used.
				mChooser = 0;
				Utils.openGallery(CameraActivity.this);
				break;
			case R.id.camera:
				mChooser = 1;
				Utils.camera(CameraActivity.this, mPictureFile);
				break;
			// The camera tab has no case, so tapping it here does nothing; every other tab starts
			// its screen and finishes this one.
			case R.id.menu_home:
				startActivity(new Intent(CameraActivity.this, MainActivity.class));
				finish();
				break;
			case R.id.menu_notification:
				startActivity(new Intent(CameraActivity.this, MessagesActivity.class));
				finish();
				break;
			case R.id.menu_help:
				startActivity(new Intent(CameraActivity.this, TopicsActivity.class));
				finish();
				break;
			case R.id.menu_FortuneTellers:
				startActivity(new Intent(CameraActivity.this, OraclesActivity.class));
				finish();
				break;
			default:
				break;
			}
		}
	};
}
