/*
 * Stand-in for the app's lease API server (the real one is not part of the project): one TCP
 * server on 127.0.0.1 that the app reaches as its HTTP proxy (the JVM's http.proxyHost/Port and
 * https.proxyHost/Port). Plain requests come with absolute URIs; the https hosts come through
 * CONNECT, answered with TLS under a certificate made by keystore.sh. HTTP/1.1 with keep-alive;
 * the routes and the state are in LeaseApi.
 */
package server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class LeaseServer {
    private static final int MAX_BODY = 32 << 20;

    private final int port;
    private final String keyStore;
    private final String keyStorePassword;
    private final LeaseApi api;
    private ServerSocket serverSocket;
    private KeyStore keys;
    private SSLSocketFactory tls;
    private String tlsProvider;
    private ExecutorService pool;
    private final List<String> plainPosts = Collections.synchronizedList(new ArrayList<>());

    /** port 0 = any free port. */
    public LeaseServer(int port, String keyStore, String keyStorePassword, String seed) {
        this.port = port;
        this.keyStore = keyStore;
        this.keyStorePassword = keyStorePassword;
        this.api = new LeaseApi(seed);
    }

    /** The state and the hooks tests call (SMS codes, serving reservations, balances ...). */
    public LeaseApi api() {
        return api;
    }

    /** The API calls that came over plain http, not TLS, since the last call; tests check it stays empty. */
    public List<String> takePlainPosts() {
        synchronized (plainPosts) {
            List<String> taken = new ArrayList<>(plainPosts);
            plainPosts.clear();
            return taken;
        }
    }

    public int start() throws IOException {
        keys = loadKeys(keyStore, keyStorePassword);
        tls();
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "lease-api");
            t.setDaemon(true);
            return t;
        });
        pool.execute(this::acceptLoop);
        log("listening on 127.0.0.1:" + serverSocket.getLocalPort());
        return serverSocket.getLocalPort();
    }

    private static KeyStore loadKeys(String path, String password) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, password.toCharArray());
            return ks;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("key store " + path + ": " + e, e);
        }
    }

    /**
     * TLS from the first provider, made again when that changes: the JDK's, or Conscrypt once a
     * host (Robolectric) puts it first; the JDK's own TLS does not work behind Conscrypt.
     */
    private synchronized SSLSocketFactory tls() throws IOException {
        java.security.Provider[] providers = java.security.Security.getProviders("SSLContext.TLS");
        String name = providers == null || providers.length == 0 ? "" : providers[0].getName();
        if (tls != null && name.equals(tlsProvider)) return tls;
        try {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, keyStorePassword.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            tls = ctx.getSocketFactory();
            tlsProvider = name;
            return tls;
        } catch (Exception e) {
            throw new IOException("TLS: " + e, e);
        }
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket s = serverSocket.accept();
                pool.execute(() -> connection(s));
            } catch (IOException e) {
                log("accept: " + e);
            }
        }
    }

    /** One client connection: proxy requests, a CONNECT tunnel turned into TLS, then HTTP inside. */
    private void connection(Socket s) {
        Socket current = s;
        try {
            s.setSoTimeout(120_000);
            BufferedInputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            String tunnelHost = null;
            while (true) {
                Request r = readRequest(in, out);
                if (r == null) break;
                if ("CONNECT".equals(r.method)) {
                    if (tunnelHost != null) {
                        write(out, r, 502, "text/plain; charset=utf-8", bytes("no TLS here"), false);
                        break;
                    }
                    tunnelHost = stripPort(r.target);
                    // bytes sent before the 200 only (the client waits for it): read after it, a racing
                    // ClientHello would need createSocket(.., InputStream, ..), which Conscrypt lacks
                    byte[] early = new byte[in.available()];
                    int n = early.length == 0 ? 0 : in.read(early);
                    out.write(bytes("HTTP/1.1 200 Connection established\r\n\r\n"));
                    out.flush();
                    SSLSocketFactory f = tls();
                    SSLSocket ssl = (SSLSocket) (n <= 0 ? f.createSocket(s, null, s.getPort(), true)
                            : f.createSocket(s, new ByteArrayInputStream(early, 0, n), true));
                    ssl.setUseClientMode(false);
                    ssl.startHandshake();
                    current = ssl;
                    in = new BufferedInputStream(ssl.getInputStream());
                    out = new BufferedOutputStream(ssl.getOutputStream());
                    continue;
                }
                String scheme = tunnelHost != null ? "https" : "http";
                String host;
                String pathAndQuery;
                String t = r.target;
                int sep = t.indexOf("://");
                if (sep > 0 && sep < 6) {
                    scheme = t.substring(0, sep).toLowerCase(Locale.ROOT);
                    int slash = t.indexOf('/', sep + 3);
                    host = stripPort(slash < 0 ? t.substring(sep + 3) : t.substring(sep + 3, slash));
                    pathAndQuery = slash < 0 ? "/" : t.substring(slash);
                } else {
                    host = tunnelHost != null ? tunnelHost : stripPort(r.headers.getOrDefault("host", "localhost"));
                    pathAndQuery = t;
                }
                LeaseApi.Reply reply;
                try {
                    reply = dispatch(r, scheme, host, pathAndQuery);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = new LeaseApi.Reply(500, "text/plain; charset=utf-8", bytes("server error: " + e));
                }
                boolean keep = keepAlive(r);
                write(out, r, reply.code, reply.type, reply.body, keep);
                if (!keep) break;
            }
        } catch (SocketException e) {
            // closed by the client
        } catch (IOException e) {
            if (!(e instanceof java.net.SocketTimeoutException) && !(e instanceof java.io.EOFException)) {
                log("connection: " + e);
            }
        } finally {
            closeQuietly(current);
            closeQuietly(s);
        }
    }

    private LeaseApi.Reply dispatch(Request r, String scheme, String host, String pathAndQuery) {
        int q = pathAndQuery.indexOf('?');
        String path = q < 0 ? pathAndQuery : pathAndQuery.substring(0, q);
        Map<String, String> params = new LinkedHashMap<>();
        if (q >= 0) parseForm(pathAndQuery.substring(q + 1), params);
        parseBody(r, params);
        LeaseApi.Reply reply = api.handle(decode(path), params);
        if ("http".equals(scheme) && "POST".equals(r.method)) plainPosts.add(host + path);
        log(r.method + " " + scheme + "://" + host + pathAndQuery + " -> " + reply.code + reply.note);
        return reply;
    }

    // ---- request bodies: forms, JSON ----

    private void parseBody(Request r, Map<String, String> params) {
        if (r.body.length == 0) return;
        String type = r.headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
        String text = new String(r.body, StandardCharsets.UTF_8);
        if (type.contains("json") || (type.isEmpty() && text.trim().startsWith("{"))) {
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                        JsonElement v = en.getValue();
                        params.put(en.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON after all ("null" from a null map): no parameters
            }
        } else {
            parseForm(text, params);
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ---- HTTP/1.1 framing ----

    static final class Request {
        String method;
        String target;
        String version;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];
    }

    private static Request readRequest(InputStream in, OutputStream out) throws IOException {
        String line;
        do {
            line = readLine(in);
            if (line == null) return null;
        } while (line.isEmpty());
        String[] parts = line.split(" ");
        if (parts.length < 2) throw new IOException("bad request line: " + line);
        Request r = new Request();
        r.method = parts[0].toUpperCase(Locale.ROOT);
        r.target = parts[1];
        r.version = parts.length > 2 ? parts[2] : "HTTP/1.0";
        readHeaders(in, r.headers);
        if ("100-continue".equalsIgnoreCase(r.headers.getOrDefault("expect", ""))) {
            out.write(bytes("HTTP/1.1 100 Continue\r\n\r\n"));
            out.flush();
        }
        if ("chunked".equalsIgnoreCase(r.headers.getOrDefault("transfer-encoding", "").trim())) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                if (size == null) throw new IOException("eof in chunk");
                int semi = size.indexOf(';');
                int n = Integer.parseInt((semi < 0 ? size : size.substring(0, semi)).trim(), 16);
                if (n == 0) break;
                if (body.size() + n > MAX_BODY) throw new IOException("body too large");
                body.write(readFully(in, n));
                readLine(in);
            }
            readHeaders(in, new LinkedHashMap<>());
            r.body = body.toByteArray();
        } else if (r.headers.containsKey("content-length")) {
            int n = Integer.parseInt(r.headers.get("content-length").trim());
            if (n > MAX_BODY) throw new IOException("body too large");
            r.body = readFully(in, n);
        }
        return r;
    }

    private static void readHeaders(InputStream in, Map<String, String> into) throws IOException {
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int c = line.indexOf(':');
            if (c > 0) into.put(line.substring(0, c).trim().toLowerCase(Locale.ROOT), line.substring(c + 1).trim());
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') break;
            if (c != '\r') b.write(c);
            if (b.size() > 65536) throw new IOException("line too long");
        }
        if (c < 0 && b.size() == 0) return null;
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] buf = new byte[n];
        int off = 0;
        while (off < n) {
            int k = in.read(buf, off, n - off);
            if (k < 0) throw new java.io.EOFException("body cut short");
            off += k;
        }
        return buf;
    }

    private static boolean keepAlive(Request r) {
        String c = (r.headers.getOrDefault("connection", "") + "," + r.headers.getOrDefault("proxy-connection", ""))
                .toLowerCase(Locale.ROOT);
        if (c.contains("close")) return false;
        return !"HTTP/1.0".equalsIgnoreCase(r.version) || c.contains("keep-alive");
    }

    private static void write(OutputStream out, Request r, int code, String type, byte[] body, boolean keep)
            throws IOException {
        StringBuilder h = new StringBuilder();
        h.append("HTTP/1.1 ").append(code).append(' ').append(reason(code)).append("\r\n");
        h.append("Content-Type: ").append(type).append("\r\n");
        h.append("Content-Length: ").append(body.length).append("\r\n");
        h.append("Cache-Control: no-cache\r\n");
        h.append("Connection: ").append(keep ? "keep-alive" : "close").append("\r\n\r\n");
        out.write(bytes(h.toString()));
        if (!"HEAD".equals(r.method)) out.write(body);
        out.flush();
    }

    private static String reason(int code) {
        switch (code) {
            case 200: return "OK";
            case 404: return "Not Found";
            case 502: return "Bad Gateway";
            default: return code < 400 ? "OK" : "Error";
        }
    }

    private static String stripPort(String hostPort) {
        String h = hostPort.trim();
        int c = h.lastIndexOf(':');
        return (c > 0 && h.indexOf(']') < c ? h.substring(0, c) : h).toLowerCase(Locale.ROOT);
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    static void log(String msg) {
        System.out.println("[lease-api] " + msg);
    }
}
