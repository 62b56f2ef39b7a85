/*
 * Sends a JSON body to the OSS upload endpoint through AppHttp and returns the response stream,
 * subscribed on the io scheduler. The content is logged at debug level before the call.
 */
package oss;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import android.util.Log;

import androidx.annotation.NonNull;

import com.dordeno.mobile.platform.oss.model.OSSUploadResponse;

import http.JsonBodies;
import http.AppHttp;

import org.json.JSONObject;

public class OssApiProxy {
    public static Observable<OSSUploadResponse> getOssToken(@NonNull JSONObject content) {
        Log.d("SampleHttpCore", "OSSApiProxy->getOSSToken->content=" + content.toString());
        // Failures while building the service or body are logged and handed to Observable.error
        // instead of being thrown.
        try {
            // Nothing is sent until the caller subscribes; the request then runs on an io thread,
            // and the caller picks its own observe scheduler.
            return AppHttp.createService(OssApi.class, "api/rest/oss/base/upload")
                    .upload(JsonBodies.createBody("api/rest/oss/base/upload", content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Log.e("SampleHttpCore", e.getMessage());
            return Observable.error(e);
        }
    }
}
