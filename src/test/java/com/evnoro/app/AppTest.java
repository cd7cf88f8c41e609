/*
 * Checks the application's start-up load of the region list. On the first start, 14 regions come
 * from the dictionary service into SQLite and App.ssxlist, and the offline cache directory is
 * created. A repeated onCreate then refills the list with no new dictionary request. With the
 * server down and preferences cleared, start-up shows the IO error toast and leaves the list
 * empty.
 */
package com.evnoro.app;

import com.evnoro.ServerTestBase;
import com.evnoro.beans.ZdBean;
import com.evnoro.db.SsxDBManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import android.os.Environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AppTest extends ServerTestBase {

	private static final String DICT = "/nbdwmobile/queryDictInfo_mobilebusiness.action";

	@Test
	public void firstStartFetchesRegionsLaterStartsReadThemFromSqlite() {
		App app = (App) RuntimeEnvironment.getApplication();
		SsxDBManager db = new SsxDBManager(app);
		idleUntil(() -> db.query().size() == 14);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "SecurityGxkdjdcache/scsbinlocal").isDirectory());
		assertEquals(14, App.ssxlist.size());
		ZdBean qingxiu = null;
		for (ZdBean bean : App.ssxlist) {
			if ("450103".equals(bean.getHylbdm())) {
				qingxiu = bean;
			}
		}
		assertEquals("青秀区", qingxiu.getHylbmc());
		int calls = server.calls(DICT);

		// Emptying the static list before calling onCreate again shows that the 14 entries come
		// back from SQLite, because the dictionary call count stays unchanged.
		App.ssxlist = new ArrayList<ZdBean>();
		app.onCreate();
		assertEquals(14, App.ssxlist.size());
		assertEquals(calls, server.calls(DICT));
	}

	@Test
	public void startWithTheServerDownShowsTheReasonAndKeepsNoRegions() {
		App app = (App) RuntimeEnvironment.getApplication();
		idleUntil(() -> App.ssxlist.size() == 14);
		server.stop();
		try {
			// Both the spfs preferences and the static list are cleared before the restart, which
			// then ends in the IO error toast with no regions.
			app.getSharedPreferences("spfs", 0).edit().clear().commit();
			App.ssxlist = new ArrayList<ZdBean>();
			app.onCreate();
			idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("IO错误", ShadowToast.getTextOfLatestToast());
			assertEquals(0, App.ssxlist.size());
		} finally {
			try {
				startServer();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
}
