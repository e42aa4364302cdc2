/*
 * Drives the settings rows by clicking views and reading the next started intent from the shadow
 * activity. The password row opens password change with fromIndex set, the reader row opens the
 * reader choice with isFirst false, and the notice row starts nothing. Offline, the password row
 * shows a dialog whose confirm button leads to the network check. Logout empties the stored token,
 * restarts at the splash screen with the current API URL, and finishes the settings screen.
 */
package cyrabex.qmm.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.login.R;
import app.login.SplashActivity;
import cyrabex.qmm.object.BaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreSetActivityTest {

	@Test
	public void rowsOpenPasswordChangeAndReaderChoiceAndBackCloses() {
		MoreSetActivity more = Robolectric.buildActivity(MoreSetActivity.class).setup().get();
		more.findViewById(R.id.set_payment_layout).performClick();
		Intent next = shadowOf(more).getNextStartedActivity();
		assertEquals(ChangePwdActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("fromIndex", false));

		more.findViewById(R.id.pay_device_list).performClick();
		next = shadowOf(more).getNextStartedActivity();
		assertEquals(ChooseVoiceOrBlueActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(next.getBooleanExtra("isFirst", true));

		more.findViewById(R.id.message_notice_layout).performClick();
		// getNextStartedActivity takes intents off the queue, so null here means the notice row
		// itself started nothing.
		assertNull(shadowOf(more).getNextStartedActivity());
		more.findViewById(R.id.actionbar_back).performClick();
		assertTrue(more.isFinishing());
	}

	@Test
	public void offlineThePasswordRowShowsTheNoNetworkDialogLeadingToTheNetworkCheck() {
		MoreSetActivity more = Robolectric.buildActivity(MoreSetActivity.class).setup().get();
		// A null active network makes the connection check read offline, so the same row click
		// opens a dialog instead of an activity.
		shadowOf((ConnectivityManager) more.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		more.findViewById(R.id.set_payment_layout).performClick();
		assertNull(shadowOf(more).getNextStartedActivity());

		ShadowDialog.getLatestDialog().findViewById(R.id.qmm_dialog_confirm).performClick();
		assertEquals(CheckNetworkActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logoutEmptiesTheTokenAndRestartsAtTheSplashScreen() {
		// A non-empty token is stored first, so reading an empty string after logout proves that
		// logout cleared it.
		BaseApplication.dataEngine.setToken("session-token");
		MoreSetActivity more = Robolectric.buildActivity(MoreSetActivity.class).setup().get();
		more.findViewById(R.id.logout_btn).performClick();
		assertEquals("", BaseApplication.dataEngine.getValue("token"));
		Intent next = shadowOf(more).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		// The splash screen gets the API URL the app is currently using, taken from the same
		// static field.
		assertEquals(BaseApplication.currentApiUrl, next.getStringExtra("api"));
		assertTrue(more.isFinishing());
	}
}
