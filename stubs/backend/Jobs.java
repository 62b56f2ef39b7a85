/*
 * Stand-in for the backend's object storage (upload tokens of api/rest/oss/base/upload, the bucket
 * the upload goes to, the files served back) and for its cloud making service (api/rest/cfc/file/*
 * make, queryResult, delete: comic images and face-fusion videos): not the real service and no AI
 * renderer. A make job takes an uploaded image, is running on its first query and done from the
 * next one on; its image result is the upload with colours inverted inside a border (and a striped
 * band when the request asks for a watermark); its video result is the placeholder mp4 header of
 * stubs/backend/data with that image in a "free" box (not playable), and that image as its cover.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

class Jobs {
    /** Query codes the app's composite client reads: 200 done, 10902002 still running. */
    static final int DONE = 200, RUNNING = 10902002, FAILED = 10902001;

    private final Backend backend;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Job> jobs = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 1_000_000 * 1000);

    static class Job {
        String businessId, taskId, templateCode, source;
        boolean video, watermark;
        int queries;
        String resultKey, coverKey, error;
        int width, height;
    }

    Jobs(Backend backend) {
        this.backend = backend;
    }

    int uploads() {
        return files.size();
    }

    int jobCount() {
        return jobs.size();
    }

    byte[] file(String key) {
        return files.get(key);
    }

    /** The bucket: stores the bytes of a PUT/POST under the key the upload token named. */
    Object put(String key, byte[] body) {
        if (key.isEmpty() || body.length == 0) return Backend.reply(400, false, "empty upload", null);
        files.put(key, body);
        JsonObject d = new JsonObject();
        d.addProperty("accessUrl", "{base}/files/" + key);
        d.addProperty("size", body.length);
        return Backend.ok(d);
    }

    Object handle(String api, Backend.Call c) throws IOException {
        if (api.equals("oss/base/upload")) return token(c);
        if (api.equals("cfc/file/scene/make")) return sceneMake(c);
        if (api.endsWith("make")) return make(c, api.startsWith("cfc/file/out/"));
        if (api.endsWith("queryResult")) return query(c, api.startsWith("cfc/file/out/"));
        if (api.endsWith("delete")) {
            // Drops the job and its results; the upload stays.
            Job j = jobs.remove(c.str("businessId", ""));
            if (j == null) return Backend.reply(404, false, "no such job", null);
            if (j.resultKey != null) files.remove(j.resultKey);
            if (j.coverKey != null) files.remove(j.coverKey);
            return Backend.ok(null);
        }
        return null;
    }

    /** An upload token: where to put the file (uploadUrl) and where it will be served (accessUrl). */
    private Object token(Backend.Call c) {
        String name = c.str("fileName", c.str("filePath", "file"));
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String key = "upload/" + ids.incrementAndGet() + ext.replaceAll("[^.A-Za-z0-9]", "");
        JsonObject d = new JsonObject();
        d.addProperty("provider", c.str("provider", "ali"));
        d.addProperty("ossType", c.str("provider", "ali"));
        d.addProperty("bucket", "facee");
        d.addProperty("region", "local");
        d.addProperty("endPoint", "{base}/oss/put/");
        d.addProperty("uploadUrl", "{base}/oss/put/" + key);
        d.addProperty("filePath", key);
        d.addProperty("ossFileName", key);
        d.addProperty("accessUrl", "{base}/files/" + key);
        d.addProperty("accessKey", "local");
        d.addProperty("accessSecret", "local");
        d.addProperty("securityToken", "local");
        d.addProperty("expirySeconds", 3600);
        return Backend.ok(d);
    }

    /** The uploaded file a make request names, as a key of this server's store (null when unknown). */
    private String sourceKey(Backend.Call c) {
        String url = c.str("userFIleUrl", c.str("userFileUrl", c.str("fileUrl", c.str("imageUrl", null))));
        JsonElement list = c.content.get("urlList"), data = c.content.get("dataList");
        if (url == null && list != null && list.isJsonArray() && list.getAsJsonArray().size() > 0) url = list.getAsJsonArray().get(0).getAsString();
        if (url == null && data != null && data.isJsonArray() && data.getAsJsonArray().size() > 0 && data.getAsJsonArray().get(0).getAsJsonObject().has("url")) {
            url = data.getAsJsonArray().get(0).getAsJsonObject().get("url").getAsString();
        }
        if (url == null) return null;
        int i = url.indexOf("/files/");
        return i < 0 ? null : url.substring(i + "/files/".length());
    }

    private Object make(Backend.Call c, boolean video) {
        Job j = new Job();
        j.businessId = "b" + ids.incrementAndGet();
        j.taskId = "t" + ids.incrementAndGet();
        j.templateCode = c.str("templateCode", "");
        j.video = video;
        j.watermark = "true".equals(c.str("watermark", "false"));
        j.source = sourceKey(c);
        if (j.source == null || !files.containsKey(j.source)) {
            return Backend.reply(FAILED, false, "the file to make from was not uploaded here", null);
        }
        jobs.put(j.businessId, j);
        JsonObject d = new JsonObject();
        d.addProperty("businessId", j.businessId);
        d.addProperty("taskId", j.taskId);
        d.addProperty("requestId", j.taskId);
        d.addProperty("engineCode", "200");
        d.addProperty("engineMessage", "queued");
        d.addProperty("jobQueueLength", jobs.size());
        d.addProperty("esTimatedProcessTime", 2);
        JsonObject makeResult = new JsonObject();
        makeResult.addProperty("fileUrl", "");
        d.add("makeResult", makeResult);
        return Backend.ok(d);
    }

    /**
     * The scene make (the comic screen's local mix): the app loads makeResult.fileUrl from this reply
     * at once, so the picture is made now; the job still answers queryResult as any make does.
     */
    private Object sceneMake(Backend.Call c) throws IOException {
        JsonObject reply = (JsonObject) make(c, false);
        JsonObject data = reply.has("data") && reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : null;
        if (data == null) return reply;
        Job j = jobs.get(data.get("businessId").getAsString());
        synchronized (j) {
            finish(j);
            if (j.error != null) return Backend.reply(FAILED, false, j.error, null);
            data.getAsJsonObject("makeResult").addProperty("fileUrl", "{base}/files/" + j.resultKey);
            j.resultKey = null;
        }
        return reply;
    }

    private Object query(Backend.Call c, boolean video) throws IOException {
        String id = c.str("businessId", "");
        Job j = jobs.get(id);
        if (j == null) {
            for (Job k : jobs.values()) if (k.taskId.equals(c.str("taskId", ""))) j = k;
        }
        if (j == null) return Backend.reply(404, false, "no such job: " + id, null);
        synchronized (j) {
            j.queries++;
            if (j.queries >= 2 && j.resultKey == null && j.error == null) finish(j);
        }
        JsonObject d = new JsonObject();
        d.addProperty("businessId", j.businessId);
        d.addProperty("taskId", j.taskId);
        d.addProperty("requestId", j.taskId);
        d.addProperty("templateCode", j.templateCode);
        if (video) {
            d.addProperty("jobStatusCode", j.error != null ? 5 : j.resultKey == null ? 1 : 7);
            d.addProperty("jobStatus", j.error != null ? "FAILED" : j.resultKey == null ? "RUNNING" : "SUCCEEDED");
            if (j.resultKey != null) {
                JsonObject out = new JsonObject();
                out.addProperty("videoUrl", "{base}/files/" + j.resultKey);
                out.addProperty("width", j.width);
                out.addProperty("height", j.height);
                out.addProperty("fps", 1);
                out.addProperty("frame", 1);
                out.addProperty("durationInSec", 1.0);
                out.addProperty("videoMD5", md5(files.get(j.resultKey)));
                d.add("videoFaceFusionOutput", out);
            }
            return j.error != null ? Backend.reply(200, true, j.error, d) : Backend.ok(d);
        }
        if (j.error != null) return Backend.reply(FAILED, false, j.error, d);
        if (j.resultKey == null) return Backend.reply(RUNNING, true, "processing", d);
        d.addProperty("fileId", j.businessId);
        d.addProperty("fileType", 1);
        d.addProperty("fileUrl", "{base}/files/" + j.resultKey);
        d.addProperty("cartoonImageUrl", "{base}/files/" + j.resultKey);
        d.addProperty("cartoonImageUrls", "{base}/files/" + j.resultKey);
        d.addProperty("coverImageUrl", "{base}/files/" + j.coverKey);
        d.addProperty("title", j.templateCode);
        return Backend.reply(DONE, true, "ok", d);
    }

    /** Computes the result from the upload: colours inverted inside a border; a video gets it as cover. */
    private void finish(Job j) throws IOException {
        BufferedImage in = ImageIO.read(new ByteArrayInputStream(files.get(j.source)));
        if (in == null) {
            j.error = "the uploaded file is not an image";
            return;
        }
        int w = in.getWidth(), h = in.getHeight(), b = Math.max(2, Math.min(w, h) / 12);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) out.setRGB(x, y, ~in.getRGB(x, y) & 0xffffff);
        Graphics2D g = out.createGraphics();
        g.setColor(new Color(0xFF8A00));
        g.fillRect(0, 0, w, b);
        g.fillRect(0, h - b, w, b);
        g.fillRect(0, 0, b, h);
        g.fillRect(w - b, 0, b, h);
        if (j.watermark) {
            // Asked for a watermark: a striped band along the bottom.
            int stripe = Math.max(2, b / 2);
            for (int x = 0, k = 0; x < w; x += stripe, k++) {
                g.setColor(k % 2 == 0 ? Color.WHITE : Color.DARK_GRAY);
                g.fillRect(x, h - 3 * b, stripe, 2 * b);
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        j.width = w;
        j.height = h;
        j.coverKey = "result/" + j.businessId + ".png";
        files.put(j.coverKey, png.toByteArray());
        if (j.video) {
            j.resultKey = "result/" + j.businessId + ".mp4";
            // The placeholder mp4 header, then a "free" box carrying the computed frame.
            byte[] head = Files.readAllBytes(backend.data.resolve("placeholder.mp4")), frame = png.toByteArray();
            ByteArrayOutputStream mp4 = new ByteArrayOutputStream();
            mp4.write(head);
            mp4.write(java.nio.ByteBuffer.allocate(8).putInt(frame.length + 8).put("free".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).array());
            mp4.write(frame);
            files.put(j.resultKey, mp4.toByteArray());
        } else {
            j.resultKey = j.coverKey;
        }
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) s.append(String.format("%02x", x));
            return s.toString();
        } catch (Exception e) {
            return "";
        }
    }

    JsonArray list() {
        JsonArray a = new JsonArray();
        for (Job j : jobs.values()) a.add(j.businessId + (j.resultKey != null ? " done" : j.error != null ? " failed" : " running"));
        return a;
    }
}
