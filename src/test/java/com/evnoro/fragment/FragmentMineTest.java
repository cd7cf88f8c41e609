/*
 * Tests the "mine" page, the third pager page of the main screen. It covers the profile and about
 * screens it opens, the password change with its input checks, the tips switch, the version check,
 * the offline upload of cached records and logout. openMine logs in through the base class, builds
 * the main screen, dismisses the first guide dialog and selects the page. It keeps the fragment's
 * view in mine, since the rows are looked up there rather than on the activity. tap builds each
 * opened screen from the intent the main screen queued, so that screen gets the same extras as a
 * real launch.
 */
package com.evnoro.fragment;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoro.ServerTestBase;
import com.evnoro.activity.GywmActivity;
import com.evnoro.activity.LoginActivity;
import com.evnoro.activity.MainActivity;
import com.evnoro.activity.WdzlActivity;
import com.evnoro.activity.XgmmActivity;
import com.evnoro.adapter.APageAdapter;
import com.evnoro.cache.LocalCacheService;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.utils.Des;
import com.evnoro.utils.DialogUtil;
import com.evnoro.utils.SpfsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FragmentMineTest extends ServerTestBase {

	/**
	 * Both fields are set by openMine, which every test calls first.
	 */
	private MainActivity main;
	private View mine;

	private void openMine() {
		login("zhangsan", "123456");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		DialogUtil.tviknow.performClick();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		main.findViewById(R.id.main_mine).performClick();
		Fragment fragment = ((APageAdapter) pager.getAdapter()).getItem(2);
		// The fragment's view exists only after the pager has created the page, hence the wait
		// before reading it.
		idleUntil(() -> fragment.getView() != null);
		mine = fragment.getView();
	}

	/** Taps a row and builds the screen it opens. */
	private <T extends android.app.Activity> T tap(int row, Class<T> screen) {
		mine.findViewById(row).performClick();
		// Consumes the main screen's next started intent; a tap that starts nothing leaves a null
		// intent here.
		return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void myDataShowsTheLoggedInUserAndAboutOpensItsPage() {
		openMine();
		WdzlActivity wdzl = tap(R.id.mine_wdzl, WdzlActivity.class);
		assertEquals("张三", text(wdzl, R.id.wdzl_xm));
		assertEquals("13812345678", text(wdzl, R.id.wdzl_lxdh));
		assertEquals("远通速递", text(wdzl, R.id.wdzl_kdgs));
		assertEquals("青秀网点", text(wdzl, R.id.wdzl_szwd));

		GywmActivity gywm = tap(R.id.mine_gywm, GywmActivity.class);
		assertEquals("关于我们", text(gywm, R.id.title_zy));
		assertTrue(shadowOf((WebView) gywm.findViewById(R.id.wvgywm)).getLastLoadedUrl().startsWith("http"));
	}

	@Test
	public void passwordChangeRefusesBadInputThenTheNextLoginNeedsTheNewOne() {
		openMine();
		XgmmActivity xgmm = tap(R.id.mine_xgmm, XgmmActivity.class);
		// Each step pairs the expected toast with the text typed before pressing save, and null
		// types nothing. Field 0 goes with the null step and is never looked up. An empty form
		// asks for the old password; with the old one filled it asks for the new one, then for the
		// confirmation. A mismatched confirmation gets the mismatch message.
		String[][] steps = { { "请输入原密码", null }, { "请输入新密码", "000000" }, { "请确认新密码", "abc123" },
				{ "两次输入的密码不一致,请重新输入", "abc124" } };
		int[] fields = { 0, R.id.xxsz_oldpassword, R.id.xxsz_newpassword, R.id.xxsz_twopassword };
		for (int i = 0; i < steps.length; i++) {
			if (steps[i][1] != null) {
				((EditText) xgmm.findViewById(fields[i])).setText(steps[i][1]);
			}
			xgmm.findViewById(R.id.title_bc).performClick();
			assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
		}
		((EditText) xgmm.findViewById(R.id.xxsz_twopassword)).setText("abc123");
		xgmm.findViewById(R.id.title_bc).performClick();
		idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) xgmm.findViewById(R.id.xxsz_oldpassword)).setText("123456");
		xgmm.findViewById(R.id.title_bc).performClick();
		idleUntil(xgmm::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		// The old password is now refused at login, and the base-class login with the new password
		// follows.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_user)).setText("zhangsan");
		((EditText) login.findViewById(R.id.login_pwd)).setText("123456");
		login.findViewById(R.id.login_log).performClick();
		idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		login("zhangsan", "abc123");
	}

	@Test
	public void tipsSwitchOfflineUploadAndLogout() throws Exception {
		openMine();
		// Each tap on the tips row flips the stored flag and the switch icon.
		mine.findViewById(R.id.mine_yindao).performClick();
		assertTrue(SpfsUtil.getTsIsOpen());
		ImageView indicator = (ImageView) mine.findViewById(R.id.ming_iv_yindao);
		assertEquals(R.drawable.switch_on, shadowOf(indicator.getDrawable()).getCreatedFromResId());
		mine.findViewById(R.id.mine_yindao).performClick();
		assertFalse(SpfsUtil.getTsIsOpen());

		mine.findViewById(R.id.mine_jcgx).performClick();
		// The server reports no newer version here, so the check answers with the up-to-date
		// toast.
		idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		Robolectric.buildService(LocalCacheService.class).create();
		File cache = new File(Environment.getExternalStorageDirectory(), "SecurityGxkdjdcache/scsbinlocal");
		// The cached record is DES-encrypted JSON in a file named by its order number. The offline
		// upload sends it to the server and empties the directory, so an empty directory marks
		// completion.
		Files.write(new File(cache, "YT8001").toPath(),
				Des.encrypt("{\"senderName\":\"赵六\",\"deliveryOrderNumber\":\"YT8001\"}", "YOUR_KEY").getBytes("UTF-8"));
		mine.findViewById(R.id.mine_lxsc).performClick();
		idleUntil(() -> cache.list().length == 0);
		assertEquals("YT8001", server.records().get(0).get("deliveryOrderNumber").getAsString());

		// Logout clears the stored login flag, starts the login screen and finishes the main
		// screen.
		mine.findViewById(R.id.mine_tc).performClick();
		assertFalse(SpfsUtil.getIsLogin());
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
