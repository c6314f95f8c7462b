/*
 * Shows the terms screen: onCreate sets the layout and then init, which must come after it because
 * every lookup goes through findViewById, wires one shared click listener to the menu tabs and to
 * a phone-number text. It also sets the count badge, fonts and title logo; the listener moves to
 * other screens or places a call.
 */
package com.mivenia.vtg.fortunecup.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivenia.vtg.fortunecup.R;
import com.mivenia.vtg.fortunecup.utils.FontManager;
import com.mivenia.vtg.fortunecup.utils.Utils;

public class TermsOfConditions extends DefaultActivity {

	/**
	 * One listener serves every clickable view, told apart by id; an id with no case falls to
	 * default and does nothing.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View pView) {
			switch (pView.getId()) {
			// Each menu tab starts its screen and finishes this one, so Back from there does not
			// return to the terms.
			case R.id.menu_home:
				startActivity(new Intent(TermsOfConditions.this, MainActivity.class));
				finish();
				break;
			case R.id.menu_notification:
				startActivity(new Intent(TermsOfConditions.this, MessagesActivity.class));
				finish();
				break;
			case R.id.menu_camera:
				startActivity(new Intent(TermsOfConditions.this, CameraActivity.class));
				finish();
				break;
			case R.id.menu_help:
				startActivity(new Intent(TermsOfConditions.this, TopicsActivity.class));
				finish();
				break;
			case R.id.menu_FortuneTellers:
				startActivity(new Intent(TermsOfConditions.this, OraclesActivity.class));
				finish();
				break;
			case R.id.terms_of_use_textView14_1:
				// ACTION_CALL dials at once instead of opening the dialer, so it needs the
				// CALL_PHONE permission and a device that can place calls; without them the
				// failed alert is shown.
				Intent i = new Intent(Intent.ACTION_CALL);
				i.setData(Uri.parse("tel:+10000000000"));
				try {
					startActivity(i);
				} catch (ActivityNotFoundException | SecurityException e) {
					Utils.showAlertDialog(TermsOfConditions.this, getString(R.string.alertTitle),
							getString(R.string.failed));
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_of_conditions);
		init();
	}

	/**
	 * The badge id is passed in because each screen's layout has its own; the call text is given
	 * the shared listener so its id reaches the call case.
	 */
	private void init() {
		initTabsTextFont();
		initUnReadMessages(R.id.unread_message_number_terms_of_conditions);

		TextView call = (TextView) findViewById(R.id.terms_of_use_textView14_1);
		call.setOnClickListener(mOnClickListener);
		initTextFonts();
		initMenuTabs(mOnClickListener);
		ImageView titleLogo = (ImageView) findViewById(R.id.logo);
		changeTitleLogo(titleLogo);
	}

	/**
	 * Every text of the terms layout gets the same FontManager index 0; a view added to the layout
	 * keeps its default font until listed here, and a listed id missing from the layout makes its
	 * line throw a NullPointerException.
	 */
	private void initTextFonts() {
		((TextView) findViewById(R.id.terms_of_use_textView1)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.terms_of_use_textView2)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.terms_of_use_textView3)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.terms_of_use_textView4)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.terms_of_use_textView5)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.terms_of_use_textView6)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.terms_of_use_textView7)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.terms_of_use_textView8)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.terms_of_use_textView9)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.terms_of_use_textView10)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.terms_of_use_textView11)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.terms_of_use_textView12)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.terms_of_use_textView13)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.terms_of_use_textView14)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.terms_of_use_textView14_1)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.terms_of_use_textView14_2)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.terms_of_use_textView15)).setTypeface(FontManager.getInstance(this, 0));

	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}


}
