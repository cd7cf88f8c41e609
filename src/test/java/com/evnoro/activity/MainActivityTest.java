/*
 * Exercises the main screen's three-page pager and its tab bar, the back-key prompt, and the
 * update dialog when the server offers version 2. open() waits for the version request and then
 * dismisses the first guide dialog through DialogUtil's static button, so each test starts from
 * the plain first page. Tab state is read back through the resource each icon's drawable was
 * created from and through each label's current text colour, since that is how selection shows.
 */
package com.evnoro.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoro.ServerTestBase;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.utils.DialogUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTestBase {

	/**
	 * Path of the history query; its call count tells when the history page has loaded.
	 */
	private static final String QUERY = "/nbdwmobile/queryDeliveryInfomation_mobilebusiness.action";

	private MainActivity open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idleUntil(() -> server.calls("/nbdw/newBbhData_sjbfbgl.action") > 0);
		DialogUtil.tviknow.performClick();
		return main;
	}

	/**
	 * Returns the resource id the icon's drawable came from, so tests compare against R.drawable
	 * ids rather than bitmaps.
	 */
	private static int icon(MainActivity main, int id) {
		Drawable drawable = ((ImageView) main.findViewById(id)).getDrawable();
		return shadowOf(drawable).getCreatedFromResId();
	}

	private static int color(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getCurrentTextColor();
	}

	/** A finger moving right to left across the pager. */
	private static void swipeLeft(ViewPager pager) {
		long t = SystemClock.uptimeMillis();
		float y = pager.getHeight() / 2f;
		int width = pager.getWidth();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width - 10, y, 0));
		// Five moves, each one sixth of the width, carry the finger from width-10 leftwards. On a
		// 480-pixel pager that is 470, then 390, down to 70, and the finger lifts at 480/6-10 =
		// 70, well past half the width.
		for (int i = 1; i <= 5; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, width - 10 - i * width / 6, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, width / 6 - 10, y, 0));
	}

	@Test
	public void tabsSelectPagesAndTheHistoryTabReloads() {
		MainActivity main = open();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(R.drawable.xxcj_over, icon(main, R.id.main_ivxxcj));

		main.findViewById(R.id.main_lsxx).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.lsxx_over, icon(main, R.id.main_ivlsxx));
		assertEquals(R.drawable.xxcj_on, icon(main, R.id.main_ivxxcj));
		assertEquals(0xff33A2EF, color(main, R.id.main_tvyjgd));
		assertEquals(0xffBFBFBF, color(main, R.id.main_tvxxcj));
		// The history page raises its own guide dialog; after dismissing it the test waits for
		// that page's first query.
		DialogUtil.threetviknow.performClick();
		idleUntil(() -> server.calls(QUERY) == 1);

		// Swiping reaches page 2 and moves the highlight from the history icon to the mine icon.
		swipeLeft(pager);
		idleUntil(() -> pager.getCurrentItem() == 2);
		assertEquals(R.drawable.wd_over, icon(main, R.id.main_ivmine));
		assertEquals(R.drawable.lsxx_on, icon(main, R.id.main_ivlsxx));

		// Tapping the history tab again from another page sends a fresh query, taking the count to
		// 2.
		main.findViewById(R.id.main_lsxx).performClick();
		idleUntil(() -> server.calls(QUERY) == 2);
	}

	@Test
	public void backOnceAsksForASecondPress() {
		MainActivity main = open();
		// The first back press returns false and only shows the prompt; the activity keeps
		// running.
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void newerVersionIsDownloadedButOnlyAMatchingPackageIsInstalled() {
		server.setVersion("2");
		// Built without open(), because open() clicks the guide dialog, while here the update
		// dialog is what gets awaited.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idleUntil(() -> DialogUtil.winDialog != null && DialogUtil.winDialog.isShowing());
		assertEquals("信息采集、历史查询和可疑寄递物品报警", DialogUtil.gxnrtv.getText().toString());
		DialogUtil.mssjbtn.performClick();
		assertTrue(DialogUtil.winDialogs.isShowing());
		// The download ends in the file-error toast and the progress dialog closes, and no
		// installer intent is started.
		idleUntil(() -> "下载文件错误".equals(ShadowToast.getTextOfLatestToast()));
		idleUntil(() -> !DialogUtil.winDialogs.isShowing());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}
}
