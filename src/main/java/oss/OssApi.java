package oss;

import ae.Observable;

import com.dordeno.mobile.platform.oss.model.OSSUploadResponse;

import ff.Body;
import ff.o_2;

import okhttp3.RequestBody;

public interface OssApi {
    /**
     * OssApiProxy passes this same path string to ServiceFactory and JsonBodies.
     */
    @o_2("api/rest/oss/base/upload")
    Observable<OSSUploadResponse> upload(@Body RequestBody content);
}
