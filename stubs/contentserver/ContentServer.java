// Replacement for the app's online servers, which can't be had here: the content server (BaseUrl +
// the derived path, e.g. /Datatmp/: GetData.php, json/*.json feeds, Update.json and the files they
// name; at its root the privacy policy, Privacypolicy.html), the start-up settings (keyboard.php),
// the GIF search API (gifapi/: search, trending, tags, search_suggestions) and the translate endpoint
// (translate_a/single). It answers on this machine's loopback from the data under
// stubs/contentserver/data (made by make_data.py): every answer is computed from the request,
// filtered from catalog.json or looked up under files/.
//   java -cp target/classes:$(cat target/classpath.txt) contentserver.ContentServer 8765
// Tests start it on the port of the app's BaseUrl setting (start(0) picks a free port). keyboard.php is asked
// for over https: the same answers are also served over TLS on the next port (self-signed certificate
// data/tls.p12 for 127.0.0.1 and localhost, made with keytool -ext san=ip:127.0.0.1,dns:localhost, password
// "changeit"); the test JVM trusts it through javax.net.ssl.trustStore in pom.xml's argLine.
package contentserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class ContentServer {
    /** Where the data is: the system property "contentserver.data", else stubs/contentserver/data. */
    public static final String DATA_PROPERTY = "contentserver.data";

    private final HttpServer server;
    private HttpServer tls;
    private final Path files;
    private final JsonObject catalog;

    private ContentServer(HttpServer server, Path data) throws IOException {
        this.server = server;
        this.files = data.resolve("files");
        this.catalog = JsonParser.parseString(new String(Files.readAllBytes(data.resolve("catalog.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static ContentServer start(int port) throws IOException {
        Path data = Paths.get(System.getProperty(DATA_PROPERTY, "stubs/contentserver/data"));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final ContentServer content = new ContentServer(http, data);
        http.createContext("/", exchange -> {
            try {
                content.handle(exchange);
            } catch (Exception e) {
                content.send(exchange, 500, "application/json", json(error(String.valueOf(e))));
            } finally {
                exchange.close();
            }
        });
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        content.tls = startTls(content, port == 0 ? 0 : port + 1, data);
        return content;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address that the app's BaseUrl string is to hold for this server, e.g. http://127.0.0.1:8765/. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The same answers over TLS, for the addresses the app asks for with https. */
    private static HttpServer startTls(ContentServer content, int port, Path data) throws IOException {
        try {
            char[] password = "changeit".toCharArray();
            java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(data.resolve("tls.p12"))) {
                keys.load(in, password);
            }
            javax.net.ssl.KeyManagerFactory managers =
                    javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, password);
            javax.net.ssl.SSLContext context = javax.net.ssl.SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            com.sun.net.httpserver.HttpsServer https = com.sun.net.httpserver.HttpsServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            https.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(context));
            https.createContext("/", exchange -> {
                try {
                    content.handle(exchange);
                } catch (Exception e) {
                    content.send(exchange, 500, "application/json", json(error(String.valueOf(e))));
                } finally {
                    exchange.close();
                }
            });
            https.start();
            return https;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public void stop() {
        if (tls != null) {
            tls.stop(0);
        }
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ContentServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("content server on " + s.getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        List<String> path = new ArrayList<>();
        for (String s : exchange.getRequestURI().getRawPath().split("/")) {
            if (!s.isEmpty()) {
                path.add(URLDecoder.decode(s, "UTF-8"));
            }
        }
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equals(exchange.getRequestMethod())) {
            try (InputStream in = exchange.getRequestBody()) {
                parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
            }
        }
        String last = path.isEmpty() ? "" : path.get(path.size() - 1);
        int gifApi = path.indexOf("gifapi");
        int translate = path.indexOf("translate_a");
        if (last.equals("GetData.php")) {
            JsonObject answer = getData(params);
            send(exchange, answer.has("error") ? 400 : 200, "application/json", json(answer));
        } else if (last.equals("keyboard.php")) {
            JsonObject apps = catalog.getAsJsonObject("apps");
            String name = params.getOrDefault("PName", "");
            send(exchange, 200, "application/json", json(apps.has(name) ? apps.get(name) : new JsonObject()));
        } else if (gifApi >= 0 && gifApi == path.size() - 2) {
            JsonObject answer = gifApi(last, params, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
            send(exchange, answer.has("error") ? 404 : 200, "application/json", json(answer));
        } else if (translate >= 0 && last.equals("single")) {
            send(exchange, 200, "application/json; charset=UTF-8", json(translate(params)));
        } else {
            Path file = findFile(path);
            if (file == null) {
                send(exchange, 404, "application/json", json(error("no such file: " + String.join("/", path))));
            } else {
                byte[] body = Files.readAllBytes(file);
                send(exchange, 200, contentType(file.getFileName().toString(), body), body);
            }
        }
    }

    // ---- GetData.php: POST value=... or fregment=..., or category=/color=, with optional page/limit.

    private JsonObject getData(Map<String, String> p) {
        String value = p.get("value");
        String fregment = p.get("fregment");
        JsonObject answer = new JsonObject();
        if (fregment != null) {
            answer.add("theme_list", page(themes("fregments", fregment), p));
        } else if (value != null) {
            switch (value) {
                case "Emoji":
                    answer.add("emoji_list", page(catalog.getAsJsonArray("emoji"), p));
                    break;
                case "Sticker":
                    answer.add("sticker_list", page(catalog.getAsJsonArray("stickers"), p));
                    break;
                case "GIF":
                    answer.add("gif_list", page(catalog.getAsJsonArray("gifs"), p));
                    break;
                case "Emoji_Art":
                    answer.add("emojiart_list", page(catalog.getAsJsonArray("emoji_art"), p));
                    break;
                case "Backgrounds":
                    answer.add("DIY_background", page(where(catalog.getAsJsonArray("backgrounds"), "cat_name", p.get("category")), p));
                    break;
                case "Get_Category":
                    answer.add("category_list", page(catalog.getAsJsonArray("categories"), p));
                    break;
                case "Get_Colors":
                    answer.add("color_list", page(catalog.getAsJsonArray("colors"), p));
                    break;
                case "search_theme":
                    answer.add("theme_list", page(searchThemes(firstOf(p, "search", "q", "keyword", "name")), p));
                    break;
                default:
                    return error("unknown value: " + value);
            }
        } else if (p.containsKey("category")) {
            answer.add("theme_list", page(themes("category", p.get("category")), p));
        } else if (p.containsKey("color")) {
            answer.add("theme_list", page(themes("color", p.get("color")), p));
        } else {
            return error("no value, fregment, category or color");
        }
        return answer;
    }

    /** The themes whose field (a string, or a list of strings) holds the wanted value, in the app's shape. */
    private JsonArray themes(String field, String wanted) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("themes")) {
            JsonObject t = e.getAsJsonObject();
            JsonElement f = t.get(field);
            boolean match = false;
            if (f.isJsonArray()) {
                for (JsonElement v : f.getAsJsonArray()) {
                    match |= v.getAsString().equalsIgnoreCase(wanted);
                }
            } else {
                match = f.getAsString().equalsIgnoreCase(wanted);
            }
            if (match) {
                out.add(themeEntry(t));
            }
        }
        return out;
    }

    /** Every theme when the term is empty, else those whose name, category or colour contains it. */
    private JsonArray searchThemes(String term) {
        String q = term == null ? "" : term.trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("themes")) {
            JsonObject t = e.getAsJsonObject();
            String text = (t.get("name").getAsString() + " " + t.get("category").getAsString() + " "
                    + t.get("color").getAsString()).toLowerCase(Locale.ROOT);
            if (q.isEmpty() || text.contains(q)) {
                out.add(themeEntry(t));
            }
        }
        return out;
    }

    private static JsonObject themeEntry(JsonObject t) {
        String folder = t.get("folder_name").getAsString();
        boolean live = t.get("live").getAsBoolean();
        JsonObject o = new JsonObject();
        o.addProperty("id", t.get("id").getAsString());
        o.addProperty("name", t.get("name").getAsString());
        o.addProperty("folder_name", folder);
        o.addProperty("pkg_name", t.get("pkg_name").getAsString());
        o.addProperty("preview_img", "Themes/" + folder + "/preview.png");
        o.addProperty("big_preview", "Themes/" + folder + "/big_preview.png");
        o.addProperty("mobile_preview", "Themes/" + folder + "/mobile_preview." + (live ? "gif" : "png"));
        o.addProperty("is_available", "true");
        o.addProperty("direct_download_link", "Themes/" + folder + ".zip");
        o.addProperty("is_download", "true");
        o.addProperty("total_count", t.get("total_count").getAsString());
        o.addProperty("is_show", t.get("is_show").getAsString());
        o.addProperty("category_name", t.get("category").getAsString());
        o.addProperty("color_name", t.get("color").getAsString());
        return o;
    }

    private static JsonArray where(JsonArray list, String field, String wanted) {
        if (wanted == null) {
            return list;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(wanted)) {
                out.add(e);
            }
        }
        return out;
    }

    /** Page "page" (from 1) of "limit" items, when the request names a page; else the whole list. */
    private static JsonArray page(JsonArray list, Map<String, String> p) {
        if (!p.containsKey("page")) {
            return list;
        }
        int limit = intParam(p.get("limit"), 10);
        int from = (Math.max(1, intParam(p.get("page"), 1)) - 1) * limit;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + limit); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    // ---- GIF search API: search?q=&limit=&pos=, trending?limit=&pos=, tags?type=, search_suggestions?q=&limit=

    private JsonObject gifApi(String call, Map<String, String> p, String host) {
        JsonObject api = catalog.getAsJsonObject("gif_api");
        JsonArray gifs = api.getAsJsonArray("gifs");
        JsonObject answer = new JsonObject();
        switch (call) {
            case "search":
            case "trending": {
                List<JsonObject> found = new ArrayList<>();
                List<JsonObject> rest = new ArrayList<>();
                List<String> words = words(call.equals("search") ? p.getOrDefault("q", "") : "trending");
                for (JsonElement e : gifs) {
                    JsonObject g = e.getAsJsonObject();
                    boolean match = !words.isEmpty();
                    for (String w : words) {
                        match &= tagsOf(g).contains(w) || g.get("title").getAsString().toLowerCase(Locale.ROOT).contains(w);
                    }
                    (match ? found : rest).add(g);
                }
                if (call.equals("trending")) {
                    found.addAll(rest);
                }
                int from = intParam(p.get("pos"), 0);
                int limit = intParam(p.get("limit"), 20);
                JsonArray results = new JsonArray();
                for (int i = from; i < Math.min(found.size(), from + limit); i++) {
                    results.add(gifResult(found.get(i), host));
                }
                answer.add("results", results);
                answer.addProperty("next", String.valueOf(from + results.size()));
                return answer;
            }
            case "tags": {
                JsonArray tags = new JsonArray();
                for (JsonElement e : api.getAsJsonArray("tags")) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    t.addProperty("image", host + t.get("image").getAsString());
                    tags.add(t);
                }
                answer.add("tags", tags);
                return answer;
            }
            case "search_suggestions": {
                String q = p.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
                Set<String> terms = new LinkedHashSet<>();
                for (JsonElement e : gifs) {
                    for (String tag : tagsOf(e.getAsJsonObject())) {
                        if (!q.isEmpty() && !tag.equals(q) && (tag.contains(q) || q.contains(tag))) {
                            terms.add(tag);
                        }
                    }
                }
                JsonArray results = new JsonArray();
                for (String t : terms) {
                    if (results.size() < intParam(p.get("limit"), 10)) {
                        results.add(t);
                    }
                }
                answer.add("results", results);
                return answer;
            }
            default:
                return error("unknown call: " + call);
        }
    }

    private static List<String> tagsOf(JsonObject g) {
        List<String> tags = new ArrayList<>();
        for (JsonElement t : g.getAsJsonArray("tags")) {
            tags.add(t.getAsString());
        }
        return tags;
    }

    private static JsonObject gifResult(JsonObject g, String host) {
        JsonObject media = new JsonObject();
        JsonObject tiny = new JsonObject();
        tiny.addProperty("url", host + "GIFs/" + g.get("id").getAsString() + ".gif");
        tiny.add("dims", g.get("dims"));
        media.add("GIF_TINY", tiny);
        media.add("GIF", tiny);
        JsonArray medias = new JsonArray();
        medias.add(media);
        JsonObject r = new JsonObject();
        r.add("id", g.get("id"));
        r.add("title", g.get("title"));
        r.add("media", medias);
        r.add("bg_color", g.get("bg_color"));
        r.add("hasaudio", g.get("hasaudio"));
        return r;
    }

    // ---- translate_a/single?sl=&tl=&q=: [[[translation, original, null, null, 1]], null, source]

    private JsonArray translate(Map<String, String> p) {
        JsonObject tables = catalog.getAsJsonObject("translate");
        String sl = p.getOrDefault("sl", "auto");
        String tl = p.getOrDefault("tl", "en");
        String text = p.getOrDefault("q", "");
        String source = sl;
        StringBuilder out = new StringBuilder();
        // Words and the text between them alternate; each word is looked up with its case folded.
        for (String piece : text.split("(?<=[\\p{L}\\p{N}])(?=[^\\p{L}\\p{N}])|(?<=[^\\p{L}\\p{N}])(?=[\\p{L}\\p{N}])")) {
            String word = piece.toLowerCase(Locale.ROOT);
            String done = null;
            if ((sl.equals("auto") || sl.equals("en")) && tables.has(tl) && tables.getAsJsonObject(tl).has(word)) {
                done = tables.getAsJsonObject(tl).get(word).getAsString();
                source = "en";
            } else {
                for (String lang : tables.keySet()) {
                    if (!sl.equals("auto") && !sl.equals(lang)) {
                        continue;
                    }
                    for (Map.Entry<String, JsonElement> e : tables.getAsJsonObject(lang).entrySet()) {
                        if (done == null && e.getValue().getAsString().equalsIgnoreCase(piece)) {
                            String english = e.getKey();
                            source = lang;
                            done = tl.equals("en") ? english
                                    : tables.has(tl) && tables.getAsJsonObject(tl).has(english)
                                    ? tables.getAsJsonObject(tl).get(english).getAsString() : null;
                        }
                    }
                }
            }
            out.append(done == null ? piece : done);
        }
        JsonArray segment = new JsonArray();
        segment.add(out.toString());
        segment.add(text);
        segment.add(JsonNull.INSTANCE);
        segment.add(JsonNull.INSTANCE);
        segment.add(1);
        JsonArray segments = new JsonArray();
        segments.add(segment);
        JsonArray answer = new JsonArray();
        answer.add(segments);
        answer.add(JsonNull.INSTANCE);
        answer.add(source.equals("auto") ? "en" : source);
        return answer;
    }

    // ---- files: the path after whatever prefix the app put before it (e.g. Datatmp/ or <key>/FinalData/).

    private Path findFile(List<String> path) {
        if (path.contains("..")) {
            return null;
        }
        for (int i = 0; i < path.size(); i++) {
            Path f = files.resolve(String.join("/", path.subList(i, path.size())));
            if (Files.isRegularFile(f)) {
                return f;
            }
        }
        return null;
    }

    /** From the file's first bytes where they tell (placeholders keep the names the app asks for), else its name. */
    private static String contentType(String name, byte[] body) {
        String head = new String(body, 0, Math.min(4, body.length), StandardCharsets.ISO_8859_1);
        if (head.startsWith("\u0089PNG")) {
            return "image/png";
        } else if (head.startsWith("GIF8")) {
            return "image/gif";
        } else if (head.startsWith("PK")) {
            return "application/zip";
        } else if (head.startsWith("RIFF")) {
            return "audio/wav";
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "json":
                return "application/json; charset=UTF-8";
            case "png":
                return "image/png";
            case "jpg":
                return "image/jpeg";
            case "gif":
                return "image/gif";
            case "zip":
                return "application/zip";
            case "ttf":
                return "font/ttf";
            case "wav":
                return "audio/wav";
            case "html":
                return "text/html; charset=UTF-8";
            default:
                return "application/octet-stream";
        }
    }

    // ---- helpers

    private void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] json(JsonElement e) {
        return new Gson().toJson(e).getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String firstOf(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (p.containsKey(k)) {
                return p.get(k);
            }
        }
        return null;
    }

    private static int intParam(String s, int fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static List<String> words(String q) {
        List<String> out = new ArrayList<>();
        for (String w : Arrays.asList(q.toLowerCase(Locale.ROOT).trim().split("\\s+"))) {
            if (!w.isEmpty()) {
                out.add(w);
            }
        }
        return out;
    }
}
