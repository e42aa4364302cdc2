/*
 * Trust manager that passes every client chain and checks server chains through the platform trust
 * manager obtained from LoggingTrustManager, without logging. It keeps the socket factory it was
 * created for.
 */
package cyrabex.qmm.engine;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class PermissiveTrustManager implements X509TrustManager {
    final TrustAllSocketFactory sslFactory;

    PermissiveTrustManager(TrustAllSocketFactory factory) {
        sslFactory = factory;
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] certificates, String authType) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        // A CertificateException from the platform check propagates and rejects the chain.
        LoggingTrustManager.platformTrustManager().checkServerTrusted(certificates, authType);
    }
}
