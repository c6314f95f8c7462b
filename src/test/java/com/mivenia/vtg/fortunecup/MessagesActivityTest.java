/*
 * Tests the message list and the message details screens against user 1's seeded messages: the
 * rows and unread marks, empty and failed loads, opening a message (which marks it read on the
 * server), deleting after a confirmation, the details text and pictures, and rating with five
 * stars. Helpers build the list and wait until its adapter holds the expected count. A tap on a
 * row captures the intent that the list starts, and the details screen is built from that intent
 * as the app would build it. serverMessages reads user 1's messages straight from the server, so
 * tests can check what the screens changed there.
 */
package com.mivenia.vtg.fortunecup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivenia.vtg.fortunecup.activities.MessageDetailsActivity;
import com.mivenia.vtg.fortunecup.activities.MessagesActivity;
import com.mivenia.vtg.fortunecup.models.Message;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The seeded messages of user 1 are 1 (Anahit, unread, unrated, two pictures),
 * 2 (Olga, read, rate 4) and 3 (Grace, read, rate 5).
 */
public class MessagesActivityTest extends AppTestCase {

	@Test
	public void listShowsTheUsersMessagesWithTheUnreadMark() throws Exception {
		registerUser();
		MessagesActivity activity = loadedList(3);
		// Row 0 is the unread message and row 1 a read one; rows are built fresh from the adapter,
		// not taken from the list's children.
		View unread = row(activity, 0);
		assertEquals("From Anahit", text(unread, R.id.sender_txt));
		assertEquals("Sent: 2026-11-02 10:15", text(unread, R.id.send_date_list));
		assertEquals("Answered: 2026-11-02 18:40", text(unread, R.id.answer_date_list));
		assertEquals(View.VISIBLE, unread.findViewById(R.id.new_txt).getVisibility());
		assertEquals(R.drawable.selector_unread_message, shadowOf(unread.getBackground()).getCreatedFromResId());
		View read = row(activity, 1);
		assertEquals("A friend will ask you for help soon.", text(read, R.id.message_txt));
		assertEquals(View.GONE, read.findViewById(R.id.new_txt).getVisibility());
		assertEquals(R.drawable.selector_message, shadowOf(read.getBackground()).getCreatedFromResId());
		TextView badge = (TextView) activity.findViewById(R.id.unread_message_number_message);
		// The badge fills in after its own request, so it is awaited separately from the list.
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("1", badge.getText().toString());
	}

	@Test
	public void noMessagesShowsNoMessageAndAFailedLoadShowsFailed() throws Exception {
		// A registration that is not stored makes the stored user the second one, and that user
		// has no seeded messages.
		post("register");
		registerUser();
		MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class).setup().get();
		waitForAlert(activity.getString(R.string.no_message));
		// The no_message alert comes with an adapter that is empty, not missing.
		assertEquals(0, list(activity).getAdapter().getCount());

		// With the server stopped, the load fails and the failed alert shows instead.
		mServer.stop();
		activity = Robolectric.buildActivity(MessagesActivity.class).setup().get();
		waitForAlert(activity.getString(R.string.failed));
	}

	@Test
	public void tapOpensTheDetailsAndMarksTheMessageReadOnTheServer() throws Exception {
		registerUser();
		MessagesActivity activity = loadedList(3);
		// tap clicks the row and returns the intent that the list started.
		Intent intent = tap(activity, 0);
		assertEquals(MessageDetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, ((Message) intent.getParcelableExtra("message")).getId());
		assertTrue(activity.isFinishing());
		// Marking read runs in the background after the list finishes, so the server state is
		// polled; entry 0 of user 1's list is message 1.
		waitFor(() -> serverMessages().optJSONObject(0).optInt("isRead") == 1);

		// The badge of the next list follows the server.
		TextView badge = (TextView) loadedList(3).findViewById(R.id.unread_message_number_message);
		waitFor(() -> "0".equals(badge.getText().toString()));
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void aFailedMarkAsReadShowsNoAlertOnTheFinishedList() throws Exception {
		registerUser();
		MessagesActivity activity = loadedList(3);
		// Deleting message 1 on the server before the tap makes the mark-read request fail; the
		// list is already finishing, so the latest alert must not carry the failed text.
		post("message_delete", "message_id", "1");
		tap(activity, 0);
		settle();
		assertTrue(activity.isFinishing());
		assertNotEquals(string(R.string.failed), String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}

	@Test
	public void deleteAsksAndYesRemovesTheMessageOnTheServerAndFromTheList() throws Exception {
		registerUser();
		MessagesActivity activity = loadedList(3);
		// The first answer is the negative button, which must leave all three messages on the
		// server.
		row(activity, 1).findViewById(R.id.message_delete).performClick();
		waitForAlert(activity.getString(R.string.do_you_want_to_delete)).getButton(DialogInterface.BUTTON_NEGATIVE)
				.performClick();
		settle();
		assertEquals(3, serverMessages().length());

		row(activity, 1).findViewById(R.id.message_delete).performClick();
		waitForAlert(activity.getString(R.string.do_you_want_to_delete)).getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		// Yes deletes the second message: the list drops to two rows, the third message moves up
		// to row 1, and the server keeps ids 1 and 3.
		waitFor(() -> list(activity).getAdapter().getCount() == 2);
		assertEquals("From Grace", text(row(activity, 1), R.id.sender_txt));
		JSONArray left = serverMessages();
		assertEquals(2, left.length());
		assertEquals(3, left.getJSONObject(1).getInt("id"));
	}

	@Test
	public void detailsShowTheTextDatesAndPictures() throws Exception {
		registerUser();
		MessageDetailsActivity details = details(0);
		assertEquals("From Anahit", text(details, R.id.details_oracle));
		// The date fields are expected to start with a single space before the date.
		assertEquals(" 2026-11-02 10:15", text(details, R.id.send_data));
		assertEquals(" 2026-11-02 18:40", text(details, R.id.answer_data));
		assertEquals("A long road and good news are waiting for you.", text(details, R.id.message_text));
		// The teller's picture and the two pictures of message 1 load in the background, and each
		// is awaited until it holds a bitmap.
		for (int id : new int[] { R.id.oracle_image_message, R.id.message_photo_1, R.id.message_photo_2 }) {
			ImageView image = (ImageView) details.findViewById(id);
			waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
		}
		// Once further loads have had time, the third photo must stay empty, because the message
		// has only two pictures.
		settle();
		assertNull(((ImageView) details.findViewById(R.id.message_photo_3)).getDrawable());
	}

	@Test
	public void starsThenSendPostTheRateAndReturnToTheList() throws Exception {
		registerUser();
		MessageDetailsActivity details = details(0);
		// On an unrated message the send button stays hidden until a star is tapped.
		View send = details.findViewById(R.id.send_textView);
		assertEquals(View.GONE, send.getVisibility());
		// The last tap wins: star index 2 fills stars 0 to 2, so three are filled and a rate of 3
		// is posted.
		details.findViewById(R.id.rating_4).performClick();
		details.findViewById(R.id.rating_2).performClick();
		assertEquals(View.VISIBLE, send.getVisibility());
		assertStars(details, 3);

		send.performClick();
		// Send posts the rate, starts the list and finishes the details screen.
		assertEquals(MessagesActivity.class.getName(), waitForStarted(details).getComponent().getClassName());
		assertTrue(details.isFinishing());
		assertEquals(3, serverMessages().getJSONObject(0).getInt("rate"));
	}

	@Test
	public void aMessageWithANullRateCanBeRated() throws Exception {
		registerUser();
		Intent intent = tap(loadedList(3), 0);
		Message message = intent.getParcelableExtra("message");
		// The rate is cleared on the parcelled message, which is then put back on the intent, so
		// the details screen gets a message whose rate is null.
		message.setRate(null);
		MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class,
				intent.putExtra("message", message)).setup().get();
		details.findViewById(R.id.rating_1).performClick();
		assertEquals(View.VISIBLE, details.findViewById(R.id.send_textView).getVisibility());
		// Star index 1 fills two stars.
		assertStars(details, 2);
	}

	@Test
	public void aRatedMessageShowsItsStarsReadOnly() throws Exception {
		registerUser();
		// Message 2 already has a rate of 4, so its stars are read only: no send button, no rating
		// prompt, and a tap on the first star changes nothing.
		MessageDetailsActivity details = details(1);
		assertEquals(View.GONE, details.findViewById(R.id.send_textView).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.rate_foreteller).getVisibility());
		assertStars(details, 4);
		details.findViewById(R.id.rating_0).performClick();
		assertStars(details, 4);
	}

	@Test
	public void backAndTheCloseIconOpenTheList() throws Exception {
		registerUser();
		MessageDetailsActivity details = details(1);
		details.onBackPressed();
		assertEquals(MessagesActivity.class.getName(), waitForStarted(details).getComponent().getClassName());
		assertTrue(details.isFinishing());

		details = details(1);
		// The close icon also opens the list, and it must not delete the message, so all three
		// stay on the server.
		details.findViewById(R.id.deleteImageView).performClick();
		assertEquals(MessagesActivity.class.getName(), waitForStarted(details).getComponent().getClassName());
		assertEquals(3, serverMessages().length());
	}

	/**
	 * Builds the list and waits until the adapter holds pCount rows; every caller passes 3, the
	 * seeded count for user 1.
	 */
	private MessagesActivity loadedList(int pCount) {
		MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class).setup().get();
		waitFor(() -> list(activity).getAdapter().getCount() == pCount);
		return activity;
	}

	/**
	 * Opens the message at pPosition as the app does: a tap on its row, then the started intent.
	 */
	private MessageDetailsActivity details(int pPosition) {
		Intent intent = tap(loadedList(3), pPosition);
		return Robolectric.buildActivity(MessageDetailsActivity.class, intent).setup().get();
	}

	private static Intent tap(MessagesActivity pActivity, int pPosition) {
		// performItemClick runs the list's item listener as a tap would, with the position passed
		// again as the row id.
		list(pActivity).performItemClick(row(pActivity, pPosition), pPosition, pPosition);
		return waitForStarted(pActivity);
	}

	private static ListView list(Activity pActivity) {
		return (ListView) pActivity.findViewById(R.id.messages_list);
	}

	private static View row(Activity pActivity, int pPosition) {
		// Asks the adapter for a new view with no view to recycle, so the row shows the adapter's
		// current data even before the list lays it out.
		return list(pActivity).getAdapter().getView(pPosition, null, list(pActivity));
	}

	private static String text(Object pIn, int pId) {
		// Accepts an activity or a row view, so one lookup serves the text checks on both screens.
		View view = pIn instanceof Activity ? ((Activity) pIn).findViewById(pId) : ((View) pIn).findViewById(pId);
		return ((TextView) view).getText().toString();
	}

	private static void assertStars(Activity pActivity, int pFilled) {
		// Stars before pFilled must show the filled drawable and the rest the empty one; pFilled 3
		// expects filled stars at 0 to 2 and empty ones at 3 and 4.
		int[] stars = { R.id.rating_0, R.id.rating_1, R.id.rating_2, R.id.rating_3, R.id.rating_4 };
		for (int i = 0; i < stars.length; i++) {
			ImageView star = (ImageView) pActivity.findViewById(stars[i]);
			assertEquals(i < pFilled ? R.drawable.rating1 : R.drawable.rating0,
					shadowOf(star.getDrawable()).getCreatedFromResId());
		}
	}

	private JSONArray serverMessages() {
		try {
			// The checked exception is wrapped so that the method can be called inside waitFor
			// lambdas.
			return post("messages", "user_id", "1").getJSONArray("messages");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
