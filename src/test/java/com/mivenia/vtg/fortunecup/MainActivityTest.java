/*
 * Drives the home screen against the stub server that the base class starts: registration on first
 * start, the alerts for a failed registration and for a sent image, the buttons that open other
 * screens, the unread badge, and the logo and labels that follow the saved language. Tests that
 * need a user call registerUser first, so an id is already stored when the activity is built.
 */
package com.mivenia.vtg.fortunecup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivenia.vtg.fortunecup.activities.CameraActivity;
import com.mivenia.vtg.fortunecup.activities.MainActivity;
import com.mivenia.vtg.fortunecup.activities.MessagesActivity;
import com.mivenia.vtg.fortunecup.activities.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestCase {

	@Test
	public void firstStartRegistersAndLaterStartsKeepTheId() throws Exception {
		// No id is stored yet, so setup starts a background registration; waitFor idles the main
		// looper until the answer lands in preferences.
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> preferences().getInt("user_id", -1) != -1);
		// A fresh stub server hands out 1 as its first id, and -1 is the default that means no id
		// is stored.
		assertEquals(1, preferences().getInt("user_id", -1));

		// A second start finds the stored id; settle gives any request it might start time to
		// finish before the id is checked again.
		Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		assertEquals(1, preferences().getInt("user_id", -1));
		// The server handed out only one id so far.
		assertEquals(2, post("register").getInt("user_id"));
	}

	@Test
	public void failedRegistrationShowsItsAlert() {
		// With the server stopped the registration request fails, so the screen shows the
		// no_registration alert and stores nothing.
		mServer.stop();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitForAlert(activity.getString(R.string.no_registration));
		assertEquals(-1, preferences().getInt("user_id", -1));
	}

	@Test
	public void sendImageExtraShowsItsAlert() throws Exception {
		registerUser();
		// The send_image extra is what the send screen puts on the home intent after a successful
		// upload, as SendPicActivityTest checks.
		Intent intent = new Intent().putExtra("send_image", true);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		waitForAlert(activity.getString(R.string.images_send));
	}

	@Test
	public void cupAndSettingsOpenTheirScreens() throws Exception {
		registerUser();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A new home screen is built for each button, so each check reads only the intent that its
		// own click started.
		activity.findViewById(R.id.cup).performClick();
		assertEquals(CameraActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());

		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.settings_button).performClick();
		assertEquals(SettingsActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());

		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.menu_notification).performClick();
		assertEquals(MessagesActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
		// Only the messages button is checked to finish the home screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void badgeCountsUnreadMessagesAndHidesAtZero() throws Exception {
		registerUser();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView badge = (TextView) activity.findViewById(R.id.unread_message_number_main);
		// The badge stays hidden until the unread count arrives; user 1's seeded data has one
		// unread message.
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("1", badge.getText().toString());

		// Marking message 1 read on the server leaves no unread messages, so the next screen's
		// badge reads 0 and is hidden.
		post("message_read", "message_id", "1");
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView emptyBadge = (TextView) activity.findViewById(R.id.unread_message_number_main);
		waitFor(() -> "0".equals(emptyBadge.getText().toString()));
		assertEquals(View.GONE, emptyBadge.getVisibility());
	}

	@Test
	public void titleLogoAndLabelsFollowTheSavedLanguage() throws Exception {
		registerUser();
		// The language must be committed before setup, because the screen reads it while it is
		// built.
		preferences().edit().putString("language", "ru").commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ImageView logo = (ImageView) activity.findViewById(R.id.logo);
		// getCreatedFromResId tells which drawable resource the logo was loaded from.
		assertEquals(R.drawable.heading_logo_ru, shadowOf(logo.getDrawable()).getCreatedFromResId());
		assertEquals("Сообщения", ((TextView) activity.findViewById(R.id.menu_1_textView)).getText().toString());
		assertFalse(activity.isFinishing());
	}
}
