/*
 * Tests the network check screen. With no intent it shows the no-network panel; with "network" set
 * to 2 it shows the server-error panel. The check button opens a dialog holding a WebView test
 * page, whose loading WebEngine.load and loadOffline drive. The close and back keys finish the
 * screen with a result that depends on which panel it shows. Other tests cover its settings and
 * help buttons.
 */
package cyrabex.qmm.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.login.R;
import app.login.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckNetworkActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StartApp.serve();
	}

	static CheckNetworkActivity open(Intent intent) {
		return Robolectric.buildActivity(CheckNetworkActivity.class, intent).setup().get();
	}

	/** Taps the check button; returns the dialog's test page view. */
	static WebView check(CheckNetworkActivity screen) {
		screen.findViewById(R.id.retry_button).performClick();
		// The page view is looked up in the dialog that the click has just shown.
		return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.webview);
	}

	@Test
	public void checkLoadsAFreshTestPageAndShowsItsAnswer() throws Exception {
		CheckNetworkActivity screen = open(null);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.no_network).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.server_error).getVisibility());
		WebView web = check(screen);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The page stays invisible until its load completes.
		assertEquals(View.INVISIBLE, web.getVisibility());

		WebEngine.load(web);
		// After a load the page shows and the progress bar hides.
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.webview_progress).getVisibility());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dismissal is processed on the main looper, so it is idled before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void failedCheckStillShowsItsResult() throws Exception {
		CheckNetworkActivity screen = open(null);
		WebView web = check(screen);
		// A failed load still makes the page visible and hides the progress bar.
		assertNull(WebEngine.loadOffline(web));
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.INVISIBLE, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.webview_progress).getVisibility());
	}

	@Test
	public void noNetworkTypeClosesWithoutResult() {
		CheckNetworkActivity screen = open(null);
		screen.findViewById(R.id.close_button).performClick();
		assertTrue(screen.isFinishing());
		// The no-network panel closes with RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
	}

	@Test
	public void serverErrorTypeAnswersOkOnBack() {
		CheckNetworkActivity screen = open(new Intent().putExtra("network", 2));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.server_error).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.no_network).getVisibility());
		// On the server-error panel, the back key finishes with RESULT_OK.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void settingsButtonOpensTheSystemSettings() {
		CheckNetworkActivity screen = open(null);
		// Dialog 1 is opened directly; its positive button starts the system wireless settings
		// once the looper has run.
		screen.showDialog(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
	}

	@Test
	public void helpButtonOpensTheWeixinPage() {
		CheckNetworkActivity screen = open(null);
		screen.findViewById(R.id.help_button).performClick();
		// The help button starts WeixinQmmActivity.
		assertEquals(WeixinQmmActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
