/*
 * Tests the waybill detail screen against the stub server. The helpers add a scanned waybill by
 * feeding back the scanner's result. They open a row's district picker, choose a district in it
 * and pass the picker's result back to the screen. The tests cover entering a phone number and
 * district and saving, what the picker lists, the checks on save, deleting a row and when the
 * guide dialog shows.
 */
package com.evnoro.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evnoro.ServerTestBase;
import com.evnoro.beans.DhBean;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.utils.DialogUtil;
import com.evnoro.utils.SpfsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import htjd.app.zxing.MipcaActivityCapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HydxxActivityTest extends ServerTestBase {

	private HydxxActivity open() {
		// The screen is opened with flag "1" and an empty waybill list, so each test starts with
		// no rows.
		Intent intent = new Intent().putExtra("flag", "1").putExtra("hydlist", new ArrayList<DhBean>());
		return Robolectric.buildActivity(HydxxActivity.class, intent).setup().get();
	}

	/** Adds a waybill as the scanner hands it back, with its photo files. */
	private void scan(HydxxActivity activity, String number) throws Exception {
		activity.findViewById(R.id.hydadd).performClick();
		// The add button must start the scanner for a result; the test checks that and reuses its
		// intent.
		ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MipcaActivityCapture.class.getName(), scanner.intent.getComponent().getClassName());
		File dir = new File(Environment.getExternalStorageDirectory(), "SecurityGxkdjd");
		dir.mkdirs();
		File pic = new File(dir, number + ".jpg");
		// Only the waybill photo is created, as an empty file, so the delete test can check that
		// it goes away; the item photo path is passed but never written.
		new FileOutputStream(pic).close();
		Intent data = new Intent().putExtra("result", number).putExtra("picpath", pic.getPath())
				.putExtra("wppicpath", new File(dir, number + "_wp.jpg").getPath());
		// The same result code and extras the scanner would return: the number, and both photo
		// paths.
		shadowOf(activity).receiveResult(scanner.intent, 20022, data);
		// Runs the main looper once so the new row is handled.
		idleUntil(() -> true);
	}

	private View row(HydxxActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.hydlist);
		// Waits until the list has laid out a child at that position.
		idleUntil(() -> list.getChildCount() > position);
		return list.getChildAt(position);
	}

	/** Picks a district for a row the way the row's district button does. */
	private HjdssxActivity openPicker(HydxxActivity activity, int position) {
		row(activity, position).findViewById(R.id.hydxx_jwcl_rl).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		// The row's district button must start the picker with this request code.
		assertEquals(HjdssxActivity.RESULTCODE, picker.requestCode);
		return Robolectric.buildActivity(HjdssxActivity.class, picker.intent).setup().get();
	}

	private static int shown(HjdssxActivity picker) {
		return ((ListView) picker.findViewById(R.id.mylist)).getAdapter().getCount();
	}

	private void pick(HydxxActivity activity, HjdssxActivity picker, int index) {
		ListView list = (ListView) picker.findViewById(R.id.mylist);
		// Clicks the item in the picker, which sets the picker's result; the next line passes that
		// result back to the screen.
		list.performItemClick(null, index, index);
		shadowOf(activity).receiveResult(new Intent(activity, HjdssxActivity.class),
				shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void scannedWaybillGetsPhoneAndDistrictThenGoesBack() throws Exception {
		HydxxActivity activity = open();
		scan(activity, "YT001");
		assertEquals("YT001", ((TextView) row(activity, 0).findViewById(R.id.xxcj_kddh)).getText().toString());
		((EditText) row(activity, 0).findViewById(R.id.sjrlxdh)).setText("13700001111");

		HjdssxActivity picker = openPicker(activity, 0);
		((EditText) picker.findViewById(R.id.ssxcx_edit)).setText("青秀");
		assertEquals(1, shown(picker));
		pick(activity, picker, 0);
		assertEquals("青秀区", ((TextView) row(activity, 0).findViewById(R.id.tvjwcs)).getText().toString());

		activity.findViewById(R.id.title_bc).performClick();
		// Saving returns the rows in the hydlist extra, with the phone number typed into the row
		// and the chosen district's code.
		assertEquals(HydxxActivity.RESULTCODE, shadowOf(activity).getResultCode());
		ArrayList<DhBean> list = (ArrayList<DhBean>) shadowOf(activity).getResultIntent().getSerializableExtra("hydlist");
		assertEquals(1, list.size());
		assertEquals("13700001111", list.get(0).getSjrlxdh());
		assertEquals("450103", list.get(0).getJwcsdm());
	}

	@Test
	public void districtPickerListsDistrictsOfTheRowsCityOrAll() throws Exception {
		HydxxActivity activity = open();
		scan(activity, "YT002");
		HjdssxActivity picker = openPicker(activity, 0);
		// A row with no district yet lists all 8 districts from the seed data.
		assertEquals(8, shown(picker));
		pick(activity, picker, 0);

		picker = openPicker(activity, 0);
		// After a district is picked, the picker lists only the 2 in that row's city. The picker's
		// title button then switches back to all 8.
		assertEquals(2, shown(picker));
		picker.findViewById(R.id.title_bc).performClick();
		assertEquals(8, shown(picker));
	}

	@Test
	public void saveRefusesARowWithoutPhoneOrDistrict() throws Exception {
		HydxxActivity activity = open();
		scan(activity, "YT003");
		activity.findViewById(R.id.title_bc).performClick();
		// Save checks the phone number before the district, so the district message only shows
		// once a number is entered. The screen stays open either way.
		assertEquals("运单号：YT003未添加收件人联系电话！", ShadowToast.getTextOfLatestToast());
		((EditText) row(activity, 0).findViewById(R.id.sjrlxdh)).setText("13700002222");
		activity.findViewById(R.id.title_bc).performClick();
		assertEquals("运单号：YT003请选择寄往地所在区县", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void deleteAsksFirstThenRemovesTheRowAndItsPhoto() throws Exception {
		HydxxActivity activity = open();
		scan(activity, "YT004");
		scan(activity, "YT005");
		File photo = new File(Environment.getExternalStorageDirectory(), "SecurityGxkdjd/YT004.jpg");
		row(activity, 0).findViewById(R.id.img).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Cancelling the confirm dialog keeps both rows.
		DialogUtil.scclose.performClick();
		assertEquals(2, ((ListView) activity.findViewById(R.id.hydlist)).getAdapter().getCount());

		row(activity, 0).findViewById(R.id.img).performClick();
		// Confirming removes the first row and its photo file, and the second waybill moves up to
		// position 0.
		DialogUtil.scyestv.performClick();
		assertEquals(1, ((ListView) activity.findViewById(R.id.hydlist)).getAdapter().getCount());
		assertFalse(photo.exists());
		assertEquals("YT005", ((TextView) row(activity, 0).findViewById(R.id.xxcj_kddh)).getText().toString());
	}

	@Test
	public void guideShowsAfterAScanUntilKnownThenOnlyWithTips() throws Exception {
		HydxxActivity activity = open();
		scan(activity, "YT006");
		// The guide shows after the first scan. Once it is dismissed with its button, later scans
		// skip it until tips are turned on again.
		assertTrue(DialogUtil.winDialogSecond.isShowing());
		DialogUtil.setviknow.performClick();
		assertFalse(DialogUtil.winDialogSecond.isShowing());

		scan(activity, "YT007");
		assertFalse(DialogUtil.winDialogSecond.isShowing());
		SpfsUtil.setTsIsOpen(true);
		scan(activity, "YT008");
		assertTrue(DialogUtil.winDialogSecond.isShowing());
	}
}
