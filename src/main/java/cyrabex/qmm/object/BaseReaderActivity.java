package cyrabex.qmm.object;

import android.content.Context;
import android.media.AudioManager;

import gardazo.voicemodem.CardReader;

/**
 * Base of the screens that talk to the card reader: holds the reader chosen for
 * BaseApplication.appState.
 */
public class BaseReaderActivity extends BaseActivity {

	public CardReader reader;

	/** The audio-jack reader counts as active while something is plugged into the headset jack. */
	public boolean isReaderActive() {
		return ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn();
	}
}
