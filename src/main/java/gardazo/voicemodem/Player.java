package gardazo.voicemodem;

import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays the encoded PCM to the headphone jack through a streaming AudioTrack.
 */
public class Player {

    private AudioTrack track;
    private boolean debug = false;

    public void start(int sampleRate, int channelConfig, int encoding, float volume) {
        int size = AudioTrack.getMinBufferSize(sampleRate, channelConfig, encoding);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, encoding,
                size, AudioTrack.MODE_STREAM);
        track.setVolume(volume);
        track.play();
    }

    /**
     * Blocks until the whole buffer has been handed to the track.
     */
    public void play(byte[] pcm) {
        if (track == null)
            return;
        int written = track.write(pcm, 0, pcm.length);
        if (debug)
            Tip.d("Player wrote " + written + " of " + pcm.length);
    }

    public void stop() {
        if (track != null) {
            track.stop();
            track.release();
            track = null;
        }
    }

    public void setDebugMode(boolean flag) {
        debug = flag;
    }
}
