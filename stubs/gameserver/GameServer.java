// Stand-in for the game's server: a small loopback HTTP server answering from the JSON files in stubs/gameserver/data.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * GET /name answers data/name.json, /timestamp the time in seconds, /gift_code?code=C the entry
 * of gift_codes.json for C; POST /event and /login are printed to stdout. Run from the project
 * root: {@code java stubs/gameserver/GameServer.java 8765}.
 */
public class GameServer {
    private static final Path DATA = Paths.get("stubs", "gameserver", "data");
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", GameServer::handle);
        server.start();
        System.out.println("GameServer on http://127.0.0.1:" + port + "/");
    }

    public static void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if ("POST".equals(method) && ("/event".equals(path) || "/login".equals(path))) {
            System.out.println(method + " " + path + " query=" + query + " body=" + body);
            send(ex, 200, "{\"result\":1}");
        } else if ("/timestamp".equals(path)) {
            send(ex, 200, "{\"timestamp\":" + System.currentTimeMillis() / 1000 + "}");
        } else if ("/gift_code".equals(path)) {
            String entry = findEntry(read("gift_codes"), param(query, "code"));
            send(ex, 200, entry == null ? "{\"result\":0}" : withResult(entry));
        } else {
            String name = path.substring(1);
            String json = name.matches("[A-Za-z0-9_]+") ? read(name) : null;
            if (json == null) {
                send(ex, 404, "{\"result\":0}");
            } else {
                send(ex, 200, json);
            }
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The text of data/name.json, or null when there is no such file. */
    private static String read(String name) throws IOException {
        Path file = DATA.resolve(name + ".json");
        return Files.isRegularFile(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : null;
    }

    /** The (already decoded) value of key in the query string, or null. */
    private static String param(String query, String key) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    /** Adds "result":1 as the first member of a JSON object. */
    private static String withResult(String object) {
        String rest = object.substring(1).trim();
        return "{\"result\":1" + (rest.equals("}") ? "" : "," + rest);
    }

    /** The value text of the top-level member named key of a JSON object, or null. */
    private static String findEntry(String json, String key) {
        if (json == null || key == null) {
            return null;
        }
        int i = json.indexOf('{') + 1;
        while (i > 0 && i < json.length()) {
            int keyStart = json.indexOf('"', i);
            if (keyStart < 0) {
                return null;
            }
            int keyEnd = skipString(json, keyStart);
            String name = json.substring(keyStart + 1, keyEnd - 1);
            int valueStart = json.indexOf(':', keyEnd) + 1;
            int valueEnd = skipValue(json, valueStart);
            if (name.equals(key)) {
                return json.substring(valueStart, valueEnd).trim();
            }
            i = json.indexOf(',', valueEnd) + 1;
        }
        return null;
    }

    /** Index just past the string literal starting at the quote at start. */
    private static int skipString(String s, int start) {
        int i = start + 1;
        while (s.charAt(i) != '"') {
            i += s.charAt(i) == '\\' ? 2 : 1;
        }
        return i + 1;
    }

    /** Index just past the JSON value starting at or after start. */
    private static int skipValue(String s, int start) {
        int depth = 0;
        int i = start;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == '"') {
                i = skipString(s, i);
                if (depth == 0) {
                    return i;
                }
                continue;
            }
            if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                if (depth == 0) {
                    return i;
                }
                if (--depth == 0) {
                    return i + 1;
                }
            } else if (c == ',' && depth == 0) {
                return i;
            }
            i++;
        }
        return i;
    }
}
