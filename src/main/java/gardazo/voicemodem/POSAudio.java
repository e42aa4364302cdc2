/*
 * Runs the protocol over audio. write encodes bytes with the codec and plays them through the
 * player, and read returns whatever codec.readMessage yields; the recorder is built around that
 * same codec. The recorder and player are static and shared by every instance: start replaces them
 * with new ones and begins both, and shutDown stops them. read drops a message equal to the last
 * written bytes as an echo.
 */
package gardazo.voicemodem;

import android.media.AudioFormat;
import android.os.Build;

public class POSAudio extends POS {
    private final int frequency = 44100;
    private final int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    private final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    protected Codec codec;
    protected static Recorder recorder;
    protected static Player player;
    protected boolean ignore_first_reply = false;
    private String wrote = "";
    private int reply_count = 0;

    public POSAudio() {
        Tip.d("creating VoiceModem");
        codec = new Codec();
        // Created only when absent, so all instances share one recorder and one player until start
        // replaces them.
        if (recorder == null)
            recorder = new Recorder(codec);
        if (player == null)
            player = new Player();
    }


    private void startPlayer() {

        player.start(frequency, channelConfiguration,
                audioEncoding, 0.7f);
    }

    private void startRecorder() {
        recorder.startRecorder(frequency, channelConfiguration,
                audioEncoding);
    }


    @Override
    public void powerOff() {
    }


    /**
     * Comparison is done on strings built with the default charset. An echo resets the codec and
     * returns no bytes, which receiveCommand treats as no reply yet, so polling continues.
     */
    @Override
    public byte[] read() {
        byte[] payload = new byte[0];

        payload = codec.readMessage();
        String ext = new String(payload);

        if (payload.length > 0) {
            if (ext.equals(wrote)) {
                codec.reset();
                Tip.i("Echo Ignored");
                reply_count = 1;
                return new byte[0];
            }
            Tip.d(payload.length + " bytes received");
            Tip.i("READ  :" + util.byteArray2Hex(payload));
        }

        return payload;
    }

    @Override
    public void reset() {
        codec.reset();
    }

    public void sendDummy() {
        write(new byte[8]);
    }

    @Override
    public void setCS(int chipselect) {
    }

    @Override
    public void setCS(String cs) {
    }

    public void setCodecDebug(int debug_level) {
        codec.java_set_debug(debug_level);
    }

    @Override
    public void setDebugMode(int debug_level) {
        player.setDebugMode(false);
        codec.setDebugMode(debug_level);
    }

    public void setFreq(int freq_index, int freq) {
        codec.java_set_freq(freq_index, freq);
    }

    public void setSensibility(int threshold) {
        codec.java_set_sensibility(threshold);
    }

    /**
     * After stopping, it waits 3500 ms on one particular device model and 500 ms on all others.
     */
    public void shutDown() {
        String current_device = Build.MODEL;
        if (isRunning) {
            isRunning = false;
            recorder.stopRecorder();
            player.stop();
            if (current_device.equals("LNV-Lenovo A790e")) {
                sleep_ms(3500);
            } else
                sleep_ms(500);
        }
    }

    /**
     * Only a call made while stopped builds and starts a new recorder and player; calls made while
     * running do nothing. It always returns true.
     */
    public boolean start() {
        if (!isRunning) {
            isRunning = true;
            recorder = new Recorder(codec);
            player = new Player();
            startRecorder();
            startPlayer();
            sleep_ms(300);
        }
        return true;
    }


    /**
     * wrote is set before playback so read can spot the echo, and start() brings audio up first if
     * it is stopped. The codec is reset after encoding and before playback.
     */
    @Override
    public void write(final byte[] buffer) {
        wrote = new String(buffer);
        start();
        reply_count = 0;
        byte pkt_array[] = codec.encode(buffer);
        codec.reset();
        player.play(pkt_array);
        Tip.d(buffer.length + " bytes sent to Player");
        Tip.i("WRITE:" + util.byteArray2Hex(buffer));
        Tip.d("resetting codec");
    }

}
