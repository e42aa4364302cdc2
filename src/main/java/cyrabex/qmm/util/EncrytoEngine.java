package cyrabex.qmm.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Makes the session transport key and wraps it for the server.
 * <p>
 * At login (object.LoginTask) a fresh key is made with generateKey(); its uppercase hex text is
 * passed to encrypt(), whose result is sent as "transfer_key" with /manage/login. After a successful
 * login the key becomes BaseApplication.keyE, and engine.LMHttpEngine uses it as the AES key for the
 * request "data". The server undoes encrypt() with the private half of publicKey: it decodes the hex,
 * decrypts with RSA/ECB/PKCS1Padding, reads the result as ASCII hex and decodes that to the 16 key
 * bytes.
 */
public final class EncrytoEngine {
    /** Base64 of the server's RSA public key (X.509 SubjectPublicKeyInfo). */
    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDGCHZ76AGWkxlND3DbQ1c929T/p2okdFMZiG3CBkw6+y49Aj85pLcJiHAa1WX/tUrOh9qsN3BYXNh7gvoHwn76YJkN88xoikdqyZ6wLC9psWLhi/CfAXN6jQUdtv6D6rPIGbQKjE9ZpfRbKH5Yw6vwvg9pl41hpGwEEu69UgB1KwIDAQAB";

    /** 16 random bytes: an AES-128 key. */
    public static byte[] generateKey() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }

    /** Uppercase hex of the RSA/ECB/PKCS1Padding encryption of data with publicKey. */
    public String encrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
        return CommonUtils.bytesToHex(cipher.doFinal(data));
    }
}
