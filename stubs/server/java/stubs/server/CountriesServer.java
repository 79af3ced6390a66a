/*
 * A stand-in for the countries REST server the app used to call (GET /rest/v2/all), which is
 * gone. Tests and the start command run this instead. It serves a small set of real countries
 * from the classpath resource /countries.json and a plain placeholder SVG flag for each of them.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CountriesServer {
    private static final Pattern ALPHA3 = Pattern.compile("\"alpha3Code\"\\s*:\\s*\"([A-Za-z]{3})\"");
    private static final Pattern FLAG_PATH = Pattern.compile("/data/([a-z]{3})\\.svg");

    private final HttpServer server;
    private final ExecutorService executor;
    private final String data;
    private final Set<String> codes = new HashSet<String>();
    private volatile int status = 200;

    private CountriesServer(HttpServer server, ExecutorService executor, String raw) {
        this.server = server;
        this.executor = executor;
        this.data = raw.replace("{base}", baseUrl());
        Matcher m = ALPHA3.matcher(data);
        while (m.find()) {
            codes.add(m.group(1).toLowerCase());
        }
    }

    /** Starts the server on 127.0.0.1 at the given port, or on any free port when it is 0. */
    public static CountriesServer start(int port) throws IOException {
        String raw = readResource("/countries.json");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4);
        CountriesServer s = new CountriesServer(http, pool, raw);
        http.createContext("/", s::handle);
        http.setExecutor(pool);
        http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Any status other than 200 makes GET /rest/v2/all answer that status with a JSON error. */
    public void setStatus(int status) {
        this.status = status;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean get = "GET".equals(ex.getRequestMethod());
            Matcher flag = FLAG_PATH.matcher(path);
            if (get && "/rest/v2/all".equals(path)) {
                int s = status;
                if (s == 200) {
                    send(ex, 200, "application/json; charset=utf-8", data);
                } else {
                    sendError(ex, s, reason(s));
                }
            } else if (get && flag.matches() && codes.contains(flag.group(1))) {
                send(ex, 200, "image/svg+xml", svg(flag.group(1)));
            } else {
                sendError(ex, 404, "Not Found");
            }
        } finally {
            ex.close();
        }
    }

    private static String svg(String code) {
        // Numbers the code (aaa = 0), steps the hue 10 degrees per number and alternates two
        // floors so odd and even numbers differ in lightness too. Channels stay within 70..210.
        int n = ((code.charAt(0) - 'a') * 26 + (code.charAt(1) - 'a')) * 26 + (code.charAt(2) - 'a');
        double h = (n * 10 % 360) / 60.0;
        double x = 1 - Math.abs(h % 2 - 1);
        double[][] rgb = {{1, x, 0}, {x, 1, 0}, {0, 1, x}, {0, x, 1}, {x, 0, 1}, {1, 0, x}};
        double[] c = rgb[(int) h];
        int floor = n % 2 == 0 ? 70 : 110;
        String fill = String.format("#%02X%02X%02X",
                channel(c[0], floor), channel(c[1], floor), channel(c[2], floor));
        return "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"300\" height=\"200\" viewBox=\"0 0 300 200\">"
                + "<rect width=\"300\" height=\"200\" fill=\"" + fill + "\"/></svg>";
    }

    private static int channel(double v, int floor) {
        return (int) Math.round(floor + v * (210 - floor));
    }

    private static String reason(int status) {
        return status == 404 ? "Not Found" : status == 500 ? "Internal Server Error"
                : status == 503 ? "Service Unavailable" : status < 500 ? "Client Error" : "Server Error";
    }

    private static void sendError(HttpExchange ex, int status, String message) throws IOException {
        send(ex, status, "application/json; charset=utf-8",
                "{\"status\":" + status + ",\"message\":\"" + message + "\"}");
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readResource(String name) throws IOException {
        try (InputStream in = CountriesServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("Missing classpath resource " + name);
            }
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        }
    }
}
