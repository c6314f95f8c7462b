/*
 * Lists the user's messages. On creation it asks the server for every message of the stored user
 * id, turns each JSON entry into a Message and shows them through a MessagesAdapter bound to the
 * shared mMessages list. Tapping a row hands that Message to MessageDetailsActivity and finishes
 * this screen; for an unread message it also tells the server it was read. The adapter's child
 * click, through OnListChildItemClickListener, asks for confirmation and then deletes the message
 * on the server and from the list. Menu tabs switch to the other screens and finish this one.
 */
package com.mivenia.vtg.fortunecup.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.mivenia.vtg.fortunecup.COFAPIClient;
import com.mivenia.vtg.fortunecup.R;
import com.mivenia.vtg.fortunecup.adapters.MessagesAdapter;
import com.mivenia.vtg.fortunecup.listeners.COFApiListener;
import com.mivenia.vtg.fortunecup.listeners.OnListChildItemClickListener;
import com.mivenia.vtg.fortunecup.models.Message;
import com.mivenia.vtg.fortunecup.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Messages activity
 * */
public class MessagesActivity extends DefaultActivity implements OnListChildItemClickListener {

	/**
	 * Shared by the adapters and the server callbacks, so an add or remove here shows in the list
	 * after notifyDataSetChanged.
	 */
	private ArrayList<Message> mMessages = new ArrayList<Message>();

	private ListView mListView;

	private MessagesAdapter messagesAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messages);

		init();
	}

	/**
	 * Initialize all views
	 * */
	private void init() {
		initTabsTextFont();

		initUnReadMessages(R.id.unread_message_number_message);

		initMenuTabs(mOnClickListener);

		initMessages();

		mListView = (ListView) findViewById(R.id.messages_list);
		// Starts over whatever mMessages holds; the reply handled in initMessages sets a fresh
		// adapter on the same list.
		messagesAdapter = new MessagesAdapter(this, mMessages);
		mListView.setAdapter(messagesAdapter);

		// Go to the message details
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> pAdapterView, View pView, int pPosition, long pId) {
				Intent intent = new Intent(MessagesActivity.this, MessageDetailsActivity.class);
				// The row position indexes mMessages directly, so the list and the adapter must
				// stay in the same order.
				final Message message = mMessages.get(pPosition);
				// MessageDetailsActivity reads the Message back from this "message" key.
				intent.putExtra("message", message);
				startActivity(intent);
				finish();

				// Only unread messages (isRead 0) trigger the server call; a failure leaves the
				// message unread, and no alert is shown on this finished screen.
				if (message.isRead() == 0) {
					COFAPIClient.getInstance(MessagesActivity.this).sendMessageAsRead(message.getId(),
							new COFApiListener() {

								@Override
								public void onComplete(COFAPIClient.State state, String response) {
									switch (state) {
									case SUCCESS:
										// The same object lives in mMessages, so changing it and
										// refreshing the adapter redraws that row as read.
										message.setIsRead(1);
										messagesAdapter.notifyDataSetChanged();
										break;
									case FAILED:
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												if (!isFinishing()) {
													Utils.showAlertDialog(MessagesActivity.this,
															getString(R.string.alertTitle), getString(R.string.failed));
												}
											}
										});
										break;
									default:
										break;
									}
								}
							});
				}
			}
		});

		ImageView logoImageView = (ImageView) findViewById(R.id.logo);
		changeTitleLogo(logoImageView);
	}

	/**
	 * Get all messages from the server
	 * */
	private void initMessages() {
		showProgressDialog();

		// A missing stored id gives -1, which is sent to the server as is.
		int userId = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).getInt("user_id", -1);
		COFAPIClient.getInstance(this).getMessages(userId, new COFApiListener() {

			@Override
			public void onComplete(COFAPIClient.State state, String response) {
				switch (state) {
				case SUCCESS:
					try {
						// The reply must be a JSON object with a "messages" array; any missing key
						// or wrong type below throws JSONException and ends in the failed alert.
						JSONArray messagesJson = new JSONObject(response).getJSONArray("messages");
						if (messagesJson.length() != 0) {
							for (int i = 0; i < messagesJson.length(); i++) {
								JSONObject subJSONObject = messagesJson.getJSONObject(i);
								Message message = new Message();
								message.setMessage(subJSONObject.getString("message"));
								message.setId(subJSONObject.getInt("id"));
								// Both sender and oracle name come from the same "oracle_name"
								// field.
								message.setSender(subJSONObject.getString("oracle_name"));
								message.setSendDate(subJSONObject.getString("send_date"));
								message.setAnswerDate(subJSONObject.getString("answer_date"));
								// Stored as a number, where 0 marks unread, as checked on a row
								// tap.
								message.setIsRead(subJSONObject.getInt("isRead"));
								message.setOracleName(subJSONObject.getString("oracle_name"));
								message.setOracleId(subJSONObject.getString("oracle_id"));
								message.setOracleImageUrl(subJSONObject.getString("oracle_avatar"));
								message.setImage_Url_1(subJSONObject.getString("cup_image_1"));

								message.setImage_Url_2(subJSONObject.getString("cup_image_2"));
								message.setImage_Url_3(subJSONObject.getString("cup_image_3"));
								// Kept as text; MessageDetailsActivity treats null, empty or
								// "null" as not yet rated.
								message.setRate(subJSONObject.getString("rate"));
								mMessages.add(message);
							}

							// Parsed messages are appended to mMessages, then a new adapter over
							// that list is set on the UI thread.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									messagesAdapter = new MessagesAdapter(MessagesActivity.this, mMessages);
									mListView.setAdapter(messagesAdapter);
								}
							});
						} else {
							// An empty array leaves the list empty and shows a no-message alert
							// instead.
							Utils.showAlertDialog(MessagesActivity.this, getString(R.string.alertTitle),
									getString(R.string.no_message));
						}

						hideProgressDialog();
					} catch (JSONException e) {
						hideProgressDialog();
						Utils.showAlertDialog(MessagesActivity.this, getString(R.string.alertTitle),
								getString(R.string.failed));
						e.printStackTrace();
					}
					break;
				case FAILED:
					hideProgressDialog();
					Utils.showAlertDialog(MessagesActivity.this, getString(R.string.alertTitle),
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
			// Other screens map menu_notification to this activity; here it has no case, so its
			// click falls to the default and does nothing.
			switch (pView.getId()) {
			case R.id.menu_home:
				startActivity(new Intent(MessagesActivity.this, MainActivity.class));
				finish();
				break;
			case R.id.menu_camera:
				startActivity(new Intent(MessagesActivity.this, CameraActivity.class));
				finish();
				break;
			case R.id.menu_help:
				startActivity(new Intent(MessagesActivity.this, TopicsActivity.class));
				finish();
				break;
			case R.id.menu_FortuneTellers:
				startActivity(new Intent(MessagesActivity.this, OraclesActivity.class));
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Called by the adapter's child click; obj must be the row's Message, which is cast and
	 * offered for deletion.
	 */
	@Override
	public void onClick(View v, int position, Object obj) {
		deleteDialog((Message) obj);
	}

	/**
	 * Show alert dialog window
	 * */
	private void deleteDialog(final Message message) {
		// The first listener runs the delete, the second only dismisses the dialog.
		Utils.showConfirmationAlertDialog(this, getString(R.string.alertTitle),
				getString(R.string.do_you_want_to_delete), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						deleteMessage(message);
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
	}

	/**
	 * Delete messages
	 * */
	private void deleteMessage(final Message pMessage) {
		showProgressDialog();
		COFAPIClient.getInstance(this).deleteMessage(pMessage.getId(), new COFApiListener() {

			@Override
			public void onComplete(COFAPIClient.State state, String response) {
				switch (state) {
				case SUCCESS:
					// Removes the same object from the shared list, then refreshes the adapter so
					// the row disappears.
					mMessages.remove(pMessage);
					messagesAdapter.notifyDataSetChanged();
					hideProgressDialog();
					break;
				case FAILED:
					// On failure the message stays in the list.
					hideProgressDialog();
					Utils.showAlertDialog(MessagesActivity.this, getString(R.string.alertTitle),
							getString(R.string.failed));
					break;
				default:
					break;
				}
			}
		});
	}
}
