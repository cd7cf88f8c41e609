package com.evnoro;

import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.evnoro.activity.LoginActivity;
import com.evnoro.app.App;
import com.evnoro.app.AppUrl;
import com.evnoro.db.DBManager;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.utils.SpfsUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import htjd.app.zxing.camera.CameraManager;
import nbdw.stub.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test class against its own stub server on nbdw.port; the app, created by Robolectric
 * before each test, reaches it through AppUrl.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The port comes from AppUrl so that the app and the stub server agree. Each start reads
		// the seed file afresh.
		server = new StubServer(Integer.parseInt(AppUrl.PORT), new File("stubs/server/seed.json"));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** The device has its storage card in; App.onCreate has fetched the regions: wait until they are stored. */
	@Before
	public void waitForRegions() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Waits until the regions are marked as saved and the database holds as many as were
		// fetched.
		idleUntil(() -> SpfsUtil.getSaveInDb() && App.ssxDBManager.query().size() == App.ssxlist.size());
	}

	/** The app keeps these for the life of its process; each test is a new process with a new server. */
	@After
	public void resetProcessState() throws Exception {
		// Restarting after every test gives the next test a server freshly loaded from the seed.
		stopServer();
		startServer();
		// Cleared so that the next CameraManager.init() builds a new instance.
		ReflectionHelpers.setStaticField(CameraManager.class, "cameraManager", null);
		DBManager.db = null;
		App.ssxlist = new ArrayList<>();
		App.cookieValue = null;
		App.loginBean = null;
		App.upLoadFlag = 0;
	}

	/** Runs the main looper until done holds, while the app's requests finish in the background. */
	public static void idleUntil(BooleanSupplier done) {
		// 15 s limit. fail() throws, which ends the loop.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// idle() runs queued main-thread work, and the sleep below gives background requests
			// time to finish.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Logs in on the login screen. */
	protected static void login(String account, String password) {
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.login_user)).setText(account);
		((EditText) screen.findViewById(R.id.login_pwd)).setText(password);
		screen.findViewById(R.id.login_log).performClick();
		// The login screen finishing is taken as the end of the login.
		idleUntil(screen::isFinishing);
	}
}
