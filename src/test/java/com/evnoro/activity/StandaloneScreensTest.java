/*
 * Builds each screen on its own and checks it. The screens covered are the delivery menu and the
 * contacts list, the read-only record details, the item-type picker with its broadcast reply, and
 * the ID-card type setting saved to external storage. Where a tap opens another screen, only the
 * class name of the next started intent is checked. The picker test stops the shared test server
 * and brings it back in a finally block. The settings test writes and reads a file under external
 * storage.
 */
package com.evnoro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evnoro.ServerTestBase;
import com.evnoro.beans.JdxxBean;
import com.evnoro.constants.Constants;
import com.evnoro.securitygxkdjd.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import dalbelia.idcard.android.IDCardCfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens that no other screen opens.
 */
public class StandaloneScreensTest extends ServerTestBase {

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Pops the next started intent from the activity's queue; if nothing was started, the null
	 * intent throws here.
	 */
	private static String next(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void deliveryMenuOpensContactsWhichAddsThroughTheMainScreen() {
		NewMainActivity menu = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		assertEquals("寄递信息", text(menu, R.id.title_zy));
		menu.findViewById(R.id.newmain_xmlayout).performClick();
		assertEquals(CylxrActivity.class.getName(), next(menu));

		CylxrActivity contacts = Robolectric.buildActivity(CylxrActivity.class).setup().get();
		assertEquals("常用联系人", text(contacts, R.id.title_zy));
		// The title_bc button leads to the main screen, and title_back finishes the contacts
		// screen.
		contacts.findViewById(R.id.title_bc).performClick();
		assertEquals(MainActivity.class.getName(), next(contacts));
		contacts.findViewById(R.id.title_back).performClick();
		assertTrue(contacts.isFinishing());
	}

	@Test
	public void recordDetailsAreReadOnlyWithTheItemTypeByName() {
		// Gson's fromJson(String) reads leniently, which lets the unquoted keys and single-quoted
		// values here parse.
		JdxxBean record = new Gson().fromJson("{id:'7',deliveryOrderNumber:'YT9001',senderName:'赵六',senderSex:'1',"
				+ "senderNation:'03',senderIdnum:'220122198702047243',senderResidenceDetailAddress:'南宁市青秀区',"
				+ "senderBirth:'1987-02-04 00:00:00',deliveryItemType:'05',senderPic:{id:'7-1',file_type:'.jpg'},"
				+ "senderItemPic:{id:'7-3',file_type:'.jpg'}}", JdxxBean.class);
		// The record travels as the lsxx extra of the starting intent, the way the details screen
		// receives it.
		JdxxActivity details = Robolectric.buildActivity(JdxxActivity.class,
				new Intent().putExtra("lsxx", record)).setup().get();
		assertEquals("详细信息", text(details, R.id.title_zy));
		assertEquals("YT9001", text(details, R.id.xxcj_kddh));
		assertFalse(details.findViewById(R.id.xxcj_kddh).isEnabled());
		// Coded fields are shown by name: sex 1, nation 03 and item type 05 become the labels
		// checked here. The birth time is cut down to its date part.
		assertEquals("男", text(details, R.id.xxcj_jjrxb));
		assertEquals("回", text(details, R.id.xxcj_jjrmz));
		assertEquals("1987-02-04", text(details, R.id.xxcj_jjrcsrq));
		assertEquals("电子产品", text(details, R.id.xxcj_jdplx));
		assertEquals(View.GONE, details.findViewById(R.id.xxcj_sjrxx).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.xxcj_jjrxx).getVisibility());
	}

	@Test
	public void itemTypePickIsBroadcastOrTheFailureShown() throws Exception {
		final List<Intent> picks = new ArrayList<Intent>();
		// Collects whatever the picker broadcasts under Constants.BROADCAST_CODE on the
		// application context.
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				picks.add(intent);
			}
		}, new IntentFilter(Constants.BROADCAST_CODE));
		JdplxActivity types = Robolectric.buildActivity(JdplxActivity.class).setup().get();
		ListView list = (ListView) types.findViewById(R.id.jdplxlist);
		// The type list is filled from the server's reply, so the adapter exists only after that
		// reply arrives.
		idleUntil(() -> list.getAdapter() != null);
		assertEquals(11, list.getAdapter().getCount());
		// Position 4 is the fifth of the 11 types. Its name and code come back in the jdplx and
		// jdplxdm extras, and the picker then finishes.
		list.performItemClick(null, 4, 4);
		idleUntil(() -> picks.size() == 1);
		assertEquals("电子产品", picks.get(0).getStringExtra("jdplx"));
		assertEquals("05", picks.get(0).getStringExtra("jdplxdm"));
		assertTrue(types.isFinishing());

		// A new picker built with the server stopped shows the IO error toast. The finally block
		// starts the server again whatever the outcome.
		server.stop();
		try {
			Robolectric.buildActivity(JdplxActivity.class).setup();
			idleUntil(() -> "IO错误".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			startServer();
		}
	}

	@Test
	public void cardTypeChoiceIsSavedAndCheckedAgainOnReopen() throws Exception {
		IDCardCfg cfg = Robolectric.buildActivity(IDCardCfg.class).setup().get();
		((RadioButton) cfg.findViewById(R.string.gywm)).setChecked(true);
		cfg.findViewById(R.string.xgmm_yhm).performClick();
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		File saved = new File(Environment.getExternalStorageDirectory(), "AndroidWT/idcard.cfg");
		// The whole file content, decoded as UTF-8, must equal this exact string, end marker
		// included.
		assertEquals("1100==##END", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));

		// A fresh instance reads the file back and checks the saved button, leaves the other
		// unchecked, and its other view finishes the screen.
		IDCardCfg again = Robolectric.buildActivity(IDCardCfg.class).setup().get();
		assertTrue(((RadioButton) again.findViewById(R.string.gywm)).isChecked());
		assertFalse(((RadioButton) again.findViewById(R.string.xxcj_jjrmz)).isChecked());
		again.findViewById(R.string.xgmm_xmm).performClick();
		assertTrue(again.isFinishing());
	}
}
