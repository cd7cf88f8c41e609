/*
 * Checks where the start screen sends the user. With no stored login, or a stored one the server
 * refuses, it opens the login screen. A stored account that logs in again leads to the main
 * screen. An unreachable server brings up a dialog to retry or close. remember() writes the stored
 * login straight into preferences before the screen is built, with the password as an MD5 hash
 * like a real login leaves it.
 */
package com.evnoro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.evnoro.ServerTestBase;
import com.evnoro.app.App;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.utils.SpfsUtil;
import com.valrefen.core.util.EncryptUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeActivityTest extends ServerTestBase {

	/**
	 * Waits for the screen to start something, then consumes that intent, so each call matches one
	 * navigation.
	 */
	private static String next(Activity activity) {
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent.getComponent().getClassName();
	}

	private static void remember(String account, String password) {
		SpfsUtil.setIsLogin(true);
		SpfsUtil.setUserName(account);
		SpfsUtil.setPassWord(EncryptUtil.getMD5Code(password));
	}

	@Test
	public void nobodyLoggedInOpensTheLoginScreen() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), next(welcome));
	}

	@Test
	public void rememberedLoginLogsInAgainAndOpensTheMainScreen() {
		remember("13900000000", "654321");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), next(welcome));
		// The repeated login fills App.loginBean from the server's reply, seen here through its
		// branch name.
		assertEquals("天河网点", App.loginBean.getBranchName());
	}

	@Test
	public void refusedLoginOpensTheLoginScreen() {
		remember("zhangsan", "wrong");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), next(welcome));
	}

	@Test
	public void unreachableServerAsksToTryAgainOrClose() throws Exception {
		remember("zhangsan", "123456");
		// Stopping the server before the build makes the automatic login fail. The finally block
		// restarts it before the retry below, which needs it running.
		server.stop();
		WelcomeActivity welcome;
		try {
			welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			idleUntil(() -> ShadowDialog.getLatestDialog() != null
					&& ShadowDialog.getLatestDialog().findViewById(R.id.refusemessage_sure) != null);
		} finally {
			startServer();
		}
		Dialog asked = ShadowDialog.getLatestDialog();
		// Retrying now reaches the running server and opens the main screen.
		asked.findViewById(R.id.refusemessage_sure).performClick();
		assertEquals(MainActivity.class.getName(), next(welcome));

		// The same dialog instance is still held, so its cancel button is pressed on it, which
		// finishes the start screen.
		asked.findViewById(R.id.refusemessage_cancel).performClick();
		assertTrue(welcome.isFinishing());
	}
}
