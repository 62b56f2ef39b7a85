package didapi

import com.evvozo.facee.api.ApiResponse
import com.evvozo.facee.did.bean.CheckQueryResponse
import com.evvozo.facee.did.bean.CheckResponse
import com.evvozo.facee.did.bean.CollectData
import com.evvozo.facee.did.bean.MakeResponse
import com.evvozo.facee.did.bean.QueryResponse
import com.evvozo.facee.did.bean.TextCheckResult
import com.google.gson.Gson
import http.AppHttp
import http.JsonBodies
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Digital human (DID) server calls: make a talking video from a photo and a text, poll its result,
 * and the photo and text reviews that come before a make. Each call goes through the app's HTTP
 * layer (the base URL RouteConfig gives).
 */
object DIDApi {
    private const val MAKE = "api/rest/did/make"
    private const val QUERY = "api/rest/did/query"
    private const val IMAGE_CHECK_SUBMIT = "api/rest/did/image/check/submit"
    private const val IMAGE_CHECK_QUERY = "api/rest/did/image/check/query"
    private const val TEXT_CHECK = "api/rest/did/text/check"

    private interface Service {
        @POST(MAKE)
        suspend fun make(@Body body: RequestBody): ApiResponse<MakeResponse>

        @POST(QUERY)
        suspend fun query(@Body body: RequestBody): ApiResponse<QueryResponse>

        @POST(IMAGE_CHECK_SUBMIT)
        suspend fun submitImageCheck(@Body body: RequestBody): ApiResponse<CheckResponse?>

        @POST(IMAGE_CHECK_QUERY)
        suspend fun queryImageCheck(@Body body: RequestBody): ApiResponse<CheckQueryResponse?>

        @POST(TEXT_CHECK)
        suspend fun checkTextRisk(@Body body: RequestBody): ApiResponse<TextCheckResult?>
    }

    private fun service(path: String): Service = AppHttp.createService(Service::class.java, path)

    private fun body(path: String, content: JSONObject): RequestBody = JsonBodies.createBody(path, content)

    private fun <T> failed(e: Throwable): ApiResponse<T?> = ApiResponse(-1, 0, null, e.toString(), false)

    /** Starts a make; null when the request failed. */
    suspend fun make(collectData: CollectData): ApiResponse<MakeResponse>? = try {
        service(MAKE).make(body(MAKE, JSONObject(Gson().toJson(collectData))))
    } catch (e: Exception) {
        null
    }

    /** The make's state: code 10902002 while it is processing; null when the request failed. */
    suspend fun query(businessId: String): ApiResponse<QueryResponse>? = try {
        service(QUERY).query(body(QUERY, JSONObject().put("businessId", businessId)))
    } catch (e: Exception) {
        null
    }

    suspend fun submitImageCheck(imgUrl: String): ApiResponse<CheckResponse?> = try {
        service(IMAGE_CHECK_SUBMIT).submitImageCheck(body(IMAGE_CHECK_SUBMIT, JSONObject().put("url", imgUrl)))
    } catch (e: Exception) {
        failed(e)
    }

    suspend fun queryImageCheck(taskId: String): ApiResponse<CheckQueryResponse?> = try {
        service(IMAGE_CHECK_QUERY).queryImageCheck(body(IMAGE_CHECK_QUERY, JSONObject().put("taskId", taskId)))
    } catch (e: Exception) {
        failed(e)
    }

    /** Throws when the request fails (the caller wraps it). */
    suspend fun checkTextRisk(text: String): ApiResponse<TextCheckResult?> =
        service(TEXT_CHECK).checkTextRisk(body(TEXT_CHECK, JSONObject().put("text", text)))
}
