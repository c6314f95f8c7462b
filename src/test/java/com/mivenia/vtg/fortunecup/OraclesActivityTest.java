/*
 * Tests the fortune tellers list on a fixed screen size, which lays out exactly four rows. Each
 * test starts the list the way the home screen's menu does, waits for the four child rows, and
 * reads each row's name, star drawables, cup count, flag and online mark. Other tests cover the
 * race between avatar downloads in a recycled row, choosing a teller for the send screen, a failed
 * load, reloads driven by connectivity broadcasts through the application's observer, and the
 * bottom menu.
 */
package com.mivenia.vtg.fortunecup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivenia.vtg.fortunecup.activities.CameraActivity;
import com.mivenia.vtg.fortunecup.activities.MainActivity;
import com.mivenia.vtg.fortunecup.activities.MessagesActivity;
import com.mivenia.vtg.fortunecup.activities.OraclesActivity;
import com.mivenia.vtg.fortunecup.activities.SendPicActivity;
import com.mivenia.vtg.fortunecup.activities.TopicsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

// A phone screen, tall enough for four rows.
@Config(qualifiers = "w360dp-h640dp")
public class OraclesActivityTest extends AppTestCase {

	// Starts the screen as the home screen's menu does.
	private ActivityController<OraclesActivity> start() {
		// The list is started from the intent that the home menu produced, so it gets the same
		// extras the app sends.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.menu_FortuneTellers).performClick();
		return Robolectric.buildActivity(OraclesActivity.class, waitForStarted(main)).setup();
	}

	// Waits for the four rows.
	private static View row(OraclesActivity pActivity, int pRow) {
		ListView list = (ListView) pActivity.findViewById(R.id.fortune_tellers_list);
		// The four children exist only after the load from the server and the layout, so this
		// single wait covers both.
		waitFor(() -> list.getChildCount() == 4);
		return list.getChildAt(pRow);
	}

	private static int res(View pImage) {
		return shadowOf(((ImageView) pImage).getDrawable()).getCreatedFromResId();
	}

	private static String stars(View pRow) {
		LinearLayout stars = (LinearLayout) pRow.findViewById(R.id.rating_container);
		String shown = "";
		// Builds five characters: '*' for each star drawn with the filled drawable and '-'
		// otherwise, so a rating of 4 reads '****-'.
		for (int i = 0; i < 5; i++) {
			shown += res(stars.getChildAt(i)) == R.drawable.rating1 ? "*" : "-";
		}
		return shown;
	}

	@Test
	public void listShowsTheServersOracles() throws Exception {
		registerUser();
		OraclesActivity activity = start().get();
		// Each entry holds name, stars and cup count; the flag and the online mark (visible on
		// even rows, invisible on odd ones) are checked alongside.
		String[][] expected = { { "Anahit", "-----", "12" }, { "Olga", "****-", "7" }, { "Grace", "*****", "3" },
				{ "Mariam", "-----", "0" } };
		int[] flags = { R.drawable.gushak_arm, R.drawable.gushak_rus, R.drawable.gushak_eng, R.drawable.gushak_arm };
		for (int i = 0; i < 4; i++) {
			View row = row(activity, i);
			assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.name_txt)).getText().toString());
			assertEquals(expected[i][1], stars(row));
			assertEquals(expected[i][2], ((TextView) row.findViewById(R.id.rating_cup_txt)).getText().toString());
			assertEquals(flags[i], res(row.findViewById(R.id.fortune_tellers_flag)));
			assertEquals(i % 2 == 0 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.online_img).getVisibility());
		}
		assertEquals(R.drawable.online, res(row(activity, 0).findViewById(R.id.online_img)));
		// The pictures come from the server; Mariam has none.
		ImageView avatar = (ImageView) row(activity, 2).findViewById(R.id.avatar_img);
		// The third row's avatar arrives after the row is drawn, so it is awaited.
		waitFor(() -> avatar.getDrawable() != null);
		assertNull(((ImageView) row(activity, 3).findViewById(R.id.avatar_img)).getDrawable());
		// The menu badge shows user 1's one unread message.
		assertEquals("1", ((TextView) activity.findViewById(R.id.unread_message_number_oracle)).getText().toString());
	}

	@Test
	public void aRecycledRowKeepsThePictureOfItsNewTeller() throws Exception {
		registerUser();
		OraclesActivity activity = start().get();
		ListView list = (ListView) activity.findViewById(R.id.fortune_tellers_list);
		row(activity, 0);
		List<Runnable> downloads = new ArrayList<Runnable>();
		// From here on, background tasks are collected instead of run, so the test decides which
		// download finishes first.
		ShadowPausedAsyncTask.overrideExecutor(downloads::add);
		View recycled = list.getAdapter().getView(0, null, list);
		// Asking for position 2 with the view first built for position 0 mimics a reused row; each
		// getView call queues one avatar download.
		list.getAdapter().getView(2, recycled, list);
		Runnable first = downloads.get(0);
		Runnable second = downloads.get(1);
		ImageView avatar = (ImageView) recycled.findViewById(R.id.avatar_img);
		// The download for Grace ends before the one for Anahit.
		second.run();
		waitFor(() -> avatar.getDrawable() != null);
		Drawable shown = avatar.getDrawable();
		// The earlier download, for the row's old teller, finishes last and must not replace the
		// new teller's picture.
		first.run();
		settle();
		assertSame(shown, avatar.getDrawable());
	}

	@Test
	public void selectOpensTheSendScreenWithTheOracle() throws Exception {
		registerUser();
		OraclesActivity activity = start().get();
		// Row 2's select button starts the send screen with that teller's id as a string and
		// chooser 2, and the list finishes.
		row(activity, 2).findViewById(R.id.select_fortune_teller).performClick();
		Intent intent = waitForStarted(activity);
		assertEquals(SendPicActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("3", intent.getStringExtra("id"));
		assertEquals(2, intent.getIntExtra("chooser", -1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void failedRequestShowsItsAlert() {
		// No user stored: the server refuses.
		OraclesActivity activity = Robolectric.buildActivity(OraclesActivity.class).setup().get();
		waitForAlert(activity.getString(R.string.failed));
	}

	@Test
	public void connectivityNoticeReloadsUntilTheScreenEnds() throws Exception {
		registerUser();
		ActivityController<OraclesActivity> controller = start();
		OraclesActivity activity = controller.get();
		// Before the rating, the first teller shows no filled stars.
		assertEquals("-----", stars(row(activity, 0)));
		// Rating message 1 with 3 on the server changes the first teller's stars, and the screen
		// shows that only after a reload.
		post("rate", "oracle_id", "1", "message_id", "1", "rate", "3");

		CupOfFateApplication application = (CupOfFateApplication) RuntimeEnvironment.getApplication();
		ConnectivityManager connectivity = application.getSystemService(ConnectivityManager.class);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network, the broadcast must not bring in the new rating.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		settle();
		assertEquals("-----", stars(row(activity, 0)));

		// Restoring the network and broadcasting again reloads the list, so the first row shows
		// three filled stars.
		shadowOf(connectivity).setActiveNetworkInfo(network);
		application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> "***--".equals(stars(row(activity, 0))));

		// The screen keeps one observer on the application while it is alive and removes it on
		// destroy, so the count goes from 1 to 0.
		assertEquals(1, application.getObserver().countObservers());
		controller.pause().stop().destroy();
		assertEquals(0, application.getObserver().countObservers());
	}

	@Test
	public void menuOpensTheOtherScreens() throws Exception {
		registerUser();
		int[] tabs = { R.id.menu_home, R.id.menu_notification, R.id.menu_camera, R.id.menu_help };
		Class<?>[] screens = { MainActivity.class, MessagesActivity.class, CameraActivity.class, TopicsActivity.class };
		// Each tab is tried on a new list screen, because a tap finishes the screen it came from.
		for (int i = 0; i < tabs.length; i++) {
			OraclesActivity activity = start().get();
			activity.findViewById(tabs[i]).performClick();
			assertEquals(screens[i].getName(), waitForStarted(activity).getComponent().getClassName());
			assertTrue(activity.isFinishing());
		}
		OraclesActivity activity = start().get();
		// The tab for the current screen starts nothing.
		activity.findViewById(R.id.menu_FortuneTellers).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
