package cyrabex.qmm.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cyrabex.qmm.object.BaseApplication;

/**
 * Random values of a reader trade (SearchActivity). The random key travels in the trade data
 * DES-encrypted with the reader key BaseApplication.desKey; decode gives the reader its plain hex.
 */
public final class DataUtil {
    private static final SecureRandom random = new SecureRandom();

    /** Six random decimal digits. */
    public static String randomString() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** Eight random bytes. */
    public static byte[] randomKey() {
        byte[] key = new byte[8];
        random.nextBytes(key);
        return key;
    }

    /** Uppercase hex of data encrypted with the reader key. */
    public static String encrypt(byte[] data) {
        return CommonUtils.bytesToHex(des(Cipher.ENCRYPT_MODE, data));
    }

    /** Undoes encrypt: the plain random as uppercase hex. */
    public static String decode(String hex) {
        return CommonUtils.bytesToHex(des(Cipher.DECRYPT_MODE, CommonUtils.hexToBytes(hex)));
    }

    /** Uppercase hex of the text's bytes. */
    public static String encode(String s) {
        return CommonUtils.bytesToHex(s.getBytes());
    }

    private static byte[] des(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(BaseApplication.desKey, "DES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.logException(e);
            return new byte[0];
        }
    }
}
