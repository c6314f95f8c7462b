/*
 * Tests the send screen, where up to three cup pictures and a fortune teller are chosen and then
 * sent. A small PNG written before each test is what the gallery answers with, and pick drives the
 * whole gallery and crop round trip through Robolectric's recorded starts and results. The tests
 * check the alerts for a missing picture, teller or network, the full upload with its price dialog
 * and SMS, a send that stops with no stored number, the picture source dialog, choosing a teller
 * after a failed reload, and the slot locking with three pictures and no teller. Server state is
 * read back through post, and the stored code by reflection on the stub server.
 */
package com.mivenia.vtg.fortunecup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivenia.vtg.fortunecup.activities.CameraActivity;
import com.mivenia.vtg.fortunecup.activities.MainActivity;
import com.mivenia.vtg.fortunecup.activities.SendPicActivity;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

public class SendPicActivityTest extends AppTestCase {

	/**
	 * A 20 x 10 picture, as the gallery would hand it over.
	 */
	private File mPicture;

	@Before
	public void writePicture() throws Exception {
		// The file goes in the app's cache directory, so a file URI to it can be handed back as
		// the gallery's result.
		mPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cup.png");
		Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF6D4C41);
		FileOutputStream out = new FileOutputStream(mPicture);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void galleryPictureIsCroppedAndOpensTheSendScreenWithIt() throws Exception {
		registerUser();
		SendPicActivity activity = throughCamera();
		// The camera screen opens the send screen with chooser 0.
		assertEquals(0, activity.getIntent().getIntExtra("chooser", -1));
		// The slot file, which the crop screen wrote back.
		String path = activity.getIntent().getStringExtra("path");
		assertTrue(path.endsWith("0_fortune_cup.jpg"));
		Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.photo_0)).getDrawable()).getBitmap();
		// The shown bitmap was decoded from that same path, so the slot shows the file that the
		// crop screen wrote.
		assertEquals(path, shadowOf(shown).getCreatedFromPath());
	}

	@Test
	public void missingPictureOracleOrNetworkShowTheirAlerts() throws Exception {
		registerUser();
		// As the fortune tellers list starts it: an oracle, no picture.
		SendPicActivity activity = start(new Intent().putExtra("id", "3").putExtra("chooser", 2));
		// With chooser 2 and no picture, the send stops at the no-image alert.
		acceptAndSend(activity);
		waitForAlert(string(R.string.no_image_selected));

		activity = start(fromCamera());
		// Coming from the camera, the picture is set but no teller is chosen yet.
		acceptAndSend(activity);
		waitForAlert(string(R.string.no_oracle_selected));

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the same send stops at the no-internet alert even though no
		// teller is chosen yet, so the network check comes before the teller check.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		acceptAndSend(activity);
		waitForAlert(string(R.string.no_internet));
	}

	@Test
	public void fullSendUploadsThePicturesAndSendsTheSameCodeBySms() throws Exception {
		int userId = registerUser();
		// Price, currency and the SMS number are read from preferences when sending.
		preferences().edit().putString("price", "600").putString("currency", "AMD").putString("phone", "7001").commit();
		int before = messages(userId).length();
		SendPicActivity activity = throughCamera();
		// A second picture goes into slot 1 through its add button.
		pick(activity, R.id.add_remove_btn_1);
		chooseOracle(activity, 2);
		// Choosing a teller shows the terms, and the send button stays hidden until the box is
		// ticked.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.terms).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.send_pic_send_textView).getVisibility());
		acceptAndSend(activity);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.send_pic_send_textView).getVisibility());

		// The price dialog text is price, currency and a fixed string, joined by spaces.
		Dialog price = ShadowDialog.getLatestDialog();
		assertEquals("600 AMD " + string(R.string.custom_dialog_text),
				((TextView) price.findViewById(R.id.dialogTextView)).getText().toString());
		// Confirming uploads and sends, then opens home with send_image set.
		price.findViewById(R.id.dialog_positiv_textView).performClick();
		Intent main = waitForStarted(activity);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("send_image", false));

		JSONArray messages = messages(userId);
		// Exactly one new message is stored, unread, for teller id 3, which is grid position 2.
		assertEquals(before + 1, messages.length());
		JSONObject sent = messages.getJSONObject(messages.length() - 1);
		assertEquals(3, sent.getInt("oracle_id"));
		assertEquals(0, sent.getInt("isRead"));
		// The first uploaded image must match the cropped slot 0 file byte for byte; the second
		// slot holds a value and the third stays empty.
		assertArrayEquals(Files.readAllBytes(new File(activity.getIntent().getStringExtra("path")).toPath()), download(sent.getString("cup_image_1")));
		assertFalse("".equals(sent.getString("cup_image_2")));
		assertEquals("", sent.getString("cup_image_3"));

		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("7001", sms.getDestinationAddress());
		// The text is a fixed prefix ending in '*', followed by the code the server stored; the
		// prefix takes 11 characters, so a length of 21 leaves 10 for the code.
		assertEquals("9860000000*" + storedCode(), sms.getText());
		assertEquals(21, sms.getText().length());
	}

	@Test
	public void withoutAStoredShortNumberTheSendStopsAtFailed() throws Exception {
		int userId = registerUser();
		// No phone number is stored this time.
		preferences().edit().putString("price", "600").putString("currency", "AMD").commit();
		int before = messages(userId).length();
		SendPicActivity activity = start(fromCamera());
		chooseOracle(activity, 0);
		// SmsManager.getDefault() keeps its shadow from test to test.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		// After the price is confirmed the send must fail: no new message on the server, no SMS
		// and no screen started.
		acceptAndSend(activity);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positiv_textView).performClick();
		waitForAlert(string(R.string.failed));
		settle();
		assertEquals(before, messages(userId).length());
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void chooserTwoAsksForTheSourceOnceAndShowsThePreselectedOracle() throws Exception {
		registerUser();
		SendPicActivity activity = start(new Intent().putExtra("id", "3").putExtra("chooser", 2));
		// With chooser 2 and id 3, the teller at position 2 is preselected, with the highlighted
		// background and a visible mark, while the other tellers keep the plain background.
		View chosen = row(activity, 2);
		assertEquals(R.drawable.gushak_over_800, shadowOf(chosen.getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, chosen.findViewById(R.id.switch_image).getVisibility());
		assertEquals(R.drawable.gushak_480_2, shadowOf(row(activity, 0).getBackground()).getCreatedFromResId());

		// The first slot tap asks for the source; choosing the gallery starts a pick with request
		// code 201 and closes the dialog.
		activity.findViewById(R.id.photo_1).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.from_gallery).performClick();
		assertEquals(201, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// The source chosen once is kept for the next slot.
		activity.findViewById(R.id.photo_2).performClick();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// No dialog shows this time, and the gallery is started straight away.
		assertEquals(201, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void aTellerCanBeChosenAfterAFailedReload() throws Exception {
		registerUser();
		SendPicActivity activity = start(fromCamera());
		// Waits until the grid holds at least three tellers before the server stops.
		row(activity, 2);
		mServer.stop();
		// The connectivity broadcast makes the screen reload, and the reload fails with the server
		// gone.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitForAlert(string(R.string.failed)).dismiss();
		// The grid must still accept a choice afterwards, and the chosen row shows the highlighted
		// background.
		chooseOracle(activity, 2);
		assertEquals(R.drawable.gushak_over_800, shadowOf(row(activity, 2).getBackground()).getCreatedFromResId());
	}

	@Test
	public void threePicturesWithoutAnOracleLockTheSlotsUntilOneIsChosen() throws Exception {
		registerUser();
		SendPicActivity activity = start(fromCamera());
		// Slot 0 is filled from the camera intent, and these two picks fill slots 1 and 2.
		pick(activity, R.id.add_remove_btn_1);
		assertTrue(activity.findViewById(R.id.photo_2).isEnabled());
		pick(activity, R.id.photo_2);
		// With three pictures and no teller, the filled slots and the add button are disabled.
		for (int id : new int[] { R.id.photo_0, R.id.photo_2, R.id.add_remove_btn_1 }) {
			assertFalse(activity.findViewById(id).isEnabled());
		}
		// Choosing a teller enables them again.
		chooseOracle(activity, 0);
		for (int id : new int[] { R.id.photo_0, R.id.photo_2, R.id.add_remove_btn_1 }) {
			assertTrue(activity.findViewById(id).isEnabled());
		}
	}

	/**
	 * Takes the first picture through the camera screen's gallery and opens the send screen as
	 * the camera screen asks.
	 */
	private SendPicActivity throughCamera() {
		// The camera screen's gallery button runs the same pick and crop round trip, then starts
		// the send screen and finishes.
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		pick(camera, R.id.gallery);
		Intent send = waitForStarted(camera);
		assertEquals(SendPicActivity.class.getName(), send.getComponent().getClassName());
		assertTrue(camera.isFinishing());
		return start(send);
	}

	/**
	 * The send screen as the camera screen opens it, with the picture in slot 0.
	 */
	private Intent fromCamera() {
		// Built by hand with chooser 0 and the path of the picture written before the test.
		return new Intent().putExtra("chooser", 0).putExtra("path", mPicture.getPath());
	}

	private static SendPicActivity start(Intent pIntent) {
		return Robolectric.buildActivity(SendPicActivity.class, pIntent).setup().get();
	}

	/**
	 * Taps the view, answers the gallery with the picture, then has the crop screen turn it right
	 * and save it, and hands its result back.
	 */
	private void pick(Activity pActivity, int pViewId) {
		// The tap starts the gallery pick for a result.
		pActivity.findViewById(pViewId).performClick();
		ShadowActivity shadow = shadowOf(pActivity);
		ShadowActivity.IntentForResult gallery = next(shadow);
		assertEquals(201, gallery.requestCode);
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		// Answering the pick with the picture's file URI makes the screen start the crop screen
		// for a result, with code 203.
		shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mPicture)));
		ShadowActivity.IntentForResult crop = next(shadow);
		assertEquals(203, crop.requestCode);
		// The crop screen runs on the intent the app built; rotating right and saving produce the
		// result code and intent that are handed back.
		CropImage cropImage = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
		cropImage.findViewById(R.id.rotateRight).performClick();
		cropImage.findViewById(R.id.save).performClick();
		shadow.receiveResult(crop.intent, shadowOf(cropImage).getResultCode(), shadowOf(cropImage).getResultIntent());
	}

	/**
	 * The last start for a result, taken off both lists of started activities.
	 */
	private static ShadowActivity.IntentForResult next(ShadowActivity pShadow) {
		// A start for a result is recorded on both lists, so the plain list is cleared as well, or
		// a later waitForStarted would return this intent.
		pShadow.getNextStartedActivity();
		return pShadow.getNextStartedActivityForResult();
	}

	/**
	 * The grid's row at this position, once the oracles are loaded.
	 */
	private static View row(SendPicActivity pActivity, int pPosition) {
		GridView grid = (GridView) pActivity.findViewById(R.id.fortune_tellers_grid);
		// The tellers load in the background, so this waits until the adapter reaches the
		// position.
		waitFor(() -> grid.getAdapter().getCount() > pPosition);
		return grid.getAdapter().getView(pPosition, null, grid);
	}

	private static void chooseOracle(SendPicActivity pActivity, int pPosition) {
		GridView grid = (GridView) pActivity.findViewById(R.id.fortune_tellers_grid);
		// Clicks the row through the grid's item listener, as a tap would, once the row exists.
		grid.performItemClick(row(pActivity, pPosition), pPosition, 0);
	}

	private static void acceptAndSend(SendPicActivity pActivity) {
		((CheckBox) pActivity.findViewById(R.id.send_pic_checkbox)).setChecked(true);
		pActivity.findViewById(R.id.send_pic_send_textView).performClick();
	}

	private JSONArray messages(int pUserId) throws Exception {
		// A user's messages as the server stores them.
		return post("messages", "user_id", String.valueOf(pUserId)).getJSONArray("messages");
	}

	private static byte[] download(String pUrl) throws Exception {
		// Fetches an uploaded image from the URL the server returned.
		InputStream in = new URL(pUrl).openStream();
		byte[] bytes = in.readAllBytes();
		in.close();
		return bytes;
	}

	/**
	 * The code the stub server stored with the last upload; its answers do not show it.
	 */
	private String storedCode() throws Exception {
		// The stub server keeps its messages in a private JSONArray field, and the last entry
		// holds the code of the latest upload.
		Field field = mServer.getClass().getDeclaredField("mMessages");
		field.setAccessible(true);
		JSONArray messages = (JSONArray) field.get(mServer);
		return messages.getJSONObject(messages.length() - 1).getString("code");
	}
}
