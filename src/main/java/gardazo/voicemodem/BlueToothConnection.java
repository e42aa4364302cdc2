/*
 * Keeps one process-wide Bluetooth serial link to the reader. connect starts a daemon thread that
 * opens the RFCOMM socket and publishes the socket and its output stream under the object lock.
 * The same thread then hands the input stream to POSUart.readFrames, which fills the shared frame
 * queue until the link breaks. Callers poll getState for the outcome, send with write and take
 * whole frames with receiveFrame. stop closes the socket, which also ends the reader thread's
 * blocked read.
 */
package gardazo.voicemodem;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * RFCOMM (serial port profile) link to the reader. Connecting runs on its own thread, which then
 * stays to cut the incoming bytes into frames. States: 0 none, 2 connecting, 3 connected,
 * 4 connect failed; a dropped link goes back to 0.
 */
public class BlueToothConnection {

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_FAILED = 4;
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Created lazily once an enabled adapter is found and then kept, so later getInstance calls
     * return it even if Bluetooth has since been switched off.
     */
    private static BlueToothConnection instance = null;

    private final BluetoothAdapter adapter;
    private final Queue<byte[]> frames = new ConcurrentLinkedQueue<byte[]>();
    /**
     * volatile because the connect thread sets it while callers poll getState from other threads.
     */
    private volatile int state = STATE_NONE;
    private BluetoothSocket socket;
    private OutputStream out;
    /**
     * Remembered across connect calls so the no-argument connect reuses it. It is set before the
     * attempt, so an address that failed is tried again next time.
     */
    private String address = null;

    private BlueToothConnection(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Null while the phone has no Bluetooth adapter or it is switched off.
     */
    public static BlueToothConnection getInstance() {
        if (instance == null) {
            BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
            if (a == null || !a.isEnabled())
                return null;
            instance = new BlueToothConnection(a);
        }
        return instance;
    }

    public int getState() {
        return state;
    }

    /**
     * Connects to the last address used, else to the first paired device.
     */
    public void connect() {
        if (address == null) {
            // Runs only while no address has been used yet. The first element of the bonded set is
            // the device chosen.
            Iterator<BluetoothDevice> it = adapter.getBondedDevices().iterator();
            if (!it.hasNext()) {
                // With no paired device the connect is reported as failed and no thread is
                // started.
                state = STATE_FAILED;
                return;
            }
            address = it.next().getAddress();
        }
        connect(address);
    }

    public synchronized void connect(final String mac) {
        // Closing any previous socket first ends its reader thread and drops frames that are still
        // queued.
        stop();
        address = mac;
        state = STATE_CONNECTING;
        Thread t = new Thread(new Runnable() {
            public void run() {
                BluetoothSocket s;
                try {
                    s = adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(SPP_UUID);
                    // Discovery is cancelled before connecting because a running scan slows down
                    // or disturbs RFCOMM connections.
                    adapter.cancelDiscovery();
                    s.connect();
                    // Published together under the lock, so the synchronized write and stop see
                    // the socket and its stream as a pair.
                    synchronized (BlueToothConnection.this) {
                        socket = s;
                        out = s.getOutputStream();
                    }
                } catch (IOException e) {
                    Tip.w("BT connect " + mac + " failed: " + e);
                    state = STATE_FAILED;
                    return;
                }
                state = STATE_CONNECTED;
                try {
                    POSUart.readFrames(s.getInputStream(), frames);
                } catch (IOException e) {
                    Tip.d("BT link ended: " + e);
                }
                // Only a thread whose socket is still current resets the state. After stop or a
                // newer connect, the field holds null or another socket, so an old thread that
                // ends late leaves the newer state alone.
                if (socket == s)
                    state = STATE_NONE;
            }
        }, "BlueToothConnection");
        t.setDaemon(true);
        t.start();
    }

    public synchronized void write(byte[] buffer) {
        // Before the connect thread has published the stream, or after stop, the bytes are dropped
        // silently.
        if (out == null)
            return;
        try {
            out.write(buffer);
            out.flush();
            Tip.i("WRITE:" + util.byteArray2Hex(buffer));
        } catch (IOException e) {
            Tip.w("BT write failed: " + e);
            // A failed write marks the link as gone but leaves the socket open until stop is
            // called.
            state = STATE_NONE;
        }
    }

    /**
     * The oldest whole frame received, or no bytes.
     */
    public byte[] receiveFrame() {
        byte[] frame = frames.poll();
        // An empty array instead of null, so callers test the length.
        return frame == null ? new byte[0] : frame;
    }

    public synchronized void stop() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        socket = null;
        out = null;
        state = STATE_NONE;
        // Frames from the closed link are discarded so the next connection starts with an empty
        // queue.
        frames.clear();
    }
}
