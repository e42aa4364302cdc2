/* A stand-in for the card reader device, written for this project: a simulated reader that reads the
 * host's downlink frames and answers with uplink frames (Packet layout and CRC), MACed under its own
 * session key. It keeps its state (ids, keys, the card in hand) across links: serve() answers one
 * link, e.g. the two ends of a Bluetooth socket, until the host closes it. A person at the reader is
 * played by swipe() and cancel().
 * Digital envelope (0x0D): DES-ECB under masterKey of 16 key bytes (the server's tck), then the check
 * value DES(key, 8 zero bytes), then zero bytes; key = the two halves XORed (the app's xorFoldBytes). */
package gardazo.voicemodem;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ReaderSimulator {

    public byte version = 1;
    public final byte[] pid;
    public final byte[] tid;
    public byte[] uid = new byte[8];
    public String posVersion = "SIM-1.0";
    public String expiry = "3012";
    /** The reader's envelope key, known to the server by terminal id. */
    public final byte[] masterKey;
    /** Key of the frame MAC, trade MAC, track data and PIN block: factory value until a key injection. */
    public byte[] sessionKey = {5, 5, 5, 5, 5, 5, 5, 5};
    /** Every valid downlink frame, in order. */
    public final List<byte[]> received = new CopyOnWriteArrayList<byte[]>();

    private String cardNo;
    private String pin;
    private boolean cancelled;
    private byte[] last;
    private final ByteArrayOutputStream envelope = new ByteArrayOutputStream();

    public ReaderSimulator(byte[] pid, byte[] tid, byte[] masterKey) {
        this.pid = pid;
        this.tid = tid;
        this.masterKey = masterKey;
    }

    /** A card swiped and its PIN typed on the reader; it answers every swipe request until changed. */
    public synchronized void swipe(String cardNo, String pin) {
        this.cardNo = cardNo;
        this.pin = pin;
        cancelled = false;
        notifyAll();
    }

    /** The cancel key pressed on the reader instead of swiping. */
    public synchronized void cancel() {
        cardNo = null;
        cancelled = true;
        notifyAll();
    }

    /** Answers the frames of one link until the host closes it. */
    public void serve(InputStream fromHost, OutputStream toHost) {
        DataInputStream in = new DataInputStream(fromHost);
        try {
            while (true) {
                byte[] f = new byte[5];
                in.readFully(f);
                f = Arrays.copyOf(f, (f[4] & 0xff) + 14);
                in.readFully(f, 5, f.length - 5);
                if (new Packet(f).isValid()) {
                    received.add(f);
                    answer(f, toHost);
                }
            }
        } catch (Exception e) {
            // the host closed the link
        }
    }

    private void answer(byte[] f, OutputStream out) throws Exception {
        int cmd = f[0], sub = f[1] & 0xff;
        byte[] body = Arrays.copyOfRange(f, 9, 9 + (f[4] & 0xff));
        if (cmd == 0x02 && sub == 0x00) {
            reply(out, cmd, sub, 0, pid, tid);
        } else if (cmd == 0x02 && (sub == 0x08 || sub == 0x88)) {
            if (sub == 0x88)
                reply(out, 0x02, 0x00, 0, pid, tid);
            String[] card = takeCard(f[2] & 0xff);
            if (card.length == 1) {
                reply(out, cmd, sub, Integer.parseInt(card[0]));
            } else {
                byte[] track = des(Cipher.ENCRYPT_MODE, sessionKey, pad((card[0] + "=" + expiry).getBytes()));
                reply(out, cmd, sub, 0, new byte[] {(byte) track.length}, track, pinBlock(card[0], card[1]), pid, tid, mac(body));
            }
        } else if (cmd == 0x03 && sub == 0x00) {
            String[] card = takeCard(f[2] & 0xff);
            reply(out, cmd, sub, card.length == 1 ? Integer.parseInt(card[0]) : 0, card.length == 1 ? new byte[0] : card[0].getBytes());
        } else if (cmd == 0x0A && sub == 0x00) {
            reply(out, cmd, sub, 0, uid);
        } else if (cmd == 0x0A && (sub == 0x01 || sub == 0x02)) {
            reply(out, cmd, sub, 0, posVersion.getBytes());
        } else if (cmd == 0x09 && sub == 0x09) {
            if (last != null)
                send(out, last);
        } else if (cmd == 0x09 && sub == 0x11) {
            reply(out, cmd, sub, 0);
        } else if (cmd == 0x0D && sub == 0x00) {
            if (body[0] == 0 && body[1] == 0)
                envelope.reset();
            envelope.write(body, 2, body.length - 2);
            reply(out, cmd, sub, 0);
        } else if (cmd == 0x0D && sub == 0x01) {
            reply(out, cmd, sub, openEnvelope() ? 0 : 0x06);
        } else if (!(cmd == 0x0A && sub == 0x03)) {
            reply(out, cmd, sub, 0xF6);
        }
    }

    /** Waits up to the given seconds for the person: {card, pin}, or {result}: "10" (0x0A) cancel, "1" timeout. */
    private synchronized String[] takeCard(int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (cardNo == null && !cancelled && System.currentTimeMillis() < end)
            wait(Math.max(1, end - System.currentTimeMillis()));
        if (cardNo != null)
            return new String[] {cardNo, pin};
        return new String[] {cancelled ? "10" : "1"};
    }

    /** ISO 9564 format 0 PIN block under the session key, then four zero bytes. */
    private byte[] pinBlock(String pan, String pin) throws Exception {
        byte[] p = util.HexStringToByteArray(String.format("0%d%-14s", pin.length(), pin).replace(' ', 'F'));
        String digits = pan.substring(0, pan.length() - 1);
        byte[] a = util.HexStringToByteArray("0000" + digits.substring(Math.max(0, digits.length() - 12)));
        for (int i = 0; i < 8; i++)
            p[i] ^= a[i];
        return Arrays.copyOf(des(Cipher.ENCRYPT_MODE, sessionKey, p), 12);
    }

    private boolean openEnvelope() throws Exception {
        byte[] e = envelope.toByteArray();
        if (e.length < 24 || e.length % 8 != 0)
            return false;
        byte[] plain = des(Cipher.DECRYPT_MODE, masterKey, e);
        byte[] key = new byte[8];
        for (int i = 0; i < 8; i++)
            key[i] = (byte) (plain[i] ^ plain[i + 8]);
        if (!Arrays.equals(des(Cipher.ENCRYPT_MODE, key, new byte[8]), Arrays.copyOfRange(plain, 16, 24)))
            return false;
        sessionKey = key;
        return true;
    }

    private void reply(OutputStream out, int cmd, int sub, int result, byte[]... parts) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(new byte[] {(byte) cmd, (byte) sub, (byte) result, version, 0});
        for (byte[] part : parts)
            b.write(part);
        b.write(new byte[5]);
        byte[] frame = b.toByteArray();
        frame[4] = (byte) (frame.length - 10);
        System.arraycopy(mac(Arrays.copyOf(frame, frame.length - 5)), 0, frame, frame.length - 5, 4);
        new Packet(frame).buildCRC();
        last = frame;
        send(out, frame);
    }

    private static void send(OutputStream out, byte[] frame) throws IOException {
        out.write(frame);
        out.flush();
    }

    /** DES-CBC MAC under the session key (zero IV, zero padding): the last block, as Packet makes it. */
    private byte[] mac(byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("DES/CBC/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey, "DES"), new IvParameterSpec(new byte[8]));
        byte[] out = c.doFinal(pad(data));
        return Arrays.copyOfRange(out, out.length - 8, out.length);
    }

    private static byte[] pad(byte[] data) {
        return Arrays.copyOf(data, Math.max(8, (data.length + 7) / 8 * 8));
    }

    private static byte[] des(int mode, byte[] key, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/NoPadding");
        c.init(mode, new SecretKeySpec(key, "DES"));
        return c.doFinal(data);
    }
}
