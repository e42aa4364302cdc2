/*
 * Builds one Apache HttpClient request from a URL and a parameter map and reports the outcome as a
 * Bundle. The public methods differ only in how they build the request: form-encoded POST, GET
 * with an encoded query string, JSON POST with two headers, or a multipart body assembled in
 * memory. Each then goes through execute, which sends it and maps the outcome to a code through
 * result.
 */
package cyrabex.qmm.engine;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import cyrabex.qmm.model.share.SessionKeys;

/**
 * Runs one request for RequestThread. The Bundle holds "response": 1 with "response_data" on
 * success, 3 on timeout, 4 with "http_error" on an HTTP error status, 8 when the server cannot be
 * reached.
 */
final class HttpHelper {
    /**
     * The body is not scanned for this separator, so no field value or file content may contain
     * it.
     */
    private static final String BOUNDARY = "----qmmFormBoundary7MA4YWxkTrZu0gW";

    public Bundle post(String url, Map params) {
        HttpPost post = new HttpPost(url);
        try {
            post.setEntity(new UrlEncodedFormEntity(toPairs(params), "UTF-8"));
        } catch (IOException e) {
            // An encoding failure reports code 8, the same as an unreachable server.
            return result(8, 0, null);
        }
        return execute(post);
    }

    public Bundle get(String url, Map params) {
        StringBuilder query = new StringBuilder(url);
        // "a?x=1" plus {y=2} gives "a?x=1&y=2"; "a" plus {y=2} gives "a?y=2".
        char sep = url.indexOf('?') == -1 ? '?' : '&';
        try {
            for (NameValuePair pair : toPairs(params)) {
                // URLEncoder form-encodes: a space becomes + and other characters become UTF-8
                // percent escapes.
                query.append(sep).append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                sep = '&';
            }
        } catch (IOException e) {
            return result(8, 0, null);
        }
        return execute(new HttpGet(query.toString()));
    }

    public Bundle fxPost(String url, Map params) {
        HttpPost post = new HttpPost(url);
        post.addHeader("Content-Type", "application/json");
        // A missing appid, appkey or json entry is sent as the text "null", since String.valueOf
        // turns null into it.
        post.addHeader("X-Feng-Xiang-Application-Id", String.valueOf(params.get("appid")));
        post.addHeader("X-Feng-Xiang-REST-API-Key", String.valueOf(params.get("appkey")));
        post.setEntity(new StringEntity(String.valueOf(params.get("json")), "UTF-8"));
        return execute(post);
    }

    public Bundle postPictureFile(String url, Map params) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            // "params" holds plain fields and "files" maps a file name to a SessionKeys; either
            // may be absent.
            Map fields = (Map) params.get("params");
            if (fields != null) {
                for (NameValuePair pair : toPairs(fields)) {
                    body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + pair.getName()
                            + "\"\r\n\r\n" + pair.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            Map files = (Map) params.get("files");
            if (files != null) {
                for (Iterator it = files.entrySet().iterator(); it.hasNext();) {
                    Map.Entry entry = (Map.Entry) it.next();
                    SessionKeys file = (SessionKeys) entry.getValue();
                    // The part name is the token when set, else the map key; the map key is always
                    // the filename.
                    String name = file.getToken() != null ? file.getToken() : String.valueOf(entry.getKey());
                    body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name
                            + "\"; filename=\"" + entry.getKey() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes("UTF-8"));
                    // A null from getKey leaves the part empty, still closed by CRLF.
                    if (file.getKey() != null) {
                        body.write(file.getKey());
                    }
                    body.write("\r\n".getBytes("UTF-8"));
                }
            }
            // The closing boundary carries a trailing -- and ends the body.
            body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            return result(8, 0, null);
        }
        HttpPost post = new HttpPost(url);
        ByteArrayEntity entity = new ByteArrayEntity(body.toByteArray());
        // The header names the same BOUNDARY the parts were written with.
        entity.setContentType("multipart/form-data; boundary=" + BOUNDARY);
        post.setEntity(entity);
        return execute(post);
    }

    /**
     * Keys and values pass through String.valueOf, so a null value is sent as "null"; a null map
     * gives an empty list.
     */
    private static List<NameValuePair> toPairs(Map params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        if (params != null) {
            for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                pairs.add(new BasicNameValuePair(String.valueOf(entry.getKey()), String.valueOf(entry.getValue())));
            }
        }
        return pairs;
    }

    private static Bundle execute(HttpUriRequest request) {
        try {
            HttpResponse response = HttpClientFactory.createHttpClient().execute(request);
            int status = response.getStatusLine().getStatusCode();
            // A missing entity counts as an empty body; the entity is read even for error
            // statuses.
            String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
            // Any status but 200 gives code 4, e.g. 204 as well as 500.
            if (status != 200) {
                return result(4, status, null);
            }
            return result(1, 0, body);
        } catch (InterruptedIOException e) {
            // socket and connect timeouts (ConnectTimeoutException included)
            return result(3, 0, null);
        } catch (Exception e) {
            // Any other failure, such as an unknown host or a refused connection, gives code 8.
            return result(8, 0, null);
        }
    }

    /**
     * http_error is set only for code 4 and response_data only with a body, so callers read
     * response first.
     */
    private static Bundle result(int response, int httpError, String body) {
        Bundle bundle = new Bundle();
        bundle.putInt("response", response);
        if (response == 4) {
            bundle.putInt("http_error", httpError);
        }
        if (body != null) {
            bundle.putString("response_data", body);
        }
        return bundle;
    }
}
