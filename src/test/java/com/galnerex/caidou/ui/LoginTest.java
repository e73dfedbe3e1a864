/*
 * Runs the login screens against a local HTTP server that is started once for the class on the
 * port of ReadboyLoginManager.BASE_URL, so the app's requests reach it. Tests open LoginActivity
 * through the app's launch intent, follow each started intent by building the activity it names,
 * and type into the account form. await sleeps and drains the main looper, so work posted back
 * from a request can run. Results are read from the XSSpUtil preferences, the newest alert dialog
 * and each activity's finishing state. Personal-info tests add an account row to PersonalProvider
 * or send the personalInfo_login and personalInfo_exit broadcasts.
 */
package com.galnerex.caidou.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.dream.personal.PersonalProvider;
import com.galnerex.caidou.network.ReadboyLoginManager;
import com.galnerex.login.R;
import com.singsong.corelib.core.EventBusManager;
import com.singsong.corelib.utils.XSSpUtil;
import com.example.ui.widget.VerificationEditView;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URI;
import java.util.function.BooleanSupplier;

import loginserver.LoginServer;

/**
 * The login screen, the account login and the personal-info login, against the
 * login server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Shared by every test in the class and stopped only after the last one.
	 */
	private static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The port comes from the client's own base URL, so the server and the client agree
		// without a second setting.
		server = LoginServer.start(URI.create(ReadboyLoginManager.BASE_URL).getPort());
	}

	@AfterClass
	public static void stopServer() {
		// A delay of 0 stops the server at once, without waiting for open exchanges to finish.
		server.stop(0);
	}

	private static LoginActivity launchLogin() {
		Context app = RuntimeEnvironment.getApplication();
		// Also checks the manifest: the launcher intent must name LoginActivity.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
	}

	private static <T extends Activity> T openedBy(Activity activity, Class<T> activityClass) {
		// Removes the next started intent; if nothing was started it is null and the next line
		// throws NullPointerException.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(activityClass.getName(), intent.getComponent().getClassName());
		// The target is built from that same intent, so any extras it carries reach the new
		// activity.
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	/** Lets the login call run until done holds, or five seconds pass. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about five seconds; on timeout it returns without failing, so
		// each caller asserts the outcome again afterwards.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The message of the newest alert that is not the loading dialog, or null. */
	private static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// ProgressDialog extends AlertDialog, so the loading dialog would otherwise be read as an
		// error message.
		return dialog == null || dialog instanceof ProgressDialog ? null : shadowOf(dialog).getMessage().toString();
	}

	private static ReadboyLoginOtherActivity openAccountLogin(LoginActivity login) {
		// The click must start ReadboyLoginOtherActivity, or openedBy fails.
		login.findViewById(R.id.bt_readboy_login).performClick();
		return openedBy(login, ReadboyLoginOtherActivity.class);
	}

	private static ReadboyLoginOtherActivity fillAccountForm(LoginActivity login, String userName, String password) {
		ReadboyLoginOtherActivity activity = openAccountLogin(login);
		((VerificationEditView) activity.findViewById(R.id.username)).getEditTextView().setText(userName);
		((VerificationEditView) activity.findViewById(R.id.password)).getEditTextView().setText(password);
		// Form checks or the login request start at this click, and the activity is returned so
		// callers can wait on it.
		activity.findViewById(R.id.readboy_login).performClick();
		return activity;
	}

	private static void addPersonalAccount(String userName, String password) {
		// The provider is registered before inserting, so the resolver can reach it.
		Robolectric.setupContentProvider(PersonalProvider.class, PersonalProvider.AUTHORITY);
		ContentValues row = new ContentValues();
		row.put("userName", userName);
		row.put("password", password);
		RuntimeEnvironment.getApplication().getContentResolver().insert(PersonalProvider.CONTENT_URI, row);
	}

	@Test
	public void loginScreenOpensAccountLoginAndClosesOnLoginEvent() {
		LoginActivity login = launchLogin();
		openAccountLogin(login);
		assertFalse(login.isFinishing());
		// Opening the account form alone leaves the login screen open, and posting event 100101
		// must then finish it.
		EventBusManager.getInstance().post(new EventBusManager.MessageEvent(100101));
		assertTrue(login.isFinishing());
	}

	@Test
	public void accountLoginStoresTheLoginAndClosesTheLoginScreen() throws Exception {
		LoginActivity login = launchLogin();
		// The server is expected to accept this pair and to refuse the same user with the password
		// in refusedAccountLoginShowsErrorAndStoresNothing.
		ReadboyLoginOtherActivity activity = fillAccountForm(login, "13800000001", "123456");
		// Success shows as the form finishing.
		await(activity::isFinishing);

		assertTrue(activity.isFinishing());
		// The login screen must close as well.
		assertTrue(login.isFinishing());
		SharedPreferences store = XSSpUtil.getSp();
		assertEquals("13800000001", store.getString("username", null));
		assertEquals("张小明", store.getString("realName", null));
		assertEquals(3, store.getInt("roleId", 0));
		assertEquals("1001", store.getString("userId", null));
		assertEquals("三年级二班", store.getString("className", null));
		assertEquals(1, store.getInt("isVip", 0));
		assertNotNull(store.getString("accessToken", null));
		assertTrue(store.getBoolean("vip", false));
		assertTrue(store.getBoolean("loggedIn", false));
		// The default here is true, so this passes only if false was actually stored.
		assertFalse(store.getBoolean("rememberMe", true));
	}

	@Test
	public void accountFormRefusesEmptyFieldsAndBadPasswordLength() {
		// No await follows: an empty field is expected to be refused at the click, before any
		// request.
		fillAccountForm(launchLogin(), "13800000001", "");
		assertEquals("账号和密码不能为空", alertMessage());
		ReadboyLoginOtherActivity activity = fillAccountForm(launchLogin(), "13800000001", "12345");
		// Five characters is one short of the six-character minimum.
		assertEquals("请输入6-12位密码", alertMessage());

		EditText userName = ((VerificationEditView) activity.findViewById(R.id.username)).getEditTextView();
		// Thirteen digits typed and eleven kept, so the field caps the user name at 11 characters.
		userName.setText("1380000000123");
		assertEquals("13800000001", userName.getText().toString());
	}

	@Test
	public void refusedAccountLoginShowsErrorAndStoresNothing() throws Exception {
		ReadboyLoginOtherActivity activity = fillAccountForm(launchLogin(), "13800000001", "654321");
		// Waits for an alert other than the loading dialog, then checks it is the error message.
		await(() -> alertMessage() != null);
		assertEquals("用户名或密码错误", alertMessage());
		assertFalse(activity.isFinishing());
		assertFalse(XSSpUtil.getSp().getBoolean("loggedIn", false));
	}

	@Test
	public void backImageClosesAccountLogin() {
		ReadboyLoginOtherActivity activity = openAccountLogin(launchLogin());
		activity.findViewById(R.id.readboy_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void personalInfoLoginWithoutAccountOpensPersonalInfoApp() {
		// No PersonalProvider is registered in this test, so there is no stored account and the
		// click must open the personal-info app.
		ReadboyLoginActivity activity = Robolectric.buildActivity(ReadboyLoginActivity.class).setup().get();
		activity.findViewById(R.id.readboy_login).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.dream.personalinfo", intent.getComponent().getPackageName());
		assertEquals("com.dream.personalinfo.DefaultActivity", intent.getComponent().getClassName());
	}

	@Test
	public void closedPersonalInfoLoginNoLongerHearsTheLoginBroadcast() {
		// destroy() comes before the broadcast, so the receiver must already be unregistered and
		// no login may start.
		ReadboyLoginActivity activity = Robolectric.buildActivity(ReadboyLoginActivity.class).setup().destroy().get();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("personalInfo_login"));
		// Delivers the broadcast; without idling, the check below would pass even with a receiver
		// still registered.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void personalInfoLoginBroadcastLogsInWithStoredAccount() throws Exception {
		// Stores an account row that the server is expected to accept.
		addPersonalAccount("13800000002", "d68e90776b7859116da6eb9f673192b2");
		ReadboyLoginActivity activity = Robolectric.buildActivity(ReadboyLoginActivity.class).setup().get();
		// The broadcast alone starts the login, with no click.
		activity.sendBroadcast(new Intent("personalInfo_login"));
		await(activity::isFinishing);

		assertTrue(activity.isFinishing());
		assertEquals("李小红", XSSpUtil.getSp().getString("realName", null));
		// The default is -1, so 0 proves the value was stored.
		assertEquals(0, XSSpUtil.getSp().getInt("isVip", -1));
		assertNotNull(XSSpUtil.getSp().getString("accessToken", null));
		assertTrue(XSSpUtil.getSp().getBoolean("loggedIn", false));
	}

	@Test
	public void refusedPersonalInfoLoginShowsServerMessage() throws Exception {
		// A rejected password: the message shown is the server's, not one of the form's own
		// checks.
		addPersonalAccount("13800000002", "wrong");
		ReadboyLoginActivity activity = Robolectric.buildActivity(ReadboyLoginActivity.class).setup().get();
		activity.findViewById(R.id.readboy_login).performClick();
		await(() -> alertMessage() != null);
		assertEquals("密码错误", alertMessage());
		assertFalse(activity.isFinishing());
		assertNull(XSSpUtil.getSp().getString("accessToken", null));
	}

	@Test
	public void personalInfoExitBroadcastFinishesEveryActivity() {
		ReadboyLoginActivity activity = Robolectric.buildActivity(ReadboyLoginActivity.class).setup().get();
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		// Sent from one activity, it must finish the unrelated GuideActivity as well; idling the
		// looper delivers it.
		activity.sendBroadcast(new Intent("personalInfo_exit"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertTrue(guide.isFinishing());
	}
}
