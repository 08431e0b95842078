package dzzs.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's backend (the hosts of its http(s)://.../ForAndroid/... urls), run on this
 * machine: a JDK HTTP server and a JDK HTTPS server on 127.0.0.1 that the JVM's proxy settings point
 * every backend host at (https through a CONNECT tunnel, with a certificate made here for the
 * backend hosts, which the JVM is told to trust). It routes on the endpoint name after /ForAndroid/
 * and answers JSON in UTF-8 from {@link Store}, whose seed data ships in stubs/data; /pics/...
 * serves the seed pictures and uploaded photos.
 */
public class BackendServer {

    public static final String PICS_URL = "http://img.dzzs.example/pics/";

    private static final char[] PASSWORD = "backend".toCharArray();
    private static SSLContext tls;

    public final Store store;
    /** Bodies answered as they are (status 200) in place of the endpoints' own answers. */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    /** The endpoints called over plain http, in order. */
    public final List<String> cleartext = new ArrayList<>();
    private final HttpServer server;
    private final HttpsServer tlsServer;
    private final ServerSocket tunnel;
    private final Gson gson = new Gson();

    private BackendServer(Store store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
        tlsServer.createContext("/", this::handle);
        tlsServer.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(this::acceptTunnels);
    }

    /**
     * The key and certificate of the backend hosts, made once for the JVM (each Robolectric sandbox
     * loads this class again) with the JDK's keytool; the JVM's https connections trust that
     * certificate (and check the hosts against it).
     */
    private static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            try {
                File file = new File(System.getProperty("dzzs.backend.keystore", ""));
                if (!file.isFile()) {
                    file = makeKeyStore();
                    System.setProperty("dzzs.backend.keystore", file.getPath());
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(file)) {
                    keys.load(in, PASSWORD);
                }
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
                keyManagers.init(keys, PASSWORD);
                TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX");
                trust.init(keys);
                SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
                context.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
                HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
                tls = context;
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    private static File makeKeyStore() throws IOException, InterruptedException {
        File file = File.createTempFile("backend", ".p12");
        file.delete();
        file.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "2", "-dname", "CN=backend.example",
                "-ext", "SAN=dns:backend.example,dns:api.example,dns:app-api.example",
                "-storetype", "PKCS12", "-keystore", file.getPath(),
                "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                .redirectErrorStream(true).start();
        readAll(keytool.getInputStream());
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        return file;
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
    }

    /** The proxy end of https urls: answers each CONNECT, then relays its bytes to the HTTPS server. */
    private void acceptTunnels() {
        while (true) {
            final Socket client;
            try {
                client = tunnel.accept();
            } catch (IOException closed) {
                return;
            }
            daemon(() -> {
                try (Socket from = client; Socket to = new Socket("127.0.0.1", tlsServer.getAddress().getPort())) {
                    InputStream in = from.getInputStream();
                    for (int ends = 0, b; ends < 4 && (b = in.read()) >= 0; ) {
                        ends = b == '\r' || b == '\n' ? ends + 1 : 0;
                    }
                    from.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    daemon(() -> relay(in, to));
                    relay(to.getInputStream(), from);
                } catch (IOException ignored) {
                    // a side closed the tunnel
                }
            });
        }
    }

    private static void relay(InputStream in, Socket to) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // a side closed the tunnel
        }
    }

    /**
     * Starts a server over fresh seed data and points the JVM's HTTP and HTTPS proxies at it, with a
     * new connection for each request (no connection is left over from an earlier server).
     */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer(Store.seeded());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.server.getAddress().getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(backend.tunnel.getLocalPort()));
        System.setProperty("http.keepAlive", "false");
        return backend;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        System.clearProperty("http.keepAlive");
        server.stop(0);
        tlsServer.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/ForAndroid/")) {
                Map<String, String> params = readForm(exchange);
                String endpoint = path.substring("/ForAndroid/".length());
                if (!(exchange instanceof HttpsExchange)) {
                    cleartext.add(endpoint);
                }
                if (answers.containsKey(endpoint)) {
                    send(exchange, 200, "text/html; charset=UTF-8", answers.get(endpoint).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Object answer = store.call(endpoint, params);
                send(exchange, 200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/pics/")) {
                byte[] picture = store.picture(path.substring("/pics/".length()));
                if (picture == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", picture);
                }
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : body.isEmpty() ? new String[0] : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static <T> T readSeed(String name, Class<T> type) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/stubs/" + name)) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
