// Stand-in for the app's backend: one HTTP exchange of the stand-in server, with its path, query, form body,
// bearer token and answer. Site paths in JSON answers (/images/..., /live/..., /media/..., /pages/...) are made absolute for the
// host the caller used.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Call {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final HttpExchange exchange;
    final String method;
    final String[] path;
    final Map<String, String> query;
    private Map<String, String> body;

    Call(HttpExchange exchange) {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        List<String> parts = new ArrayList<>();
        for (String part : exchange.getRequestURI().getRawPath().split("/")) {
            if (!part.isEmpty()) {
                parts.add(decode(part));
            }
        }
        this.path = parts.toArray(new String[0]);
        this.query = parse(exchange.getRequestURI().getRawQuery());
    }

    /** True when the method matches and the path has exactly these segments; "*" matches any one segment. */
    boolean is(String method, String... pattern) {
        if (!this.method.equals(method) || this.path.length != pattern.length) {
            return false;
        }
        for (int i = 0; i < pattern.length; i++) {
            if (!"*".equals(pattern[i]) && !pattern[i].equals(this.path[i])) {
                return false;
            }
        }
        return true;
    }

    String query(String name) {
        return this.query.get(name);
    }

    /** A field of the form-encoded body, else of the query. */
    String param(String name) throws IOException {
        if (this.body == null) {
            this.body = parse(new String(this.exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim());
        }
        String value = this.body.get(name);
        return value != null ? value : this.query.get(name);
    }

    String bearer() {
        String header = this.exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return header.substring(7).trim();
        }
        return null;
    }

    String base() {
        String host = this.exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + this.exchange.getLocalAddress().getPort();
        }
        return "http://" + host;
    }

    void json(int status, JsonElement answer) throws IOException {
        send(status, "application/json; charset=utf-8", GSON.toJson(absolute(answer, base())).getBytes(StandardCharsets.UTF_8));
    }

    void send(int status, String type, byte[] data) throws IOException {
        this.exchange.getResponseHeaders().set("Content-Type", type);
        boolean empty = data.length == 0;
        this.exchange.sendResponseHeaders(status, empty ? -1 : data.length);
        if (!empty) {
            try (OutputStream out = this.exchange.getResponseBody()) {
                out.write(data);
            }
        }
    }

    static JsonObject error(String error, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        answer.addProperty("message", message);
        return answer;
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A copy of the element with every site path made absolute; the stored data is left as it is. */
    static JsonElement absolute(JsonElement element, String base) {
        if (element == null || element.isJsonNull()) {
            return element;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), absolute(entry.getValue(), base));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(absolute(item, base));
            }
            return copy;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isString()) {
            String text = primitive.getAsString();
            if (text.startsWith("/images/") || text.startsWith("/live/") || text.startsWith("/media/") || text.startsWith("/pages/")) {
                return new JsonPrimitive(base + text);
            }
        }
        return primitive;
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals < 0) {
                    values.put(decode(pair), "");
                } else {
                    values.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
                }
            }
        }
        return values;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }
}
