/*
 * Wraps the native falgo-jni codec: the static block loads the library when the class is first
 * used and turns any load failure into a RuntimeException, so the class cannot be used without it.
 * Incoming PCM data is pushed in with dataIn and decoded messages pulled out with readMessage,
 * both serialised on one per-instance lock, while encode calls the native encoder outside that
 * lock. The constructor initialises the encoder with debug flag 1 and mode 0; the remaining native
 * methods set parameters on the native side directly.
 */
package gardazo.voicemodem;

import android.util.Log;

import java.util.ArrayList;

public class Codec {

    static {
        try {
            System.loadLibrary("falgo-jni");
        } catch (Throwable e) {
            Log.e("JNI", e.toString());
            throw new RuntimeException(e);
        }
    }

    private static ArrayList inBuf = new ArrayList();
    /**
     * Zero-length array used only as a monitor; it belongs to the instance, so two Codec objects
     * do not exclude each other.
     */
    private byte[] buf_lock = new byte[0];
    private void sychronized(byte[] arg0){

    }

    public void dataIn(byte[] PCMdata) {
        synchronized (buf_lock) {
            java_dataIn(PCMdata);
        } // end sync
    } // end func dataIn()

    public byte[] encode(byte[] PCMdata) {
        return java_encode(PCMdata);
    }

    public byte[] readMessage() {
        synchronized (buf_lock) {
            return java_readMessage();
        } // end sync
    } // end func readMessage()

    public native byte[] java_encode(byte[] data);

    public Codec() {
        java_init_encode();
        java_set_debug(1);
        java_set_mode(0);
    }

    public void setDebugMode(int flag) {
        java_set_debug(flag);
    }

    public void setMode(int m) {
        java_set_mode(m);
    }

    public void reset() {
        java_reset();
    }

    public native void java_init_encode();

    public native byte[] java_get_byte_array(int length);

    public native byte[] java_new_encode(byte[] data);


    public native void java_dataIn(byte[] PCMdata);

    public native byte[] java_readMessage();

    public native void java_set_freq(int id, int freq);

    public native void java_set_wave_para(int len, int freqCnt, float baseFreq, float maxFreq,
                                          float tFreq0, float tFreq1);

    public native void java_set_sensibility(int level);

    public native void java_train();

    public native void java_set_algo_para(int len, int bit, int byte_N, int data_N, int phread);

    public native void java_set_psk_para(int f2500_2000, int f2000_1700, int a2500, int b2500,
                                         int a2000, int b2000, int a1700, int b1700, int a1700_dyn, int b1700_dyn, int phread);

    public native void java_reset();

    public native void java_set_debug(int flag);

    public native void java_set_mode(int m);

} // end class Codec
