/*
 * Gives every screen its shared setup. onCreate reads the saved language, "en" by default, and
 * applies it to the resources, so a subclass that calls super.onCreate before setContentView
 * inflates in that language. Screens then call the helpers: fonts and listeners for the five menu
 * tabs, the unread badge filled from a messages request, and the logo that matches
 * mCurrentLanguage. The save helpers write to the same preferences file that onCreate and the
 * badge read.
 */
package com.mivenia.vtg.fortunecup.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivenia.vtg.fortunecup.COFAPIClient;
import com.mivenia.vtg.fortunecup.R;
import com.mivenia.vtg.fortunecup.listeners.COFApiListener;
import com.mivenia.vtg.fortunecup.utils.COFConstants;
import com.mivenia.vtg.fortunecup.utils.FontManager;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every screen: applies the saved language before the screen inflates, and gives the
 * progress dialog, the bottom menu, the unread messages badge, the title logo and the preferences.
 */
public class DefaultActivity extends Activity implements COFConstants {

	protected String mCurrentLanguage;

	protected ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		changeLang(getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).getString("language", "en"));

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getString(R.string.loading));
		// Not cancelable, so the user can't dismiss it while a request runs; screens must call
		// hideProgressDialog.
		mProgressDialog.setCancelable(false);
	}

	protected void showProgressDialog() {
		// Skips a finishing screen and an already showing dialog, so repeated calls don't stack.
		if (!isFinishing() && !mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void hideProgressDialog() {
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Sets the listener on the five menu tabs.
	 */
	protected void initMenuTabs(View.OnClickListener pOnClickListener) {
		findViewById(R.id.menu_home).setOnClickListener(pOnClickListener);
		findViewById(R.id.menu_notification).setOnClickListener(pOnClickListener);
		findViewById(R.id.menu_camera).setOnClickListener(pOnClickListener);
		findViewById(R.id.menu_help).setOnClickListener(pOnClickListener);
		findViewById(R.id.menu_FortuneTellers).setOnClickListener(pOnClickListener);
	}

	protected void initTabsTextFont() {
		((TextView) findViewById(R.id.menu_0_textView)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.menu_1_textView)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.menu_2_textView)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.menu_3_textView)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.menu_4_textView)).setTypeface(FontManager.getInstance(this, 0));
	}

	/**
	 * Shows the count of the user's unread messages in the badge, which is hidden at 0.
	 */
	protected void initUnReadMessages(final int pViewId) {
		// This is -1 when the user has not registered yet; the request is still sent with it.
		int userId = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).getInt("user_id", -1);
		COFAPIClient.getInstance(this).getMessages(userId, new COFApiListener() {

			@Override
			public void onComplete(COFAPIClient.State state, String response) {
				// Stays 0 on failure, so a failed request hides the badge; if parsing throws
				// partway, the count so far is shown. Example: isRead values 0, 1, 0 give 2 and a
				// visible badge.
				int unread = 0;
				if (state == COFAPIClient.State.SUCCESS) {
					try {
						JSONArray messages = new JSONObject(response).getJSONArray("messages");
						for (int i = 0; i < messages.length(); i++) {
							if (messages.getJSONObject(i).getInt("isRead") == 0) {
								unread++;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The view can be touched here since the client calls back on the main thread.
				TextView badge = (TextView) findViewById(pViewId);
				badge.setText(String.valueOf(unread));
				badge.setVisibility(unread == 0 ? View.GONE : View.VISIBLE);
			}
		});
	}

	protected void changeTitleLogo(ImageView pImageView) {
		// Only hy and ru have their own logos; any other code, including an unknown one, gets the
		// en logo.
		if ("hy".equals(mCurrentLanguage)) {
			pImageView.setImageResource(R.drawable.heading_logo_am);
		} else if ("ru".equals(mCurrentLanguage)) {
			pImageView.setImageResource(R.drawable.heading_logo_ru);
		} else {
			pImageView.setImageResource(R.drawable.heading_logo_en);
		}
	}

	/**
	 * Switches the resources to the language (hy, ru or en); views inflated before keep their texts.
	 */
	protected void changeLang(String pLanguage) {
		mCurrentLanguage = pLanguage;
		// Changes the shared resources configuration in place, so later string and layout lookups
		// in any screen use the new locale.
		Configuration configuration = getResources().getConfiguration();
		configuration.setLocale(new Locale(pLanguage));
		getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
	}

	protected void saveLocale(String pLanguage) {
		// Stored under the key that onCreate reads, so the language applies to screens created
		// afterwards.
		saveToPreferences(pLanguage, "language");
	}

	protected void saveToPreferences(String pValue, String pKey) {
		// apply updates the in-memory preferences at once and writes them to disk in the
		// background.
		getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).edit().putString(pKey, pValue).apply();
	}

	protected void saveToPreferences(boolean pValue, String pKey) {
		getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).edit().putBoolean(pKey, pValue).apply();
	}
}
