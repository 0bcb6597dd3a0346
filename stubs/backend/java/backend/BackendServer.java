package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: a small HTTP server answering the REST API the app calls under
 * /api/v2/ (table service, user sessions, the scripted endpoints and files) from the tables of a
 * seed file, kept in memory. It accepts the API key and session token headers and query
 * parameters as the app sends them and does not check them; a session token it issued leaves out
 * the posts and comments its attendee reported. Uploaded files are kept in memory;
 * files the seed names are served from its files folder.
 */
public final class BackendServer {

    static final String PREFIX = "/api/v2/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final TableStore store;
    private final Scripts scripts;
    private final Path filesDir;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private HttpServer server;

    /** A server over the tables of the seed file (which names its schema file and files folder). */
    public BackendServer(Path seedFile) throws IOException {
        Path dir = seedFile.toAbsolutePath().getParent();
        JsonObject seed = JsonParser.parseString(read(seedFile)).getAsJsonObject();
        Schema schema = new Schema(JsonParser.parseString(read(dir.resolve(seed.get("schema").getAsString()))).getAsJsonObject());
        this.store = new TableStore(schema);
        this.filesDir = dir.resolve(seed.has("files") ? seed.get("files").getAsString() : "files").normalize();
        for (Map.Entry<String, JsonElement> table : seed.getAsJsonObject("tables").entrySet()) {
            if (schema.table(table.getKey()) == null) {
                throw new IllegalArgumentException("seed names unknown table " + table.getKey());
            }
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                store.insert(table.getKey(), row.getAsJsonObject());
            }
        }
        this.scripts = new Scripts(store);
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    /** Starts listening on host:port (port 0: a free one) and returns the port. */
    public synchronized int start(String host, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The base URL the app's API setting takes: http://host:port/api/v2/. */
    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + PREFIX;
    }

    /** The mails the stand-in has "sent", oldest first. */
    public java.util.List<JsonObject> mails() {
        return scripts.outbox();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String rawPath = exchange.getRequestURI().getRawPath();
        int status;
        byte[] body;
        String contentType = "application/json";
        try {
            if (!rawPath.startsWith(PREFIX)) {
                throw new ApiException(404, "Not found: " + rawPath);
            }
            String path = decode(rawPath.substring(PREFIX.length()));
            while (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            byte[] raw = readAll(exchange.getRequestBody());
            String text = new String(raw, StandardCharsets.UTF_8);
            JsonElement json = null;
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(text));
            } else if (!text.trim().isEmpty()) {
                try {
                    json = JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    throw new ApiException(400, "The request body is not valid JSON.");
                }
            }
            if (path.startsWith("files/") && method.equals("GET")) {
                byte[] file = file(path.substring("files/".length()));
                status = 200;
                body = file;
                contentType = contentType(path);
            } else {
                String token = exchange.getRequestHeaders().getFirst("X-DreamFactory-Session-Token");
                Answer answer = route(method, path, params, json, token);
                status = answer.status;
                body = GSON.toJson(answer.body).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiException e) {
            status = e.status;
            body = error(e.status, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = error(500, String.valueOf(e));
        }
        System.out.println("[backend] " + method + " " + exchange.getRequestURI() + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A status and JSON body. */
    static final class Answer {
        final int status;
        final JsonElement body;

        Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    private Answer route(String method, String path, Map<String, String> params, JsonElement json, String token) {
        if (path.startsWith("quaretro/_table/")) {
            String table = path.substring("quaretro/_table/".length());
            switch (method) {
                case "GET": return new Answer(200, store.get(table, params, scripts.sessionEmail(token)));
                case "POST": return new Answer(200, store.post(table, params, json));
                case "PATCH":
                case "PUT": return new Answer(200, store.patch(table, params, json));
                case "DELETE": return new Answer(200, store.delete(table, params, json));
                default: throw new ApiException(405, "Method " + method + " is not allowed here.");
            }
        }
        if (path.equals("files") && method.equals("POST")) {
            return new Answer(201, upload(json));
        }
        if (path.equals("standin/mail") && method.equals("GET")) {
            return new Answer(200, scripts.mailList(params.get("to")));
        }
        // Scripted endpoints take their fields from the form body, a JSON object or the query.
        Map<String, String> fields = new LinkedHashMap<>(params);
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    fields.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        return scripts.call(method, path, fields);
    }

    private JsonElement upload(JsonElement json) {
        com.google.gson.JsonArray resource = new com.google.gson.JsonArray();
        for (JsonObject record : TableStore.records(json)) {
            JsonElement name = record.has("path") ? record.get("path") : record.get("name");
            if (name == null || name.getAsString().trim().isEmpty()) {
                throw new ApiException(400, "No file name or path in the request.");
            }
            String path = safePath(name.getAsString().trim());
            String content = record.has("content") ? record.get("content").getAsString() : "";
            boolean base64 = record.has("is_base64") && Schema.coerce(Schema.Type.BOOL, record.get("is_base64")).getAsBoolean();
            byte[] bytes;
            try {
                bytes = base64 ? Base64.getMimeDecoder().decode(content) : content.getBytes(StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                throw new ApiException(400, "The content of " + path + " is not valid base64.");
            }
            uploads.put(path, bytes);
            JsonObject stored = new JsonObject();
            stored.addProperty("name", path.substring(path.lastIndexOf('/') + 1));
            stored.addProperty("path", path);
            stored.addProperty("type", "file");
            resource.add(stored);
        }
        JsonObject answer = new JsonObject();
        answer.add("resource", resource);
        return answer;
    }

    private byte[] file(String name) {
        String path = safePath(name);
        byte[] uploaded = uploads.get(path);
        if (uploaded != null) {
            return uploaded;
        }
        Path file = filesDir.resolve(path).normalize();
        if (file.startsWith(filesDir) && Files.isRegularFile(file)) {
            try {
                return Files.readAllBytes(file);
            } catch (IOException e) {
                throw new ApiException(500, "Could not read " + path + ".");
            }
        }
        throw new ApiException(404, "File '" + path + "' not found.");
    }

    private static String safePath(String path) {
        String p = path.replace('\\', '/');
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        for (String part : p.split("/")) {
            if (part.equals("..")) {
                throw new ApiException(400, "Invalid file path " + path + ".");
            }
        }
        return p;
    }

    private static String contentType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".pdf")) return "application/pdf";
        if (p.endsWith(".txt")) return "text/plain";
        if (p.endsWith(".html")) return "text/html";
        return "application/octet-stream";
    }

    static byte[] error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decodeForm(eq < 0 ? pair : pair.substring(0, eq));
            map.put(key, eq < 0 ? "" : decodeForm(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decodeForm(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new ApiException(400, "Badly encoded request parameter " + s + ".");
        }
    }

    private static String decode(String path) {
        return decodeForm(path.replace("+", "%2B"));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
