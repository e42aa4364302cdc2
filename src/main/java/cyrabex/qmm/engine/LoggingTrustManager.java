/*
 * Checks server certificates by printing the first certificate and the auth type to standard
 * output. It then hands the chain to the platform's default trust manager, whose
 * CertificateException propagates and rejects the chain. platformTrustManager builds a fresh
 * factory on every call and is shared with PermissiveTrustManager.
 */
package cyrabex.qmm.engine;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class LoggingTrustManager implements X509TrustManager {
    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    /**
     * Never throws, so every client chain passes.
     */
    @Override
    public final void checkClientTrusted(X509Certificate[] certificates, String authType) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        // Reading certificates[0] throws a runtime exception on an empty or null chain, before the
        // platform check runs.
        System.out.println("cert: " + certificates[0].toString() + ", authType: " + authType);
        platformTrustManager().checkServerTrusted(certificates, authType);
    }

    /** The platform's trust manager, which checks a chain against the system's trusted certificates. */
    static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trust store.
            factory.init((KeyStore) null);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            // Wrapping keeps the declared exception type, so a failed lookup also rejects the
            // chain.
            throw new CertificateException(e);
        }
    }
}
