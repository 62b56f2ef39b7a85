/*
 * Stand-in for the app's backend server (the host behind RouteConfig's placeholder URLs, its log
 * collectors and the CDN that serves previews and results): not the real service. A small HTTP
 * server on the JDK's com.sun.net.httpserver, on 127.0.0.1 at a free port. Content (templates,
 * groups, banners, app version, privacy text, ad config, FAQ, help-centre questions, a new account's
 * tickets) comes from the JSON files in stubs/backend/data; uploads, make jobs, devices, help-centre
 * issues and reports are kept in memory by Jobs and Records, signed-in tokens and ticket balances here.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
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
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

public class Backend {
    /** The one setting that points the app at a server: read by app.route.RouteConfig. */
    public static final String SERVER_URL_PROPERTY = "facee.server.url";

    private static Backend forApp;

    /** Fields the app's models read as JSON text; data files may write them as objects. */
    private static final Set<String> AS_TEXT = new HashSet<>(Arrays.asList("templateExtend", "templateRule",
            "eventFromTemplateInfo", "extendFromTemplateInfoCountry", "event", "eventContent", "extendInfo", "extend", "todocontent"));

    final Path data;
    final Jobs jobs = new Jobs(this);
    final Records records = new Records();
    private final HttpServer server;
    private final String baseUrl;

    private Backend(Path data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts a server on the given port (0: a free one) with content from dataDir. */
    public static Backend start(Path dataDir, int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        return new Backend(dataDir, port);
    }

    /**
     * Starts one server for the app on a free loopback port and points the app at it. When the
     * setting is already there (another test sandbox's server, or one started by hand), it is kept.
     */
    public static synchronized void startForApp() {
        if (forApp != null || System.getProperty(SERVER_URL_PROPERTY) != null) return;
        try {
            forApp = start(defaultData(), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        System.setProperty(SERVER_URL_PROPERTY, forApp.baseUrl);
        System.out.println("[backend] stand-in at " + forApp.baseUrl);
    }

    /** Runs the server alone: optional port argument (default: a free one). */
    public static void main(String[] args) throws Exception {
        Backend b = start(defaultData(), args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[backend] stand-in at " + b.baseUrl + " (data " + b.data + "); Ctrl-C ends it");
        Thread.currentThread().join();
    }

    /** stubs/backend/data under the project root (the working directory or one of its parents). */
    static Path defaultData() {
        for (Path p = Paths.get(System.getProperty("user.dir")).toAbsolutePath(); p != null; p = p.getParent()) {
            Path d = p.resolve("stubs/backend/data");
            if (Files.isDirectory(d)) return d;
        }
        throw new IllegalStateException("stubs/backend/data not found from " + System.getProperty("user.dir"));
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    // ---- requests

    /** One request: its path, query, JSON body and the "content" object the app's builders send. */
    static class Call {
        String method;
        String path;
        Map<String, String> query = new LinkedHashMap<>();
        byte[] body;
        JsonObject json = new JsonObject();
        JsonObject content = new JsonObject();

        String str(String key, String fallback) {
            JsonElement e = content.get(key);
            return e == null || e.isJsonNull() ? fallback : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        long num(String key, long fallback) {
            try {
                return Long.parseLong(str(key, "" + fallback).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Call c = new Call();
            c.method = ex.getRequestMethod();
            c.path = ex.getRequestURI().getPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) c.query.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
            try (InputStream in = ex.getRequestBody()) {
                c.body = in.readAllBytes();
            }
            readContent(c);
            Object answer = route(c);
            if (answer instanceof byte[]) {
                String type = c.path.endsWith(".png") ? "image/png" : c.path.endsWith(".mp4") ? "video/mp4" : c.path.endsWith(".zip") ? "application/zip"
                        : c.path.endsWith(".html") || c.path.startsWith("/web/") ? "text/html; charset=utf-8" : "application/octet-stream";
                send(ex, 200, type, (byte[]) answer);
            } else if (answer == null) {
                send(ex, 404, "application/json; charset=utf-8", reply(404, false, "no such path: " + c.path, null).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                String text = answer.toString().replace("{base}", baseUrl);
                send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", reply(500, false, String.valueOf(e), null).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void readContent(Call c) {
        String text = new String(c.body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                c.json = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException ignored) {
            }
        }
        JsonElement content = c.json.get("content");
        if (content == null && c.query.containsKey("content")) content = new com.google.gson.JsonPrimitive(c.query.get("content"));
        if (content != null && content.isJsonPrimitive()) {
            try {
                content = JsonParser.parseString(content.getAsString());
            } catch (RuntimeException ignored) {
            }
        }
        if (content != null && content.isJsonObject()) c.content = content.getAsJsonObject();
        else if (content == null) {
            // No "content": the body's fields, and the query's where the body has none.
            c.content = c.json;
            c.query.forEach((k, v) -> {
                if (!c.content.has(k)) c.content.addProperty(k, v);
            });
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The envelope every API answer has: code, success, message and data. */
    static JsonObject reply(int code, boolean success, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", success);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return reply(200, true, "ok", data);
    }

    private Object route(Call c) throws IOException {
        String p = c.path.replaceAll("/+", "/");
        if (p.startsWith("/files/")) return jobs.file(p.substring("/files/".length()));
        if (p.startsWith("/oss/put/")) return jobs.put(p.substring("/oss/put/".length()), c.body);
        if (p.startsWith("/cdn/img/")) return solidPng(p.substring("/cdn/img/".length()), c.query);
        if (p.startsWith("/cdn/video/")) return Files.readAllBytes(data.resolve("placeholder.mp4"));
        if (p.startsWith("/cdn/pkg/")) return templatePackage(p.substring("/cdn/pkg/".length()));
        if (p.startsWith("/web/")) return page(p);
        if (p.equals("/stub/stats")) return records.stats(jobs);
        // Any other picture, video or package the app names (CDN paths): the same placeholders.
        if (p.matches(".*\\.(png|jpe?g|webp|gif)$")) return solidPng(p, c.query);
        if (p.endsWith(".mp4")) return Files.readAllBytes(data.resolve("placeholder.mp4"));
        if (p.endsWith(".zip")) return templatePackage(p.substring(p.lastIndexOf('/') + 1));
        if (!p.startsWith("/api/rest/")) return null;
        String api = p.substring("/api/rest/".length());
        if (api.startsWith("tc/")) return templates(api.substring(3), c);
        if (api.startsWith("cfc/file/") || api.equals("oss/base/upload")) return jobs.handle(api, c);
        if (api.startsWith("dc/v3/") || api.startsWith("gw/dc/v3/")) return records.device(api.substring(api.indexOf("v3/") + 3), c);
        if (api.startsWith("workorder/")) return records.workorder(api.substring("workorder/".length()), c, this);
        if (api.startsWith("report/") || api.startsWith("drc/") || api.equals("log/upload") || api.equals("metric/log")) return records.report(api, c, this);
        switch (api) {
            case "support/appConfig/queryBanner/v2":
                return ok(matching(load("banners.json"), "model", c.str("model", null)));
            case "support/appConfig/queryConfiguration":
                // The FAQ asks by model code; the app's remote config (AppConfigFetcher) asks without one.
                if (c.str("modelCode", null) == null) {
                    JsonObject config = new JsonObject();
                    config.add("efficacyList", load("app_config.json"));
                    return ok(config);
                }
                return ok(inList(load("faq.json"), "modelCode", c.str("modelCode", null)));
            case "support/versionInfo/queryAppInfo":
                return ok(load("app_version.json"));
            case "support/content/release":
                return ok(privacy(c.num("type", 1), c.num("version", 0)));
            case "support/advertise/config":
            case "support/advertise/v2/queryConfig":
                return ok(matching(load("ad_config.json"), "dispPos", null));
            case "mc/push/report": {
                // The device's push tokens and tags: recorded; data true means stored.
                JsonObject r = records.report(api, c);
                r.addProperty("data", true);
                return r;
            }
            case "router/domain/get":
            case "router/domain/getRouterMap":
                return router(c);
            case "uc/login/sns": {
                // A third-party account signs in when it brings a uid and a token.
                if (c.str("uid", "").isEmpty() || c.str("token", "").isEmpty()) return reply(10103002, false, "no account", null);
                // The user centre's uid is a number of its own (the app reads it as a long): one per account.
                long uid = (c.num("type", 0) + ":" + c.str("uid", "")).hashCode() & 0x7fffffffL;
                JsonObject d = new JsonObject();
                d.addProperty("uid", uid);
                d.addProperty("token", signIn(String.valueOf(uid)));
                return ok(d);
            }
            case "uc/sms/sendCode":
            case "uc/login/code":
                return phoneLogin(api.substring("uc/".length()), c);
            case "tickets/query":
            case "tickets/batchModify":
                return tickets(api.substring("tickets/".length()), c);
            case "did/make":
            case "did/query":
            case "did/image/check/submit":
            case "did/image/check/query":
            case "did/text/check":
                return did(api.substring("did/".length()), c);
            default:
                return null;
        }
    }

    // ---- content from the data files

    JsonElement load(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8));
    }

    /** Copies an item, turning the fields the models read as JSON text into text. */
    static JsonObject asApp(JsonObject item) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : item.entrySet()) {
            JsonElement v = e.getValue();
            o.add(e.getKey(), AS_TEXT.contains(e.getKey()) && !v.isJsonPrimitive() ? new com.google.gson.JsonPrimitive(v.toString()) : v);
        }
        return o;
    }

    /** Items whose field equals value (all items when value is absent). */
    static JsonArray matching(JsonElement items, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items.getAsJsonArray()) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (value == null || value.isEmpty() || (f != null && value.equals(f.getAsString()))) out.add(asApp(e.getAsJsonObject()));
        }
        return out;
    }

    /** Items whose field is one of a comma-separated list (all items when the list is absent). */
    static JsonArray inList(JsonElement items, String field, String list) {
        JsonArray out = new JsonArray();
        Set<String> wanted = list == null ? null : new HashSet<>(Arrays.asList(list.split("\\s*,\\s*")));
        for (JsonElement e : items.getAsJsonArray()) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (wanted == null || (f != null && wanted.contains(f.getAsString()))) out.add(asApp(e.getAsJsonObject()));
        }
        return out;
    }

    private Object templates(String api, Call c) throws IOException {
        JsonObject all = load("templates.json").getAsJsonObject();
        JsonArray templates = templateList(all);
        switch (api) {
            case "getTemplateGroupListV2":
                return ok(matching(all.get("groups"), "model", c.str("model", null)));
            case "getSpecificTemplateGroupV2": {
                JsonArray list = inList(templates, "groupCode", c.str("groupCodes", ""));
                JsonObject r = ok(list);
                r.addProperty("count", list.size());
                if ("true".equals(c.str("applyPagination", "false"))) {
                    // One page: pageNum counts from 1 (0 is taken as the first page too).
                    int size = (int) Math.max(1, c.num("pageSize", 20)), from = (int) (Math.max(1, c.num("pageNum", 1)) - 1) * size;
                    JsonArray page = new JsonArray();
                    for (int i = from; i < Math.min(list.size(), from + size); i++) page.add(list.get(i));
                    r.add("data", page);
                }
                return r;
            }
            case "getSpecificTemplateInfosV2":
                return ok(inList(templates, "templateCode", c.str("templateCode", "")));
            case "getTemplateGroupNewCount": {
                // Templates of the group published after the caller's last look.
                long last = c.num("lastTime", 0);
                JsonArray codes = new JsonArray();
                for (JsonElement e : inList(templates, "groupCode", c.str("groupCode", ""))) {
                    JsonObject t = e.getAsJsonObject();
                    if (t.has("publishTime") && t.get("publishTime").getAsLong() > last) codes.add(t.get("templateCode"));
                }
                JsonObject count = new JsonObject();
                count.addProperty("newCount", codes.size());
                count.add("templateCodes", codes);
                return ok(count);
            }
            default:
                return null;
        }
    }

    /** templates.json: each template is its "defaults" overlaid with its own fields; "{code}" stands for its templateCode. */
    static JsonArray templateList(JsonObject all) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all.getAsJsonArray("templates")) {
            JsonObject t = all.getAsJsonObject("defaults").deepCopy();
            e.getAsJsonObject().entrySet().forEach(f -> t.add(f.getKey(), f.getValue()));
            out.add(JsonParser.parseString(t.toString().replace("{code}", t.get("templateCode").getAsString())));
        }
        return out;
    }

    /** The newest release of the asked type when it is newer than the caller's version; gzip+base64 text as the app reads it. */
    private JsonArray privacy(long type, long version) throws IOException {
        JsonArray out = new JsonArray();
        JsonObject newest = null;
        for (JsonElement e : load("privacy.json").getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("type").getAsLong() == type && r.get("version").getAsLong() > version
                    && (newest == null || r.get("version").getAsLong() > newest.get("version").getAsLong())) newest = r;
        }
        if (newest != null) {
            JsonObject r = asApp(newest);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
                gz.write(newest.get("content").getAsString().getBytes(StandardCharsets.UTF_8));
            }
            r.addProperty("content", java.util.Base64.getEncoder().encodeToString(bytes.toByteArray()));
            out.add(r);
        }
        return out;
    }

    /** Route table: every zone's hosts are this server; 999 when the caller's copy is current. */
    private final long routeTime = System.currentTimeMillis();

    private JsonObject router(Call c) {
        if (c.path.endsWith("getRouterMap") && c.num("lastUpdateTime", 0) >= routeTime) return reply(999, true, "not modified", null);
        JsonObject hosts = new JsonObject();
        hosts.addProperty("medi", baseUrl);
        hosts.addProperty("ub", baseUrl);
        JsonArray zones = new JsonArray();
        for (String z : new String[]{"ZONE_BIG_CHINA", "ZONE_EAST_ASIA", "ZONE_AMERICAN", "ZONE_MIDDLE_EAST"}) {
            JsonObject zone = new JsonObject();
            zone.addProperty("zone", z);
            zone.add("domains", hosts);
            zones.add(zone);
        }
        JsonObject d = new JsonObject();
        String country = c.str("country", "US");
        d.addProperty("country", country);
        d.addProperty("zone", "CN".equalsIgnoreCase(country) ? "ZONE_BIG_CHINA" : "ZONE_AMERICAN");
        d.add("zones", zones);
        d.addProperty("lastUpdateTime", routeTime);
        return ok(d);
    }

    // ---- placeholder media

    /** A small PNG of one colour chosen from the name; size from ?w=&h= (default 96). */
    static byte[] solidPng(String name, Map<String, String> query) throws IOException {
        int w = Math.max(1, Math.min(1024, Integer.parseInt(query.getOrDefault("w", "96"))));
        int h = Math.max(1, Math.min(1024, Integer.parseInt(query.getOrDefault("h", "96"))));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.55f, 0.85f);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * A template package as the app installs it: a zip holding "{code}.xyt", which is the engine's
     * template file in the engine stand-in's form (a zip with a "style.json": the template's id,
     * name, output size and one slide taking the picked photo). Unknown codes are not found.
     */
    private byte[] templatePackage(String name) throws IOException {
        String code = name.replace(".zip", "");
        JsonObject template = null;
        for (JsonElement e : templateList(load("templates.json").getAsJsonObject())) {
            if (code.equals(e.getAsJsonObject().get("templateCode").getAsString())) template = e.getAsJsonObject();
        }
        if (template == null) return null;
        JsonObject style = new JsonObject();
        style.addProperty("id", code);
        JsonObject names = new JsonObject();
        names.addProperty("1033", template.get("titleFromTemplate").getAsString());
        style.add("names", names);
        style.addProperty("width", template.get("width").getAsInt());
        style.addProperty("height", template.get("height").getAsInt());
        style.add("scenes", JsonParser.parseString("{\"body\":[{\"sourceCount\":1,\"duration\":3000}]}"));
        byte[] xyt = zipOf("style.json", style.toString().getBytes(StandardCharsets.UTF_8));
        return zipOf(code + ".xyt", xyt);
    }

    private static byte[] zipOf(String entry, byte[] content) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry(entry));
            zip.write(content);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private byte[] page(String path) throws IOException {
        String title = path.replaceAll(".*/", "").replace(".html", "");
        JsonArray releases = load("privacy.json").getAsJsonArray();
        String body = releases.size() > 0 ? releases.get(0).getAsJsonObject().get("content").getAsString() : "";
        return ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    static final Gson GSON = new Gson();

    // ---- phone sign-in: a code is "sent" (kept here, as an SMS inbox a test can read) and a
    // sign-in with that number and code succeeds; any other code answers 10103004.

    private static final Map<String, String> SMS_CODES = new java.util.concurrent.ConcurrentHashMap<>();
    private static final java.util.Random SMS_RANDOM = new java.util.Random();

    /** The last code sent to this number (with its country code), or null. */
    public static String sentCode(String phone) {
        return SMS_CODES.get(phone);
    }

    private Object phoneLogin(String api, Call c) throws IOException {
        String phone = c.str("phone", "");
        if (phone.isEmpty()) return reply(10103001, false, "no phone number", null);
        if (api.equals("sms/sendCode")) {
            SMS_CODES.put(phone, String.format(java.util.Locale.ROOT, "%06d", SMS_RANDOM.nextInt(1000000)));
            return ok(null);
        }
        String sent = SMS_CODES.get(phone);
        if (sent == null || !sent.equals(c.str("code", ""))) return reply(10103004, false, "wrong verification code", null);
        JsonObject d = new JsonObject();
        // The account's uid is a number (the app reads it as a long): one per phone number.
        long uid = phone.hashCode() & 0x7fffffffL;
        d.addProperty("uid", uid);
        d.addProperty("token", signIn(String.valueOf(uid)));
        return ok(d);
    }

    // ---- tickets: each sign-in's token is remembered with its account (uid); an account first
    // seen starts with tickets.json's startBalance. A spend takes its items' num from the balance,
    // or is refused, leaving it, when the balance is short; unknown tokens answer 100002.

    private static final Map<String, String> TOKEN_UIDS = new java.util.concurrent.ConcurrentHashMap<>();
    private static final Map<String, Long> TICKETS = new java.util.concurrent.ConcurrentHashMap<>();

    /** The account's ticket balance, or null for an account never signed in. */
    public static Long ticketBalance(String uid) {
        return TICKETS.get(uid);
    }

    /** A new token for the account, which gets its starting balance when first seen. */
    private String signIn(String uid) throws IOException {
        if (!TICKETS.containsKey(uid)) TICKETS.putIfAbsent(uid, load("tickets.json").getAsJsonObject().get("startBalance").getAsLong());
        String token = java.util.UUID.randomUUID().toString();
        TOKEN_UIDS.put(token, uid);
        return token;
    }

    private Object tickets(String api, Call c) {
        String uid = TOKEN_UIDS.get(c.str("token", ""));
        if (uid == null) return reply(100002, false, "not signed in", null);
        if (api.equals("query")) return ok(new com.google.gson.JsonPrimitive(TICKETS.get(uid)));
        long num = 0;
        String id = "";
        JsonElement items = c.content.get("items");
        for (JsonElement e : items == null || !items.isJsonArray() ? new JsonArray() : items.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            num += item.has("num") ? item.get("num").getAsLong() : 0;
            if (id.isEmpty() && item.has("businessId")) id = item.get("businessId").getAsString();
        }
        synchronized (TICKETS) {
            long left = TICKETS.get(uid);
            if (num > left) return reply(10901001, false, "not enough tickets", null);
            TICKETS.put(uid, left - num);
        }
        return ok(new com.google.gson.JsonPrimitive(id.isEmpty() ? java.util.UUID.randomUUID().toString() : id));
    }

    // ---- digital human (DID): a make hands out a businessId; its first query answers
    // "processing" (10902002), later ones the finished video's fileUrl.

    private final Map<String, Integer> didQueries = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicLong didIds = new java.util.concurrent.atomic.AtomicLong(1);

    private Object did(String api, Call c) {
        JsonObject d = new JsonObject();
        switch (api) {
            case "make": {
                if (c.str("url", "").isEmpty()) return reply(10902001, false, "no photo", null);
                String id = "did" + didIds.getAndIncrement();
                didQueries.put(id, 0);
                d.addProperty("businessId", id);
                d.addProperty("engineCode", "did");
                return ok(d);
            }
            case "query": {
                String id = c.str("businessId", "");
                Integer n = didQueries.computeIfPresent(id, (k, v) -> v + 1);
                if (n == null) return reply(10902404, false, "no such make", null);
                d.addProperty("businessId", id);
                d.addProperty("engineCode", "did");
                if (n == 1) return reply(10902002, false, "processing", d);
                d.addProperty("fileUrl", "{base}/cdn/video/" + id + ".mp4");
                return ok(d);
            }
            case "image/check/submit":
                if (c.str("url", "").isEmpty()) return reply(12101001, false, "no image", null);
                d.addProperty("taskId", "check" + didIds.getAndIncrement());
                return ok(d);
            case "image/check/query":
                d.addProperty("reviewState", 1);
                return ok(d);
            default:
                d.addProperty("riskLevel", "PASS");
                return ok(d);
        }
    }

    /** The help desk answers the newest help-centre issue with text, as an agent does from the desk. */
    public void answerNewestIssue(String text) {
        records.answer(text);
    }
}
