package cyrabex.qmm.activity;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.login.R;
import app.login.StartApp;
import cyrabex.qmm.account.LoginActivity;
import cyrabex.qmm.account.LoginActivityTest;
import cyrabex.qmm.model.management.Login;
import cyrabex.qmm.object.BaseApplication;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {
	static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StartApp.serve();
		server.seedDemo();
	}

	@Before
	public void logIn() throws Exception {
		// Reset before every login, so each test's login starts from the same sequence value.
		Login.sequence = 1;
		// An earlier test may have changed the password; this puts the demo password back.
		server.getAccount(StandInServer.DEMO_ACCOUNT).password = StandInServer.DEMO_PASSWORD;
		LoginActivityTest.submit(LoginActivityTest.openFromSplash(), StandInServer.DEMO_ACCOUNT, StandInServer.DEMO_PASSWORD);
	}

	/** Opened the way the settings' password row opens it. */
	ChangePwdActivity change(String oldPwd, String newPwd, String confirmPwd) {
		// The "fromIndex" extra is what the settings row passes.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePwdActivity.class).putExtra("fromIndex", true);
		ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class, intent).setup().get();
		((EditText) change.findViewById(R.id.old_pwd)).setText(oldPwd);
		((EditText) change.findViewById(R.id.new_pwd)).setText(newPwd);
		((EditText) change.findViewById(R.id.confirm_pwd)).setText(confirmPwd);
		change.findViewById(R.id.submit_btn).performClick();
		return change;
	}

	@Test
	public void newPasswordLogsInAndTheOldOneNoLonger() throws Exception {
		ChangePwdActivity change = change(StandInServer.DEMO_PASSWORD, "654321", "654321");
		// The change goes through the server, so the test waits until the screen finishes.
		StartApp.waitFor(() -> change.isFinishing());

		assertEquals(change.getString(R.string.change_pwd_success), ShadowToast.getTextOfLatestToast());
		assertEquals("654321", server.getAccount(StandInServer.DEMO_ACCOUNT).password);
		// The app's kept merchant data takes the new password as well as the server.
		assertEquals("654321", BaseApplication.instance.merchantData.getPassword());

		LoginActivity login = LoginActivityTest.openFromSplash();
		// The old password no longer gets past login: submit gives no next screen and the alert
		// shows the message kept under param "1102".
		assertNull(LoginActivityTest.submit(login, StandInServer.DEMO_ACCOUNT, StandInServer.DEMO_PASSWORD));
		assertEquals(BaseApplication.instance.getParam("1102"),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Intent main = LoginActivityTest.submit(login, StandInServer.DEMO_ACCOUNT, "654321");
		assertEquals(TimeBarActivity.class.getName(), main.getComponent().getClassName());
	}

	@Test
	public void wrongOldPasswordIsRefusedAndNothingChanges() throws Exception {
		ChangePwdActivity change = change("000000", "654321", "654321");
		// Idling the main looper lets the server's refusal post its toast before the checks.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		assertEquals(change.getString(R.string.old_pwd_wrong), ShadowToast.getTextOfLatestToast());
		assertFalse(change.isFinishing());
		assertEquals(StandInServer.DEMO_PASSWORD, server.getAccount(StandInServer.DEMO_ACCOUNT).password);
	}
}
