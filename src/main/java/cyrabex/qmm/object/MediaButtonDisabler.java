package cyrabex.qmm.object;

import android.app.Activity;
import android.content.Intent;
import android.media.session.MediaSession;

/**
 * While registered, media button events are taken by an active session that ignores them, so the
 * audio-jack card reader does not start or pause music players.
 */
public final class MediaButtonDisabler {

	private static MediaSession session;

	public static void registerDisabler(Activity activity) {
		if (session != null)
			return;
		session = new MediaSession(activity, "MediaButtonDisabler");
		session.setCallback(new MediaSession.Callback() {
			@Override
			public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
				return true;
			}
		});
		session.setActive(true);
	}

	public static void unregisterDisabler(Activity activity) {
		if (session != null) {
			session.release();
			session = null;
		}
	}
}
