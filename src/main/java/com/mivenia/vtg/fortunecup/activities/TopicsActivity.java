/*
 * Shows the help topics screen: onCreate sets the topics layout and init wires the menu tabs and a
 * terms link to one click listener, sets the badge and fonts, and fills two texts with HTML
 * holding links. Menu tabs replace this screen by starting their target and finishing, while the
 * terms link opens TermsOfConditions on top of it. Both link texts get LinkMovementMethod, without
 * which their anchors would show but not respond to taps.
 */
package com.mivenia.vtg.fortunecup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivenia.vtg.fortunecup.R;
import com.mivenia.vtg.fortunecup.utils.COFConstants;
import com.mivenia.vtg.fortunecup.utils.FontManager;

public class TopicsActivity extends DefaultActivity implements COFConstants{

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View pView) {
            // A tab id with no case, such as menu_help, falls to default, so tapping it leaves
            // this screen as it is.
            switch (pView.getId()) {

                case R.id.menu_home:
                    startActivity(new Intent(TopicsActivity.this, MainActivity.class));
                    finish();
                    break;
                case R.id.menu_notification:
                    startActivity(new Intent(TopicsActivity.this, MessagesActivity.class));
                    finish();
                    break;
                case R.id.menu_camera:
                    startActivity(new Intent(TopicsActivity.this, CameraActivity.class));
                    finish();
                    break;
                case R.id.menu_FortuneTellers:
                    startActivity(new Intent(TopicsActivity.this, OraclesActivity.class));
                    finish();
                    break;
                // Unlike the tabs, this does not finish, so TermsOfConditions opens over this
                // screen and Back returns here.
                case R.id.terms_of_conditions:
                    startActivity(new Intent(TopicsActivity.this, TermsOfConditions.class));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topics);
        init();
    }

    /**
     * Initialize all views
     */
    private void init() {
        initMenuTabs(mOnClickListener);
        initTabsTextFont();
        initUnReadMessages(R.id.unread_message_number_topics);
        initTextFonts();

        findViewById(R.id.terms_of_conditions).setOnClickListener(mOnClickListener);

        TextView tv = (TextView) findViewById(R.id.topic8_text);
        // The anchor's href is the TermsOfConditions class name followed by "://", so a tap sends
        // an ACTION_VIEW intent for that URI rather than starting the class directly. The string
        // resources are pasted into the HTML unescaped, so any markup in them is parsed too.
        tv.setText(Html.fromHtml(getString(R.string.topics_text11)
                + "<a href=\"" + TermsOfConditions.class.getName() + "://\"> " + getString(R.string.topics_text11_1) + "</a>"));
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        tv = (TextView) findViewById(R.id.topics18_text);
        // The third string follows the closing anchor, so only the middle resource is tappable;
        // the leading space inside each anchor becomes part of the link text.
        tv.setText(Html.fromHtml(getString(R.string.topics_text19)
                + "<a href=\"http://fortune-site.example/\"> " + getString(R.string.topics_text19_1) + "</a> " +getString(R.string.topics_text19_2)));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        ImageView titleLogo = (ImageView) findViewById(R.id.logo);
        changeTitleLogo(titleLogo);
    }

    /**
     * Index 1 goes only to the heading view and every other text gets index 0; a listed id absent
     * from the topics layout makes its line throw.
     */
    private void initTextFonts() {
        ((TextView) findViewById(R.id.helpTextView)).setTypeface(FontManager.getInstance(this, 1));
        ((TextView) findViewById(R.id.help_text_1)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.help_text_2)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.help_text_3)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.help_text_4)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.help_text_5)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.help_text_6)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.help_text_7)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.help_text_8)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.help_text_9)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.topic8_text)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.help_text_10)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.help_text_11)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.help_text_12)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.help_text_13)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.help_text_14)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.help_text_15)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.help_text_16)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.topics18_text)).setTypeface(FontManager.getInstance(this, 0));
        ((TextView) findViewById(R.id.terms_of_conditions)).setTypeface(FontManager.getInstance(this, 0));
    }

}
