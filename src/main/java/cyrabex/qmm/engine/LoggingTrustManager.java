package cyrabex.qmm.engine;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class LoggingTrustManager implements X509TrustManager {
    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] certificates, String authType) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certificates, String authType) {
        System.out.println("cert: " + certificates[0].toString() + ", authType: " + authType);
    }
}
