/*
 * Tests the screen shown when the Bluetooth reader of a balance query (trade type 5) cannot be
 * reached. Setup puts appState and the reader mode at 2. BaseApplication.keysUpdated then decides
 * whether retry starts the query again or first offers a key update.
 */
package cyrabex.qmm.activity;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectQposFailedActivityTest {
	ConnectQposFailedActivity screen;

	/** The Bluetooth reader of a balance query (type 5) could not be reached. */
	@Before
	public void failedBalanceQuery() {
		BaseApplication.appState = 2;
		BaseApplication.dataEngine.setReaderMode(2);
		screen = Robolectric.buildActivity(ConnectQposFailedActivity.class, new Intent().putExtra("tradetype", 5)).setup().get();
	}

	@Test
	public void retryRunsTheQueryAgain() {
		// With the keys updated, retry starts SearchActivity and carries the trade type on as
		// "type" 5.
		BaseApplication.keysUpdated = true;
		assertEquals(View.VISIBLE, screen.findViewById(R.id.bondedLayout).getVisibility());
		screen.findViewById(R.id.retryButton).performClick();

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(5, next.getExtras().getInt("type"));
	}

	@Test
	public void retryBeforeTheKeysAreUpdatedOffersTheKeyUpdate() {
		BaseApplication.keysUpdated = false;
		// Without the key update, retry only raises an alert. Its positive button, run by idling
		// the looper, starts UpdateKeysActivity.
		screen.findViewById(R.id.retryButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(screen.getMainLooper()).idle();

		assertEquals(UpdateKeysActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
