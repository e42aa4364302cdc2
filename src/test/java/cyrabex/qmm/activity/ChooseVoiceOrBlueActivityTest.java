/*
 * Tests the reader-kind choice of the first setup, with appState 0 and "isFirst" set. The next
 * helper checks which screen a tap starts and that "isFirst" is passed on to it.
 */
package cyrabex.qmm.activity;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.login.R;
import cyrabex.qmm.object.BaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseVoiceOrBlueActivityTest {
	ChooseVoiceOrBlueActivity screen;

	@Before
	public void firstSetup() {
		BaseApplication.appState = 0;
		screen = Robolectric.buildActivity(ChooseVoiceOrBlueActivity.class, new Intent().putExtra("isFirst", true)).setup().get();
	}

	private Intent next(String activity) {
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(activity, next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isFirst", false));
		return next;
	}

	@Test
	public void audioReaderGoesToReaderSetup() {
		screen.findViewById(R.id.voiceLayoutNew).performClick();

		next(UpdateKeyActivity.class.getName());
		// The audio reader goes straight to setup and sets appState to 1.
		assertEquals(1, BaseApplication.appState);
	}

	@Test
	public void bluetoothReaderGoesToPairing() {
		screen.findViewById(R.id.qph61Layout).performClick();

		next(ChooseBondBlueActivity.class.getName());
	}

	@Test
	public void bluetoothAfterTheAudioChoiceAsksToRestartTheReaderFirst() {
		screen.findViewById(R.id.voiceLayoutOld).performClick();
		// Takes out the screen the audio choice started, so the next check sees only the Bluetooth
		// tap.
		shadowOf(screen).getNextStartedActivity();
		screen.findViewById(R.id.qph61Layout).performClick();
		// After the audio choice, Bluetooth starts nothing until the dialog is confirmed.
		assertEquals(null, shadowOf(screen).getNextStartedActivity());

		ShadowDialog.getLatestDialog().findViewById(R.id.qmm_dialog_confirm).performClick();
		next(ChooseBondBlueActivity.class.getName());
	}
}
