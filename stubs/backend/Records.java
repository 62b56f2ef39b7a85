/*
 * Stand-in for the backend's device registry (api/rest/dc/v3/*, api/rest/gw/dc/v3/*), its help
 * centre (api/rest/workorder/*) and its report and log collectors (api/rest/report/*, drc/*,
 * log/upload, metric/log): not the real service. Everything is kept in memory while the server runs.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.vivavideo.mobile.component.sharedpref.encrypt.AESUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class Records {
    private final AtomicLong ids = new AtomicLong(100000);

    // ---- devices

    private static class Device {
        long duid;
        String digest;
        long registeredAt;
        int updates;
    }

    private final Map<String, Device> devices = new ConcurrentHashMap<>();

    /**
     * The app sends its device request as {"a": text}: its JSON under the app's AES cipher
     * (AESUtil: AES/CBC/PKCS5, Base64), or plain JSON. The device is known by its uuid (else device
     * id, utdid, oaid); text this server cannot read is taken as the device's key as it stands.
     */
    synchronized Object device(String api, Backend.Call c) {
        if (api.equals("deviceReport") || api.equals("report")) return report("dc/v3/" + api, c);
        String a = c.str("a", null);
        if (a == null) a = c.content.toString();
        JsonObject request = null;
        boolean aes = false;
        try {
            request = JsonParser.parseString(new String(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(a.trim())), StandardCharsets.UTF_8)).getAsJsonObject();
            aes = true;
        } catch (Exception notAes) {
            try {
                request = JsonParser.parseString(a).getAsJsonObject();
            } catch (RuntimeException notJson) {
                request = null;
            }
        }
        String key = "cipher:" + a;
        if (request != null) {
            for (String f : new String[]{"uuid", "deviceId", "utdid", "oaid"}) {
                JsonElement e = request.get(f);
                if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
                    key = f + ":" + e.getAsString();
                    break;
                }
            }
        }
        Device d = devices.get(key);
        boolean known = d != null;
        if (!known && api.equals("deviceInfoUpdate")) return Backend.reply(404, false, "device not registered", null);
        if (!known) {
            d = new Device();
            d.duid = ids.incrementAndGet();
            d.digest = digest("duid" + d.duid);
            d.registeredAt = System.currentTimeMillis();
            devices.put(key, d);
        } else if (api.equals("deviceInfoUpdate")) {
            d.updates++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("duid", d.duid);
        data.addProperty("duidDigest", d.digest);
        data.addProperty("matchType", known ? 1 : 0);
        data.addProperty("registerDuration", System.currentTimeMillis() - d.registeredAt);
        // The device data's JSON as text, under the app's cipher when the request used it; under
        // "data", where DeviceResponse reads it, and the same under "dataStr".
        String text = data.toString();
        try {
            String coded = aes ? Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8))) : text;
            JsonObject r = Backend.ok(new JsonPrimitive(coded));
            r.addProperty("dataStr", coded);
            return r;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's device cipher: AESUtil's key and IV. */
    private static byte[] aes(int mode, byte[] in) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(AESUtil.KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AESUtil.IV.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(in);
    }

    private static String digest(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) out.append(String.format("%02x", b));
            return out.substring(0, 32);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- help centre

    private static class Issue {
        long id;
        int typeId, state = 1, completeReason;
        String email;
        /** The device that opened it (the request's "user"). */
        String user;
        boolean unread;
        final List<JsonObject> log = new ArrayList<>();
    }

    private final Map<Long, Issue> issues = new ConcurrentHashMap<>();

    synchronized Object workorder(String api, Backend.Call c, Backend backend) throws IOException {
        switch (api) {
            case "createIssue": {
                Issue i = new Issue();
                i.id = ids.incrementAndGet();
                i.user = user(c);
                // The issue takes the type of the question it was opened for (questions.json), and
                // that question is its first message.
                for (JsonElement e : backend.load("questions.json").getAsJsonArray()) {
                    JsonObject q = e.getAsJsonObject();
                    if (q.get("id").getAsLong() == c.num("issueTypeId", -1)) {
                        i.typeId = q.get("type").getAsInt();
                        i.log.add(chat(i, 0, 0, q.get("title").getAsString()));
                    }
                }
                issues.put(i.id, i);
                JsonObject d = new JsonObject();
                d.addProperty("issueId", "" + i.id);
                return Backend.ok(d);
            }
            case "feedback": {
                long id = c.num("issueReportId", -1);
                // A chat whose issue was just created sends with issue id 0 until the app has read
                // the id back from the history: the message goes to the device's newest open issue.
                Issue i = id == 0 ? newestOpenIssue(user(c)) : issues.get(id);
                if (i == null) return Backend.reply(404, false, "no such issue", null);
                i.log.add(chat(i, 0, (int) c.num("chatLogType", 0), c.str("content", "")));
                // The first message of an issue gets the help desk's receipt, unread until marked read.
                if (i.log.stream().noneMatch(m -> m.get("type").getAsInt() == 1)) {
                    i.log.add(chat(i, 1, 0, "Thanks, we received your message about issue " + i.id + " and will answer here."));
                    i.unread = true;
                    i.state = 2;
                }
                return Backend.ok(null);
            }
            case "updateIssue": {
                Issue i = issues.get(c.num("issueId", -1));
                if (i == null) return Backend.reply(404, false, "no such issue", null);
                if (c.content.has("email")) i.email = c.str("email", null);
                if (c.num("isNew", 0) == 2) i.unread = false;
                // Closing the conversation ("resolved?" answered): issueState 3 or 4 with the reason.
                if (c.content.has("issueState")) i.state = (int) c.num("issueState", i.state);
                if (c.content.has("completeReason")) i.completeReason = (int) c.num("completeReason", 0);
                return Backend.ok(null);
            }
            case "checkNewMessage": {
                JsonObject d = new JsonObject();
                d.addProperty("isNew", issues.values().stream().anyMatch(i -> i.unread));
                return Backend.ok(d);
            }
            case "getHistoryLog": {
                List<JsonObject> all = new ArrayList<>();
                Issue latest = null;
                for (Issue i : issues.values()) {
                    all.addAll(i.log);
                    if (latest == null || i.id > latest.id) latest = i;
                }
                all.sort((x, y) -> Long.compare(y.get("id").getAsLong(), x.get("id").getAsLong()));
                int size = (int) Math.max(1, c.num("pageSize", 20)), page = (int) Math.max(1, c.num("pageNo", 1));
                JsonArray list = new JsonArray();
                for (int k = (page - 1) * size; k < Math.min(all.size(), page * size); k++) list.add(all.get(k));
                JsonObject d = new JsonObject();
                d.add("chatLogList", list);
                d.addProperty("issueState", latest == null ? 2 : latest.state);
                d.addProperty("type", latest == null ? 0 : latest.typeId);
                d.addProperty("completeReason", latest == null ? 0 : latest.completeReason);
                if (latest != null && latest.email != null) d.addProperty("email", latest.email);
                return Backend.ok(d);
            }
            case "getQuestionList":
                return Backend.ok(backend.load("questions.json"));
            case "getPhone":
                return Backend.ok(backend.load("app_version.json").getAsJsonObject().get("supportPhone"));
            default:
                return null;
        }
    }

    private static String user(Backend.Call c) {
        JsonElement u = c.json.get("user");
        return u == null || u.isJsonNull() ? null : u.getAsString();
    }

    private Issue newestOpenIssue(String user) {
        Issue newest = null;
        for (Issue i : issues.values()) {
            if (i.state == 3 || i.state == 4 || !java.util.Objects.equals(i.user, user)) continue;
            if (newest == null || i.id > newest.id) newest = i;
        }
        return newest;
    }

    /** The help desk's side: an agent answers the newest issue; the answer stays unread until the app marks it read. */
    synchronized void answer(String text) {
        Issue latest = null;
        for (Issue i : issues.values()) if (latest == null || i.id > latest.id) latest = i;
        if (latest == null) throw new IllegalStateException("no issue to answer");
        latest.log.add(chat(latest, 1, 0, text));
        latest.unread = true;
        latest.state = 2;
    }

    private JsonObject chat(Issue i, int type, int chatLogType, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", ids.incrementAndGet());
        m.addProperty("issueReportId", i.id);
        m.addProperty("type", type);
        m.addProperty("chatLogType", chatLogType);
        m.addProperty("content", content);
        m.addProperty("gmtCreate", System.currentTimeMillis());
        return m;
    }

    // ---- reports and logs

    private final Map<String, Integer> counts = new TreeMap<>();
    private final List<String> lastBodies = new ArrayList<>();

    /**
     * Records a report or log upload and answers with how many of its kind arrived so far. A report
     * naming a link (vcmId or campaign of deeplinks.json) is answered with what that link opens.
     */
    synchronized Object report(String api, Backend.Call c, Backend backend) throws IOException {
        JsonObject r = report(api, c);
        if (!api.startsWith("report/")) return r;
        for (JsonElement e : backend.load("deeplinks.json").getAsJsonArray()) {
            JsonObject link = Backend.asApp(e.getAsJsonObject());
            if (link.get("vcmId").getAsString().equals(c.str("vcmId", "")) || link.get("campaign").getAsString().equals(c.str("campaign", ""))) {
                JsonObject d = r.getAsJsonObject("data");
                link.entrySet().forEach(f -> d.add(f.getKey(), f.getValue()));
                d.add("deepLinkConfigVO", link);
                JsonObject adEvent = new JsonObject();
                adEvent.add("campaignName", link.get("campaign"));
                d.add("adEvent", adEvent);
            }
        }
        return r;
    }

    synchronized JsonObject report(String api, Backend.Call c) {
        int n = counts.merge(api, 1, Integer::sum);
        String body = api + " " + c.content;
        lastBodies.add(body.length() > 2000 ? body.substring(0, 2000) + "..." : body);
        if (lastBodies.size() > 50) lastBodies.remove(0);
        JsonObject d = new JsonObject();
        d.addProperty("count", n);
        d.addProperty("received", true);
        JsonObject r = Backend.ok(d);
        r.addProperty("count", n);
        return r;
    }

    /** GET /stub/stats: what the server has recorded (for tests and a look by hand). */
    synchronized Object stats(Jobs jobs) {
        JsonObject s = new JsonObject();
        JsonObject reports = new JsonObject();
        counts.forEach(reports::addProperty);
        s.add("reports", reports);
        s.addProperty("devices", devices.size());
        s.addProperty("issues", issues.size());
        s.addProperty("uploads", jobs.uploads());
        s.add("jobs", jobs.list());
        JsonArray last = new JsonArray();
        lastBodies.forEach(last::add);
        s.add("lastReports", last);
        return s;
    }
}
