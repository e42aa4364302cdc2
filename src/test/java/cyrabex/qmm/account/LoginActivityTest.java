/*
 * Exercises LoginActivity, reached from SplashActivity, against a seeded StandInServer.
 * openFromSplash, fill and submit are public static helpers that the other account and activity
 * tests reuse. openFromSplash waits for the init answer and drains the splash's started activities
 * before tapping the login button. fill types the credentials and taps submit. submit does the
 * same and then waits for a new screen or a newly shown dialog. Before each test, freshState puts
 * back the demo account's password and terminal ids on the server, because some tests change them.
 */
package cyrabex.qmm.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.login.R;
import app.login.SplashActivity;
import app.login.StartApp;
import cyrabex.qmm.activity.ChooseVoiceOrBlueActivity;
import cyrabex.qmm.activity.TimeBarActivity;
import cyrabex.qmm.model.management.Login;
import cyrabex.qmm.object.BaseApplication;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StartApp.serve();
		server.seedDemo();
	}

	@Before
	public void freshState() {
		// Cleared so that the wait in openFromSplash sees the init answer of this test's splash
		// and not a record left over from earlier.
		BaseApplication.statusRecord = null;
		Login.sequence = 1;
		StandInServer.Account demo = server.getAccount(StandInServer.DEMO_ACCOUNT);
		demo.password = StandInServer.DEMO_PASSWORD;
		// With no terminal ids the demo login leads to TimeBarActivity; the enter-key test sets
		// one id to reach the reader choice instead.
		demo.terminalIds = "";
	}

	/** The login choice screen after its init answer, and the phone login it opens. */
	public static LoginActivity openFromSplash() throws Exception {
		// Cleared here as well, because other test classes call this helper without running this
		// class's freshState.
		BaseApplication.statusRecord = null;
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		StartApp.waitFor(() -> BaseApplication.statusRecord != null);
		// Pops every queued start intent, such as the introduction screen, so the intent read
		// after the tap is the one the login button started.
		while (shadowOf(splash).getNextStartedActivity() != null) {
			// the introduction screen
		}
		splash.findViewById(R.id.go_login_btn).performClick();
		Intent intent = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	/** Types the account and password into a login form and taps its button. */
	public static void fill(android.app.Activity form, String mobile, String password) {
		((EditText) form.findViewById(R.id.mobile_num)).setText(mobile);
		((EditText) form.findViewById(R.id.password)).setText(password);
		form.findViewById(R.id.submit).performClick();
	}

	/** Submits a login form and waits for the next screen (returned) or a new dialog. */
	public static Intent submit(android.app.Activity form, String mobile, String password) throws Exception {
		// Kept so that a dialog which was already the latest before the tap does not count as the
		// answer.
		Dialog before = ShadowDialog.getLatestDialog();
		fill(form, mobile, password);
		// Stops on a queued start intent, which peek leaves in place for the next line, or on a
		// different dialog that is showing. waitFor gives up after about ten seconds.
		StartApp.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null
				|| ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		// Null when the login ended in a dialog, as with a wrong password, or when nothing came
		// before the wait ran out.
		return shadowOf(form).getNextStartedActivity();
	}

	@Test
	public void phoneLoginFromTheChoiceScreenOpensTheMainScreen() throws Exception {
		LoginActivity login = openFromSplash();
		assertEquals(View.VISIBLE, login.findViewById(R.id.title_back_layout).getVisibility());

		Intent next = submit(login, StandInServer.DEMO_ACCOUNT, StandInServer.DEMO_PASSWORD);

		assertEquals(TimeBarActivity.class.getName(), next.getComponent().getClassName());
		StandInServer.Account demo = server.getAccount(StandInServer.DEMO_ACCOUNT);
		assertEquals(demo.userId, BaseApplication.instance.merchantData.getUserId());
		assertEquals(StandInServer.DEMO_PASSWORD, BaseApplication.instance.merchantData.getPassword());
		assertEquals(3, BaseApplication.instance.userMode);
		assertTrue(login.isFinishing());
	}

	@Test
	public void enterSubmitsAndAnAccountWithoutAReaderGoesToTheReaderChoice() throws Exception {
		// One terminal id on the account sends the login to ChooseVoiceOrBlueActivity with the
		// qpos2 extra set, and the id string lands in BaseApplication.terminalIds unchanged.
		server.getAccount(StandInServer.DEMO_ACCOUNT).terminalIds = "[\"abcdefgh0002\"]";
		LoginActivity login = openFromSplash();
		((EditText) login.findViewById(R.id.mobile_num)).setText(StandInServer.DEMO_ACCOUNT);
		EditText password = (EditText) login.findViewById(R.id.password);
		password.setText(StandInServer.DEMO_PASSWORD);
		// Enter on the password field submits the form without the button being tapped.
		password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		StartApp.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(ChooseVoiceOrBlueActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("qpos2", false));
		assertEquals("[\"abcdefgh0002\"]", BaseApplication.terminalIds);
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		LoginActivity login = openFromSplash();

		assertNull(submit(login, StandInServer.DEMO_ACCOUNT, "000000"));

		assertEquals(BaseApplication.instance.getParam("1102"),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// After the failure the submit button shows the plain login text again, ready for another
		// try.
		assertEquals(login.getString(R.string.login), ((TextView) login.findViewById(R.id.submit)).getText().toString());
	}

	@Test
	public void emptyPasswordPromptsForItAndSendsNothing() throws Exception {
		LoginActivity login = openFromSplash();
		((EditText) login.findViewById(R.id.mobile_num)).setText(StandInServer.DEMO_ACCOUNT);
		login.findViewById(R.id.submit).performClick();
		// A single idle runs the posted work; no server call is expected here, so there is nothing
		// else to wait for.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		assertTrue(login.findViewById(R.id.password).hasFocus());
		assertFalse(login.loginInProgress);
		assertEquals(View.INVISIBLE, login.findViewById(R.id.progress).getVisibility());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void withoutNetworkTheLoginIsNotSubmitted() throws Exception {
		LoginActivity login = openFromSplash();
		ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app sees no connection, and fill returns with no login
		// started, which loginInProgress staying false shows.
		shadowOf(cm).setActiveNetworkInfo(null);

		fill(login, StandInServer.DEMO_ACCOUNT, StandInServer.DEMO_PASSWORD);

		assertFalse(login.loginInProgress);
	}

	@Test
	public void serviceDialogOpensTheDialer() throws Exception {
		LoginActivity login = openFromSplash();
		login.findViewById(R.id.more).performClick();
		// The positive button of the service dialog that the more button opens starts the dial
		// intent checked below.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

		Intent dial = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + login.getString(R.string.call_number), dial.getDataString());
	}

	@Test
	public void backClearsTheSavedLogin() throws Exception {
		LoginActivity login = openFromSplash();
		BaseApplication.dataEngine.setUserId("10001");
		BaseApplication.dataEngine.setPwd("ABCDEF");
		BaseApplication.dataEngine.setToken("token");

		// Back with a saved id, password and token clears all three to empty strings and sets
		// load_first_time_record to false in qianfang.register.
		login.onBackPressed();

		assertTrue(login.isFinishing());
		assertEquals("", BaseApplication.dataEngine.getUserId());
		assertEquals("", BaseApplication.dataEngine.getPwd());
		assertEquals("", login.getSharedPreferences("Data", 0).getString("token", null));
		assertFalse(login.getSharedPreferences("qianfang.register", 0).getBoolean("load_first_time_record", true));
	}
}
