/*
 * Drives a feedback conversation screen: it loads paged chat history from FeedbackRepository,
 * turns server log rows into ChatMessage items and passes them to a FeedbackDetailView. Outgoing
 * text, media and file messages are first built locally, made the newest item at index 0 of the
 * cached list and shown, and some of them are then sent; a failed send only sets isSendError on
 * the message and calls showLoading. The paths share four pieces of state: the cached items list,
 * pageNo, email and latestIssue. latestIssue is the newest message of the open issue, and new
 * messages attach to it through its fileSize, which holds the issue report id here. Network work
 * is subscribed on AppSchedulers.single() and results are observed on the Android main thread.
 */
package com.dordeno.moblie.component.feedback.detail

import io.reactivex.SingleObserver
import android.text.TextUtils
import androidx.core.text.HtmlCompat
import app.feedback2.FeedbackRepository
import app.schedule.AppSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.dordeno.mobile.platform.httpcore.BaseResponse
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedbackapi.model.HistoryLogResult
import com.dordeno.moblie.component.feedbackapi.model.NewIssueRequest
import io.reactivex.functions.Function
import aldelio.TimeFormatUtils
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class FeedbackDetailPresenter(dataCallback: FeedbackDetailView) {
    private var pageNo = 1
    private val pageSize = "20"
    /**
     * Cached message list with the newest message at index 0; it stays null until the first
     * history load succeeds, so messages added before then are shown but not cached.
     */
    private var items: MutableList<ChatMessage>? = null

    /**
     * Newest message of the open issue; it is null when there is no issue, or when the first
     * history page reports a finished state (3 or 4). Media, file and follow-up messages need it
     * and copy its fileSize as their issue id.
     */
    var latestIssue: ChatMessage? = null
        private set

    val callback: FeedbackDetailView = dataCallback

    /**
     * Set from the history response only when the server value is non-blank, so a blank email
     * keeps the previous value.
     */
    private var email: String? = null

    fun getEmail() = email

    /**
     * Runs from the constructor, so the first page request starts as soon as the presenter exists
     * and its result is delivered as an initial load.
     */
    init {
        loadHistory(1, true)
    }

    fun refreshView() {
        callback.showLoading()
    }

    /**
     * 刷新UI
     */
    fun closeIssue() {
        refreshView()
        // With latestIssue cleared, addMediaMessage and addFileMessage return null and
        // sendFollowUp returns early until createIssue runs or a history reload finds an open
        // issue.
        latestIssue = null
    }

    /**
     * 创建issue
     */
    fun createIssue(question: String, questionType: Int, questionId: Int) {
        // The message is shown before the server answers: it becomes latestIssue and is inserted
        // at index 0 of items, so follow-ups can attach to it even if the request later fails.
        val latestChatMessage = ChatMessage(0)
        latestChatMessage.content = question
        latestChatMessage.timestamp = System.currentTimeMillis()
        latestChatMessage.isSent = true
        latestChatMessage.isCancelled = false
        latestChatMessage.isFinished = questionType == 1
        latestChatMessage.isFailed = true
        latestIssue = latestChatMessage
        callback.updateItem(latestChatMessage)
        items?.apply { add(0, latestChatMessage) }

        // The request carries the uid (empty when null), 1 or 0 for VIP, the question id, and
        // device details such as brand and model joined by one space; the observer keeps the
        // message so it can flag a failure.
        FeedbackRepository
            .createIssue(NewIssueRequest(FeedbackCoreSingleton.instance.config.uid ?: "",
                if (FeedbackCoreSingleton.instance.config.isVip) 1 else 0, questionId).apply {
                sysVer = android.os.Build.VERSION.RELEASE
                deviceType = (android.os.Build.BRAND ?: "Unknow") + " " + android.os.Build.MODEL
                channel = FeedbackCoreSingleton.instance.config.channel ?: ""
                appVersion = FeedbackCoreSingleton.instance.config.appVersion ?: ""
                auid = FeedbackCoreSingleton.instance.config.auid
                appKey = FeedbackCoreSingleton.instance.config.appKey.toString()
                countryCode = FeedbackCoreSingleton.instance.config.countryCode
                lang = FeedbackCoreSingleton.instance.config.lang
            })
            .subscribeOn(AppSchedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NewIssueObserver().apply { message = latestChatMessage })
    }

    /**
     * 向服务器发送消息
     * fileCount如果是2 content是jsonObject 包括imageUrl和videoUrl
     * fileCount如果是1 content是图片地址
     */
    fun submitItem(item: ChatMessage) {
        // File messages (fileCount 1, 2, 4, 5 or 6) are only added to the view here; any other
        // fileCount is posted with fileSize as issueReportId and fileCount as chatLogType.
        if (item.fileCount == 2 || item.fileCount == 1 ||
            item.fileCount == 4 || item.fileCount == 5
            || item.fileCount == 6) {
            callback.addItem(item)
            return
        }

        FeedbackRepository
            .submitFeedback(
                JSONObject()
                    .apply {
                        put("issueReportId", item.fileSize)
                        put("content", item.content)
                        put("chatLogType", item.fileCount)
                    }
            )
            .subscribeOn(AppSchedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                // Both outcomes only update isSendError and call showLoading; the request is not
                // repeated here.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    item.isSendError = true
                    callback.showLoading()
                }

                override fun onSubscribe(disposable: Disposable) {
                }

                override fun onSuccess(baseResponse: BaseResponse) {
                    item.isSendError = false
                    callback.showLoading()
                }
            })
    }

    /**
     * 提交邮箱
     */
    fun submitEmail(email: String) {
        // The issue id is latestIssue's fileSize, or 0 when there is no current issue; the call is
        // wrapped with RetryWithDelay(5, 1000) before subscribing.
        FeedbackRepository
            .updateIssue(
                JSONObject()
                    .apply {
                        put("issueId", latestIssue?.fileSize ?: 0L)
                        put("email", email)
                    },
            )
            .subscribeOn(AppSchedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(RetryWithDelay(5, 1000))
            .subscribe(EmailSubmitObserver())
    }

    /**
     * 请求历史Log
     * 根据issueReportId issueReportId相等为一个问题
     */
    fun loadHistory(page: Int, isInitRequest: Boolean) {
        // pageNo moves to the requested page before the response arrives and moves back if a
        // later page fails to load.
        pageNo = page
        FeedbackRepository
            .getHistoryLog(
                JSONObject().apply {
                    put("pageSize", pageSize)
                    put("pageNo", page.toString())
                }
            )
            .subscribeOn(AppSchedulers.single())
            .map(object : Function<HistoryLogResult, List<ChatMessage>> {
                override fun apply(result: HistoryLogResult): List<ChatMessage> {
                    //加载历史消息err
                    if (!result.success) {
                        throw Exception("requestError")
                    }
                    result.data.email?.takeIf { it.isNotBlank() }?.let {
                        email = it
                        AndroidSchedulers.mainThread().scheduleDirect { callback.setEmail(it) }
                    }
                    val list = ArrayList<ChatMessage>()
                    val items = buildItems(result.data.chatLogList, result.data.issueState, result.data.completeReason)
                    // Example: loadNextPage with pageNo 3 asks for page 4; if that page is empty,
                    // the view scrolls to the end, the step throws, and onError puts pageNo back
                    // to 3, so the next call asks for page 4 again.
                    if (page > 1 && items.isEmpty()) {
                        //加载下一页且数据为空，直接停止分页加载
                        AndroidSchedulers.mainThread().scheduleDirect { callback.scrollToEnd() }
                        throw Exception("no more data")
                    }
                    // Only page 1 decides latestIssue: it is the newest item when the issue state
                    // is open, and null otherwise.
                    if (page == 1) {
                        if (items.isNotEmpty()) {
                            if (!isFinishedState(result.data.issueState)) {
                                latestIssue = items[0]
                                // Counts user messages (type 0) in the leading run that shares the
                                // newest item's fileSize, stopping at the second one. Example: a
                                // run of server, user, user reaches 2, so isFinished is false; a
                                // run with one user message and data.type 1 gives true.
                                var userMessageCount = 0
                                for (item in items) {
                                    if (item.fileSize != latestIssue!!.fileSize) break
                                    if (item.type == 0) userMessageCount++
                                    if (userMessageCount > 1) break
                                }
                                latestIssue!!.isFinished = userMessageCount <= 1 && result.data.type == 1
                            } else {
                                latestIssue = null
                            }

                            // When the newest item is a server reply (itemType 1 or 2 in
                            // buildItems), its issue is marked as read on the server.
                            if (items[0].itemType == 1 || items[0].itemType == 2) {
                                sendMarkIssueRead(items[0].fileSize)
                            }
                        }

                        // Page 1 goes through ChatMessageMerger together with the cached list, or
                        // an empty one on the first load; later pages are appended after the
                        // cached items.
                        val dstIssues = this@FeedbackDetailPresenter.items ?: ArrayList()
                        val srcIssues = items
                        list.addAll(ChatMessageMerger.mergeMessages(dstIssues, srcIssues.toMutableList()))
                    } else {
                        list.apply {
                            this@FeedbackDetailPresenter.items?.let { addAll(it) }
                            addAll(items)
                        }
                    }
                    // Flags are recomputed over the whole combined list, and the result replaces
                    // the cache before it is returned.
                    applyItemFlags(list, isFinishedState(result.data.issueState))
                    this@FeedbackDetailPresenter.items = list
                    return list
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<ChatMessage>> {
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // The rollback happens only if no newer loadHistory call has moved pageNo in
                    // the meantime; a failed page 1 leaves pageNo as it is.
                    if (pageNo == page && page > 1) pageNo = page - 1
                    // Only an initial load reports errors to the view; a failed next-page load,
                    // including the no more data case, stays silent.
                    if (isInitRequest) {
                        callback.showError(e.message)
                    }
                }

                override fun onSubscribe(disposable: Disposable) {
                }

                override fun onSuccess(list: List<ChatMessage>) {
                    // setItems receives the whole combined list each time, with isInitRequest
                    // telling first loads apart from next-page loads.
                    callback.setItems(list, isInitRequest)
                }
            })
    }

    fun loadNextPage() {
        loadHistory(pageNo + 1, false)
    }

    /**
     * Only index 0 can end up with isCancelled true: a user message (type 0) that is not isSent
     * while the issue is open. Every other item is reset to false. Example: a newest user message
     * in an open issue gets true, and the same message in a state 3 issue gets false.
     */
    private fun applyItemFlags(list: List<ChatMessage>, isFinishIssue: Boolean) {
        for (i in list.indices) {
            list[i].apply {
                isCancelled =
                    if (i == 0 && type == 0 && !isFinishIssue && !isSent) {
                        true
                    } else {
                        false
                    }
            }
        }
    }

    /**
     * 设置发送图片文件
     */
    fun addMediaMessage(coverUrl: String, videoUrl: String?, type: Int): ChatMessage? {
        // Returns null without showing anything when there is no current issue.
        val latestIssue = latestIssue ?: return null
        val item = ChatMessage(0)
        // Types 5 and 6 store JSON holding fileUrl and the name after the last slash. Other types
        // store the plain URL when videoUrl is empty, or JSON with imageUrl and videoUrl
        // otherwise.
        if (type == 5 || type == 6) {
            val msg = JSONObject()
            val fileName = extractFileName(coverUrl)
            if (fileName != null) {
                item.errorMessage = fileName
            }
            msg.put("fileUrl", coverUrl)
            msg.put("text", fileName)
            item.content = msg.toString()
            item.filePath = coverUrl
        } else {
            if (TextUtils.isEmpty(videoUrl)) {
                item.content = coverUrl
                item.filePath = coverUrl
                val fileName = extractFileName(coverUrl)
                if (fileName != null) {
                    item.errorMessage = fileName
                }
            } else {
                val msg = JSONObject()
                msg.put("imageUrl", coverUrl)
                msg.put("videoUrl", videoUrl)
                item.content = msg.toString()
                item.filePath = coverUrl
                item.fileName = videoUrl!!
            }
        }

        item.fileCount = type
        item.timestamp = System.currentTimeMillis()
        item.isSent = false
        item.fileSize = latestIssue.fileSize
        // isFailed is true when this message falls in a different minute from the previous latest
        // message.
        item.isFailed = !TimeFormatUtils.isSameMinute(latestIssue.timestamp, item.timestamp)
        item.isFinished = false
        // Hands over the newest-message flag: the new item gets isCancelled true, the previous
        // latest message and the cached head lose it, and the view refreshes position 0. The new
        // item then becomes latestIssue and is inserted at index 0.
        item.isCancelled = true
        latestIssue.isCancelled = false
        items?.takeIf { it.isNotEmpty() }?.let { it[0].isCancelled = false }
        callback.updateItemAt(0, latestIssue)
        this.latestIssue = item
        callback.updateItem(item)
        items?.apply { add(0, item) }
        return item
    }

    /**
     * 设置发送附件文件
     */
    fun addFileMessage(coverUrl: String, fileUrl: String): ChatMessage? {
        // Follows the same handover as addMediaMessage, with fileCount 4 and JSON holding imageUrl
        // and fileUrl; like addMediaMessage, it returns the item and sends nothing itself.
        val latestIssue = latestIssue ?: return null
        val item = ChatMessage(0)
        val msg = JSONObject()
        msg.put("imageUrl", coverUrl)
        msg.put("fileUrl", fileUrl)
        item.content = msg.toString()
        item.filePath = coverUrl
        item.fileName = fileUrl
        item.fileCount = 4
        item.timestamp = System.currentTimeMillis()
        item.isSent = false
        item.fileSize = latestIssue.fileSize
        item.isFailed = !TimeFormatUtils.isSameMinute(latestIssue.timestamp, item.timestamp)
        item.isFinished = false
        item.isCancelled = true
        latestIssue.isCancelled = false
        items?.takeIf { it.isNotEmpty() }?.let { it[0].isCancelled = false }
        callback.updateItemAt(0, latestIssue)
        this.latestIssue = item
        callback.updateItem(item)
        items?.apply {
            add(0, item)
        }
        return item
    }

    /**
     * Returns the text after the last slash: a/b/c.png gives c.png, while a/ (slash at the end), a
     * path without a slash, null and empty all give null.
     */
    fun extractFileName(path: String?): String? {
        if (path == null || path.isEmpty()) return null

        var fileName: String? = null
        if (path.contains("/")) {
            val index: Int = path.lastIndexOf("/") + 1
            if (index > 0 && index < path.length) {
                fileName = path.substring(index)
            }
        }
        return fileName
    }

    /**
     * 在当前问题下发送追问消息
     */
    fun sendFollowUp(question: String) {
        // Does nothing when there is no current issue or when that message has isRead set.
        val latestIssueItem = latestIssue ?: return
        if (latestIssueItem.isRead) return
        val chatMessage = ChatMessage(0)
        chatMessage.content = question
        chatMessage.timestamp = System.currentTimeMillis()
        chatMessage.isFailed = !TimeFormatUtils.isSameMinute(latestIssueItem.timestamp, chatMessage.timestamp)
        chatMessage.isCancelled = true
        chatMessage.fileSize = latestIssueItem.fileSize
        chatMessage.type = 0
        latestIssueItem.isCancelled = false
        items?.takeIf { it.isNotEmpty() }?.let { it[0].isCancelled = false }
        callback.updateItemAt(0, latestIssueItem)
        latestIssue = chatMessage
        callback.updateItem(chatMessage)
        items?.apply {
            add(0, chatMessage)
        }

        // Sent as chatLogType 0 under the previous latest message's fileSize; success changes
        // nothing, and failure sets isSendError on the new message.
        FeedbackRepository
            .submitFeedback(
                JSONObject().apply {
                    put("issueReportId", latestIssueItem.fileSize)
                    put("content", question)
                    put("chatLogType", 0)
                }
            )
            .subscribeOn(AppSchedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    chatMessage.isSendError = true
                    callback.showLoading()
                }

                override fun onSubscribe(disposable: Disposable) {
                }

                override fun onSuccess(baseResponse: BaseResponse) {

                }
            })
    }

    /**
     * 是否是完成状态
     */
    private fun isFinishedState(issueState: Int): Boolean {
        // States 3 and 4 count as finished; any other value is treated as open.
        return issueState == 4 || issueState == 3
    }

    /**
     * Holds the optimistic message from createIssue so that an error can set isSendError on it.
     */
    private inner class NewIssueObserver : SingleObserver<BaseResponse> {
        var message: ChatMessage? = null

        override fun onSubscribe(disposable: Disposable) {
        }

        override fun onSuccess(baseResponse: BaseResponse) {
            val result = baseResponse.success
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
            message?.isSendError = true
            callback.showLoading()
        }
    }

    /**
     * 设置问题已读
     */
    private fun sendMarkIssueRead(issueId: Long) {
        // Sends isNew 2 for the issue without observeOn; the observer only prints errors, so the
        // view is not told of the result.
        FeedbackRepository
            .updateIssue(
                JSONObject()
                    .apply {
                        put("isNew", 2)
                        put("issueId", issueId)
                    },
            )
            .subscribeOn(AppSchedulers.single())
            .subscribe(MarkIssueReadObserver())
    }

    private class MarkIssueReadObserver : SingleObserver<BaseResponse> {
        override fun onSubscribe(disposable: Disposable) {
        }

        override fun onSuccess(baseResponse: BaseResponse) {
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun buildItems(
        srcList: List<HistoryLogResult.HistoryLogInfo>,
        issueState: Int, completeReason: Int
    ): List<ChatMessage> {
        val items = ArrayList<ChatMessage>()
        // Starts as whether the issue is finished and is only read for the first row, where it
        // becomes that row's isRead.
        var isOwnerPreMessage: Boolean = isFinishedState(issueState)
        var preIssueId = 0L
        // Example with issueReportIds 7, 7, 5 in an open issue: row 0 starts group 7 with isRead
        // false. Row 1 gets isSent because the next row belongs to group 5. Row 2 starts group 5
        // with isRead true, and gets isFailed true as the last row.
        for ((index, resultData) in srcList.withIndex()) {
            val nextIndex = if (index == srcList.lastIndex) null else srcList[index + 1]
            // Server rows (type 1) get 2 when chatLogType is 3 and the content is not the discount
            // marker, and 1 otherwise; user rows get 0.
            val chatMessage = ChatMessage(
                if (resultData.type == 1) {
                    if (resultData.chatLogType == 3) {
                        if (!isDiscountMarker(resultData.content)) 2 else 1
                    } else {
                        1
                    }
                } else {
                    0
                }).apply {
                localId = resultData.id
                content = resultData.content
                if (resultData.chatLogType == 1) {
                    filePath = resultData.content
                } else if (resultData.chatLogType == 2) {
                    try {
                        val msg = JSONObject(resultData.content)
                        fileName = msg.optString("videoUrl", "")
                        filePath = msg.optString("imageUrl", "")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (resultData.chatLogType == 4) {
                    try {
                        val msg = JSONObject(resultData.content)
                        filePath = msg.optString("imageUrl", "")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (resultData.chatLogType == 5 ||
                    resultData.chatLogType == 6) {
                    // Unlike types 2 and 4, a parse error here is not caught, so it propagates out
                    // of buildItems and the load ends in onError.
                    val msg = JSONObject(resultData.content)
                    filePath = msg.optString("fileUrl", "")
                    errorMessage = msg.optString("text", "")
                }
                timestamp = resultData.gmtCreate
                fileSize = resultData.issueReportId
                fileCount = resultData.chatLogType
                if (preIssueId != resultData.issueReportId) {
                    if (index > 0) {
                        isRead = true
                        isOwnerPreMessage = true
                    } else {
                        isRead = isOwnerPreMessage
                        isOwnerPreMessage = false
                    }
                    preIssueId = resultData.issueReportId
                }
                // completeReason is copied to uploadProgress only on the first row, and only when
                // that row has isRead, which for row 0 means the issue is finished.
                if (index == 0) {
                    if (isRead) {
                        uploadProgress = completeReason
                    }
                }
                if (nextIndex != null) {
                    if (nextIndex.issueReportId != resultData.issueReportId) {
                        isSent = true
                    }
                }

                // isFailed is set on the last row and on any row whose next row falls in a
                // different minute.
                isFailed = nextIndex == null || !TimeFormatUtils.isSameMinute(resultData.gmtCreate, nextIndex.gmtCreate)
            }

            items.add(chatMessage)
        }
        return items
    }

    /**
     * Only prints errors; the view is not told how the email submission went.
     */
    class EmailSubmitObserver : SingleObserver<BaseResponse> {
        override fun onSubscribe(disposable: Disposable) {
        }

        override fun onSuccess(baseResponse: BaseResponse) {
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun isDiscountMarker(content: String): Boolean {
        // The content is rendered from HTML and trimmed before comparison, so markup or whitespace
        // around the marker still matches; two spellings of the marker are accepted.
        val discountContent = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT).trim().toString()
        return discountContent == "#XY_FEEDBACK_DISCOUNT#"
                || discountContent == "\uff03XY_FEEDBACK_DISCOUNT\uff03"
    }
}
