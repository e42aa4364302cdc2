package gardazo.voicemodem;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One frame as it goes over the link, kept in a live array that callers may write into.
 * Bytes: 0 command, 1 sub command, 2 parameter (downlink) or result (uplink), 3 protocol version,
 * 4 data length; then the data (downlink: 4 more header bytes first, body from 9); then a 4-byte
 * MAC and a 1-byte CRC. The MAC is DES-CBC with the DES key (zero IV, zero padding) over all bytes
 * before it, first 4 bytes of the last block; the CRC is the XOR of all bytes before it.
 */
public class Packet {

    private static final int MAC_LEN = 4;
    private static final int MIN_LEN = 5 + MAC_LEN + 1;
    private static byte[] desKey = new byte[8];
    private byte[] bytes;

    public Packet(byte[] payload) {
        bytes = payload;
    }

    public Packet(int length) {
        bytes = new byte[length];
    }

    public static void setDesKey(byte[] key) {
        desKey = key;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int len() {
        return bytes.length;
    }

    public boolean isEmpty() {
        return bytes.length == 0;
    }

    /**
     * Gives 0 past the end, so the header getters work on an empty command.
     */
    public byte getByte(int index) {
        return index < bytes.length ? bytes[index] : 0;
    }

    public void setByte(int index, int value) {
        bytes[index] = (byte) value;
    }

    public byte getProtocolVersion() {
        return getByte(3);
    }

    private byte[] mac() {
        int n = bytes.length - MAC_LEN - 1;
        byte[] data = new byte[(n + 7) / 8 * 8];
        System.arraycopy(bytes, 0, data, 0, n);
        try {
            Cipher des = Cipher.getInstance("DES/CBC/NoPadding");
            des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(desKey, "DES"), new IvParameterSpec(new byte[8]));
            byte[] out = des.doFinal(data);
            return util.get(out, out.length - 8, MAC_LEN);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public void buildMAC() {
        System.arraycopy(mac(), 0, bytes, bytes.length - MAC_LEN - 1, MAC_LEN);
    }

    public void buildCRC() {
        bytes[bytes.length - 1] = util.XorByteStream(bytes, 0, bytes.length - 1);
    }

    public boolean isValid() {
        return bytes.length >= MIN_LEN && bytes[bytes.length - 1] == util.XorByteStream(bytes, 0, bytes.length - 1);
    }

    public boolean validMAC() {
        if (bytes.length < MIN_LEN)
            return false;
        byte[] m = mac();
        for (int i = 0; i < MAC_LEN; i++) {
            if (m[i] != bytes[bytes.length - MAC_LEN - 1 + i])
                return false;
        }
        return true;
    }
}
