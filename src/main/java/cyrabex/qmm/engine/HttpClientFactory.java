/*
 * Builds one shared, thread-safe Apache HttpClient connection pool with fixed limits and timeouts,
 * and hands out clients that all draw from it. The static block runs initialize when the class
 * loads, which fills the shared params and connection manager. createHttpClient then wraps both in
 * a new DefaultHttpClient on each call. Calling initialize again replaces both statics, so clients
 * made earlier keep the old pool and later ones get the new one.
 */
package cyrabex.qmm.engine;

import java.net.ProxySelector;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpClientFactory {
    private static ClientConnectionManager connectionManager;
    private static HttpParams httpParams;
    /**
     * Caps the pool at 30 connections in total. With the 10-per-route limit set in initialize, the
     * cap is reached only when three or more hosts are in use.
     */
    private static int MAX_CONNECTIONS = 30;
    private static final int CONNECT_TIMEOUT = 10000;
    /**
     * Socket read timeout in milliseconds (50 s) while waiting for response data.
     */
    private static final int READ_TIMEOUT = 50000;
    /**
     * Milliseconds a request waits to lease a connection from a full pool. CONNECT_TIMEOUT, by
     * contrast, bounds opening the socket.
     */
    private static long CONNECTION_TIMEOUT = 5000;

    static {
        initialize();
    }

    public static void initialize() {
        httpParams = new BasicHttpParams();
        ConnManagerParams.setMaxTotalConnections(httpParams, MAX_CONNECTIONS);
        ConnManagerParams.setTimeout(httpParams, CONNECTION_TIMEOUT);
        ConnPerRouteBean pool = new ConnPerRouteBean(10);
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams, pool);
        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, READ_TIMEOUT);
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        final SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
        schemeRegistry.register(new Scheme("https", sf, 443));

        // Built last, because it needs both the finished params and the scheme registry. Every
        // client from createHttpClient shares this one manager.
        connectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
    }

    public static HttpClient createHttpClient() {
        DefaultHttpClient client = new DefaultHttpClient(connectionManager, httpParams);
        // Like the platform's client, it goes through the system's proxy setting.
        client.setRoutePlanner(new ProxySelectorRoutePlanner(connectionManager.getSchemeRegistry(), ProxySelector.getDefault()));
        return client;
    }
}
