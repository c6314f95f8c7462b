/*
 * Checks the help and terms screens under Robolectric: the texts they show, where their links,
 * phone number and menu tabs lead, and whether the starting screen is finished. Started intents
 * are read with waitForStarted. In-text links are reached through the first URLSpan of a TextView
 * and clicked directly.
 */
package com.mivenia.vtg.fortunecup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.mivenia.vtg.fortunecup.activities.OraclesActivity;
import com.mivenia.vtg.fortunecup.activities.TermsOfConditions;
import com.mivenia.vtg.fortunecup.activities.TopicsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TopicsActivityTest extends AppTestCase {

	@Test
	public void helpShowsTextsAndLinksOpenTargets() throws Exception {
		registerUser();
		TopicsActivity activity = Robolectric.buildActivity(TopicsActivity.class).setup().get();
		assertEquals(string(R.string.topics_text1), text(activity, R.id.help_text_1));
		TextView badge = (TextView) activity.findViewById(R.id.unread_message_number_topics);
		// The badge becomes visible only some time after setup, so it is waited for before its
		// count of 1 is read.
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("1", badge.getText().toString());

		activity.findViewById(R.id.terms_of_conditions).performClick();
		assertEquals(TermsOfConditions.class.getName(), waitForStarted(activity).getComponent().getClassName());
		// Terms opens on top while the help screen stays.
		assertFalse(activity.isFinishing());

		// The in-text link carries only the scheme; the manifest must route it to the terms screen.
		TextView topic = (TextView) activity.findViewById(R.id.topic8_text);
		assertTrue(topic.getText().toString().endsWith(string(R.string.topics_text11_1)));
		link(topic).onClick(topic);
		Intent intent = waitForStarted(activity);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// resolveActivity with no flags shows which activity would take this class-less intent.
		assertEquals(TermsOfConditions.class.getName(),
				activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

		TextView web = (TextView) activity.findViewById(R.id.topics18_text);
		link(web).onClick(web);
		assertEquals("http://fortune-site.example/", waitForStarted(activity).getDataString());
	}

	@Test
	public void termsShowTheirTextsAndThePhoneLinkCalls() {
		TermsOfConditions activity = Robolectric.buildActivity(TermsOfConditions.class).setup().get();
		assertEquals(string(R.string.terms_of_conditions), text(activity, R.id.terms_of_use_textView1));

		activity.findViewById(R.id.terms_of_use_textView14_1).performClick();
		Intent call = waitForStarted(activity);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+10000000000", call.getDataString());
		// Placing the call leaves the terms screen open.
		assertFalse(activity.isFinishing());

		// A phone that cannot place the call.
		shadowOf(activity.getApplication()).checkActivities(true);
		// With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
		// activity resolves. This second click must therefore end in the failed alert instead of a
		// call.
		activity.findViewById(R.id.terms_of_use_textView14_1).performClick();
		waitForAlert(string(R.string.failed));
	}

	@Test
	public void menuTabsReplaceTheScreenOwnTabDoesNothing() {
		TopicsActivity topics = Robolectric.buildActivity(TopicsActivity.class).setup().get();
		topics.findViewById(R.id.menu_help).performClick();
		// settle() lets pending work run, so a null next started activity shows that the screen's
		// own tab started nothing.
		settle();
		assertNull(shadowOf(topics).getNextStartedActivity());
		assertFalse(topics.isFinishing());
		topics.findViewById(R.id.menu_FortuneTellers).performClick();
		assertEquals(OraclesActivity.class.getName(), waitForStarted(topics).getComponent().getClassName());
		// A different tab starts its screen and finishes this one; from the terms screen, the help
		// tab does the same.
		assertTrue(topics.isFinishing());

		TermsOfConditions terms = Robolectric.buildActivity(TermsOfConditions.class).setup().get();
		terms.findViewById(R.id.menu_help).performClick();
		assertEquals(TopicsActivity.class.getName(), waitForStarted(terms).getComponent().getClassName());
		assertTrue(terms.isFinishing());
	}

	private static String text(Activity pActivity, int pId) {
		return ((TextView) pActivity.findViewById(pId)).getText().toString();
	}

	private static URLSpan link(TextView pView) {
		Spanned text = (Spanned) pView.getText();
		// Takes the first link span; a text with no link throws ArrayIndexOutOfBoundsException.
		return text.getSpans(0, text.length(), URLSpan.class)[0];
	}
}
