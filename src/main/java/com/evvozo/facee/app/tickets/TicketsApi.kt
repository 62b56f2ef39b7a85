/*
 * Builds each request's body as JSON with JsonBodies, which also takes the path. The body is sent
 * through a Retrofit service that AppHttp creates for that path. Both calls return RxJava Singles,
 * so nothing is sent until one is subscribed.
 */
package com.evvozo.facee.app.tickets

import com.evvozo.facee.api.ApiResponse
import com.evvozo.facee.app.tickets.model.TicketsBatchModifyRequest
import com.google.gson.Gson
import http.AppHttp
import http.JsonBodies
import io.reactivex.Single
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The ticket service of a signed-in account (its user-center token): the balance, and a spend from
 * it, which answers the spend's business id.
 */
object TicketsApi {
    private const val QUERY = "api/rest/tickets/query"
    private const val BATCH_MODIFY = "api/rest/tickets/batchModify"

    private interface Service {
        @POST(QUERY)
        fun query(@Body body: RequestBody): Single<ApiResponse<Long?>>

        @POST(BATCH_MODIFY)
        fun batchModify(@Body body: RequestBody): Single<ApiResponse<String?>>
    }

    private fun service(path: String): Service = AppHttp.createService(Service::class.java, path)

    /**
     * Sends the token and user as given; the balance comes back as a nullable Long in the
     * response's data.
     */
    fun query(token: String, user: String): Single<ApiResponse<Long?>> =
        service(QUERY).query(JsonBodies.createBody(QUERY, JSONObject().put("token", token).put("user", user)))

    /**
     * Gson writes the request to JSON, and that JSON is parsed again into a JSONObject, so the
     * request's field names become the body's keys.
     */
    fun batchModify(request: TicketsBatchModifyRequest): Single<ApiResponse<String?>> =
        service(BATCH_MODIFY).batchModify(JsonBodies.createBody(BATCH_MODIFY, JSONObject(Gson().toJson(request))))
}
