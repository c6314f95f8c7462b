/*
 * Shows the home screen and routes taps on the cup, the settings button and the menu tabs to other
 * screens, finishing itself each time. While no user id is stored, each creation of this screen
 * asks the server to register and saves the id it returns. A failure shows an alert, and the next
 * creation tries again.
 */
package com.mivenia.vtg.fortunecup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mivenia.vtg.fortunecup.COFAPIClient;
import com.mivenia.vtg.fortunecup.R;
import com.mivenia.vtg.fortunecup.listeners.COFApiListener;
import com.mivenia.vtg.fortunecup.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen. A first start registers the user with the server and stores the id.
 */
public class MainActivity extends DefaultActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		init();
	}

	/**
	 * Initialize all views
	 * */
	private void init() {
		initTabsTextFont();
		initMenuTabs(mOnClickListener);
		initUnReadMessages(R.id.unread_message_number_main);

		findViewById(R.id.cup).setOnClickListener(mOnClickListener);
		findViewById(R.id.settings_button).setOnClickListener(mOnClickListener);

		ImageView logoImageView = (ImageView) findViewById(R.id.logo);
		changeTitleLogo(logoImageView);

		// -1 marks that no id is stored; it is the same default the badge request uses.
		if (getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).getInt("user_id", -1) == -1) {
			register();
		}

		// Set by the send screen once the pictures are uploaded.
		if (getIntent().getBooleanExtra("send_image", false)) {
			Utils.showAlertDialog(this, getString(R.string.alertTitle), getString(R.string.images_send));
		}
	}

	/**
	 * Register the user on the server and store the given id
	 * */
	private void register() {
		// The listener runs on the main thread, so it can write preferences and show a dialog from
		// there.
		COFAPIClient.getInstance(this).register(new COFApiListener() {

			@Override
			public void onComplete(COFAPIClient.State state, String response) {
				try {
					// On SUCCESS the id is stored and the method returns. A missing or non-integer
					// user_id throws JSONException and falls through to the alert, and so does
					// FAILED.
					if (state == COFAPIClient.State.SUCCESS) {
						int userId = new JSONObject(response).getInt("user_id");
						getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).edit().putInt("user_id", userId).apply();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Utils.showAlertDialog(MainActivity.this, getString(R.string.alertTitle),
						getString(R.string.no_registration));
			}
		});
	}

	/**
	 * On click listener
	 * */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View pView) {
			// The home tab has no case, so tapping it does nothing; the camera tab and the cup
			// picture both open CameraActivity.
			switch (pView.getId()) {
			case R.id.menu_notification:
				startActivity(new Intent(MainActivity.this, MessagesActivity.class));
				finish();
				break;
			case R.id.menu_camera:
			case R.id.cup:
				startActivity(new Intent(MainActivity.this, CameraActivity.class));
				finish();
				break;
			case R.id.menu_help:
				startActivity(new Intent(MainActivity.this, TopicsActivity.class));
				finish();
				break;
			case R.id.menu_FortuneTellers:
				startActivity(new Intent(MainActivity.this, OraclesActivity.class));
				finish();
				break;
			case R.id.settings_button:
				startActivity(new Intent(MainActivity.this, SettingsActivity.class));
				finish();
				break;
			default:
				break;
			}
		}
	};
}
