/*
 * Start runner, not a test: stands in for the phone's launcher. It starts the stub server, opens
 * MainActivity under Robolectric as the launcher would, prints the texts on the screen and writes
 * a screenshot to target/start.png. Run it with the README's start command.
 */
package com.mivenia.vtg.fortunecup.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivenia.vtg.fortunecup.activities.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = new StubServer();
		System.setProperty("cof.server", server.getUrl());
		// Unlike a launcher, which sends ACTION_MAIN with CATEGORY_LAUNCHER, this intent names
		// only the class.
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets the registration and the badge request come back.
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		System.out.println("user_id: " + RuntimeEnvironment.getApplication()
				.getSharedPreferences("cof_preferences", 0).getInt("user_id", -1));
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/start.png");
		server.stop();
	}

	private static void printTexts(View pView) {
		if (pView.getVisibility() != View.VISIBLE) {
			return;
		}
		if (pView instanceof TextView && ((TextView) pView).getText().length() > 0) {
			System.out.println("text: " + ((TextView) pView).getText());
		}
		if (pView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
				printTexts(((ViewGroup) pView).getChildAt(i));
			}
		}
	}
}
