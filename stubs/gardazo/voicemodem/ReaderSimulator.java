/* A stand-in for the card reader device, written for this project: a simulated reader that reads the
 * host's downlink frames from one stream and answers with uplink frames (same layout, MAC and CRC as
 * Packet) on another, e.g. the two ends of a Bluetooth socket. Its answers come from the public fields. */
package gardazo.voicemodem;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReaderSimulator implements Runnable {

    public byte version = 1;
    public byte[] pid = new byte[8];
    public byte[] tid = new byte[10];
    public byte[] uid = new byte[8];
    public String posVersion = "SIM-1.0";
    /** Card info as the trade reply carries it: a length byte and that many bytes. */
    public byte[] cardInfo = new byte[] {0};
    public byte[] pinBlock = new byte[12];
    public byte[] tradeMac = new byte[8];
    public String cardNo = "";
    /** Result byte of the trade and card number replies: 0 success, 0x80 js2, 0x0A cancel, 0x01 timeout. */
    public byte tradeResult = 0;
    /** Every valid downlink frame, in order. */
    public final List<byte[]> received = new CopyOnWriteArrayList<byte[]>();

    private final DataInputStream in;
    private final OutputStream out;
    private byte[] last = null;

    public ReaderSimulator(InputStream fromHost, OutputStream toHost) {
        in = new DataInputStream(fromHost);
        out = toHost;
    }

    public void run() {
        try {
            while (true) {
                byte[] f = new byte[5];
                in.readFully(f);
                f = Arrays.copyOf(f, (f[4] & 0xff) + 14);
                in.readFully(f, 5, f.length - 5);
                Packet p = new Packet(f);
                if (p.isValid()) {
                    received.add(f);
                    answer(f[0], f[1]);
                }
            }
        } catch (IOException e) {
            // host closed the link
        }
    }

    private void answer(int cmd, int sub) throws IOException {
        if (cmd == 0x02 && sub == 0x00) {
            reply(cmd, sub, 0, pid, tid);
        } else if (cmd == 0x02 && (sub == 0x08 || sub == (byte) 0x88)) {
            if (sub == (byte) 0x88)
                reply(0x02, 0x00, 0, pid, tid);
            reply(cmd, sub, tradeResult, cardInfo, pinBlock, pid, tid, tradeMac);
        } else if (cmd == 0x03 && sub == 0x00) {
            reply(cmd, sub, tradeResult, cardNo.getBytes());
        } else if (cmd == 0x0A && sub == 0x00) {
            reply(cmd, sub, 0, uid);
        } else if (cmd == 0x0A && (sub == 0x01 || sub == 0x02)) {
            reply(cmd, sub, 0, posVersion.getBytes());
        } else if (cmd == 0x09 && sub == 0x09) {
            if (last != null)
                send(last);
        } else if (cmd == 0x0D || (cmd == 0x09 && sub == 0x11)) {
            reply(cmd, sub, 0);
        } else if (!(cmd == 0x0A && sub == 0x03)) {
            reply(cmd, sub, 0xF6);
        }
    }

    private void reply(int cmd, int sub, int result, byte[]... parts) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(new byte[] {(byte) cmd, (byte) sub, (byte) result, version, 0});
        for (byte[] part : parts)
            b.write(part);
        b.write(new byte[5]);
        Packet p = new Packet(b.toByteArray());
        p.setByte(4, p.len() - 10);
        p.buildMAC();
        p.buildCRC();
        last = p.getBytes();
        send(last);
    }

    private void send(byte[] frame) throws IOException {
        out.write(frame);
        out.flush();
    }
}
