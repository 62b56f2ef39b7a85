/*
 * Builds and sends batched uploads of log entities through AnalysisApi. Both public methods follow
 * one path: each entity's data goes into a JSON array, its text is gzip-compressed into a string,
 * and that string is wrapped with a request id and entry count before a body is built and the
 * endpoint called. The two static counters are shared by all calls in the process. Failures while
 * building come back as an error Observable instead of being thrown.
 */
package analysis;

import io.reactivex.Observable;

import app.schedule.AppSchedulers;

import core.AnalysisClient;

import com.garrato.analysis.mobile.ub.db.KakaLogEntity;

import applog.AppLog;

import http.HttpServices;
import http.JsonBodies;
import http.RequestConfig;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPOutputStream;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import cache.CacheUtils;

public class AnalysisApiProxy {
  private static final AtomicLong metricRequestCounter = new AtomicLong();
  private static final AtomicLong uploadRequestCounter = new AtomicLong();

  public static Observable<UploadResponse> uploadMetrics(UploadRequest req) {
    try {
      long start = System.currentTimeMillis();
      RequestBody body;
      JSONArray jsonArray = new JSONArray();
      for (KakaLogEntity item : req.entries) {
        jsonArray.put(item.data);
      }
      JSONObject uploadMetaMessage = new JSONObject();

      // An empty entries list still gives "[]", so compression always gets non-empty text here and
      // requestAmount is 0.
      String originalJsonArray = jsonArray.toString();
      AppLog.debug("KakaAnalysisApiProxy", "upload-> jsonArray = " + (System.currentTimeMillis() - start) + "ms");

      String dataGzip = gzipCompress(originalJsonArray, "UTF-8");
      AppLog.debug("KakaAnalysisApiProxy", "upload-> jsonArray compress= " + (System.currentTimeMillis() - start) + "ms");

      uploadMetaMessage.put("dataGzip", dataGzip);
      // The id is the encoded client id, an underscore and a sequence number; getAndAdd returns
      // the old value atomically, so the first call ends in "_0" and the next in "_1", even when
      // calls run concurrently.
      uploadMetaMessage.put("requestId", CacheUtils.encode(AnalysisClient.getInstance().getClientId()) + "_" + uploadRequestCounter.getAndAdd(1));
      uploadMetaMessage.put("requestAmount", req.entries.size());

      RequestConfig bodyConfig = new RequestConfig();
      bodyConfig.cacheEnabled = true;
      body = JsonBodies.createBodyWithConfig("api/rest/metric/log", uploadMetaMessage, bodyConfig);

      AnalysisApi analysisApi = HttpServices.createService(AnalysisApi.class, "api/rest/metric/log");

      // subscribeOn puts the subscription on the single scheduler; the request is sent only when a
      // caller subscribes.
      return analysisApi.uploadMetric(body).subscribeOn(AppSchedulers.single());
    } catch (Exception e) {
      AppLog.error("KakaAnalysisApiProxy", "KakaAnalysisApiProxy->e=" + e.getMessage(), e);
      return Observable.error(e);
    } catch (OutOfMemoryError error) {
      return Observable.error(error);
    }
  }


  /**
   * GZip压缩，结果以ISO-8859-1编码为字符串
   *
   * @param charset 如"UTF-8"
   */
  private static String gzipCompress(String input, String charset) {

    if (input == null || input.length() == 0) {
      return "";
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    try {
      GZIPOutputStream gzip = new GZIPOutputStream(out);
      gzip.write(input.getBytes(charset));
      // close writes the gzip trailer, so it must run before the buffer is read.
      gzip.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    String s = null;
    try {
      // ISO-8859-1 maps every byte to exactly one char, so the compressed bytes survive the trip
      // into a String unchanged.
      s = out.toString("ISO-8859-1");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return s;
  }

  public static Observable<UploadResponse> uploadLogs(UploadRequest req) {
    try {
      long start = System.currentTimeMillis();
      RequestBody body;
      JSONArray jsonArray = new JSONArray();
      for (KakaLogEntity item : req.entries) {
        jsonArray.put(item.data);
      }
      JSONObject uploadMetaMessage = new JSONObject();

      String originalJsonArray = jsonArray.toString();
      AppLog.debug("KakaAnalysisApiProxy", "upload-> jsonArray = " + (System.currentTimeMillis() - start) + "ms");

      String dataGzip = gzipCompress(originalJsonArray, "UTF-8");
      AppLog.debug("KakaAnalysisApiProxy", "upload-> jsonArray compress= " + (System.currentTimeMillis() - start) + "ms");

      uploadMetaMessage.put("dataGzip", dataGzip);
      uploadMetaMessage.put("requestId", AnalysisClient.getInstance().getClientId() + "_" + metricRequestCounter.getAndAdd(1));
      uploadMetaMessage.put("requestAmount", req.entries.size());

      // Unlike uploadMetrics, the body is built by the legacy helper with its flag set to false.
      body = JsonBodies.createBodyLegacy("api/rest/log/upload", uploadMetaMessage, false);

      AnalysisApi analysisApi = HttpServices.createService(AnalysisApi.class, "api/rest/log/upload");

      return analysisApi.uploadLog(body).subscribeOn(AppSchedulers.single());
    } catch (Exception e) {
      AppLog.error("KakaAnalysisApiProxy", "KakaAnalysisApiProxy->e=" + e.getMessage(), e);
      return Observable.error(e);
    } catch (OutOfMemoryError error) {
      return Observable.error(error);
    }
  }

}
