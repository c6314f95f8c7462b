package com.mivenia.vtg.fortunecup;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.mivenia.vtg.fortunecup.stubs.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts a fresh stub server for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected StubServer mServer;

	@Before
	public void startServer() throws Exception {
		// A fresh server per test restarts its ids, which is why tests can expect the first
		// registered user to be 1.
		mServer = new StubServer();
		// The property is read process-wide, so it is set again for every test with this test's
		// own server.
		System.setProperty("cof.server", mServer.getUrl());
	}

	@After
	public void stopServer() {
		mServer.stop();
	}

	protected static SharedPreferences preferences() {
		// Mode 0 is MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("cof_preferences", 0);
	}

	/**
	 * Registers a user on the stub server and stores its id as the app does; the first user has the
	 * seeded messages.
	 */
	protected int registerUser() throws Exception {
		int userId = post("register").getInt("user_id");
		// commit() rather than apply(), so the id is on disk before the next activity reads it.
		preferences().edit().putInt("user_id", userId).commit();
		return userId;
	}

	/**
	 * Posts form fields (name, value, ...) to the stub server and returns its JSON answer.
	 */
	protected JSONObject post(String pPath, String... pFields) throws Exception {
		StringBuilder body = new StringBuilder();
		// pFields are name, value pairs. An odd count throws ArrayIndexOutOfBoundsException. Only
		// values are URL-encoded; for example ("message_id", "1") gives "message_id=1".
		for (int i = 0; i < pFields.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(pFields[i]).append('=').append(URLEncoder.encode(pFields[i + 1], "UTF-8"));
		}
		// pPath is appended to the server URL with no separator added.
		HttpURLConnection connection = (HttpURLConnection) new URL(mServer.getUrl() + pPath).openConnection();
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		// An error status or a stopped server makes this throw, so the calling test fails here.
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		in.close();
		return new JSONObject(bytes.toString("UTF-8"));
	}

	/**
	 * Runs the main looper until the condition holds, letting background requests finish.
	 */
	protected static void waitFor(BooleanSupplier pCondition) {
		// Ten seconds in all before the test fails.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Main-looper tasks run before each check, so results posted back from background
			// threads are seen.
			shadowOf(Looper.getMainLooper()).idle();
			if (pCondition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail() throws, which ends the loop.
				fail("condition not met in time");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Gives requests that are under way time to finish, for checks that nothing more happens.
	 */
	protected static void settle() {
		long end = System.currentTimeMillis() + 500;
		// Never fails, since the time condition always comes true; the looper keeps running
		// meanwhile.
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/**
	 * Waits for an alert with this message and returns it.
	 */
	protected static AlertDialog waitForAlert(String pMessage) {
		// There is no latest alert before the first one is shown. String.valueOf keeps a null
		// message from throwing.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& pMessage.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Waits for the activity to start another one and returns its intent.
	 */
	protected static Intent waitForStarted(Activity pActivity) {
		Intent[] started = new Intent[1];
		// getNextStartedActivity takes the intent off the queue, so it is kept in the array for
		// the return.
		waitFor(() -> (started[0] = shadowOf(pActivity).getNextStartedActivity()) != null);
		return started[0];
	}

	protected static String string(int pId) {
		return RuntimeEnvironment.getApplication().getString(pId);
	}
}
