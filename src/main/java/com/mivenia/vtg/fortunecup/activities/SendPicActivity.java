/*
 * Lets the user fill three photo slots, pick one reader from a grid loaded from the server, and
 * send both through COFAPIClient. Each slot click records the slot in mImageIndexToSet and opens
 * the gallery, the camera or a dialog to choose between them. onActivityResult copies or reuses
 * the slot's file, sends it to cropping, then stores the cropped path. The send button checks
 * network, images and reader, then shows a price dialog. On confirm the images go to the server
 * with a random code, which is then texted to the saved phone number. The application's observable
 * triggers a reload of the reader list when connectivity returns.
 */
package com.mivenia.vtg.fortunecup.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivenia.vtg.fortunecup.COFAPIClient;
import com.mivenia.vtg.fortunecup.CupOfFateApplication;
import com.mivenia.vtg.fortunecup.R;
import com.mivenia.vtg.fortunecup.listeners.COFApiListener;
import com.mivenia.vtg.fortunecup.models.Oracle;
import com.mivenia.vtg.fortunecup.utils.COFConstants;
import com.mivenia.vtg.fortunecup.utils.DownloadImageTask;
import com.mivenia.vtg.fortunecup.utils.FontManager;
import com.mivenia.vtg.fortunecup.utils.ImageViewUtils;
import com.mivenia.vtg.fortunecup.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Observer so the application's connection observable can call update(); registration
 * happens in init() and removal in onDestroy(), so every created instance is paired.
 */
public class SendPicActivity extends DefaultActivity implements COFConstants, Observer {
    private LinearLayout mTermsLayout;
    private LinearLayout mImagesLinearLayout;
    private ImageView[] mPicturesImageView;
    private ArrayList<Oracle> mOraclesList;
    private FortuneTellersGridAdapter mFortuneTellersGridAdapter;
    /**
     * One fixed target file per slot; the same name is reused each time a slot is picked again, so
     * a new picture overwrites the earlier one.
     */
    private File mPictureFile0;
    private File mPictureFile1;
    private File mPictureFile2;
    private GridView mGridView;
    private TextView mSelectAllImagesTextView;
    private TextView mSendPictureTextView;

    private CupOfFateApplication mApplication;

    /**
     * Slot (0 to 2) being filled. It is set by a click and read back in onActivityResult, after
     * the external picker or camera returns.
     */
    private int mImageIndexToSet = 0;
    /**
     * -1 means no reader is chosen; validateAndConfirm refuses to send while it holds -1.
     */
    private int mSelectedOracleId = -1;
    private String mPrice;
    private String mCurrency;
    private int mUserId;
    private boolean mIsOracleSelected = false;
    private boolean mIsAllPicturesSelected = false;
    /**
     * Empty until a cropped image or the incoming "path" extra fills the slot; re-picking a slot
     * leaves the old path here until a new crop replaces it.
     */
    private String[] mImagePaths = {"", "", ""};
    /**
     * Only these flags decide whether a slot counts as chosen. A slot click clears its flag before
     * opening the source, so cancelling the picker leaves the slot counted as empty.
     */
    private boolean[] mSelectedImageStates = {false, false, false};
    private Button[] mSelectButtons;
    private ImageView[] mImagesDone;
    /**
     * Image source mode from the "chooser" extra: 0 gallery, 1 camera, 2 ask each time; stays 0
     * when the intent has no extras.
     */
    private int mChooser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_pic);
        init();
    }

    public void init() {
        // Price and currency are read once here and only used to build the confirmation dialog
        // text; missing keys give empty strings.
        mPrice = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).getString("price", "");
        mCurrency = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).getString("currency", "");
        // Must run before the lookups below, which store views into the three arrays it allocates.
        initVariables();

        // When the SD card is ready.
        String state = Environment.getExternalStorageState();
        // Uses external storage when it is mounted; otherwise falls back to the app's private
        // files directory, keeping the same three file names.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mPictureFile0 = new File(Environment.getExternalStorageDirectory(), "0_fortune_cup.jpg");
            mPictureFile1 = new File(Environment.getExternalStorageDirectory(), "1_fortune_cup.jpg");
            mPictureFile2 = new File(Environment.getExternalStorageDirectory(), "2_fortune_cup.jpg");
        } else {
            // When the SD card isn't attached.
            mPictureFile0 = new File(getFilesDir(), "0_fortune_cup.jpg");
            mPictureFile1 = new File(getFilesDir(), "1_fortune_cup.jpg");
            mPictureFile2 = new File(getFilesDir(), "2_fortune_cup.jpg");
        }
        mPicturesImageView[0] = (ImageView) findViewById(R.id.photo_0);
        mPicturesImageView[1] = (ImageView) findViewById(R.id.photo_1);
        mPicturesImageView[2] = (ImageView) findViewById(R.id.photo_2);

        mImagesDone[0] = (ImageView) findViewById(R.id.photo_0_done);
        mImagesDone[1] = (ImageView) findViewById(R.id.photo_1_done);
        mImagesDone[2] = (ImageView) findViewById(R.id.photo_2_done);


        mPicturesImageView[0].setOnClickListener(mOnClickListener);
        mPicturesImageView[1].setOnClickListener(mOnClickListener);
        mPicturesImageView[2].setOnClickListener(mOnClickListener);

        mSelectButtons[0] = (Button) findViewById(R.id.add_remove_btn_0);
        mSelectButtons[1] = (Button) findViewById(R.id.add_remove_btn_1);
        mSelectButtons[2] = (Button) findViewById(R.id.add_remove_btn_2);

        mSelectButtons[0].setOnClickListener(mOnClickListener);
        mSelectButtons[1].setOnClickListener(mOnClickListener);
        mSelectButtons[2].setOnClickListener(mOnClickListener);
        findViewById(R.id.send_pic_send_textView).setOnClickListener(mOnClickListener);
        findViewById(R.id.accept_text).setOnClickListener(mOnClickListener);

        mImagesLinearLayout = (LinearLayout) findViewById(R.id.photos_container);
        mGridView = (GridView) findViewById(R.id.fortune_tellers_grid);
        // The adapter set here starts with an empty list; initFortuneTellers replaces it with a
        // new adapter once the server answers.
        mGridView.setOnItemClickListener(mOnItemClickListener);
        mOraclesList = new ArrayList<Oracle>();
        mFortuneTellersGridAdapter = new FortuneTellersGridAdapter(SendPicActivity.this, mOraclesList);
        mGridView.setAdapter(mFortuneTellersGridAdapter);

        final ImageView nextImageView = (ImageView) findViewById(R.id.nextImage1);
        nextImageView.setVisibility(View.VISIBLE);

        mSelectAllImagesTextView = (TextView) findViewById(R.id.select_all_images);
        mSelectAllImagesTextView.setBackgroundResource(R.drawable.message_2_480);
        mSelectAllImagesTextView.setVisibility(View.VISIBLE);
        mSendPictureTextView = (TextView) findViewById(R.id.send_pic_send_textView);
        mTermsLayout = (LinearLayout) findViewById(R.id.terms);
        // Needs mTermsLayout and mSendPictureTextView already looked up, since it may show the
        // terms and hide the send button.
        acceptTermsOfUse();

        Bundle extras = getIntent().getExtras();
        // An "id" extra preselects a reader, e.g. "17" gives mSelectedOracleId 17. A non-numeric
        // string makes Integer.valueOf throw NumberFormatException.
        if (extras != null && extras.getString("id") != null) {

            mIsOracleSelected = true;
            // The grid highlight for this id is applied later, when the reader list arrives and
            // getView matches the id.
            mSelectedOracleId = Integer.valueOf(extras.getString("id"));
            final ImageView nextImageView2 = (ImageView) findViewById(R.id.nextImage2);
            nextImageView2.setVisibility(View.VISIBLE);
        }

        mApplication = (CupOfFateApplication) getApplication();

        // From here on, connectivity changes reach update(), which can reload the reader list
        // while the activity lives.
        mApplication.getObserver().addObserver(this);

        ImageView logoImageView = (ImageView) findViewById(R.id.logo);
        changeTitleLogo(logoImageView);

        initTextFonts();

        // Runs before loadImages, so the progress dialog is already up while the first image from
        // the intent is decoded.
        initFortuneTellers();
        loadImages();
    }

    /**
     * Outside mode 2, the incoming "path" extra fills slot 0 only; slots 1 and 2 always start
     * empty. An empty path leaves slot 0 unselected.
     */
    private void loadImages() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Also read by chooser() and onBackPressed(), so this value controls both later
            // picking and where Back leads.
            mChooser = extras.getInt("chooser");
            // 2: the user picks camera or gallery per image
            if (mChooser != 2) {
                String imagePath = extras.getString("path");
                if (!"".equals(imagePath)) {
                    ImageViewUtils.setPic(imagePath, mPicturesImageView[0]);
                    mImagePaths[0] = imagePath;
                    mSelectedImageStates[0] = true;
                }
            }
        }
    }

    /**
     * Three entries each, one per photo slot; indexes 0 to 2 match the photo_N and
     * add_remove_btn_N views.
     */
    private void initVariables() {
        mPicturesImageView = new ImageView[3];
        mSelectButtons = new Button[3];
        mImagesDone = new ImageView[3];
    }

    private void initTextFonts() {
        ((TextView) findViewById(R.id.send_pic_textView)).setTypeface(FontManager.getInstance(this, 1));
        ((TextView) findViewById(R.id.textView1)).setTypeface(FontManager.getInstance(this, 1));
        ((TextView) findViewById(R.id.select_all_images)).setTypeface(FontManager.getInstance(this, 1));
        ((TextView) findViewById(R.id.send_pic_send_textView)).setTypeface(FontManager.getInstance(this, 1));
        ((TextView) findViewById(R.id.accept_text)).setTypeface(FontManager.getInstance(this, 1));
        ((Button) findViewById(R.id.add_remove_btn_0)).setTypeface(FontManager.getInstance(this, 1));
        ((Button) findViewById(R.id.add_remove_btn_1)).setTypeface(FontManager.getInstance(this, 1));
        ((Button) findViewById(R.id.add_remove_btn_2)).setTypeface(FontManager.getInstance(this, 1));
    }

    /**
     * Once accepted, the stored flag skips this block on every later visit, so the send button
     * stays visible from the layout's default state.
     */
    private void acceptTermsOfUse() {

        final boolean isAccepted = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).getBoolean("check_box_preferences", false);

        // Unchecking the box later does nothing; only a check saves acceptance and reveals the
        // send button.
        if (!isAccepted) {
            CheckBox checkBox = (CheckBox) findViewById(R.id.send_pic_checkbox);
            checkBox.setOnCheckedChangeListener(mOnCheckedChangeListener);
            mTermsLayout.setVisibility(View.VISIBLE);
            mSendPictureTextView.setVisibility(View.GONE);

        }
    }

    /**
     * Checks run in a fixed order: network first, then at least one selected slot, then a chosen
     * reader. Only when all three pass is the price dialog shown, and sending starts only from
     * that dialog.
     */
    private void validateAndConfirm() {
        if (Utils.isNetworkAvailable(this)) {
            // A single selected slot is enough; e.g. states {true,false,false} pass this check.
            if (!mSelectedImageStates[0] && !mSelectedImageStates[1] && !mSelectedImageStates[2]) {
                Utils.showAlertDialog(SendPicActivity.this, getString(R.string.alertTitle), getString(R.string.no_image_selected));
            } else {
                if (mSelectedOracleId == -1) {
                    Utils.showAlertDialog(this, getString(R.string.alertTitle), getString(R.string.no_oracle_selected));
                } else {
                    customDialog();
                }
            }
        } else {
            Utils.showAlertDialog(this, getString(R.string.alertTitle), getString(R.string.no_internet));

        }
    }

    /**
     * Sends only when the user confirms; the negative button just closes the dialog and leaves all
     * state as it was.
     */
    private void customDialog() {
        final Dialog dialog = new Dialog(SendPicActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView text = (TextView) dialog.findViewById(R.id.dialogTextView);
        // English puts the amount first ("5 USD <text>"); every other language wraps it between
        // two strings, e.g. "<text> 5 USD <text 2>".
        if ("en".equals(mCurrentLanguage)) {
            text.setText(mPrice + " " + mCurrency + " " + getString(R.string.custom_dialog_text));
        } else {
            text.setText(getString(R.string.custom_dialog_text) + " " + mPrice + " " + mCurrency + " " + getString(R.string.custom_dialog_text_2));
        }
        ImageView imageView = (ImageView) dialog.findViewById(R.id.custom_dialog_logo);
        // Only Russian and Armenian swap the logo; any other language keeps the image set in the
        // layout.
        if ("ru".equals(mCurrentLanguage))
            imageView.setImageResource(R.drawable.popup_logo_ru);
        else if ("hy".equals(mCurrentLanguage))
            imageView.setImageResource(R.drawable.popup_logo_am);

        TextView positiveTextView = (TextView) dialog.findViewById(R.id.dialog_positiv_textView);
        positiveTextView.setTypeface(FontManager.getInstance(this, 0));
        // sendPicture() runs before dismiss, so its progress dialog is requested while this dialog
        // is still open.
        positiveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPicture();
                dialog.dismiss();
            }
        });
        TextView negativeTextView = (TextView) dialog.findViewById(R.id.dialog_negative_textView);
        negativeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        ((TextView) dialog.findViewById(R.id.alertTitle)).setTypeface(FontManager.getInstance(this, 0));
        text.setTypeface(FontManager.getInstance(this, 0));
        negativeTextView.setTypeface(FontManager.getInstance(this, 0));
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Three request codes form a two-step flow. 201 brings a gallery item to copy into the
        // slot file, 202 means the slot file is already filled, and both go on to cropping; 203
        // carries the cropped result. Results other than RESULT_OK are ignored, so a cancelled
        // pick leaves the slot unselected.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            try {
                File imageFile;
                // Any index other than 1 or 2 falls back to slot 0's file; the same mapping is
                // repeated in the 202 branch, chooser() and openChooserDialog().
                if (mImageIndexToSet == 2) {
                    imageFile = mPictureFile2;
                } else if (mImageIndexToSet == 1) {
                    imageFile = mPictureFile1;
                } else {
                    imageFile = mPictureFile0;
                }
                // The gallery result is a content URI, so it is copied into the slot's own file so
                // cropping can work on a plain file path.
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                // copyStream closes both streams, also when it fails.
                copyStream(inputStream, fileOutputStream);

                // Cropping starts only after the copy finished; an open or read failure lands in a
                // catch and no crop is started.
                Utils.startCropImage(this, imageFile);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Utils.showAlertDialog(this, getString(R.string.alertTitle), getString(R.string.failed));
            } catch (IOException e) {
                Utils.showAlertDialog(this, getString(R.string.alertTitle), getString(R.string.failed));
            }
        } else if (requestCode == 202 && resultCode == RESULT_OK) {

            // No copy here: the slot's file is cropped as it is, so it must already hold the
            // camera picture.
            File imageFile;
            if (mImageIndexToSet == 2) {
                imageFile = mPictureFile2;
            } else if (mImageIndexToSet == 1) {
                imageFile = mPictureFile1;
            } else {
                imageFile = mPictureFile0;
            }
            // The crop's answer comes back as request 203 with the cropped file path in the
            // "image-path" extra.
            Utils.startCropImage(this, imageFile);

        } else if (requestCode == 203 && resultCode == RESULT_OK) {
            // Cropped image is ready
            String imagePath = data.getStringExtra("image-path");
            // A missing path leaves the slot unselected and its earlier preview in place.
            if (imagePath != null) {
                ImageViewUtils.setPic(imagePath, mPicturesImageView[mImageIndexToSet]);
                mImagePaths[mImageIndexToSet] = imagePath;
                mSelectedImageStates[mImageIndexToSet] = true;
                // Order matters: the hint is updated first, then the all-selected check can hide
                // it again when every slot is filled.
                selectNextImage();
                ifAllPicturesSelected();
                changeLang(mCurrentLanguage);
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; an empty input produces an empty file.
     */
    private void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        try {
            // Only the count actually read is written, so a short last chunk, e.g. 300 bytes, adds
            // no stale buffer bytes.
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
        } finally {
            input.close();
            output.close();
        }
    }

    /**
     * Looks only at slot 2. While it is empty the second arrow and the plain hint background are
     * shown, whichever of slots 0 and 1 is filled.
     */
    private void selectNextImage() {
        if (!mSelectedImageStates[2]) {
            final ImageView nextImageView = (ImageView) findViewById(R.id.nextImage2);
            nextImageView.setVisibility(View.VISIBLE);
            mSelectAllImagesTextView.setBackgroundResource(R.drawable.message_480);
            mSelectAllImagesTextView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Acts only when all three flags are true. Without a chosen reader it locks the slots and
     * fades them out; choosing a reader in the grid re-enables and fades them back in.
     */
    private void ifAllPicturesSelected() {
        if (mSelectedImageStates[0] && mSelectedImageStates[1] && mSelectedImageStates[2]) {
            mIsAllPicturesSelected = true;

            // With a reader already chosen the slots stay enabled, so the user can still replace
            // pictures before sending.
            if (!mIsOracleSelected) {

                for (int i = 0; i < 3; i++) {
                    mPicturesImageView[i].setEnabled(false);
                    mSelectButtons[i].setEnabled(false);
                }

                final Animation fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fadeout);
                mImagesLinearLayout.startAnimation(fadeOutAnim);
            }

            mSelectAllImagesTextView.setVisibility(View.GONE);
        }
    }

    /**
     * All six slot controls behave the same way: they clear their slot's flag, record the slot
     * index, then open the image source through chooser().
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.photo_0:
                    // The flag is cleared before the source opens, so the slot only counts again
                    // after a new crop result arrives.
                    if (mSelectedImageStates[0]) {
                        mSelectedImageStates[0] = false;
                    }
                    mImageIndexToSet = 0;
                    chooser();
                    break;

                case R.id.add_remove_btn_0:
                    if (mSelectedImageStates[0]) {
                        mSelectedImageStates[0] = false;
                    }
                    mImageIndexToSet = 0;
                    chooser();
                    break;

                case R.id.photo_1:
                    if (mSelectedImageStates[1]) {
                        mSelectedImageStates[1] = false;
                    }
                    mImageIndexToSet = 1;
                    chooser();
                    break;
                case R.id.add_remove_btn_1:
                    if (mSelectedImageStates[1]) {
                        mSelectedImageStates[1] = false;
                    }
                    mImageIndexToSet = 1;
                    chooser();
                    break;
                case R.id.photo_2:
                    if (mSelectedImageStates[2]) {
                        mSelectedImageStates[2] = false;
                    }
                    mImageIndexToSet = 2;
                    chooser();
                    break;
                case R.id.add_remove_btn_2:
                    if (mSelectedImageStates[2]) {
                        mSelectedImageStates[2] = false;
                    }
                    mImageIndexToSet = 2;
                    chooser();
                    break;
                // The send text view starts validation; the terms text opens the terms screen
                // without changing acceptance.
                case R.id.send_pic_send_textView:
                    validateAndConfirm();
                    break;
                case R.id.accept_text:
                    startActivity(new Intent(SendPicActivity.this, TermsOfConditions.class));
                    break;
            }
        }
    };

    /**
     * Reacts only to a check. Saving true makes acceptTermsOfUse skip the terms block on later
     * visits.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                mSendPictureTextView.setVisibility(View.VISIBLE);
                mSendPictureTextView.setClickable(true);
                final Animation fadeOutAnim = AnimationUtils.loadAnimation(SendPicActivity.this, R.anim.fadeout);
                mTermsLayout.setAnimation(fadeOutAnim);
                mTermsLayout.setClickable(false);
                // Relies on DefaultActivity.saveToPreferences to persist the flag under the same
                // key acceptTermsOfUse reads.
                saveToPreferences(true, "check_box_preferences");
            }
        }
    };

    /**
     * Mode 2 returns to OraclesActivity, any other mode to CameraActivity. openChooserDialog
     * overwrites mChooser with 0 or 1, so after a pick from that dialog Back leads to
     * CameraActivity.
     */
    @Override
    public void onBackPressed() {
        if (mChooser == 2) {
            startActivity(new Intent(SendPicActivity.this, OraclesActivity.class));
            finish();
        } else {
            startActivity(new Intent(SendPicActivity.this, CameraActivity.class));
            finish();
        }
    }

    /**
     * Builds a decimal number digit by digit with SecureRandom, then parses it. length must be at
     * least 1, since digits[0] is always written; lengths up to 18 always fit in a long, while 19
     * can exceed Long.MAX_VALUE and make parseLong throw.
     */
    public long generateRandom(int length) {

        Random random = new SecureRandom();
        char[] digits = new char[length];
        // nextInt(9) gives 0 to 8, so the first digit is '1' to '9'; no leading zero means the
        // parsed value keeps all length digits.
        digits[0] = (char) (random.nextInt(9) + '1');
        for (int i = 1; i < length; i++) {
            digits[i] = (char) (random.nextInt(10) + '0');
        }
        // For length 10 the result lies between 1000000000 and 9999999999, e.g. digits
        // "4821930576" parse to 4821930576.
        return Long.parseLong(new String(digits));
    }

    /**
     * Sends the code by text message through the default SmsManager and reports sent and delivered
     * status as toasts on the application context.
     */
    private void sendSMS(Context context, String phoneNumber, String message) {

        // The message becomes the fixed digit prefix, a star, then the code, e.g. code 4821930576
        // ends the message with "*4821930576".
        message = "9860000000" + "*" + message;
        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";

        final Context appContext = context.getApplicationContext();


        // Distinct actions keep the two pending intents apart even though both use request code 0.
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
                new Intent(SENT), 0);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0,
                new Intent(DELIVERED), 0);

        // A new receiver is registered on the application for every message sent, as the activity
        // finishes; each one unregisters itself on its first broadcast.
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                appContext.unregisterReceiver(this);
                // The sent-status result code picks the toast; any code not listed shows nothing.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(appContext, "SMS sent", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        Toast.makeText(appContext, "Generic failure", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Toast.makeText(appContext, "No service", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        Toast.makeText(appContext, "Null PDU", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(appContext, "Radio off", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, new IntentFilter(SENT));

        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                appContext.unregisterReceiver(this);
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(appContext, "SMS delivered", Toast.LENGTH_SHORT).show();
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(appContext, "SMS not delivered", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, new IntentFilter(DELIVERED));

        // The status receivers are registered above before sending, so an early broadcast is not
        // missed.
        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);


    }


    /**
     * Needs a saved non-empty phone number and a user_id other than -1; otherwise it shows the
     * failure alert and sends nothing.
     */
    private void sendPicture() {
        final String phoneNo = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).getString("phone", "");

        mUserId = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).getInt("user_id", -1);
        // The null check guards the stored value; an empty or missing phone number fails the same
        // way.
        if (phoneNo != null && !phoneNo.equalsIgnoreCase("") && mUserId != -1) {
            // The same 10-digit code goes to the server with the images and, after success, out by
            // SMS, so both carry one value.
            final String tenCode = String.valueOf(generateRandom(10));

            showProgressDialog();
            // The three paths go to the server as they are. A slot the user never filled keeps its
            // initial empty string, because validateAndConfirm requires only one selected image.
            COFAPIClient.getInstance(this).sendCupImage(mImagePaths[0], mImagePaths[1], mImagePaths[2], mSelectedOracleId, mUserId, tenCode, new COFApiListener() {
                @Override
                public void onComplete(COFAPIClient.State state, String json) {
                    switch (state) {
                        case SUCCESS:
                            hideProgressDialog();
                            Toast.makeText(SendPicActivity.this, getString(R.string.pictures_send_success), Toast.LENGTH_LONG).show();
                            sendSMS(SendPicActivity.this, phoneNo, tenCode);
                            Intent intent = new Intent(SendPicActivity.this, MainActivity.class);
                            intent.putExtra("send_image", true);
                            startActivity(intent);
                            finish();
                            break;
                        case FAILED:
                            hideProgressDialog();
                            Utils.showAlertDialog(SendPicActivity.this, getString(R.string.alertTitle), getString(R.string.failed));
                            break;
                    }
                }

            });
        } else {
            Utils.showAlertDialog(SendPicActivity.this, getString(R.string.alertTitle), getString(R.string.failed));
        }
    }

    private void initFortuneTellers() {

        showProgressDialog();

        mOraclesList = new ArrayList<Oracle>();
        final int userId = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).getInt("user_id", -1);
        COFAPIClient.getInstance(this).getOracles(userId, new COFApiListener() {

            @Override
            public void onComplete(COFAPIClient.State state, String json) {
                switch (state) {
                    case SUCCESS:
                        try {
                            hideProgressDialog();
                            // A fresh list is filled in the loop, and the activity field then
                            // points to it. The grid shows it only after the runnable below
                            // installs a new adapter.
                            mOraclesList = new ArrayList<Oracle>();

                            JSONObject jsonObj = new JSONObject(json);
                            JSONArray oraclesJArray = jsonObj.getJSONArray("oracles");
                            for (int i = 0; i < oraclesJArray.length(); i++) {
                                JSONObject jObj = oraclesJArray.getJSONObject(i);
                                int id = jObj.getInt("id");
                                String name = jObj.getString("name");
                                int rate = jObj.getInt("rate");
                                String profile_image_url = jObj.getString("profile_image_url");
                                int cups_count = jObj.getInt("cups_count");
                                int isOnline = jObj.getInt("oracleStatus");
                                String language = jObj.getString("language");
                                mOraclesList.add(new Oracle(id, name, profile_image_url, rate, cups_count, isOnline, language));
                                mFortuneTellersGridAdapter.notifyDataSetChanged();
                            }
                            // The adapter swap and selection run on the UI thread, since the grid
                            // is a view and this callback may arrive on another thread.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    mFortuneTellersGridAdapter = new FortuneTellersGridAdapter(SendPicActivity.this, mOraclesList);
                                    mGridView.setAdapter(mFortuneTellersGridAdapter);
                                    // An id not in the new list gives position -1 from
                                    // getOraclePositionById, so no row is highlighted, yet
                                    // mIsOracleSelected still becomes true.
                                    if (mSelectedOracleId != -1) {
                                        mFortuneTellersGridAdapter.setSelectedPosition(getOraclePositionById(mSelectedOracleId));
                                        mIsOracleSelected = true;
                                    } else {
                                        mIsOracleSelected = false;
                                    }

                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                            hideProgressDialog();
                        }
                        break;
                    // A failed load leaves the current grid and its list as they were.
                    case FAILED:
                        Utils.showAlertDialog(SendPicActivity.this, getString(R.string.alertTitle), getString(R.string.failed));
                        hideProgressDialog();
                        break;
                }
            }

        });


    }

    /**
     * Tapping a row highlights it and records that reader's id. The first selection also undoes
     * the lock that ifAllPicturesSelected places when all slots are filled.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            mFortuneTellersGridAdapter.setSelectedPosition(position);
            // The grid position maps into the list of the adapter the grid shows, which a reload
            // replaces only once its answer is in.
            mSelectedOracleId = mFortuneTellersGridAdapter.mOraclesList.get(position).getId();
            // Only the first choice acts here; later taps just move the highlight and the id.
            if (!mIsOracleSelected) {
                mIsOracleSelected = true;
                if (mIsAllPicturesSelected) {
                    for (int i = 0; i < mPicturesImageView.length; i++) {
                        mPicturesImageView[i].setEnabled(true);
                        mSelectButtons[i].setEnabled(true);
                    }
                    final Animation fadeInAnim = AnimationUtils.loadAnimation(SendPicActivity.this, R.anim.fedein);
                    mImagesLinearLayout.startAnimation(fadeInAnim);
                }
            }

        }
    };

    /**
     * The slot's target file is handed to the camera so the result can be cropped from that file
     * (request 202). The gallery needs no file because the result is copied later (request 201).
     */
    private void chooser() {
        // 0: gallery, 1: camera, 2: ask each time
        switch (mChooser) {
            case 1:
                File imageFile;
                if (mImageIndexToSet == 2) {
                    imageFile = mPictureFile2;
                } else if (mImageIndexToSet == 1) {
                    imageFile = mPictureFile1;
                } else {
                    imageFile = mPictureFile0;
                }
                Utils.camera(this, imageFile);

                break;
            case 0:
                Utils.openGallery(this);

                break;
            case 2:
                openChooserDialog();
                break;
        }
    }

    /**
     * Lets the user pick camera or gallery for this slot. The choice is stored in mChooser, so
     * later slot clicks skip the dialog.
     */
    private void openChooserDialog() {
        final LayoutInflater inflater = LayoutInflater.from(this);

        final View view = inflater.inflate(R.layout.source_choose_dialog, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final TextView title = new TextView(this);
        title.setText(getString(R.string.choose));
        title.setGravity(Gravity.CENTER);
        title.setTextSize(20);
        title.setPadding(10, 10, 10, 10);
        builder.setView(view).setCustomTitle(title);
        final AlertDialog alert = builder.create();

        view.findViewById(R.id.from_camera).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Setting mode 1 before launching makes later clicks open the camera directly.
                mChooser = 1;
                File imageFile;
                if (mImageIndexToSet == 2) {
                    imageFile = mPictureFile2;
                } else if (mImageIndexToSet == 1) {
                    imageFile = mPictureFile1;
                } else {
                    imageFile = mPictureFile0;
                }
                Utils.camera(SendPicActivity.this, imageFile);
                alert.dismiss();
            }
        });

        view.findViewById(R.id.from_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting mode 0 before launching makes later clicks open the gallery directly.
                mChooser = 0;
                Utils.openGallery(SendPicActivity.this);
                alert.dismiss();
            }

        });

        alert.show();

    }

    /**
     * Shows one row per reader with avatar, name, online mark, five-step rating, language flag and
     * score. The highlighted row is the one whose id equals the activity's mSelectedOracleId.
     */
    class FortuneTellersGridAdapter extends BaseAdapter {
        private ArrayList<Oracle> mOraclesList;
        private Context mContext;
        private int mSelectedPosition = -1;

        public FortuneTellersGridAdapter(Context context, ArrayList<Oracle> oraclesList) {
            mOraclesList = oraclesList;
            mContext = context;
        }

        /**
         * Notifies through the activity's current adapter field; getView then recomputes the
         * highlight from mSelectedOracleId, which can override the position given here.
         */
        public void setSelectedPosition(int position) {
            mSelectedPosition = position;
            mFortuneTellersGridAdapter.notifyDataSetChanged();
            mFortuneTellersGridAdapter.notifyDataSetInvalidated();
        }

        /**
         * The count follows the list given to the constructor; a reload shows up only through a
         * new adapter.
         */
        public int getCount() {
            return mOraclesList.size();
        }

        /**
         * Row lookups go through the list directly, e.g. in onItemClick, rather than through
         * getItem.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder;

            // Views are looked up once per new row and kept in the tag, so recycled rows reuse the
            // same ViewHolder.
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.fortune_tellers_grid_item, parent, false);
                holder = new ViewHolder();
                holder.name = (TextView) row.findViewById(R.id.name_txt);
                holder.onlineImg = (ImageView) row.findViewById(R.id.online_img);
                holder.ratingLayout = (LinearLayout) row.findViewById(R.id.rating_container);
                holder.scoresTxt = (TextView) row.findViewById(R.id.rating_cup_txt);
                holder.switchImage = (ImageView) row.findViewById(R.id.switch_image);
                holder.languageImageView = (ImageView) row.findViewById(R.id.fortune_tellers_flag);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            Oracle oracle = mOraclesList.get(position);
            // An empty URL skips the download and clears the avatar of a recycled row, also of a
            // download still under way for its earlier item.
            if (!oracle.getOracleImageUrl().equals(""))
                new DownloadImageTask((ImageView) row.findViewById(R.id.avatar_img)).execute(oracle.getOracleImageUrl());
            else
                DownloadImageTask.clear((ImageView) row.findViewById(R.id.avatar_img));

            holder.name.setText(oracle.getFirstName());
            holder.onlineImg.setVisibility(View.VISIBLE);
            if (oracle.isOnline() == 1)
                holder.onlineImg.setImageResource(R.drawable.online);
            else
                holder.onlineImg.setVisibility(View.INVISIBLE);
            // Expects five image children in rating_container. Rating 3 fills children 0 to 2 and
            // empties 3 and 4; any rating of 5 or more fills all five.
            for (int i = 0; i < 5; i++) {
                if (i < oracle.getRating())
                    ((ImageView) holder.ratingLayout.getChildAt(i))
                            .setImageResource(R.drawable.rating1);
                else
                    ((ImageView) holder.ratingLayout.getChildAt(i))
                            .setImageResource(R.drawable.rating0);
            }
            // The highlight follows the selected id rather than a stored position; if no reader
            // has that id, the last stored position stays highlighted.
            for (int i = 0; i < mOraclesList.size(); i++) {
                if (mSelectedOracleId == mOraclesList.get(i).getId()) {
                    mSelectedPosition = i;
                }
            }
            // Unknown languages clear the flag, so a recycled row does not keep another reader's
            // flag.
            if ("hy".equals(oracle.getLanguage())) {
                holder.languageImageView.setImageResource(R.drawable.gushak_arm);
            } else if ("ru".equals(oracle.getLanguage())) {
                holder.languageImageView.setImageResource(R.drawable.gushak_rus);
            } else if ("en".equals(oracle.getLanguage())) {
                holder.languageImageView.setImageResource(R.drawable.gushak_eng);
            } else {
                holder.languageImageView.setImageDrawable(null);
            }
            // Both branches set background and marker, so recycled rows never carry over the
            // highlight of the row they showed before.
            if (mSelectedPosition == position) {
                row.setBackgroundResource(R.drawable.gushak_over_800);
                holder.switchImage.setVisibility(View.VISIBLE);
            } else {
                row.setBackgroundResource(R.drawable.gushak_480_2);
                holder.switchImage.setVisibility(View.GONE);

            }
            holder.scoresTxt.setText(String.valueOf(oracle.getScore()));
            return row;
        }

        class ViewHolder {
            TextView name;
            TextView scoresTxt;
            ImageView onlineImg;
            LinearLayout ratingLayout;
            ImageView switchImage;
            ImageView languageImageView;

        }
    }


    /**
     * Searches the activity's current list and returns the first match, or -1 when the id is
     * absent or the list is empty.
     */
    private int getOraclePositionById(int id) {
        for (int i = 0; i < mOraclesList.size(); i++)
            if (mOraclesList.get(i).getId() == id)
                return i;
        return -1;
    }

    /**
     * Removing the observer here stops the application from calling update() on a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mApplication.getObserver().deleteObserver(this);
    }

    /**
     * Called by the application's observable; when it reports a connection, the reader list is
     * fetched again and the grid rebuilt.
     */
    @Override
    public void update(Observable observable, Object data) {
        // Disconnect notifications are ignored, leaving the shown list as it was.
        if (mApplication.getObserver().isConnected()) {
            System.out.println("init oracles list");
            initFortuneTellers();
        }
    }
}
