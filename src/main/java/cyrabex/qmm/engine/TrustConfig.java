/*
 * Creates one LoggingTrustManager when the class loads and exposes it to the package in a
 * one-element array, alongside an AllowAllHostnameVerifier.
 */
package cyrabex.qmm.engine;

import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.AllowAllHostnameVerifier;

public final class TrustConfig {
    private static X509TrustManager trustManagers;
    static X509TrustManager[] trustManager;
    private static final AllowAllHostnameVerifier hostnameVerifier;

    static {
        trustManagers = new LoggingTrustManager();
        trustManager = new X509TrustManager[]{trustManagers};
        hostnameVerifier = new AllowAllHostnameVerifier();
    }
}
