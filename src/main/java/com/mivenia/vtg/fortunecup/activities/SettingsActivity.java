/*
 * Runs the personal-data settings screen. It fetches the signed-in user's profile and the list of
 * available countries, fills the form, and lets the user pick birth date, time, sex, language and
 * country before sending the edited profile back. Each server call goes through the COFAPIClient
 * singleton with a callback that switches on SUCCESS or FAILED, and a progress dialog shows from
 * the request until that callback. The user id read from preferences in loadPersonalData is reused
 * by the language and edit calls, so that load runs first. mAllCountryList holds every country and
 * mCountryToShowList holds all but mCurrentCountryInfo; each country change rebuilds the latter
 * and redraws the dropdown.
 */
package com.mivenia.vtg.fortunecup.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mivenia.vtg.fortunecup.COFAPIClient;
import com.mivenia.vtg.fortunecup.R;
import com.mivenia.vtg.fortunecup.adapters.CountryListViewsAdapter;
import com.mivenia.vtg.fortunecup.adapters.LanguageListViewsAdapter;
import com.mivenia.vtg.fortunecup.listeners.COFApiListener;
import com.mivenia.vtg.fortunecup.models.Country;
import com.mivenia.vtg.fortunecup.utils.COFConstants;
import com.mivenia.vtg.fortunecup.utils.FontManager;
import com.mivenia.vtg.fortunecup.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements COFConstants to use PREFERENCES_NAME unqualified. showProgressDialog, changeLang,
 * saveLocale, initMenuTabs and the mProgressDialog field are not declared here and so come from
 * DefaultActivity.
 */
public class SettingsActivity extends DefaultActivity implements COFConstants {
    /**
     * Every country from the profile response, in response order. sendLanguage renames these
     * entries in place, matching them by ISO code.
     */
    private ArrayList<Country> mAllCountryList = new ArrayList<Country>();
    /**
     * Dropdown contents: every country except the current one. Loading and picking match the
     * current country by name, and a language change matches it by ISO code.
     */
    private ArrayList<Country> mCountryToShowList = new ArrayList<Country>();
    /**
     * Display names offered in the language dropdown. The shown language is left out when the list
     * is built and after each successful change.
     */
    private ArrayList<String> mLanguageList;
    private EditText mName;
    private EditText mEmail;
    private EditText mSurName;
    private TextView mDate;
    private TextView mTime;
    private ImageView mMale;
    private ImageView mFemale;
    private ImageView mChooseLanguageImageView;
    private ImageView mChooseCountryImageView;
    private ImageView mHeaderImageView;
    private TextView mLanguageTextView;
    private TextView mCountryTextView;
    private ListView mLanguageListView;
    private ListView mCountryListView;
    /**
     * Sex code sent to the server: "0" when none is chosen, "1" for male and "2" for female.
     */
    private String mSex = "0";
    private String mPhoneCode;
    /**
     * Date and time parts, seeded with the current moment in init and overwritten by the pickers.
     * mMonth is zero-based, as Calendar returns it.
     */
    private int mDay;
    private int mHour;
    private int mMinute;
    private int mMonth;
    private int mYear;
    /**
     * Read from preferences in loadPersonalData, -1 when none is stored, and passed to every API
     * call on this screen.
     */
    private int mUserId;
    /**
     * Starts as a blank Country that only gets the profile's country name. It is replaced by the
     * matching list entry, which also carries ISO code, price, currency and short number.
     */
    private Country mCurrentCountryInfo = new Country();

    /**
     * Mirror the visibility of the two dropdowns, so a tap on the label or the arrow toggles them.
     */
    private boolean isLanguageListVisible;
    private boolean isCountryListVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before init and the font setup, since both look up views in
        // this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        init();
        initTabsTextFont();
        initTextFonts();
        initUnReadMessages(R.id.unread_message_number_personal_data);
    }

    /**
     * Binds views and click handlers, seeds the picker fields with now, then starts the profile
     * request. The response arrives later, so initLanguageListView sees whatever the language
     * label holds before any response.
     */
    private void init() {
        // The same listener serves the menu tabs and every control here, switching on view id.
        initMenuTabs(mOnClickListener);
        findViewById(R.id.personal_send).setOnClickListener(mOnClickListener);
        findViewById(R.id.terms_of_conditions).setOnClickListener(mOnClickListener);
        mChooseLanguageImageView = (ImageView) findViewById(R.id.languageArrowImageView);
        mChooseCountryImageView = (ImageView) findViewById(R.id.countryArrowImageView);

        mChooseLanguageImageView.setOnClickListener(mOnClickListener);
        mChooseCountryImageView.setOnClickListener(mOnClickListener);
        mLanguageListView = (ListView) findViewById(R.id.language_listView);
        mCountryListView = (ListView) findViewById(R.id.country_listView);
        mLanguageTextView = (TextView) findViewById(R.id.languageTextView);
        mLanguageTextView.setOnClickListener(mOnClickListener);
        mCountryTextView = (TextView) findViewById(R.id.countryTextView);
        mCountryTextView.setOnClickListener(mOnClickListener);
        mName = (EditText) findViewById(R.id.name);
        mEmail = (EditText) findViewById(R.id.email);
        mSurName = (EditText) findViewById(R.id.surname);
        mDate = (TextView) findViewById(R.id.date);
        mTime = (TextView) findViewById(R.id.time);
        mMale = (ImageView) findViewById(R.id.personal_male_checkbox);
        mFemale = (ImageView) findViewById(R.id.personal_female_checkbox);
        mDate.setOnClickListener(mOnClickListener);
        mTime.setOnClickListener(mOnClickListener);
        mMale.setOnClickListener(mOnClickListener);
        mFemale.setOnClickListener(mOnClickListener);
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        // Calendar months start at 0, so updateDate adds one for display.
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        mHeaderImageView = (ImageView) findViewById(R.id.logo);
        changeTitleLogo(mHeaderImageView);
        loadPersonalData();
        initLanguageListView();
    }

    /**
     * Style index 1 is used only for the text_personal heading; index 0 is used for every other
     * label and field.
     */
    private void initTextFonts() {
        ((TextView) findViewById(R.id.text_personal)).setTypeface(FontManager.getInstance(this, 1));
        ((TextView) findViewById(R.id.terms_of_conditions)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.name_text)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.surname_text)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.date_text)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.date)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.time_text)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.time)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.genus_text)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.male)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.female)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.email_text)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.personal_send)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.Language_text)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.languageTextView)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.country_text)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.countryTextView)).setTypeface(FontManager.getInstance(this, 0));
    }

    /**
     * Builds the dropdown from the three language names, skipping the one equal to the label's
     * current text. If the label matches none of them, all three appear.
     */
    private void initLanguageListView() {
        mLanguageList = new ArrayList<String>();
        if (!mLanguageTextView.getText().toString().equals("Հայերեն")) {
            mLanguageList.add("Հայերեն");
        }
        if (!mLanguageTextView.getText().toString().equals("English")) {
            mLanguageList.add("English");
        }
        if (!mLanguageTextView.getText().toString().equals("Русский")) {
            mLanguageList.add("Русский");
        }
        LanguageListViewsAdapter languageAdapter = new LanguageListViewsAdapter(SettingsActivity.this, mLanguageList);
        mLanguageListView.setAdapter(languageAdapter);
        mLanguageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int pPosition, long id) {
                // The shown language is updated before the server call; a failed request puts the
                // current language back, and the list itself is only rebuilt on success.
                mLanguageTextView.setText(mLanguageList.get(pPosition));
                // Each shown name maps to the code that sendLanguage turns into the request value.
                // A name matching none sends nothing, although the label has already changed.
                if (mLanguageList.get(pPosition).equals("Հայերեն")) {
                    sendLanguage("hy");
                } else if (mLanguageList.get(pPosition).equals("English")) {
                    sendLanguage("en");
                } else if (mLanguageList.get(pPosition).equals("Русский")) {
                    sendLanguage("ru");
                }
            }
        });
    }

    /**
     * Sets a new adapter over mCountryToShowList and sets the list's height from its rows, so
     * every row is shown at full height.
     */
    private void initCountryListView() {
        CountryListViewsAdapter countryAdapter = new CountryListViewsAdapter(SettingsActivity.this, mCountryToShowList);
        mCountryListView.setAdapter(countryAdapter);
        // calculate height of list view items
        if (countryAdapter != null) {
            // Each row is built and measured with no constraint, and the natural heights are
            // summed.
            int totalHeight = 0;
            for (int i = 0; i < countryAdapter.getCount(); i++) {
                View listItem = countryAdapter.getView(i, null, mCountryListView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = mCountryListView.getLayoutParams();
            // Height is the padding dimension for top and bottom, plus the row heights, plus one
            // pixel per gap between rows. With padding 8 px and three 40 px rows that is 16 + 120
            // + 2 = 138 px.
            params.height = (int) getResources().getDimension(R.dimen.personal_data_listview_padding) * 2 + totalHeight + (mCountryListView.getCount() - 1);
            mCountryListView.setLayoutParams(params);
            mCountryListView.requestLayout();
            mCountryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View pView, int pPosition, long pId) {
                    // The tapped row becomes the current country. The show list is then rebuilt
                    // from the full list minus any country with the same name, so the previous
                    // selection returns to the dropdown.
                    mCurrentCountryInfo = mCountryToShowList.get(pPosition);
                    mCountryToShowList.clear();
                    mCountryTextView.setText(mCurrentCountryInfo.getCountryName());
                    for (int i = 0; i < mAllCountryList.size(); i++) {
                        if (!mAllCountryList.get(i).getCountryName().equals(mCurrentCountryInfo.getCountryName())) {
                            mCountryToShowList.add(mAllCountryList.get(i));
                        }
                    }
                    // Picking a country closes the dropdown and clears its flag, so the next tap
                    // on the label or arrow reopens it.
                    mCountryListView.setVisibility(View.GONE);
                    isCountryListVisible = false;
                    mCountryListView.invalidateViews();
                }
            });
        }
    }

    /**
     * Shows progress, reads the stored user id and requests the profile. The callback fills each
     * field whose value is non-empty and builds both country lists.
     */
    private void loadPersonalData() {
        showProgressDialog();
        SharedPreferences pref = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
        mUserId = pref.getInt("user_id", -1);
        COFAPIClient.getInstance(SettingsActivity.this).getPersonalData(mUserId, new COFApiListener() {
            @Override
            public void onComplete(COFAPIClient.State state, String response) {
                switch (state) {
                    case SUCCESS:
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // If a key read below is missing, getString throws and parsing ends in
                            // the catch with the failure alert. Fields set before that point keep
                            // their new values.
                            JSONObject userObject = jsonObject.getJSONObject("user");

                            if (!userObject.getString("name").equals("")) {
                                mName.setText(userObject.getString("name"));
                            }
                            if (!userObject.getString("surname").equals("")) {
                                mSurName.setText(userObject.getString("surname"));
                            }
                            if (!userObject.getString("birthDate").equals("")) {
                                mDate.setText(userObject.getString("birthDate"));
                            }
                            if (!userObject.getString("birthTime").equals("")) {
                                mTime.setText(userObject.getString("birthTime"));
                            }
                            if (!userObject.getString("email").equals("")) {
                                mEmail.setText(userObject.getString("email"));
                            }
                            // A sex of "0" leaves mSex at its default "0" with neither box
                            // checked. "1" selects male and any other value selects female.
                            if (!userObject.getString("sex").equals("0")) {
                                if (userObject.getString("sex").equals("1")) {
                                    mSex = "1";
                                    mMale.setImageResource(R.drawable.checked);
                                    mFemale.setImageResource(R.drawable.check);
                                } else {
                                    mSex = "2";
                                    mFemale.setImageResource(R.drawable.checked);
                                    mMale.setImageResource(R.drawable.check);
                                }
                            }
                            // Only the name is known here. The full entry is linked below when an
                            // available country has the same name.
                            if (!userObject.getString("country_name").equals("")) {
                                mCurrentCountryInfo.setCountryName(userObject.getString("country_name"));
                            }

                            JSONArray countryJsonArray = jsonObject.getJSONArray("available_countries");
                            for (int i = 0; i < countryJsonArray.length(); i++) {
                                JSONObject countryJSONObject = countryJsonArray.getJSONObject(i);
                                // An entry whose country_name is the literal text null is left out
                                // of both lists.
                                if ((countryJSONObject.getString("country_name") != null)
                                        && !"null".equals(countryJSONObject.getString("country_name"))) {
                                    Country country = new Country();
                                    country.setCountryName(countryJSONObject.getString("country_name"));
                                    country.setCurrency(countryJSONObject.getString("currency"));
                                    country.setCountryIsoCode(countryJSONObject.getString("iso_code"));
                                    country.setPrice(countryJSONObject.getString("sms_price"));
                                    country.setPhoneCode(countryJSONObject.getString("sms_shortnumber"));
                                    mAllCountryList.add(country);
                                    // A name match with the profile's country swaps
                                    // mCurrentCountryInfo for this fuller entry and keeps it out
                                    // of the dropdown; every other country is offered. For a
                                    // response of A, B, C with profile country B, the dropdown
                                    // gets A and C.
                                    if (country.getCountryName().equals(mCurrentCountryInfo.getCountryName())) {
                                        mCountryTextView.setText(mCurrentCountryInfo.getCountryName());
                                        mCurrentCountryInfo = country;
                                    } else {
                                        mCountryToShowList.add(country);
                                    }
                                    // Adapter and height are redone after each kept entry, so the
                                    // list is sized for the entries read so far.
                                    initCountryListView();
                                }
                            }
                            // On success, progress is hidden only after the whole array has been
                            // read.
                            hideProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.showAlertDialog(
                                    SettingsActivity.this,
                                    getString(R.string.alertTitle),
                                    getString(R.string.failed));
                            hideProgressDialog();
                        }
                        break;
                    case FAILED:
                        hideProgressDialog();
                        Utils.showAlertDialog(
                                            SettingsActivity.this,
                                            getString(R.string.alertTitle),
                                            getString(R.string.failed));
                        break;
                }
            }
        });
    }

    /**
     * Turns the language code into the request value and posts it with the user id. On success it
     * refreshes the language list, country names and on-screen texts.
     */
    private void sendLanguage(final String pLanguageId) {
        showProgressDialog();
        // A code other than hy, ru or en leaves the request value empty.
        String requestLanguage = "";
        if ("hy".equals(pLanguageId)) {
            requestLanguage = "AM";
        } else if ("ru".equals(pLanguageId)) {
            requestLanguage = "RU";
        } else if ("en".equals(pLanguageId)) {
            requestLanguage = "EN";
        }
        COFAPIClient.getInstance(SettingsActivity.this).sendLanguage(mUserId, requestLanguage, new COFApiListener() {
            @Override
            public void onComplete(COFAPIClient.State state, String response) {
                switch (state) {
                    case SUCCESS:
                        // The new list holds the two languages other than the chosen one, the same
                        // set initLanguageListView would build with that label.
                        if ("hy".equals(pLanguageId)) {
                            mLanguageList.clear();
                            mLanguageList.add("Русский");
                            mLanguageList.add("English");
                        } else if ("ru".equals(pLanguageId)) {
                            mLanguageList.clear();
                            mLanguageList.add("Հայերեն");
                            mLanguageList.add("English");
                        } else if ("en".equals(pLanguageId)) {
                            mLanguageList.clear();
                            mLanguageList.add("Հայերեն");
                            mLanguageList.add("Русский");
                        }
                        try {
                            // The response lists countries in the new language. Entries are
                            // matched to mAllCountryList by ISO code, so name and currency change
                            // while price and short number stay.
                            JSONArray countryJsonArray = new JSONObject(response).getJSONArray("available_countries");
                            for (int i = 0; i < countryJsonArray.length(); i++) {
                                JSONObject countryJSONObject = countryJsonArray.getJSONObject(i);

                                String isoCode = countryJSONObject.getString("iso_code");
                                for (int j = 0; j < mAllCountryList.size(); j++) {
                                    if (mAllCountryList.get(j).getCountryIsoCode().equals(isoCode)) {
                                        mAllCountryList.get(j).setCountryName(countryJSONObject.getString("country_name"));
                                        mAllCountryList.get(j).setCurrency(countryJSONObject.getString("currency"));
                                    }
                                }
                                // The show list is rebuilt after each response entry using ISO
                                // code, because the names may have just changed. Without an ISO
                                // code on the current country nothing matches, and every country
                                // is shown.
                                mCountryToShowList.clear();
                                for (int j = 0; j < mAllCountryList.size(); j++) {
                                    if (mAllCountryList.get(j).getCountryIsoCode().equals(mCurrentCountryInfo.getCountryIsoCode())) {
                                        mCurrentCountryInfo = mAllCountryList.get(j);
                                        mCountryTextView.setText(mCurrentCountryInfo.getCountryName());
                                    } else {
                                        mCountryToShowList.add(mAllCountryList.get(j));
                                    }
                                }
                                initCountryListView();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The progress message and the labels are read from resources only after
                        // changeLang has run.
                        changeLang(pLanguageId);
                        mProgressDialog.setMessage(getString(R.string.loading));
                        saveLocale(pLanguageId);
                        updateTexts();
                        hideProgressDialog();
                        break;
                    case FAILED:
                        mLanguageTextView.setText(R.string.language);
                        Utils.showAlertDialog(
                                SettingsActivity.this,
                                getString(R.string.alertTitle),
                                getString(R.string.failed));
                        hideProgressDialog();
                        break;
                }
                // Whatever the outcome, the language dropdown closes and its flag is reset.
                mLanguageListView.setVisibility(View.GONE);
                isLanguageListVisible = false;
                mLanguageListView.invalidateViews();
            }
        });
    }

    /**
     * Writes year-month-day with the month shifted up from zero-based, no zero padding and a
     * trailing space. Month index 8 with day 3 ends in -9-3 followed by a space.
     */
    private void updateDate() {
        mDate.setText(new StringBuilder()
                .append(mYear)
                .append("-")
                .append(mMonth + 1)
                .append("-")
                .append(mDay)
                .append(" "));
        // Clears any error marker left on the date field once a date is chosen.
        mDate.setError(null);
    }

    /**
     * Formats hour and minute with pad. Hour 9 and minute 5 show as 09:05.
     */
    public void updateTime() {
        mTime.setText(new StringBuilder().append(pad(mHour)).append(":")
                .append(pad(mMinute)));
    }

    /**
     * Prefixes a zero below 10: 7 gives 07, while 12 stays 12.
     */
    private static String pad(int c) {
        return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
    }

    /**
     * Runs when the date picker is confirmed; it stores the parts and rewrites the date label.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDate();
        }
    };

    /**
     * Runs when the time picker is confirmed; it stores hour and minute and rewrites the time
     * label.
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            mHour = hourOfDay;
            mMinute = minute;
            updateTime();
        }
    };

    /**
     * Builds the pickers for the ids the click listener passes to showDialog: 0 for date, 1 for
     * time. The activity keeps a created dialog and reuses it, so the start values come from the
     * fields only the first time.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                DatePickerDialog dateDialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
                dateDialog.setTitle(R.string.date_text);
                // Passing the dialog itself as the positive handler lets the picker's own click
                // handling deliver the chosen date to mDateSetListener.
                dateDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.send),
                        dateDialog);
                dateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Cancel empties the label, so editData then sends an empty birth
                                // date. mYear, mMonth and mDay are kept.
                                mDate.setText("");
                            }
                        });
                return dateDialog;
            case 1:
                // The last argument, true, selects the 24-hour picker, matching the HH:mm label.
                TimePickerDialog timeDialog = new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, true);
                timeDialog.setTitle(R.string.time_text);
                timeDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.send),
                        timeDialog);
                timeDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mTime.setText("");
                            }
                        });
                return timeDialog;
        }
        // Any other id gets no dialog.
        return null;
    }

    /**
     * One handler for all clickable views on the screen, chosen by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View pView) {
            switch (pView.getId()) {
                case R.id.menu_home:
                    // Each menu tab opens its screen and finishes this one, so this screen is not
                    // left underneath it.
                    startActivity(new Intent(SettingsActivity.this, MainActivity.class));
                    finish();
                    break;
                case R.id.menu_notification:
                    startActivity(new Intent(SettingsActivity.this, MessagesActivity.class));
                    finish();
                    break;
                case R.id.menu_camera:
                    startActivity(new Intent(SettingsActivity.this, CameraActivity.class));
                    finish();
                    break;
                case R.id.menu_help:
                    startActivity(new Intent(SettingsActivity.this, TopicsActivity.class));
                    finish();
                    break;
                case R.id.menu_FortuneTellers:
                    startActivity(new Intent(SettingsActivity.this, OraclesActivity.class));
                    finish();
                    break;
                case R.id.date:
                    showDialog(0);
                    break;
                case R.id.time:
                    showDialog(1);
                    break;
                // The two boxes act as a pair: checking one shows the other as unchecked, and mSex
                // takes the matching code.
                case R.id.personal_male_checkbox:
                    mFemale.setImageResource(R.drawable.check);
                    mMale.setImageResource(R.drawable.checked);
                    mSex = "1";
                    break;
                case R.id.personal_female_checkbox:
                    mFemale.setImageResource(R.drawable.checked);
                    mMale.setImageResource(R.drawable.check);
                    mSex = "2";
                    break;
                case R.id.personal_send:
                    editData();
                    break;
                case R.id.terms_of_conditions:
                    // Terms opens without finish, so back returns to this screen with its edits
                    // intact.
                    startActivity(new Intent(SettingsActivity.this, TermsOfConditions.class));
                    break;
                case R.id.languageTextView:
                    // The language dropdown opens only when a network is available, since picking
                    // a language sends a request at once.
                    if (Utils.isNetworkAvailable(SettingsActivity.this)) {
                        if (!isLanguageListVisible) {
                            mLanguageListView.setVisibility(View.VISIBLE);
                            isLanguageListVisible = true;
                        } else {
                            mLanguageListView.setVisibility(View.GONE);
                            isLanguageListVisible = false;
                        }
                    } else {
                        Utils.showAlertDialog(
                                SettingsActivity.this,
                                getString(R.string.alertTitle),
                                getString(R.string.no_internet));
                    }
                    break;
                case R.id.languageArrowImageView:
                    if (Utils.isNetworkAvailable(SettingsActivity.this)) {
                        if (!isLanguageListVisible) {
                            mLanguageListView.setVisibility(View.VISIBLE);
                            isLanguageListVisible = true;
                        } else {
                            mLanguageListView.setVisibility(View.GONE);
                            isLanguageListVisible = false;
                        }
                    } else {
                        Utils.showAlertDialog(
                                SettingsActivity.this,
                                getString(R.string.alertTitle),
                                getString(R.string.no_internet));
                    }
                    break;
                case R.id.countryTextView:
                    // The country dropdown toggles without a network check, because a country
                    // choice is only sent by editData.
                    if (!isCountryListVisible) {
                        mCountryListView.setVisibility(View.VISIBLE);
                        isCountryListVisible = true;
                    } else {
                        mCountryListView.setVisibility(View.GONE);
                        isCountryListVisible = false;
                    }
                    break;
                case R.id.countryArrowImageView:
                    if (!isCountryListVisible) {
                        mCountryListView.setVisibility(View.VISIBLE);
                        isCountryListVisible = true;
                    } else {
                        mCountryListView.setVisibility(View.GONE);
                        isCountryListVisible = false;
                    }
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back always goes to MainActivity and closes this screen, so unsent edits are dropped.
        startActivity(new Intent(SettingsActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Collects the form, stores the chosen country's pricing in preferences, logs the country and
     * sends the whole profile. The language sent is the label's display text, not the two-letter
     * code.
     */
    private void editData() {
        showProgressDialog();
        String language = mLanguageTextView.getText().toString();
        String name = mName.getText().toString();
        String surName = mSurName.getText().toString();
        String birthDate = mDate.getText().toString();
        String birthTime = mTime.getText().toString();
        String email = mEmail.getText().toString();
        String countryIsoCode;
        // When the current country matched none of the available countries, it has no ISO code,
        // and fixed fallback values and ISO code are stored instead.
        if (mCurrentCountryInfo.getCountryIsoCode() != null) {
            saveToPreferences(mCurrentCountryInfo.getPrice(), "price");
            saveToPreferences(mCurrentCountryInfo.getCurrency(), "currency");
            saveToPreferences(mCurrentCountryInfo.getPhoneCode(), "phone");
            countryIsoCode = mCurrentCountryInfo.getCountryIsoCode();
        } else {
            saveToPreferences("600", "price");
            saveToPreferences("AMD", "currency");
            saveToPreferences("7001", "phone");
            countryIsoCode = "ARM";
        }
        // These lines read mCurrentCountryInfo directly; it is set with the field and never null.
        System.out.println("country name " + mCurrentCountryInfo.getCountryName());
        System.out.println("country iso " + mCurrentCountryInfo.getCountryIsoCode());
        System.out.println("currency " + mCurrentCountryInfo.getCurrency());
        System.out.println("price " + mCurrentCountryInfo.getPrice());
        System.out.println("phone " + mCurrentCountryInfo.getPhoneCode());
        // mSex is sent as its code. Birth date and time are sent as the label text, which is empty
        // after a cancel in the picker.
        COFAPIClient.getInstance(SettingsActivity.this).editUserInfo(mUserId, countryIsoCode, language, name, surName, birthDate, birthTime, mSex, email, new COFApiListener() {
            @Override
            public void onComplete(COFAPIClient.State state, String response) {
                switch (state) {
                    case SUCCESS:
                        // On success, the dialog below leaves the screen when OK is tapped. On
                        // failure the user stays on the form to retry.
                        hideProgressDialog();
                            showAlertDialog(
                                            getString(R.string.alertTitle),
                                            getString(R.string.edit_was_completed));
                        break;
                    case FAILED:
                        hideProgressDialog();
                        Utils.showAlertDialog(
                                SettingsActivity.this,
                                getString(R.string.alertTitle),
                                getString(R.string.failed));
                        break;
                }
            }
        });
    }

    private void showAlertDialog(String title, String message) {
        // Unlike the failure alerts, its OK button dismisses the dialog, then opens MainActivity
        // and finishes this screen.
        AlertDialog alertDialog = new AlertDialog.Builder(SettingsActivity.this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(SettingsActivity.this, MainActivity.class));
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Resets every static label and menu caption from string resources. A language change keeps
     * the existing views, which still hold their old text.
     */
    private void updateTexts() {
        ((TextView) findViewById(R.id.text_personal)).setText(R.string.text_personal);
        ((TextView) findViewById(R.id.country_text)).setText(R.string.country);
        ((TextView) findViewById(R.id.Language_text)).setText(R.string.language_text);
        ((TextView) findViewById(R.id.name_text)).setText(R.string.name);
        ((TextView) findViewById(R.id.surname_text)).setText(R.string.surname);
        ((TextView) findViewById(R.id.date_text)).setText(R.string.date);
        ((TextView) findViewById(R.id.time_text)).setText(R.string.time);
        ((TextView) findViewById(R.id.genus_text)).setText(R.string.genus);
        ((TextView) findViewById(R.id.male)).setText(R.string.male);
        ((TextView) findViewById(R.id.female)).setText(R.string.female);
        ((TextView) findViewById(R.id.email_text)).setText(R.string.email);
        ((TextView) findViewById(R.id.personal_send)).setText(R.string.accept);

        ((TextView) findViewById(R.id.menu_0_textView)).setText(R.string.menu_home);
        ((TextView) findViewById(R.id.menu_1_textView)).setText(R.string.menu_message);
        ((TextView) findViewById(R.id.menu_2_textView)).setText(R.string.menu_picture);
        ((TextView) findViewById(R.id.menu_3_textView)).setText(R.string.menu_help);
        ((TextView) findViewById(R.id.menu_4_textView)).setText(R.string.menu_fortune_talles);
        // The header logo is refreshed too, using the same helper init calls.
        changeTitleLogo(mHeaderImageView);
    }
}
