/*
 * Stand-in for the app's server (the real one is not here): answers api/getPolicy with
 * {code:200, obj:{privContent}}, the policy file it is given, entity-escaped, and api/feedback with
 * {code:200}, keeping each feedback it receives.
 * Start: java stubs/server/appserver/AppServer.java FILE [PORT]
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppServer {
    private final HttpServer server;
    /** Each feedback form received, decoded. */
    public final List<String> feedback = new CopyOnWriteArrayList<>();

    public AppServer(Path policyFile, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/getPolicy", exchange -> {
            String policy = escapeHtml(Files.readString(policyFile));
            answer(exchange, "{\"code\":200,\"obj\":{\"privContent\":\"" + escapeJson(policy) + "\"}}");
        });
        server.createContext("/api/feedback", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            feedback.add(URLDecoder.decode(form, StandardCharsets.UTF_8));
            System.out.println("feedback: " + feedback.get(feedback.size() - 1));
            answer(exchange, "{\"code\":200}");
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String escapeHtml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String escapeJson(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.toString();
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("AppServer on http://127.0.0.1:" + server.port() + "/");
    }
}
