/*
 * Drives the settings screen under Robolectric and checks three things: what the views show, what
 * lands in shared preferences, and what the server returns for personal_data afterwards. Most
 * tests register a user and then open the screen with start(). start() returns only once the
 * country text shows the expected name, so every later check runs on a loaded profile. Some tests
 * first rewrite the profile with a direct edit_user post. A successful save goes through save(),
 * which expects the completion alert, accepts it and expects MainActivity to start.
 */
package com.mivenia.vtg.fortunecup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivenia.vtg.fortunecup.activities.MainActivity;
import com.mivenia.vtg.fortunecup.activities.SettingsActivity;
import com.mivenia.vtg.fortunecup.activities.TermsOfConditions;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingsActivityTest extends AppTestCase {

	@Test
	public void showsTheStoredProfileAndSavesAPickedCountry() throws Exception {
		registerUser();
		// Writes the profile on the server before the screen opens, so the screen has to load it.
		// The date uses the unpadded form with a trailing space that the date picker also
		// produces. Sex 2 is what turns on the female checkbox checked below.
		post("edit_user", "user_id", "1", "iso_code", "RUS", "language", "EN", "name", "Ann", "surname", "Lee",
				"birth_date", "1990-2-3 ", "birth_time", "08:30", "sex", "2", "email", "a@b.c");
		SettingsActivity activity = start("Russia");
		assertEquals("Ann", text(activity, R.id.name));
		assertEquals("08:30", text(activity, R.id.time));
		assertEquals(R.drawable.checked, resId(activity, R.id.personal_female_checkbox));

		activity.findViewById(R.id.countryArrowImageView).performClick();
		ListView countries = (ListView) activity.findViewById(R.id.country_listView);
		assertEquals(View.VISIBLE, countries.getVisibility());
		// Before the pick, position 1 holds USA. After clicking it, the list is rebuilt so the
		// same position shows Russia, the country just replaced.
		assertEquals("USA", countries.getAdapter().getItem(1));
		countries.performItemClick(null, 1, 1);
		assertEquals("USA", text(activity, R.id.countryTextView));
		assertEquals(View.GONE, countries.getVisibility());
		assertEquals("Russia", countries.getAdapter().getItem(1));

		JSONObject user = save(activity);
		assertEquals("USA", user.getString("country_name"));
		// Price, currency and phone in preferences follow the picked country, not the one first
		// loaded.
		assertEquals("2", preferences().getString("price", null));
		assertEquals("USD", preferences().getString("currency", null));
		assertEquals("7003", preferences().getString("phone", null));
	}

	@Test
	public void aProfileWithoutAnAvailableCountrySavesTheFallbackCountry() throws Exception {
		registerUser();
		post("edit_user", "user_id", "1", "iso_code", "", "language", "EN", "name", "", "surname", "", "birth_date", "",
				"birth_time", "", "sex", "0", "email", "");
		// Built without start(), because start() waits for a given country name and this profile
		// has none.
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ListView countries = (ListView) activity.findViewById(R.id.country_listView);
		// Saves only after all three countries have loaded. The saved country then comes out as
		// Armenia although the profile had none.
		waitFor(() -> countries.getAdapter() != null && countries.getAdapter().getCount() == 3);
		assertEquals("Armenia", save(activity).getString("country_name"));
		assertEquals("600", preferences().getString("price", null));
		assertEquals("7001", preferences().getString("phone", null));
	}

	@Test
	public void aPickedLanguageIsPostedShownAndKeptForTheNextVisit() throws Exception {
		registerUser();
		SettingsActivity activity = start("Armenia");
		activity.findViewById(R.id.languageTextView).performClick();
		ListView languages = (ListView) activity.findViewById(R.id.language_listView);
		// Position 1 of the language list is Russian, as the next visit confirms. The country text
		// switching to its Russian name marks that the language request has come back.
		languages.performItemClick(null, 1, 1);
		waitFor(() -> "Армения".equals(text(activity, R.id.countryTextView)));
		assertEquals(View.GONE, languages.getVisibility());
		// After the pick, both lists are rebuilt in the new language. The language list shows
		// English at position 1 and the country list shows its Russian names.
		assertEquals("English", languages.getAdapter().getItem(1));
		assertEquals("США", ((ListView) activity.findViewById(R.id.country_listView)).getAdapter().getItem(1));
		assertEquals("Имя", text(activity, R.id.name_text));
		assertEquals("Сообщения", text(activity, R.id.menu_1_textView));
		assertEquals(R.drawable.heading_logo_ru, resId(activity, R.id.logo));
		// The choice is kept twice: as ru in preferences and on the server, whose profile now
		// names the country in Russian.
		assertEquals("ru", preferences().getString("language", null));
		assertEquals("Армения", profile().getString("country_name"));
		save(activity);

		// A fresh screen must open in Russian, so the choice outlives the activity that made it.
		SettingsActivity next = start("Армения");
		assertEquals("Русский", text(next, R.id.languageTextView));
		assertEquals("Сохранить", text(next, R.id.personal_send));
	}

	@Test
	public void sexAndPickersFillWhatIsSent() throws Exception {
		registerUser();
		SettingsActivity activity = start("Armenia");
		// The two checkboxes act as one choice. Checking female unchecks male, whose drawable goes
		// back to check.
		activity.findViewById(R.id.personal_male_checkbox).performClick();
		assertEquals(R.drawable.checked, resId(activity, R.id.personal_male_checkbox));
		activity.findViewById(R.id.personal_female_checkbox).performClick();
		assertEquals(R.drawable.check, resId(activity, R.id.personal_male_checkbox));

		activity.findViewById(R.id.date).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2000, 0, 5);
		// ok() also works for the picker dialogs, since DatePickerDialog and TimePickerDialog are
		// AlertDialogs. Picker months start at zero, so the picked month 0 shows as 1, and the
		// date keeps a trailing space.
		ok();
		waitFor(() -> "2000-1-5 ".equals(text(activity, R.id.date)));
		activity.findViewById(R.id.time).performClick();
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(7, 5);
		// Hour 7 and minute 5 come out zero-padded as 07:05 in what is sent.
		ok();

		JSONObject user = save(activity);
		// Sex 2 is female, the last box clicked.
		assertEquals("2", user.getString("sex"));
		assertEquals("2000-1-5 ", user.getString("birthDate"));
		assertEquals("07:05", user.getString("birthTime"));
	}

	@Test
	public void failedRequestsShowFailed() {
		// No user is registered, so the server refuses every request.
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Three requests fail in turn: the first load, the language pick and the save. Each shows
		// the same failed alert, which is dismissed so the next one can be waited for.
		String failed = activity.getString(R.string.failed);
		waitForAlert(failed).dismiss();
		activity.findViewById(R.id.languageTextView).performClick();
		((ListView) activity.findViewById(R.id.language_listView)).performItemClick(null, 1, 1);
		waitForAlert(failed).dismiss();
		// A failed language request leaves no language in preferences.
		assertFalse(preferences().contains("language"));
		activity.findViewById(R.id.personal_send).performClick();
		waitForAlert(failed);
	}

	@Test
	public void backAndTermsOpenTheirScreens() throws Exception {
		registerUser();
		SettingsActivity activity = start("Armenia");
		activity.findViewById(R.id.terms_of_conditions).performClick();
		assertEquals(TermsOfConditions.class.getName(), started(activity));
		// Terms opens on top and keeps this screen, while back goes to MainActivity and closes
		// this one.
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertEquals(MainActivity.class.getName(), started(activity));
		assertTrue(activity.isFinishing());
	}

	private SettingsActivity start(String pCountry) {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Waits until the country text equals pCountry, which happens only after the profile and
		// its country list have loaded.
		waitFor(() -> pCountry.equals(text(activity, R.id.countryTextView)));
		return activity;
	}

	// Saves, takes the OK to the main screen, and returns the profile the server holds.
	private JSONObject save(SettingsActivity pActivity) throws Exception {
		pActivity.findViewById(R.id.personal_send).performClick();
		waitForAlert(pActivity.getString(R.string.edit_was_completed));
		ok();
		// A save counts as complete only when the OK on the completion alert leads to
		// MainActivity. profile() then reads what the server stored, not what the screen shows.
		assertEquals(MainActivity.class.getName(), started(pActivity));
		return profile();
	}

	private JSONObject profile() throws Exception {
		// Reads user 1, the id every test here uses for the registered user.
		return post("personal_data", "user_id", "1").getJSONObject("user");
	}

	/**
	 * Clicks the positive button of the latest dialog, whether that is an alert or a date or time
	 * picker.
	 */
	private static void ok() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static String started(SettingsActivity pActivity) {
		return waitForStarted(pActivity).getComponent().getClassName();
	}

	private static String text(SettingsActivity pActivity, int pId) {
		return ((TextView) pActivity.findViewById(pId)).getText().toString();
	}

	private static int resId(SettingsActivity pActivity, int pId) {
		// Robolectric records which resource a drawable was loaded from, so a checkbox state reads
		// back as R.drawable.checked or R.drawable.check.
		return shadowOf(((ImageView) pActivity.findViewById(pId)).getDrawable()).getCreatedFromResId();
	}
}
