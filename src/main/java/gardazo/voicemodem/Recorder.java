/*
 * startRecorder opens a microphone AudioRecord with the smallest buffer the platform allows. It
 * then starts a thread that reads blocks and passes a copy of each filled part to codec.dataIn.
 * stopRecorder ends the loop, waits for the thread, then stops and releases the recorder. Calls
 * are meant to alternate: stopRecorder acts only on the recorder of the latest start.
 */
package gardazo.voicemodem;

import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records from the microphone input of the headphone jack on its own thread and feeds every
 * block of PCM to the codec.
 */
public class Recorder {

    private final Codec codec;
    private AudioRecord record;
    private Thread thread;
    private volatile boolean recording = false;

    public Recorder(Codec codec) {
        this.codec = codec;
    }

    public void startRecorder(int sampleRate, int channelConfig, int encoding) {
        final int size = AudioRecord.getMinBufferSize(sampleRate, channelConfig, encoding);
        record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, encoding, size);
        record.startRecording();
        recording = true;
        thread = new Thread(new Runnable() {
            public void run() {
                byte[] buf = new byte[size];
                while (recording) {
                    int n = record.read(buf, 0, buf.length);
                    // Only the n bytes read are copied, so the codec never sees stale bytes from
                    // an earlier block. A negative count is an AudioRecord error code and ends the
                    // thread.
                    if (n > 0)
                        codec.dataIn(util.get(buf, 0, n));
                    else if (n < 0)
                        break;
                }
            }
        }, "Recorder");
        thread.start();
    }

    public void stopRecorder() {
        if (record == null)
            return;
        recording = false;
        try {
            // Waits at most one second for the loop to see the cleared flag, so a read blocked
            // inside AudioRecord cannot hang the caller. The recorder is stopped afterwards in any
            // case.
            thread.join(1000);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        record.stop();
        record.release();
        record = null;
    }
}
