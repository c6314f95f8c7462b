/*
 * Shows one message opened from the messages list. It reads the Message passed in the "message"
 * intent extra, fills the texts, and starts image downloads for the oracle picture and up to three
 * cup photos. It also draws a five-star rating. If the message already has a rate, the stars are
 * drawn filled and get no listeners. Otherwise tapping a star calls updateRate, which redraws the
 * stars and points the send text at sendRate for that value. A successful send, the back key and
 * the close icon all open MessagesActivity and finish this screen.
 */
package com.mivenia.vtg.fortunecup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivenia.vtg.fortunecup.COFAPIClient;
import com.mivenia.vtg.fortunecup.R;
import com.mivenia.vtg.fortunecup.listeners.COFApiListener;
import com.mivenia.vtg.fortunecup.models.Message;
import com.mivenia.vtg.fortunecup.utils.DownloadImageTask;
import com.mivenia.vtg.fortunecup.utils.FontManager;
import com.mivenia.vtg.fortunecup.utils.Utils;

/**
 * Message details activity
 * */
public class MessageDetailsActivity extends DefaultActivity {

	private TextView mOracleDetailsTextView, mAnswerDateTextView, mSendDateTextView, mMessageTextView, mSendTextView,
			mRateForetellerTextView;

	/**
	 * Star views in order, where index i stands for rating i + 1, so the star with id rating_2
	 * means a rate of 3.
	 */
	private ImageView[] mRateImagesImageView;

	private ImageView mOraclePictureImageView;

	/**
	 * Set only from the intent extra in init; every later step reads it.
	 */
	private Message mMessage;

	/**
	 * Raw rate text from the message; null, empty or the text "null" all mean the message has not
	 * been rated yet.
	 */
	private String mRate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messages_list_item_details);

		init();
	}

	/**
	 * Initialize all view
	 * */
	private void init() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The list screen puts the tapped Message under this key before starting this
			// activity.
			mMessage = extras.getParcelable("message");
		}

		mOracleDetailsTextView = (TextView) findViewById(R.id.details_oracle);
		mAnswerDateTextView = (TextView) findViewById(R.id.answer_data);
		mSendDateTextView = (TextView) findViewById(R.id.send_data);
		mMessageTextView = (TextView) findViewById(R.id.message_text);

		mSendTextView = (TextView) findViewById(R.id.send_textView);

		mRateForetellerTextView = (TextView) findViewById(R.id.rate_foreteller);

		mOraclePictureImageView = (ImageView) findViewById(R.id.oracle_image_message);

		// Registered here, but updateRate replaces it with a listener that sends the chosen rate.
		mSendTextView.setOnClickListener(mOnClickListener);

		mRateImagesImageView = new ImageView[5];
		mRateImagesImageView[0] = (ImageView) findViewById(R.id.rating_0);
		mRateImagesImageView[1] = (ImageView) findViewById(R.id.rating_1);
		mRateImagesImageView[2] = (ImageView) findViewById(R.id.rating_2);
		mRateImagesImageView[3] = (ImageView) findViewById(R.id.rating_3);
		mRateImagesImageView[4] = (ImageView) findViewById(R.id.rating_4);

		initMenuTabs(mOnClickListener);

		findViewById(R.id.deleteImageView).setOnClickListener(mOnClickListener);

		// An empty URL means no picture, so no download is started and the view keeps its layout
		// image.
		if (!"".equals(mMessage.getOracleImageUrl())) {
			new DownloadImageTask((ImageView) findViewById(R.id.oracle_image_message)).execute(mMessage
					.getOracleImageUrl());
		}

		if (!"".equals(mMessage.getImage_Url_1())) {
			new DownloadImageTask((ImageView) findViewById(R.id.message_photo_1)).execute(mMessage.getImage_Url_1());
		}

		if (!"".equals(mMessage.getImage_Url_2())) {
			new DownloadImageTask((ImageView) findViewById(R.id.message_photo_2)).execute(mMessage.getImage_Url_2());
		}

		if (!"".equals(mMessage.getImage_Url_3())) {
			new DownloadImageTask((ImageView) findViewById(R.id.message_photo_3)).execute(mMessage.getImage_Url_3());
		}

		// Append keeps the label text already in the layout and adds the name after a space,
		// whereas the dates below replace their view text.
		mOracleDetailsTextView.append(" " + mMessage.getOracleName());
		mAnswerDateTextView.setText(" " + mMessage.getAnswerDate());
		mSendDateTextView.setText(" " + mMessage.getSendDate());
		mMessageTextView.setText(mMessage.getMessage());

		/**
		 * If rate is set change design without enable it and show it
		 * */
		mRate = mMessage.getRate();

		if (mRate != null && !"null".equals(mRate) && !"".equals(mRate)) {
			mSendTextView.setVisibility(View.GONE);
			mRateForetellerTextView.setVisibility(View.GONE);
			// The stored rate is parsed as a whole number and that many stars from the left are
			// filled, so a rate of "3" fills stars 0, 1 and 2 and leaves the rest as laid out.
			int rate = Integer.valueOf(mRate);

			for (int i = 0; i < rate; i++) {
				mRateImagesImageView[i].setImageResource(R.drawable.rating1);
			}
		} else {
			// Unrated messages get star listeners so the user can choose a value.
			for (int i = 0; i < 5; i++) {
				mRateImagesImageView[i].setOnClickListener(mOnClickListener);
			}
		}

		initTabsTextFont();

		initTextFonts();
	}

	/**
	 * Text fonts init
	 * */
	private void initTextFonts() {
		((TextView) findViewById(R.id.send_textView)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.details_oracle)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.send_data_text)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.send_data)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.answer_data_text)).setTypeface(FontManager.getInstance(this, 0));
		((TextView) findViewById(R.id.answer_data)).setTypeface(FontManager.getInstance(this, 0));
	}

	/**
	 * On click listener
	 * */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View pView) {
			// Menu tabs open their screen and finish this one, star ids map to one-based rates,
			// and the close icon acts like the back key.
			switch (pView.getId()) {
			case R.id.menu_home:
				startActivity(new Intent(MessageDetailsActivity.this, MainActivity.class));
				finish();
				break;
			case R.id.menu_notification:
				startActivity(new Intent(MessageDetailsActivity.this, MessagesActivity.class));
				finish();
				break;
			case R.id.menu_camera:
				startActivity(new Intent(MessageDetailsActivity.this, CameraActivity.class));
				finish();
				break;
			case R.id.menu_help:
				startActivity(new Intent(MessageDetailsActivity.this, TopicsActivity.class));
				finish();
				break;
			case R.id.menu_FortuneTellers:
				startActivity(new Intent(MessageDetailsActivity.this, OraclesActivity.class));
				finish();
				break;
			case R.id.rating_0:
				updateRate(1);
				break;
			case R.id.rating_1:
				updateRate(2);
				break;
			case R.id.rating_2:
				updateRate(3);
				break;
			case R.id.rating_3:
				updateRate(4);
				break;
			case R.id.rating_4:
				updateRate(5);
				break;
			case R.id.deleteImageView:
				onBackPressed();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Update rate
	 * */
	private void updateRate(final int rate) {
		// Fills every star below the chosen value and clears the rest, so a tap on the third star
		// (rate 3) fills stars 0 to 2 and empties 3 and 4, even after an earlier higher pick.
		for (int i = 0; i < 5; i++) {
			if (i < rate) {
				mRateImagesImageView[i].setImageResource(R.drawable.rating1);
			} else {
				mRateImagesImageView[i].setImageResource(R.drawable.rating0);
			}
		}
		// The send controls are shown for an unrated message: null, the text "null" or empty, as
		// in init.
		if (mRate == null || "null".equals(mRate) || "".equals(mRate)) {
			mSendTextView.setVisibility(View.VISIBLE);
			mRateForetellerTextView.setVisibility(View.VISIBLE);
		}
		// Each tap installs a new listener, so only the most recently tapped rate is sent.
		mSendTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				sendRate(rate);
			}
		});
	}

	/**
	 * Send the rate to the server
	 * */
	private void sendRate(final int rate) {
		// The dialog is hidden on either result; other states leave it showing.
		showProgressDialog();
		COFAPIClient.getInstance(this).sendRate(mMessage.getOracleId(), mMessage.getId(), rate, new COFApiListener() {

			@Override
			public void onComplete(COFAPIClient.State state, String response) {
				switch (state) {
				case SUCCESS:
					hideProgressDialog();
					// After a successful send the list screen is opened anew, so it fetches the
					// messages again with the new rate.
					startActivity(new Intent(MessageDetailsActivity.this, MessagesActivity.class));
					finish();
					break;
				case FAILED:
					hideProgressDialog();
					// On failure the screen stays and the send listener is still set, so the user
					// can tap send again.
					Utils.showAlertDialog(MessageDetailsActivity.this, getString(R.string.alertTitle),
							getString(R.string.failed));
					break;
				default:
					break;
				}

			}
		});
	}

	@Override
	public void onBackPressed() {
		// Opens the list screen instead of going back on the stack, since the list finishes itself
		// when it opens this one.
		startActivity(new Intent(this, MessagesActivity.class));
		finish();
	}
}
