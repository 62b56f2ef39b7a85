/*
 * Each method pairs a FeedbackApi service from AppHttp with a JSON body from JsonBodies and
 * returns the Single that the interface method produces. The path string appears three times per
 * call: in createService, in the body builder and in the interface's @POST annotation. Most calls
 * accept a ready JSONObject. createIssue instead converts a typed request object first, and
 * getPhone builds its body through the legacy builder.
 */
package app.feedback2

import io.reactivex.Single
import com.google.gson.Gson
import com.dordeno.mobile.platform.httpcore.BaseResponse
import com.dordeno.moblie.component.feedbackapi.model.FAQResult
import com.dordeno.moblie.component.feedbackapi.model.HistoryLogResult
import com.dordeno.moblie.component.feedbackapi.model.NewIssueRequest
import com.dordeno.moblie.component.feedbackapi.model.NewIssueResult
import com.dordeno.moblie.component.feedbackapi.model.NewMessageStateResult
import com.dordeno.moblie.component.feedbackapi.model.PhoneInfoResult
import com.dordeno.moblie.component.feedbackapi.model.QuestionResult
import http.JsonBodies
import http.AppHttp
import org.json.JSONObject

/**
 * Wrapper for feedback backend calls.
 *
 * Each call builds the request body for its endpoint and sends it through [FeedbackApi];
 * any exception while doing so is returned as an error result instead of being thrown.
 */
object FeedbackRepository {
    fun queryFaqConfiguration(requestParam: JSONObject): Single<FAQResult> =
        try {
            // Both the createService and createBody path strings must equal the @POST path on
            // queryFaqConfiguration. Changing one without the others splits them.
            AppHttp.createService(FeedbackApi::class.java, "api/rest/support/appConfig/queryConfiguration")
                .queryFaqConfiguration(
                    JsonBodies.createBody("api/rest/support/appConfig/queryConfiguration", requestParam)
                )
        } catch (e: Exception) {
            // Turning a build-time exception into Single.error means a subscriber handles setup
            // failures and request failures through the same onError path.
            Single.error(e)
        }

    fun checkNewMessage(requestParam: JSONObject): Single<NewMessageStateResult> =
        try {
            // The same three-way path match applies here: the createService argument, the
            // createBody argument and the @POST path on checkNewMessage.
            AppHttp.createService(FeedbackApi::class.java, "api/rest/workorder/checkNewMessage")
                .checkNewMessage(
                    JsonBodies.createBody("api/rest/workorder/checkNewMessage", requestParam)
                )
        } catch (e: Exception) {
            Single.error(e)
        }

    /**
     * The result is the plain BaseResponse envelope, so success or failure has to be read from its
     * common fields.
     */
    fun submitFeedback(requestParam: JSONObject): Single<BaseResponse> =
        try {
            AppHttp.createService(FeedbackApi::class.java, "api/rest/workorder/feedback")
                .submitFeedback(
                    JsonBodies.createBody("api/rest/workorder/feedback", requestParam)
                )
        } catch (e: Exception) {
            Single.error(e)
        }

    /**
     * This is the only method that takes a typed request and not a raw JSONObject, so callers
     * never build the createIssue JSON by hand.
     */
    fun createIssue(newIssueRequest: NewIssueRequest): Single<NewIssueResult> {
        return try {
            // The request is converted to a Gson JSON string and then parsed back into a
            // JSONObject, because the body builders accept only JSONObject. With Gson's default
            // settings, null fields are left out of the JSON. A Gson or JSONObject failure is
            // caught below and returned as an error Single.
            val requestParams = JSONObject(Gson().toJson(newIssueRequest))
            AppHttp.createService(FeedbackApi::class.java, "api/rest/workorder/createIssue")
                .createIssue(
                    JsonBodies.createBody("api/rest/workorder/createIssue", requestParams)
                )
        } catch (e: Exception) {
            Single.error(e)
        }
    }

    fun getPhone(requestParam: JSONObject): Single<PhoneInfoResult> =
        try {
            // This call alone builds its body with createBodyLegacy and passes an extra false
            // argument. Moving it to createBody would change how this body is built.
            AppHttp.createService(FeedbackApi::class.java, "api/rest/workorder/getPhone")
                .getPhone(
                    JsonBodies.createBodyLegacy("api/rest/workorder/getPhone", requestParam, false)
                )
        } catch (e: Exception) {
            Single.error(e)
        }

    fun getHistoryLog(requestParam: JSONObject): Single<HistoryLogResult> =
        try {
            AppHttp.createService(FeedbackApi::class.java, "api/rest/workorder/getHistoryLog")
                .getHistoryLog(
                    JsonBodies.createBody("api/rest/workorder/getHistoryLog", requestParam)
                )
        } catch (e: Exception) {
            Single.error(e)
        }

    fun getQuestionList(requestParam: JSONObject): Single<QuestionResult> =
        try {
            AppHttp.createService(FeedbackApi::class.java, "api/rest/workorder/getQuestionList")
                .getQuestionList(
                    JsonBodies.createBody("api/rest/workorder/getQuestionList", requestParam)
                )
        } catch (e: Exception) {
            Single.error(e)
        }

    fun updateIssue(requestParam: JSONObject): Single<BaseResponse> =
        try {
            // The result is the BaseResponse envelope, the same as submitFeedback.
            AppHttp.createService(FeedbackApi::class.java, "api/rest/workorder/updateIssue")
                .updateIssue(
                    JsonBodies.createBody("api/rest/workorder/updateIssue", requestParam)
                )
        } catch (e: Exception) {
            Single.error(e)
        }
}
