package app.dornerio;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/** https on 127.0.0.1 with the self-signed localhost.p12, trusted by this test alone until close. */
public class LocalServer implements AutoCloseable {
    public final HttpsServer server;
    public String lastQuery;
    /**
     * Field initializers run before the constructor body, so these hold the defaults from before
     * this server replaced them.
     */
    private final SSLSocketFactory oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    private final HostnameVerifier oldVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    public LocalServer(Map<String, byte[]> bodies) throws Exception {
        char[] password = "password".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(LocalServer.class.getResourceAsStream("/localhost.p12"), password);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);

        // Port 0 lets the OS choose a free port, and url reads the real port back.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            // Kept raw, so percent-encoding stays as sent, and overwritten by each request.
            lastQuery = exchange.getRequestURI().getRawQuery();
            byte[] body = bodies.get(exchange.getRequestURI().getPath());
            // Paths not in the map get 404 with length -1, meaning no body follows.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> "127.0.0.1".equals(host));
    }

    public String url(String path) {
        return "https://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // Delay 0 stops at once, and the defaults are restored even though the server may still be
        // finishing.
        server.stop(0);
        HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);
        HttpsURLConnection.setDefaultHostnameVerifier(oldVerifier);
    }
}
