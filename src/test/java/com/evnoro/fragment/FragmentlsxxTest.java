/*
 * Tests the history page, the second pager page of the main screen. It lists delivery records from
 * the server with pull-to-refresh paging, and it offers a search screen whose filters the server
 * applies, a per-record suspicious-item report and a guide dialog. record() stores each record
 * through the same upload request the first tab uses and waits for a success code, so every list
 * read here comes from the server. openHistory builds the main screen and moves the pager to page
 * 1. pull() drives the list with touch events and waits until refreshing stops, so each call
 * stands for one complete load.
 */
package com.evnoro.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evnoro.ServerTestBase;
import com.evnoro.activity.MainActivity;
import com.evnoro.activity.SearchJdxxActivivy;
import com.evnoro.app.App;
import com.evnoro.app.AppUrl;
import com.evnoro.net.BaseReq;
import com.evnoro.net.BaseResp;
import com.evnoro.net.HttpCallback;
import com.evnoro.net.HttpUtils;
import com.evnoro.net.req.UploadJjxxReq;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.utils.DateUtil;
import com.evnoro.utils.DialogUtil;
import com.evnoro.utils.SpfsUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FragmentlsxxTest extends ServerTestBase {

	/**
	 * Set by openHistory so the search and guide tests can reach the main screen afterwards.
	 */
	private MainActivity main;

	/** Stores a record the way the first tab uploads one. */
	private static void record(String sender, String number, String time, String... more) {
		UploadJjxxReq req = new UploadJjxxReq();
		req.setSenderName(sender);
		req.setDeliveryOrderNumber(number);
		req.setCollectParcelTime(time);
		// Optional trailing values replace, in order, the sender ID number, sender phone,
		// addressee name and addressee phone; missing ones take defaults. For example, record(a,
		// b, c, id) changes only the ID number and keeps the three other defaults.
		req.setSenderIdnum(more.length > 0 ? more[0] : "450103199001011238");
		req.setSenderPhoneNumber(more.length > 1 ? more[1] : "13600001234");
		req.setAddresseeName(more.length > 2 ? more[2] : "钱七");
		req.setAddresseePhoneNumber(more.length > 3 ? more[3] : "13700001111");
		final AtomicBoolean done = new AtomicBoolean();
		HttpUtils.send(RuntimeEnvironment.getApplication(), AppUrl.UPLOADJDXXURL, req, new BaseResp(), new HttpCallback() {
			@Override
			public void onResponse(BaseReq req, BaseResp resp) {
				// A result code other than 1 fails the test inside the callback.
				assertEquals(1, resp.getResultcode());
				done.set(true);
			}
		});
		// Waiting for the callback stores the records in call order, one request at a time.
		idleUntil(done::get);
	}

	/** Opens the history tab of the main screen. */
	private PullToRefreshListView openHistory() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		DialogUtil.tviknow.performClick();
		((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
		return (PullToRefreshListView) main.fragmentLsxx.getView().findViewById(R.id.jdxxlist);
	}

	private static ListView list(PullToRefreshListView refresh) {
		return refresh.getRefreshableView();
	}

	private static String sender(PullToRefreshListView refresh, int position) {
		ListView list = list(refresh);
		// Builds a fresh row view for the position instead of reading one on screen, so rows that
		// are scrolled out of view can be checked too.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.history_jjrxm)).getText().toString();
	}

	private static void waitForLoad(PullToRefreshListView refresh) {
		idleUntil(() -> !refresh.isRefreshing());
	}

	/** Drags down from the top (down) or up from the bottom of the list, as a finger does. */
	private static void pull(PullToRefreshListView refresh, boolean down) {
		ListView list = list(refresh);
		// The list is first scrolled to its top or bottom row, so the drag starts at the end of
		// the list it is meant to refresh or extend.
		list.setSelection(down ? 0 : list.getCount() - 1);
		// One idle pass lets the scroll settle before the touch events.
		idleUntil(() -> true);
		// The finger travels almost the full height, 20 pixels in from each edge. On a 400-pixel
		// view a pull down goes from 20 through 200 to 380.
		float from = down ? 20 : refresh.getHeight() - 20;
		float to = down ? refresh.getHeight() - 20 : 20;
		long t = SystemClock.uptimeMillis();
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, (from + to) / 2, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, to, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, to, 0));
		waitForLoad(refresh);
	}

	@Test
	public void listLoadsNewestFirstAndPagesOnPullUpUntilAnEmptyPage() {
		login("zhangsan", "123456");
		// 25 records with minutes 1 to 25, so record 25 is the newest.
		for (int i = 1; i <= 25; i++) {
			record("寄件人" + i, "YT" + (6000 + i), String.format("2026-12-01 10:%02d:00", i));
		}
		PullToRefreshListView refresh = openHistory();
		waitForLoad(refresh);
		// The first page holds 20 records, newest first.
		assertEquals(20, list(refresh).getAdapter().getCount());
		assertEquals("寄件人25", sender(refresh, 0));
		View row = list(refresh).getAdapter().getView(0, null, list(refresh));
		assertEquals("YT6025", ((TextView) row.findViewById(R.id.history_kddh)).getText().toString());
		assertEquals("2026-12-01 10:25:00", ((TextView) row.findViewById(R.id.history_jjsj)).getText().toString());

		// Pulling up appends the remaining 5 after the first 20, ending with the oldest at
		// position 24.
		pull(refresh, false);
		assertEquals(25, list(refresh).getAdapter().getCount());
		assertEquals("寄件人1", sender(refresh, 24));
		// The next page is empty and shows the no-data toast. After that, a pull up sends no
		// request, as the unchanged call count shows.
		pull(refresh, false);
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		int calls = server.calls("/nbdwmobile/queryDeliveryInfomation_mobilebusiness.action");
		pull(refresh, false);
		assertEquals(calls, server.calls("/nbdwmobile/queryDeliveryInfomation_mobilebusiness.action"));

		record("寄件人26", "YT6026", "2026-12-01 10:26:00");
		// Pulling down starts again from the first page: 20 records with the new one on top.
		// Paging up then works again and reaches 26.
		pull(refresh, true);
		assertEquals(20, list(refresh).getAdapter().getCount());
		assertEquals("寄件人26", sender(refresh, 0));
		pull(refresh, false);
		assertEquals(26, list(refresh).getAdapter().getCount());
	}

	@Test
	public void refusedOrFailedLoadShowsItsMessage() throws Exception {
		// With no login before opening, the server refuses the load with the logged-in-elsewhere
		// message.
		PullToRefreshListView refresh = openHistory();
		waitForLoad(refresh);
		assertEquals("您的号码在其他地方登录，请重新登录！", ShadowToast.getTextOfLatestToast());
		server.stop();
		try {
			// With the server stopped, the refresh fails with the try-again toast.
			pull(refresh, true);
			assertEquals("请再试一次", ShadowToast.getTextOfLatestToast());
		} finally {
			startServer();
		}
	}

	@Test
	public void searchSendsOnlyFilledFieldsAndTheServerAppliesEach() {
		login("zhangsan", "123456");
		// Confirming both date pickers keeps their default of today, so the records dated the day
		// before and the day after fall outside the range.
		String today = DateUtil.getTimeOfDay("yyyy-MM-dd", 0);
		String now = today + " 09:00:00";
		// Each record after MATCH differs from it in one searched field, named by its order
		// number. The fields are sender name, ID number, sender phone, addressee name, addressee
		// phone, and a date before or after today.
		record("赵六", "MATCH", now);
		record("孙八", "NAME", now);
		record("赵六", "IDNUM", now, "220122198702047243");
		record("赵六", "PHONE", now, "450103199001011238", "13600009999");
		record("赵六", "TO_NAME", now, "450103199001011238", "13600001234", "周九");
		record("赵六", "TO_PHONE", now, "450103199001011238", "13600001234", "钱七", "13700009999");
		record("赵六", "BEFORE", DateUtil.getTimeOfDay("yyyy-MM-dd", -1) + " 09:00:00");
		record("赵六", "AFTER", DateUtil.getTimeOfDay("yyyy-MM-dd", 1) + " 09:00:00");
		PullToRefreshListView refresh = openHistory();
		waitForLoad(refresh);
		// Without filters all 8 records are listed.
		assertEquals(8, list(refresh).getAdapter().getCount());

		main.fragmentLsxx.getView().findViewById(R.id.title_bc).performClick();
		// The search screen is started for a result. It is built from that intent, and its result
		// is handed back to the main screen by hand.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		SearchJdxxActivivy search = Robolectric.buildActivity(SearchJdxxActivivy.class, started.intent).setup().get();
		((EditText) search.findViewById(R.id.search_xm)).setText("赵");
		((EditText) search.findViewById(R.id.search_sfzh)).setText("450103");
		((EditText) search.findViewById(R.id.search_jjrdh)).setText("13600001234");
		((EditText) search.findViewById(R.id.search_sjrxm)).setText("钱七");
		((EditText) search.findViewById(R.id.search_sjrdh)).setText("13700001111");
		for (int row : new int[] { R.id.search_ljsjbegin, R.id.search_ljsjfinish }) {
			search.findViewById(row).performClick();
			// Each date row opens a picker dialog; confirming with btn_pos fills the field without
			// changing the date.
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		}
		assertEquals(today, ((TextView) search.findViewById(R.id.search_ljsjjs)).getText().toString());
		search.findViewById(R.id.searchjdxx_btn).performClick();
		// On submit the search screen sets result code 1000, which is then passed on to the main
		// screen with the result intent.
		assertEquals(1000, shadowOf(search).getResultCode());
		shadowOf(main).receiveResult(started.intent, 1000, shadowOf(search).getResultIntent());

		pull(refresh, true);
		// Only MATCH meets all seven filters.
		assertEquals(1, list(refresh).getAdapter().getCount());
		assertEquals("MATCH", ((com.evnoro.beans.JdxxBean) list(refresh).getAdapter().getItem(0)).getDeliveryOrderNumber());

		main.fragmentLsxx.getView().findViewById(R.id.title_bc).performClick();
		started = shadowOf(main).getNextStartedActivityForResult();
		search = Robolectric.buildActivity(SearchJdxxActivivy.class, started.intent).setup().get();
		((EditText) search.findViewById(R.id.search_xm)).setText("孙");
		search.findViewById(R.id.searchjdxx_btn).performClick();
		Intent onlyName = shadowOf(search).getResultIntent();
		// With only the name filled, the result carries a single extra, so empty fields are left
		// out rather than sent blank.
		assertEquals(1, onlyName.getExtras().size());
		shadowOf(main).receiveResult(started.intent, 1000, onlyName);
		pull(refresh, true);
		assertEquals(1, list(refresh).getAdapter().getCount());
		// Only the differently named record matches the new name filter, and the earlier filters
		// no longer apply.
		assertEquals("孙八", sender(refresh, 0));
	}

	@Test
	public void reportNeedsADescriptionAndReachesTheServerForItsRecord() {
		login("zhangsan", "123456");
		record("赵六", "YT7001", "2026-12-01 09:00:00");
		PullToRefreshListView refresh = openHistory();
		waitForLoad(refresh);
		ListView list = list(refresh);
		View row = list.getAdapter().getView(0, null, list);
		// The row's report button opens a DialogUtil dialog; confirming it with an empty
		// description is refused locally.
		row.findViewById(R.id.history_bj).performClick();
		DialogUtil.qdtv.performClick();
		assertEquals("请输入可疑情况描述", ShadowToast.getTextOfLatestToast());
		DialogUtil.kyqkms.setText("包裹有异味");
		DialogUtil.qdtv.performClick();
		idleUntil(() -> "报警成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.reports().size());
		// The report's gyxxid is the server's id for the record it came from, and ydxxms holds the
		// description.
		assertEquals(server.records().get(0).get("id").getAsString(), server.reports().get(0).get("gyxxid").getAsString());
		assertEquals("包裹有异味", server.reports().get(0).get("ydxxms").getAsString());

		// With a cookie value the server does not accept, the second report fails, and the server
		// still holds only one report.
		App.cookieValue = "EXPIRED";
		row.findViewById(R.id.history_bj).performClick();
		DialogUtil.kyqkms.setText("再次报警");
		DialogUtil.qdtv.performClick();
		idleUntil(() -> "报警失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.reports().size());
	}

	@Test
	public void guideShowsOnTheHistoryPageUntilKnownThenOnlyWithTips() {
		openHistory();
		// The history guide dialog is showing as soon as the page is reached.
		assertTrue(DialogUtil.winDialogThree.isShowing());
		DialogUtil.threetviknow.performClick();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		// Once dismissed, moving away and back does not show it again while tips are off. Turning
		// tips on brings it back on the next visit.
		pager.setCurrentItem(0);
		pager.setCurrentItem(1);
		assertFalse(DialogUtil.winDialogThree.isShowing());
		SpfsUtil.setTsIsOpen(true);
		pager.setCurrentItem(0);
		pager.setCurrentItem(1);
		assertTrue(DialogUtil.winDialogThree.isShowing());
	}
}
