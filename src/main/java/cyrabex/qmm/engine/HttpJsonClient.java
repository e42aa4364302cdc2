/*
 * Sends one blocking HTTP POST with a JSON content type and two fixed identification headers, and
 * returns the whole response body as bytes. post writes the optional body, then reads the reply in
 * 32 KB chunks into a memory buffer until end of stream. Any exception or OutOfMemoryError is
 * swallowed and yields null, and the finally block closes whatever streams are still open.
 */
package cyrabex.qmm.engine;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpJsonClient {
    private static int CONNECT_TIMEOUT = 5000;

    // Posts the given JSON body and returns the raw response; null on failure or an empty URL.
    public static byte[] post(String url, byte[] data) {
        if(url != null && url.length() != 0) {
            HttpURLConnection connection = null;
            DataOutputStream output = null;
            InputStream input = null;
            byte[] result = null;
            ByteArrayOutputStream buffer = null;

            try {
                // A malformed URL throws here. A non-HTTP scheme fails the cast with a
                // ClassCastException. Both are caught below and end in null.
                connection = (HttpURLConnection)(new URL(url)).openConnection();
                // Only connecting is bounded. No read timeout is set, so a server that stops
                // sending can block this call.
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setUseCaches(false);
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");
                connection.addRequestProperty("Content-Type", "application/json");
                connection.addRequestProperty("X-Feng-Xiang-Application-Id", "YOUR_APPLICATION_ID");
                connection.addRequestProperty("X-Feng-Xiang-REST-API-Key", "YOUR_REST_API_KEY");
                // With a null body nothing is written, but the request is still sent as a POST.
                if(data != null) {
                    output = new DataOutputStream(connection.getOutputStream());
                    output.write(data, 0, data.length);
                    output.flush();
                    output.close();
                }

                // HttpURLConnection throws IOException here for status codes of 400 and above, so
                // error responses come back as null, not as their body.
                input = connection.getInputStream();
                buffer = new ByteArrayOutputStream();
                // Reassigning the local parameter reuses it as the read chunk without touching the
                // caller's array.
                data = new byte[32768];

                while(true) {
                    // A 70 000-byte reply arrives as reads of at most 32 768 bytes, for example 32
                    // 768, 32 768 and 4 464, followed by -1.
                    int read = input.read(data);
                    // At end of stream the buffered bytes become the result. The streams are
                    // nulled so the finally block does not close them again.
                    if(read < 0) {
                        result = buffer.toByteArray();
                        buffer.close();
                        buffer = null;
                        input.close();
                        input = null;
                        return result;
                    }

                    buffer.write(data, 0, read);
                }
            } catch (OutOfMemoryError e) {
                ;
            } catch (Exception e) {
                ;
            } finally {
                if(output != null) {
                    try {
                        output.close();
                    } catch (Exception e) {
                        ;
                    }
                }

                if(input != null) {
                    try {
                        input.close();
                    } catch (Exception e) {
                        ;
                    }
                }

                if(buffer != null) {
                    try {
                        buffer.close();
                    } catch (Exception e) {
                        ;
                    }
                }

            }

            // Reached only after a caught error, when result is still null.
            return result;
        } else {
            return null;
        }
    }
}
