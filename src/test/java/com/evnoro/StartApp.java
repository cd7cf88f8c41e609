/*
 * Acts as a test that launches the app the way its launcher does. It keeps opening whatever screen
 * the current one starts until a screen starts nothing for about three seconds. It then prints the
 * texts that screen shows and saves a picture of it. nextScreen drives the main looper while
 * waiting, and print walks the view tree.
 */
package com.evnoro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evnoro.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stub server (ServerTestBase), launches the app as its
 * launcher does, follows each screen it opens until one waits for the user, then prints what that
 * screen shows and saves it as target/start/&lt;screen&gt;.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTestBase {

	@Test
	public void start() throws Exception {
		// A MAIN/LAUNCHER intent for the welcome screen, so the activity sees the same intent a
		// tap on the app icon gives.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.evnoro.securitygxkdjd", WelcomeActivity.class.getName());
		Activity screen = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		Intent next;
		while ((next = nextScreen(screen)) != null) {
			System.out.println("opened " + next.getComponent().getShortClassName());
			// The class comes from the started intent's component, so any activity the app opens
			// can be built and followed.
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(type, next).setup().get();
		}
		View decor = screen.getWindow().getDecorView();
		System.out.println(screen.getClass().getSimpleName() + " waits for the user and shows:");
		print(decor);
		File png = new File("target/start/" + screen.getClass().getSimpleName() + ".png");
		png.getParentFile().mkdirs();
		// The bitmap matches the decor's laid-out size; drawing the decor into it renders the
		// screen.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved " + png.getAbsolutePath());
	}

	/** The screen that the current one opens within three seconds, or null when it waits. */
	private static Intent nextScreen(Activity screen) throws InterruptedException {
		// 150 rounds with 20 ms sleeps add up to about three seconds, plus the time each idle
		// takes.
		for (int i = 0; i < 150; i++) {
			// Idling runs the posted tasks, including delayed ones such as a splash timer, that
			// could start the next screen.
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(20);
		}
		return null;
	}

	private static void print(View view) {
		// An invisible view's subtree is skipped entirely.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Shows the text if there is any. An empty EditText shows its hint in brackets, and
			// anything else that is empty prints nothing.
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: view instanceof EditText && text.getHint() != null ? "[" + text.getHint() + "]" : "";
			if (!shown.isEmpty()) {
				System.out.println("  " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
