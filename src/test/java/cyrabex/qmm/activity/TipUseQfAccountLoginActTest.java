/*
 * Opens TipUseQfAccountLoginAct with a mobile extra and checks that its notice names that number.
 * Its relogin button must finish it and start LoginActivity with the number filled in and locked,
 * and submitting the demo password there must lead to TimeBarActivity. The server is started and
 * seeded once, so the demo account exists for the login.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.login.R;
import app.login.StartApp;
import cyrabex.qmm.account.LoginActivity;
import cyrabex.qmm.account.LoginActivityTest;
import cyrabex.qmm.model.management.Login;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TipUseQfAccountLoginActTest {
	static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StartApp.serve();
		server.seedDemo();
	}

	@Test
	public void theAccountsMobileIsCarriedIntoTheLoginAndLogsIn() throws Exception {
		// Login.sequence is static state that outlives earlier tests, so it is set to a known
		// value before this login.
		Login.sequence = 1;
		Intent tip = new Intent(RuntimeEnvironment.getApplication(), TipUseQfAccountLoginAct.class)
				.putExtra("mobile", StandInServer.DEMO_ACCOUNT);
		TipUseQfAccountLoginAct act = Robolectric.buildActivity(TipUseQfAccountLoginAct.class, tip).setup().get();
		assertEquals(act.getString(R.string.confirm_notice, StandInServer.DEMO_ACCOUNT),
				((TextView) act.findViewById(R.id.confirm_text)).getText().toString());

		// The click must finish this screen and start the login screen, whose intent is then built
		// below.
		act.findViewById(R.id.qf_account_relogin_btn).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertTrue(act.isFinishing());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		EditText mobile = (EditText) login.findViewById(R.id.mobile_num);
		assertEquals(StandInServer.DEMO_ACCOUNT, mobile.getText().toString());
		// The field is disabled, so the carried number cannot be edited before the login is
		// submitted.
		assertFalse(mobile.isEnabled());

		Intent main = LoginActivityTest.submit(login, StandInServer.DEMO_ACCOUNT, StandInServer.DEMO_PASSWORD);
		assertEquals(TimeBarActivity.class.getName(), main.getComponent().getClassName());
	}
}
