/*
 * Opens the serial node as separate input and output streams. start launches a daemon thread that
 * runs readFrames over the input and fills the frame queue, which read polls without blocking.
 * write sends bytes straight to the output stream. shutDown closes both streams, which ends the
 * reader thread's blocked read with an IOException. readFrames is static and also frames
 * BlueToothConnection's RFCOMM input the same way.
 */
package gardazo.voicemodem;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Link over a serial device node (line settings as the system left them). A reader thread cuts the
 * incoming bytes into frames by the length in header byte 4; read returns one frame or none.
 * getInstance returns null while the UART node cannot be opened for reading and writing.
 */
public class POSUart extends POS {

    private static final String UART_DEVICE = "/dev/ttyS1";
    /**
     * getInstance only ever creates and caches the ttyS1 link; subclasses such as POSUsb pass
     * their own node through the protected constructor.
     */
    private static POSUart posUart = null;
    private final File device;
    private final Queue<byte[]> frames = new ConcurrentLinkedQueue<byte[]>();
    private InputStream in;
    private OutputStream out;

    protected POSUart(String path) {
        device = new File(path);
    }

    public static POS getInstance() {
        if (posUart == null) {
            File f = new File(UART_DEVICE);
            // Permissions are checked up front so getInstance can return null instead of failing
            // later in start.
            if (!f.canRead() || !f.canWrite())
                return null;
            posUart = new POSUart(UART_DEVICE);
        }
        return posUart;
    }

    /**
     * Reads whole uplink frames (5 header bytes, data, MAC and CRC) until the stream ends.
     */
    static void readFrames(InputStream stream, Queue<byte[]> queue) throws IOException {
        DataInputStream din = new DataInputStream(stream);
        byte[] head = new byte[5];
        while (true) {
            // readFully blocks until every byte has arrived and throws EOFException at the end of
            // the stream. This, or an IOException from a closed stream, is the only way out of the
            // loop.
            din.readFully(head);
            // The frame length is 10 plus the data length in byte 4: 5 header bytes, 4 MAC bytes
            // and 1 CRC byte. For example, byte 4 = 0x12 gives 10 + 18 = 28 bytes. The & 0xff
            // reads lengths above 127 as unsigned, up to 10 + 255 = 265.
            byte[] frame = Arrays.copyOf(head, 10 + (head[4] & 0xff));
            // copyOf already holds the header in the first 5 bytes, so only the rest is read into
            // place.
            din.readFully(frame, 5, frame.length - 5);
            queue.add(frame);
        }
    }

    @Override
    public boolean start() {
        // A second start while running opens nothing and still reports success.
        if (!isRunning) {
            try {
                in = new FileInputStream(device);
                out = new FileOutputStream(device);
            } catch (IOException e) {
                // If the input opened but the output did not, the input is closed so the node is
                // not left held open.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
                Tip.w("open " + device + " failed: " + e);
                return false;
            }
            // Frames left from a previous run are dropped before the new reader starts.
            frames.clear();
            isRunning = true;
            // The thread keeps its own reference to this run's stream, so a later start that
            // replaces the field does not switch it to another stream.
            final InputStream stream = in;
            Thread t = new Thread(new Runnable() {
                public void run() {
                    try {
                        readFrames(stream, frames);
                    } catch (IOException e) {
                        Tip.d("serial read ended: " + e);
                    }
                }
            }, "POSUart");
            t.setDaemon(true);
            t.start();
        }
        return true;
    }

    @Override
    public byte[] read() {
        byte[] frame = frames.poll();
        // Non-blocking: an empty array means that no whole frame has arrived yet.
        if (frame == null)
            return new byte[0];
        Tip.i("READ: " + util.byteArray2Hex(frame));
        return frame;
    }

    @Override
    public void write(final byte[] buffer) {
        try {
            // Requires a successful start first, since out is only assigned there.
            out.write(buffer);
            out.flush();
            Tip.i("WRITE:" + util.byteArray2Hex(buffer));
        } catch (IOException e) {
            Tip.w("serial write failed: " + e);
        }
    }

    @Override
    public void shutDown() {
        if (isRunning) {
            // Clearing the flag first lets a later start open the node again.
            isRunning = false;
            try {
                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
