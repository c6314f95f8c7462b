/*
 * Shows the list of fortune tellers. On creation, and whenever the application's connection
 * observer reports a change while connected, it fetches the oracles for the stored user id. It
 * builds a new Oracle list from the JSON reply and sets a new OraclesAdapter on the list view. The
 * activity registers itself with the application-wide observer in init and removes itself in
 * onDestroy. Menu tabs open the other screens and finish this one.
 */
package com.mivenia.vtg.fortunecup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivenia.vtg.fortunecup.COFAPIClient;
import com.mivenia.vtg.fortunecup.CupOfFateApplication;
import com.mivenia.vtg.fortunecup.R;
import com.mivenia.vtg.fortunecup.adapters.OraclesAdapter;
import com.mivenia.vtg.fortunecup.listeners.COFApiListener;
import com.mivenia.vtg.fortunecup.models.Oracle;
import com.mivenia.vtg.fortunecup.utils.FontManager;
import com.mivenia.vtg.fortunecup.utils.Utils;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fortune teller activity
 * */
public class OraclesActivity extends DefaultActivity implements Observer {

	/**
	 * Replaced by a new list on each successful fetch rather than cleared.
	 */
	private ArrayList<Oracle> mOraclesList;

	private ListView mListView;

	private OraclesAdapter adapter;

	private CupOfFateApplication mApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fortune_tellers);

		init();
	}

	/**
	 * Initialize all views
	 * */
	private void init() {
		initTabsTextFont();

		((TextView) findViewById(R.id.oracle_text)).setTypeface(FontManager.getInstance(this, 1));
		initUnReadMessages(R.id.unread_message_number_oracle);

		mApplication = (CupOfFateApplication) getApplication();
		// Paired with deleteObserver in onDestroy, so the application's observer does not keep
		// calling a destroyed screen.
		mApplication.getObserver().addObserver(this);

		initFortuneTellers();

		// Shows an empty list until the server reply sets its own list and adapter.
		mOraclesList = new ArrayList<Oracle>();
		mListView = (ListView) findViewById(R.id.fortune_tellers_list);
		adapter = new OraclesAdapter(this, mOraclesList);
		mListView.setAdapter(adapter);

		initMenuTabs(mOnClickListener);

		ImageView logoImageView = (ImageView) findViewById(R.id.logo);
		changeTitleLogo(logoImageView);
	}

	/**
	 * Get all oracles from the server
	 * */
	private void initFortuneTellers() {
		showProgressDialog();

		// -1 is sent when no user id has been stored.
		int userId = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).getInt("user_id", -1);
		COFAPIClient.getInstance(this).getOracles(userId, new COFApiListener() {

			@Override
			public void onComplete(COFAPIClient.State state, String response) {
				switch (state) {
				case SUCCESS:
					try {
						// A fresh list per reply keeps a reload from update() from appending the
						// oracles a second time.
						mOraclesList = new ArrayList<Oracle>();
						JSONArray oraclesJson = new JSONObject(response).getJSONArray("oracles");
						for (int i = 0; i < oraclesJson.length(); i++) {
							JSONObject subJSONObject = oraclesJson.getJSONObject(i);
							int id = subJSONObject.getInt("id");
							String name = subJSONObject.getString("name");
							int rate = subJSONObject.getInt("rate");
							String profile_image_url = subJSONObject.getString("profile_image_url");
							int cups_count = subJSONObject.getInt("cups_count");
							// The "oracleStatus" number is what the Oracle receives as its online
							// flag.
							int isOnline = subJSONObject.getInt("oracleStatus");
							String language = subJSONObject.getString("language");
							// Constructor order is id, name, image URL, rate, cups count, status,
							// language, which differs from the order the fields are read above.
							mOraclesList.add(new Oracle(id, name, profile_image_url, rate, cups_count, isOnline,
									language));
						}

						// The adapter is rebuilt on the UI thread over the new list.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								adapter = new OraclesAdapter(OraclesActivity.this, mOraclesList);
								mListView.setAdapter(adapter);
							}
						});
						hideProgressDialog();
					} catch (JSONException e) {
						hideProgressDialog();
						Utils.showAlertDialog(OraclesActivity.this, getString(R.string.alertTitle),
								getString(R.string.failed));
						e.printStackTrace();
					}
					break;
				case FAILED:
					hideProgressDialog();
					Utils.showAlertDialog(OraclesActivity.this, getString(R.string.alertTitle),
							getString(R.string.failed));
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * On click listener
	 * */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View pView) {
			// Each tab opens its screen and finishes this one; menu_FortuneTellers has no case, so
			// tapping it does nothing.
			switch (pView.getId()) {
			case R.id.menu_home:
				startActivity(new Intent(OraclesActivity.this, MainActivity.class));
				finish();
				break;
			case R.id.menu_notification:
				startActivity(new Intent(OraclesActivity.this, MessagesActivity.class));
				finish();
				break;
			case R.id.menu_camera:
				startActivity(new Intent(OraclesActivity.this, CameraActivity.class));
				finish();
				break;
			case R.id.menu_help:
				startActivity(new Intent(OraclesActivity.this, TopicsActivity.class));
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void update(Observable observable, Object arg) {
		// Reloads only when the observer reports a connection, so a change to disconnected leaves
		// the current list in place.
		if (mApplication.getObserver().isConnected()) {
			System.out.println("Oracle Activity");
			initFortuneTellers();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from the application-wide observer it joined in init.
		mApplication.getObserver().deleteObserver(this);
	}

}
