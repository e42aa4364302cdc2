/*
 * Sends one form POST and returns the response body as text, throwing IOException on a non-200
 * status. post builds the form, hex-encrypting "data" when asked and a key exists, and records the
 * request in current so that cancel, called from another thread, can abort it. cancel also sets a
 * flag that makes later posts fail before sending.
 */
package cyrabex.qmm.engine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import cyrabex.qmm.object.BaseApplication;

/**
 * Posts trade and management requests as the form field "data". Once a login has set keyE, data is
 * sent as the hex of its AES encryption with keyE and "encry"=1, unless the caller turns it off.
 */
public final class LMHttpEngine {
    private volatile HttpPost current;
    /**
     * Once set, this flag is never cleared, so every later post on this engine throws "cancelled".
     */
    private volatile boolean cancelled = false;

    public String post(String url, String data, boolean encrypt, String appname) throws IOException {
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        // With no application instance or a null keyE, the data goes as plain text even when
        // encrypt is true.
        byte[] key = BaseApplication.instance == null ? null : BaseApplication.instance.keyE;
        if (encrypt && key != null) {
            form.add(new BasicNameValuePair("data", encrypt(key, data)));
            form.add(new BasicNameValuePair("encry", "1"));
        } else {
            form.add(new BasicNameValuePair("data", data));
        }
        if (appname != null) {
            form.add(new BasicNameValuePair("appname", appname));
        }
        HttpPost post = new HttpPost(url);
        post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
        if (cancelled) {
            throw new IOException("cancelled");
        }
        current = post;
        try {
            HttpResponse response = HttpClientFactory.createHttpClient().execute(post);
            // An absent entity counts as an empty body. The body is read before the status check,
            // so it is dropped on an error status.
            String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new IOException("http " + response.getStatusLine().getStatusCode());
            }
            return body;
        } finally {
            // Cleared whether the call returns or throws, so a later cancel has no request to
            // abort.
            current = null;
        }
    }

    public void cancel() {
        cancelled = true;
        HttpPost post = current;
        if (post != null) {
            post.abort();
        }
    }

    private static String encrypt(byte[] key, String data) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] out = cipher.doFinal(data.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : out) {
                // Each byte becomes two lowercase hex digits, high nibble first; byte -1 gives
                // "ff". PKCS5 pads to 16-byte blocks, so 5 bytes of data give 32 hex characters.
                hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any cipher failure, such as a key that is not 16, 24 or 32 bytes long, surfaces as
            // an IOException carrying the cause's text.
            throw new IOException(e.toString());
        }
    }
}
