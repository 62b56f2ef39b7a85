package stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in's own rules, through HTTP as the app's request builders send them ({"content": {...}}). */
public class BackendTest {
    private Backend backend;
    private final OkHttpClient http = new OkHttpClient();

    @Before
    public void start() throws Exception {
        backend = Backend.start(Backend.defaultData(), 0);
    }

    @After
    public void stop() {
        backend.stop();
    }

    private JsonObject post(String path, String content) throws Exception {
        Request r = new Request.Builder().url(backend.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"content\":" + content + "}")).build();
        try (Response res = http.newCall(r).execute()) {
            return JsonParser.parseString(res.body().string()).getAsJsonObject();
        }
    }

    private byte[] get(String url) throws Exception {
        try (Response res = http.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, res.code());
            return res.body().bytes();
        }
    }

    @Test
    public void makeJobRunsThenIsDoneWithAResultComputedFromTheUpload() throws Exception {
        BufferedImage photo = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) photo.setRGB(x, y, 0x204060);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(photo, "png", png);

        JsonObject token = post("/api/rest/oss/base/upload", "{\"fileName\":\"face.png\",\"sceneType\":1}").getAsJsonObject("data");
        Request put = new Request.Builder().url(token.get("uploadUrl").getAsString())
                .put(RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        http.newCall(put).execute().close();
        String uploaded = token.get("accessUrl").getAsString();

        JsonObject made = post("/api/rest/cfc/file/scene/make", "{\"userFIleUrl\":\"" + uploaded + "\",\"templateCode\":\"0x4B00000000000101\"}");
        assertTrue(made.get("success").getAsBoolean());
        String id = made.getAsJsonObject("data").get("businessId").getAsString();

        JsonObject first = post("/api/rest/cfc/file/queryResult", "{\"businessId\":\"" + id + "\",\"lastQuery\":false}");
        assertEquals(Jobs.RUNNING, first.get("code").getAsInt());
        JsonObject second = post("/api/rest/cfc/file/queryResult", "{\"businessId\":\"" + id + "\",\"lastQuery\":false}");
        assertEquals(200, second.get("code").getAsInt());

        BufferedImage result = ImageIO.read(new ByteArrayInputStream(get(second.getAsJsonObject("data").get("fileUrl").getAsString())));
        assertNotNull(result);
        assertEquals(~0x204060 & 0xffffff, result.getRGB(24, 24) & 0xffffff);
        assertNotEquals(result.getRGB(24, 24), result.getRGB(0, 0));

        JsonObject marked = post("/api/rest/cfc/file/scene/make", "{\"dataList\":[{\"url\":\"" + uploaded + "\"}],\"watermark\":true}");
        String markedId = marked.getAsJsonObject("data").get("businessId").getAsString();
        post("/api/rest/cfc/file/queryResult", "{\"businessId\":\"" + markedId + "\"}");
        String markedUrl = post("/api/rest/cfc/file/queryResult", "{\"businessId\":\"" + markedId + "\"}").getAsJsonObject("data").get("fileUrl").getAsString();
        BufferedImage withMark = ImageIO.read(new ByteArrayInputStream(get(markedUrl)));
        assertNotEquals(result.getRGB(24, 40), withMark.getRGB(24, 40));

        JsonObject unknown = post("/api/rest/cfc/file/scene/make", "{\"userFIleUrl\":\"" + backend.baseUrl() + "/files/none.png\"}");
        assertEquals(false, unknown.get("success").getAsBoolean());
    }

    /** A device call with a plain request: {"a": "{\"uuid\": ...}"}; its data is the device's JSON as text. */
    private JsonObject device(String path, String uuid) throws Exception {
        return JsonParser.parseString(post(path, "{\"a\":\"{\\\"uuid\\\":\\\"" + uuid + "\\\"}\"}").get("data").getAsString()).getAsJsonObject();
    }

    @Test
    public void deviceRegistrationHandsOutAnIdAndRemembersIt() throws Exception {
        JsonObject first = device("/api/rest/dc/v3/r", "u-1");
        JsonObject again = device("/api/rest/gw/dc/v3/r", "u-1");
        JsonObject other = device("/api/rest/dc/v3/r", "u-2");
        assertEquals(first.get("duidDigest"), again.get("duidDigest"));
        assertEquals(0, first.get("matchType").getAsInt());
        assertEquals(1, again.get("matchType").getAsInt());
        assertNotEquals(first.get("duid"), other.get("duid"));
        assertEquals(false, post("/api/rest/dc/v3/deviceInfoUpdate", "{\"a\":\"{\\\"uuid\\\":\\\"u-3\\\"}\"}").get("success").getAsBoolean());
    }
}
