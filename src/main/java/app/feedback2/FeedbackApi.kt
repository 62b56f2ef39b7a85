/*
 * Declares the Retrofit POST endpoints for the feedback backend. Each method takes a request body
 * that the caller has already built and returns an RxJava Single typed to that endpoint's result
 * model. Most paths sit under the workorder prefix; the FAQ configuration path does not.
 */
package app.feedback2

import io.reactivex.Single
import com.dordeno.mobile.platform.httpcore.BaseResponse
import com.dordeno.moblie.component.feedbackapi.model.FAQResult
import com.dordeno.moblie.component.feedbackapi.model.HistoryLogResult
import com.dordeno.moblie.component.feedbackapi.model.NewIssueResult
import com.dordeno.moblie.component.feedbackapi.model.NewMessageStateResult
import com.dordeno.moblie.component.feedbackapi.model.PhoneInfoResult
import com.dordeno.moblie.component.feedbackapi.model.QuestionResult
import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.RequestBody

interface FeedbackApi {
    @POST("api/rest/workorder/checkNewMessage")
    fun checkNewMessage(@Body params: RequestBody): Single<NewMessageStateResult>

    @POST("api/rest/workorder/createIssue")
    fun createIssue(@Body params: RequestBody): Single<NewIssueResult>

    /**
     * The only result here is the shared BaseResponse envelope, so a caller can read only its
     * common fields and gets no endpoint-specific payload.
     */
    @POST("api/rest/workorder/feedback")
    fun submitFeedback(@Body params: RequestBody): Single<BaseResponse>

    @POST("api/rest/workorder/getPhone")
    fun getPhone(@Body params: RequestBody): Single<PhoneInfoResult>

    /**
     * This path uses the support/appConfig prefix rather than workorder, so changing the workorder
     * base would not affect it.
     */
    @POST("api/rest/support/appConfig/queryConfiguration")
    fun queryFaqConfiguration(@Body params: RequestBody): Single<FAQResult>

    @POST("api/rest/workorder/getHistoryLog")
    fun getHistoryLog(@Body params: RequestBody): Single<HistoryLogResult>

    @POST("api/rest/workorder/getQuestionList")
    fun getQuestionList(@Body params: RequestBody): Single<QuestionResult>

    @POST("api/rest/workorder/updateIssue")
    fun updateIssue(@Body params: RequestBody): Single<BaseResponse>
}
