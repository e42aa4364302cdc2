package cyrabex.qmm.fragment;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.R;
import app.login.SplashActivity;
import app.login.StartApp;
import cyrabex.qmm.activity.ChangePwdActivity;
import cyrabex.qmm.activity.ChooseVoiceOrBlueActivity;
import cyrabex.qmm.activity.TimeBarActivity;
import cyrabex.qmm.activity.TimeBarActivityTest;
import cyrabex.qmm.activity.WeixinQmmActivity;
import cyrabex.qmm.object.BaseApplication;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreSetFragmentTest {
	/**
	 * Shared by all tests in the class and created before any of them runs, so each login goes to
	 * the same seeded demo data.
	 */
	static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StartApp.serve();
		server.seedDemo();
	}

	static TimeBarActivity openSettings() throws Exception {
		TimeBarActivity main = TimeBarActivityTest.openLoggedIn(server);
		main.findViewById(R.id.item_settings).performClick();
		// The update button only exists once the settings fragment's view is inflated; clicking a
		// row before that could find a null view and throw.
		StartApp.waitFor(() -> main.findViewById(R.id.btn_more_update) != null);
		return main;
	}

	static Intent tap(TimeBarActivity main, int id) {
		main.findViewById(id).performClick();
		// getNextStartedActivity removes the intent it returns, so each tap sees only what its own
		// click started; it gives null if the click started nothing.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void rowsOpenWeixinPasswordAndReaderSettings() throws Exception {
		TimeBarActivity main = openSettings();

		assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.btn_more_help).getVisibility());
		assertEquals(WeixinQmmActivity.class.getName(), tap(main, R.id.btn_more_account).getComponent().getClassName());
		// The help row is checked only for its fromIndex extra; with the default false, a missing
		// extra fails the assertion.
		assertTrue(tap(main, R.id.btn_more_help).getBooleanExtra("fromIndex", false));
		Intent reader = tap(main, R.id.btn_more_log_switch);
		assertEquals(ChooseVoiceOrBlueActivity.class.getName(), reader.getComponent().getClassName());
		// The default of true makes a missing isFirst extra fail too, so the reader row must put
		// false explicitly.
		assertFalse(reader.getBooleanExtra("isFirst", true));
	}

	@Test
	public void updateCheckSaysUpToDateOrOffersTheUpdate() throws Exception {
		TimeBarActivity main = openSettings();

		main.findViewById(R.id.btn_more_update).performClick();
		StartApp.waitFor(() -> main.getFragmentManager().findFragmentByTag("dialog") != null);
		assertTrue(main.getFragmentManager().findFragmentByTag("dialog") instanceof MoreSetFragment.updateFraagementDialog);
		// Setting lastOrderNo before the second tap is expected to send the update check down its
		// other branch.
		BaseApplication.lastOrderNo = "1";
		main.findViewById(R.id.btn_more_update).performClick();
		StartApp.waitFor(() -> main.getFragmentManager().findFragmentByTag("update") != null);
		assertTrue(main.getFragmentManager().findFragmentByTag("update") != null);
	}

	@Test
	public void logoutForgetsTheLoginAndRestarts() throws Exception {
		TimeBarActivity main = openSettings();

		// The row with the about id is the one expected to log out: it starts the splash screen,
		// clears the stored password to an empty string and finishes the main activity.
		Intent splash = tap(main, R.id.btn_more_about);
		assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
		assertEquals("", BaseApplication.dataEngine.getPwd());
		assertTrue(main.isFinishing());
	}
}
