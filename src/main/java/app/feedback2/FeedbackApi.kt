package app.feedback2

import ae.q_2
import com.dordeno.mobile.platform.httpcore.BaseResponse
import com.dordeno.moblie.component.feedbackapi.model.FAQResult
import com.dordeno.moblie.component.feedbackapi.model.HistoryLogResult
import com.dordeno.moblie.component.feedbackapi.model.NewIssueResult
import com.dordeno.moblie.component.feedbackapi.model.NewMessageStateResult
import com.dordeno.moblie.component.feedbackapi.model.PhoneInfoResult
import com.dordeno.moblie.component.feedbackapi.model.QuestionResult
import ff.a_2
import ff.o_2
import okhttp3.RequestBody

/**
 * Each path here is repeated as a literal in FeedbackRepository. That copy must match exactly, or
 * the body is built for a different path than the one called.
 */
interface FeedbackApi {
    @o_2("api/rest/workorder/checkNewMessage")
    fun checkNewMessage(@a_2 params: RequestBody): q_2<NewMessageStateResult>

    @o_2("api/rest/workorder/createIssue")
    fun createIssue(@a_2 params: RequestBody): q_2<NewIssueResult>

    @o_2("api/rest/workorder/feedback")
    fun submitFeedback(@a_2 params: RequestBody): q_2<BaseResponse>

    @o_2("api/rest/workorder/getPhone")
    fun getPhone(@a_2 params: RequestBody): q_2<PhoneInfoResult>

    /**
     * This path is under support/appConfig, unlike the other calls, which are all under workorder.
     */
    @o_2("api/rest/support/appConfig/queryConfiguration")
    fun queryFaqConfiguration(@a_2 params: RequestBody): q_2<FAQResult>

    @o_2("api/rest/workorder/getHistoryLog")
    fun getHistoryLog(@a_2 params: RequestBody): q_2<HistoryLogResult>

    @o_2("api/rest/workorder/getQuestionList")
    fun getQuestionList(@a_2 params: RequestBody): q_2<QuestionResult>

    @o_2("api/rest/workorder/updateIssue")
    fun updateIssue(@a_2 params: RequestBody): q_2<BaseResponse>
}
