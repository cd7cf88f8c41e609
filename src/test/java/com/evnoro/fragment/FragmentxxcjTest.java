/*
 * Drives the collection screen fragment inside MainActivity under Robolectric against the test
 * server from ServerTestBase. open() stores the activity in main, and every view helper reads
 * through it, so each test must call open() first. Most tests then close the first-page guide,
 * fill the sender fields, and hand back results for the screens the fragment starts: the waybill
 * list, the nation picker and the camera. Upload tests watch toasts and server.records(). Offline
 * tests stop the server, inspect the encrypted files under CACHE, and then let LocalCacheService
 * send them.
 */
package com.evnoro.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evnoro.ServerTestBase;
import com.evnoro.activity.HydxxActivity;
import com.evnoro.activity.MainActivity;
import com.evnoro.activity.MzSelectActivity;
import com.evnoro.beans.DhBean;
import com.evnoro.cache.LocalCacheService;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.utils.DialogUtil;
import com.evnoro.utils.Des;
import com.evnoro.utils.SpfsUtil;
import com.evnoro.widget.CustomProgressDialog;
import com.dalbelia.passportreader.sdk.CameraActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FragmentxxcjTest extends ServerTestBase {

	/**
	 * Failed uploads land here as one file per waybill number. Tests count its entries and read
	 * them by number.
	 */
	private final File CACHE = new File(Environment.getExternalStorageDirectory(), "SecurityGxkdjdcache/scsbinlocal");

	private MainActivity main;

	/** The device's media scanner, which the system asks before it hands a file to the camera. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * No query, insert, delete or update is served; each returns null or 0.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Waits until the fragment has a view, since view() calls findViewById on getView() and would
	 * fail on null.
	 */
	private MainActivity open() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idleUntil(() -> main.fragmentxxcj.getView() != null);
		return main;
	}

	/**
	 * Looks ids up only inside the fragment's view, not the whole activity.
	 */
	private View view(int id) {
		return main.fragmentxxcj.getView().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	/**
	 * Writes a 64x48 JPEG at quality 90, with the name taken relative to external storage,
	 * creating parent folders first. The width of 64 is checked later against the bitmap the
	 * fragment shows.
	 */
	private static File photo(String name) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/** Hands a waybill list back as HydxxActivity does. */
	private void addWaybills(String... numbers) throws Exception {
		// The click must start HydxxActivity for a result. Its recorded intent is passed back to
		// receiveResult so the fragment's result handler sees the request it made.
		view(R.id.addxxlayout).performClick();
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(HydxxActivity.class.getName(), started.intent.getComponent().getClassName());
		ArrayList<DhBean> list = new ArrayList<DhBean>();
		for (String number : numbers) {
			DhBean bean = new DhBean();
			bean.setKddh(number);
			// The phone number is "1370000" plus the last four characters of the waybill number,
			// so YT2001 gives 13700002001, which the upload test expects as addresseePhoneNumber.
			bean.setSjrlxdh("1370000" + number.substring(number.length() - 4));
			bean.setJwcsdm("450103");
			bean.setJwcsmc("青秀区");
			// Each waybill points at two real JPEG files so the upload can read and encode its
			// pictures.
			bean.setPicpath(photo("SecurityGxkdjd/" + number + ".jpg").getPath());
			bean.setWppicpath(photo("SecurityGxkdjd/" + number + "_wp.jpg").getPath());
			list.add(bean);
		}
		shadowOf(main).receiveResult(started.intent, HydxxActivity.RESULTCODE, new Intent().putExtra("hydlist", list));
		assertEquals(String.valueOf(numbers.length), text(R.id.dhcount));
	}

	/**
	 * Sets every sender field to a value the save checks accept. Sex and nation are written
	 * straight into their TextViews, skipping the pickers.
	 */
	private void fillSender() {
		type(R.id.xxcj_jjrxm, "王五");
		((TextView) view(R.id.xxcj_jjrxb)).setText("男");
		((TextView) view(R.id.xxcj_jjrmz)).setText("汉");
		type(R.id.xxcj_jjrsfzh, "220122198702047243");
		type(R.id.xxcj_jjrhjdz, "南宁市青秀区");
		type(R.id.xxcj_jjrlxdh, "13600001234");
	}

	/**
	 * Returns once the summary toast appears; its text starts with the failure count and it is
	 * shown only after the send finishes.
	 */
	private void upload() {
		view(R.id.title_bc).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("上传失败"));
	}

	@Test
	public void senderFormFillsSexNationBirthAndPhoto() throws Exception {
		open();
		// Closes the first-page guide so that later getLatestDialog calls return the dialogs the
		// form opens.
		DialogUtil.tviknow.performClick();
		view(R.id.xxcjrl_xb).performClick();
		LinearLayout sheet = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
		// Child 1 of the choice sheet sets the sex to the second option.
		sheet.getChildAt(1).performClick();
		assertEquals("女", text(R.id.xxcj_jjrxb));

		view(R.id.xxcjrl_mz).performClick();
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// Builds the picker from the same intent, clicks row 2, and passes the picker's own result
		// code and intent back to the fragment.
		MzSelectActivity mz = Robolectric.buildActivity(MzSelectActivity.class, started.intent).setup().get();
		((ListView) mz.findViewById(R.id.mylist)).performItemClick(null, 2, 2);
		shadowOf(main).receiveResult(started.intent, shadowOf(mz).getResultCode(), shadowOf(mz).getResultIntent());
		assertEquals("回", text(R.id.xxcj_jjrmz));

		type(R.id.xxcj_jjrsfzh, "220122198702047243");
		// The birth date is taken from the birth-date digits of the ID number as soon as the
		// number is typed.
		assertEquals("1987-02-04", text(R.id.xxcj_jjrcsrq));
		view(R.id.rlxxcj_csrq).performClick();
		View year = ShadowDialog.getLatestDialog().findViewById(R.id.year);
		long t = SystemClock.uptimeMillis();
		// A 200-pixel upward drag on the year wheel must change the year, while the month and day
		// from the ID number stay the same.
		year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
		year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 0, 0));
		year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		assertTrue(text(R.id.xxcj_jjrcsrq).matches("19(8[89]|9\\d)-02-04"));

		// The photo click needs a provider under MediaStore.AUTHORITY to answer before it starts
		// the camera.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		view(R.id.xxcj_jjrzp).performClick();
		started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
		Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a photo at the path named by EXTRA_OUTPUT, relative to external storage, before
		// the result arrives. The fragment then loads that file into the ImageView.
		File shot = photo(output.getPath().substring(Environment.getExternalStorageDirectory().getPath().length() + 1));
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
		Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((ImageView) view(R.id.xxcj_jjrzp)).getDrawable()).getBitmap();
		assertEquals(64, shown.getWidth());
		assertTrue(shot.isFile());
	}

	@Test
	public void idCardOcrAsksForPositionAndShowsTheRefusalOfTheUnlicensedCamera() {
		open();
		DialogUtil.tviknow.performClick();
		view(R.id.xxcj_jjrxx).performClick();
		// The ID-card button starts the camera screen. That screen broadcasts a refusal with its
		// reason, and the fragment must show the reason as a toast.
		Intent ocr = shadowOf(main).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), ocr.getComponent().getClassName());
		Robolectric.buildActivity(CameraActivity.class, ocr).setup();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("证件识别未授权，无法识别", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void waybillListComesBackFromTheWaybillScreen() throws Exception {
		open();
		DialogUtil.tviknow.performClick();
		addWaybills("YT1001", "YT1002");
		view(R.id.xxcj_sjrxx).performClick();
		// The list sent on to the next screen must hold the same waybills in the same order.
		ArrayList<DhBean> sent = (ArrayList<DhBean>) shadowOf(main).getNextStartedActivityForResult().intent
				.getSerializableExtra("hydlist");
		assertEquals(2, sent.size());
		assertEquals("YT1002", sent.get(1).getKddh());
	}

	@Test
	public void uploadChecksEachFieldInOrderThenSendsEachWaybill() throws Exception {
		open();
		DialogUtil.tviknow.performClick();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(22.8);
		here.setLongitude(108.3);
		LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		// This last known GPS fix is what the record must report as gpsPosition, "22.8,108.3".
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		view(R.id.xxcj_jjrxx).performClick();

		// Each pair holds the toast expected after saving and the value typed beforehand into
		// fields[i]. Step 0 types nothing, so fields[0] is never read. Each step fills the field
		// the previous toast asked for. The ID number ending in 4 is rejected as incorrect, and
		// the one ending in 3 is then accepted. The last step has every sender field valid but no
		// waybills.
		String[][] steps = { { "请输入寄件人姓名", null }, { "请输入寄件人性别", "王五" }, { "请输入民族", "男" },
				{ "请输入身份证号", "汉" }, { "请输入正确的身份证号码", "220122198702047244" },
				{ "请输入户籍地址", "220122198702047243" }, { "请输入寄件人联系电话", "南宁市青秀区" },
				{ "尚未添加货运单信息！", "13600001234" } };
		int[] fields = { 0, R.id.xxcj_jjrxm, R.id.xxcj_jjrxb, R.id.xxcj_jjrmz, R.id.xxcj_jjrsfzh, R.id.xxcj_jjrsfzh,
				R.id.xxcj_jjrhjdz, R.id.xxcj_jjrlxdh };
		for (int i = 0; i < steps.length; i++) {
			if (steps[i][1] != null) {
				((TextView) view(fields[i])).setText(steps[i][1]);
			}
			view(R.id.title_bc).performClick();
			assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
		}

		// The server accepts the records only after this login; without it, the refusal test shows
		// uploads stop.
		login("zhangsan", "123456");
		addWaybills("YT2001", "YT2002");
		view(R.id.title_bc).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// The progress text counts the waybills not yet sent: 2 before the first send and 0 once
		// done.
		assertEquals("正在上传...(剩余2条)", CustomProgressDialog.tvMessage.getText().toString());
		idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("上传失败"));
		assertEquals("上传失败0条,上传成功2条", ShadowToast.getTextOfLatestToast());
		assertEquals("正在上传...(剩余0条)", CustomProgressDialog.tvMessage.getText().toString());
		assertFalse(progress.isShowing());
		List<JsonObject> records = server.records();
		assertEquals(2, records.size());
		JsonObject first = records.get(0);
		assertEquals("YT2001", first.get("deliveryOrderNumber").getAsString());
		assertEquals("王五", first.get("senderName").getAsString());
		// The nation is sent as a code rather than its name.
		assertEquals("01", first.get("senderNation").getAsString());
		assertEquals("450103", first.get("addresseeCityCode").getAsString());
		assertEquals("13700002001", first.get("addresseePhoneNumber").getAsString());
		assertEquals("22.8,108.3", first.get("gpsPosition").getAsString());
		assertEquals("青秀网点", first.getAsJsonObject("collectParcelBranch").get("branchName").getAsString());
		// Each record carries three pictures, and the second one's encoded content must not be
		// empty.
		assertEquals(3, first.getAsJsonArray("pics").size());
		assertFalse(first.getAsJsonArray("pics").get(1).getAsJsonObject().get("contentStr").getAsString().isEmpty());
		// After every waybill succeeds, the form and the waybill count are reset.
		assertEquals("", text(R.id.xxcj_jjrxm));
		assertEquals("0", text(R.id.dhcount));
	}

	@Test
	public void refusedUploadStopsWithTheServersReason() throws Exception {
		open();
		DialogUtil.tviknow.performClick();
		fillSender();
		addWaybills("YT3001", "YT3002");
		view(R.id.title_bc).performClick();
		// Without a login, the server refuses with a re-login message. Nothing is recorded and
		// both waybills stay on the list.
		idleUntil(() -> "您的号码在其他地方登陆，请重新登陆！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, server.records().size());
		assertEquals("2", text(R.id.dhcount));
	}

	@Test
	public void unreachableServerCachesEachRequestWhichTheServiceUploadsLater() throws Exception {
		open();
		DialogUtil.tviknow.performClick();
		login("zhangsan", "123456");
		fillSender();
		addWaybills("YT4001", "YT4002");
		// The server is restarted in finally so that it is running again even if the wait in
		// upload() fails.
		server.stop();
		try {
			upload();
		} finally {
			startServer();
		}
		assertEquals("上传失败2条,上传成功0条", ShadowToast.getTextOfLatestToast());
		File cached = new File(CACHE, "YT4002");
		// Each cache file is the request JSON, DES-encrypted and named after its waybill number.
		String json = Des.decrypt(new String(Files.readAllBytes(cached.toPath()), "UTF-8"), "YOUR_KEY");
		assertTrue(json.contains("\"deliveryOrderNumber\":\"YT4002\""));
		assertEquals(2, CACHE.list().length);

		login("zhangsan", "123456");
		// With a fresh login, the service sends every cached file and removes each one, which
		// leaves the folder empty.
		Robolectric.buildService(LocalCacheService.class).create().startCommand(0, 1);
		idleUntil(() -> CACHE.list().length == 0);
		assertEquals(2, server.records().size());
	}

	@Test
	public void aWaybillCachedOfflineLeavesTheNextWaybillsFileAlone() throws Exception {
		open();
		DialogUtil.tviknow.performClick();
		fillSender();
		addWaybills("YT4101", "YT4102");
		server.stop();
		view(R.id.title_bc).performClick();
		// The pause lets the first send fail while the server is down. The second send then
		// reaches the restarted server and is refused for lack of a login. Only the first waybill
		// is cached, and the refusal leaves that file in place.
		Thread.sleep(1000);
		startServer();
		idleUntil(() -> "您的号码在其他地方登陆，请重新登陆！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[YT4101]", java.util.Arrays.toString(CACHE.list()));
	}

	@Test
	public void serviceUploadsTheCacheOnItsBroadcastAndWhenMobileDataComesUp() throws Exception {
		login("zhangsan", "123456");
		LocalCacheService service = Robolectric.buildService(LocalCacheService.class).create().get();
		CACHE.mkdirs();
		for (String number : new String[] { "YT5001", "YT5002" }) {
			Files.write(new File(CACHE, number).toPath(), Des.encrypt(
					"{\"senderName\":\"赵六\",\"deliveryOrderNumber\":\"" + number + "\"}", "YOUR_KEY").getBytes("UTF-8"));
			// Each of the two broadcasts, the app's own offline message and the connectivity
			// change, must make the service empty the cache.
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(number.endsWith("1")
					? "com.evnoro.offlinemessage" : "android.net.conn.CONNECTIVITY_CHANGE"));
			idleUntil(() -> CACHE.list().length == 0);
		}
		assertEquals(2, server.records().size());

		// A file that does not decrypt is cleared from the cache without being recorded, while the
		// valid file next to it is sent: 3 records in all.
		Files.write(new File(CACHE, "YT5000").toPath(), "x".getBytes("UTF-8"));
		Files.write(new File(CACHE, "YT5003").toPath(), Des.encrypt("{\"deliveryOrderNumber\":\"YT5003\"}", "YOUR_KEY").getBytes("UTF-8"));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.evnoro.offlinemessage"));
		idleUntil(() -> CACHE.list().length == 0);
		assertEquals(3, server.records().size());

		// A connectivity broadcast with no mobile network info must be handled without error; the
		// always-true wait just runs the pending work.
		shadowOf((ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		idleUntil(() -> true);
	}

	@Test
	public void guideShowsOnTheFirstPageUntilKnownThenOnlyWithTips() {
		open();
		// The guide shows when the first page opens. Once dismissed, it stays hidden on returning
		// to page 0 until tips are switched on in SpfsUtil.
		assertTrue(DialogUtil.winDialogfirst.isShowing());
		DialogUtil.tviknow.performClick();
		assertFalse(DialogUtil.winDialogfirst.isShowing());
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager);
		pager.setCurrentItem(1);
		pager.setCurrentItem(0);
		assertFalse(DialogUtil.winDialogfirst.isShowing());
		SpfsUtil.setTsIsOpen(true);
		pager.setCurrentItem(1);
		pager.setCurrentItem(0);
		assertTrue(DialogUtil.winDialogfirst.isShowing());
	}
}
