/*
 * Drives the login screen under Robolectric against the test server from ServerTestBase. It covers
 * refusals for empty fields and a wrong password, and a successful login that stores the session
 * and offers the account for autocompletion. It also covers the version-update dialog with its
 * download and later buttons. Each test builds the screen through open(), which waits for the
 * version request to be seen, so dialogs raised by that reply are in place before the test acts.
 * logIn fills both fields and then waits on a toast, so callers read the outcome only after the
 * request has come back.
 */
package com.evnoro.activity;

import android.content.Intent;
import android.database.Cursor;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.CursorAdapter;

import com.evnoro.ServerTestBase;
import com.evnoro.app.App;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.utils.DialogUtil;
import com.evnoro.utils.SpfsUtil;
import com.valrefen.core.util.EncryptUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends ServerTestBase {

	/**
	 * Building the screen starts the version request; waiting until the server has counted it
	 * keeps later assertions from racing that reply.
	 */
	private static LoginActivity open() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		idleUntil(() -> server.calls("/nbdw/newBbhData_sjbfbgl.action") > 0);
		return login;
	}

	static void logIn(LoginActivity login, String account, String password) {
		((EditText) login.findViewById(R.id.login_user)).setText(account);
		((EditText) login.findViewById(R.id.login_pwd)).setText(password);
		// Clearing the last toast first makes the wait below end on this click's toast, not on one
		// left over from an earlier step.
		ShadowToast.reset();
		login.findViewById(R.id.login_log).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPasswordThenOpensTheMainScreen() {
		LoginActivity login = open();
		// With both fields empty the refusal toast is already there right after the click, so no
		// idle wait is needed before reading it.
		login.findViewById(R.id.login_log).performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.login_user)).setText("zhangsan");
		login.findViewById(R.id.login_log).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		logIn(login, "zhangsan", "000000");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());

		logIn(login, "zhangsan", "123456");
		// A correct password starts the main screen and finishes this one, which the next
		// assertion checks.
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals("张三", App.loginBean.getName());
		assertTrue(SpfsUtil.getIsLogin());
		// The stored password is the MD5 of the typed text, not the text itself.
		assertEquals(EncryptUtil.getMD5Code("123456"), SpfsUtil.getPassWord());

		// A second login screen reads back the saved accounts; a two-letter prefix must leave
		// exactly the one account logged in above as a suggestion.
		AutoCompleteTextView user = (AutoCompleteTextView) open().findViewById(R.id.login_user);
		user.setText("zh");
		idleUntil(() -> user.getAdapter().getCount() == 1);
		CursorAdapter offers = (CursorAdapter) user.getAdapter();
		assertEquals("zhangsan", offers.convertToString((Cursor) offers.getItem(0)).toString());
	}

	@Test
	public void newerVersionIsOfferedAndItsDownloadGoesToTheInstaller() {
		// With the server reporting version 2, opening the screen raises the update dialog.
		server.setVersion("2");
		open();
		idleUntil(() -> DialogUtil.winDialog != null && DialogUtil.winDialog.isShowing());
		assertEquals("信息采集、历史查询和可疑寄递物品报警", DialogUtil.gxnrtv.getText().toString());
		DialogUtil.mssjbtn.performClick();
		assertTrue(DialogUtil.winDialogs.isShowing());
		Intent install = waitForStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertTrue(apk.length() > 0);
		// The progress bar's final value equals the size of the downloaded file, so the bar counts
		// bytes.
		assertEquals(apk.length(), DialogUtil.bar.getProgress());
	}

	@Test
	public void laterClosesTheVersionDialog() {
		server.setVersion("2");
		open();
		idleUntil(() -> DialogUtil.winDialog != null && DialogUtil.winDialog.isShowing());
		DialogUtil.yhzsbtn.performClick();
		assertFalse(DialogUtil.winDialog.isShowing());
	}

	/**
	 * Waits on the application-wide queue of started activities with a peek, which leaves the
	 * intent in place, then consumes it with the get.
	 */
	private static Intent waitForStartedActivity() {
		org.robolectric.shadows.ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
		idleUntil(() -> app.peekNextStartedActivity() != null);
		return app.getNextStartedActivity();
	}
}
