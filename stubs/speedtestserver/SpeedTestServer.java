/*
 * Replacement for the public speed-test service (Cloudflare's speed test protocol), for tests and
 * tries on this machine: it serves GET /__down?bytes=N (N bytes), POST /__up (reads and counts the
 * body) and GET /meta (the caller's address and the network facts it was started with) on
 * 127.0.0.1. Start it with: java -cp target/classes speedtestserver.SpeedTestServer [port]
 */
package speedtestserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Random;

public final class SpeedTestServer {
    private final HttpServer server;
    private final String isp, country, colo;
    private final double latitude, longitude;
    private volatile long bytesSent, bytesReceived;

    public SpeedTestServer(int port, String isp, String country, String colo, double latitude, double longitude)
            throws IOException {
        this.isp = isp;
        this.country = country;
        this.colo = colo;
        this.latitude = latitude;
        this.longitude = longitude;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/__down", this::download);
        server.createContext("/__up", this::upload);
        server.createContext("/meta", this::meta);
    }

    public SpeedTestServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to point the app's speed-test setting at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    private void download(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        long size = 0;
        // The size is read only when bytes= opens the query, so a query with another parameter
        // before it, which the public service accepts, gives an empty body here.
        if (query != null && query.startsWith("bytes=")) {
            size = Long.parseLong(query.substring("bytes=".length()));
        }
        byte[] chunk = new byte[64 * 1024];
        new Random().nextBytes(chunk);
        exchange.sendResponseHeaders(200, size == 0 ? -1 : size);
        try (OutputStream out = exchange.getResponseBody()) {
            for (long left = size; left > 0; left -= chunk.length) {
                int n = (int) Math.min(chunk.length, left);
                out.write(chunk, 0, n);
                bytesSent += n;
            }
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        long count = 0;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = exchange.getRequestBody()) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                count += n;
            }
        }
        bytesReceived += count;
        byte[] body = Long.toString(count).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void meta(HttpExchange exchange) throws IOException {
        // The network facts come from the constructor, so every caller gets the same ones, unlike
        // the public service, which looks them up from the caller's address.
        String json = "{\"clientIp\":\"" + exchange.getRemoteAddress().getAddress().getHostAddress()
                + "\",\"asOrganization\":\"" + isp + "\",\"country\":\"" + country + "\",\"colo\":\"" + colo
                + "\",\"latitude\":\"" + latitude + "\",\"longitude\":\"" + longitude + "\"}";
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        SpeedTestServer server = new SpeedTestServer(port, "Loopback", "ZZ", "LOCAL", 0.0, 0.0).start();
        System.out.println("Speed-test server at " + server.url());
    }
}
