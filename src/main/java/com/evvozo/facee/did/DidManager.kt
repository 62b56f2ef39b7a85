/*
 * Runs DID jobs from start to finish: it opens the DID screens, sends collected data to DIDApi,
 * saves each accepted job as a DIDEntity row, polls the server until the job has a final answer,
 * and reports the outcome. Screens get results through the LiveData fields. The database row keyed
 * by businessId is the state that links createDid or retryEntity, pollDidResult,
 * resumePendingPolls and the report handler. The object registers itself with the default EventBus
 * when it is first initialized, so onDIDEventReport gets events only after some member of
 * DidManager has been used.
 */
package com.evvozo.facee.did

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import android.app.Activity
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import didapi.DIDApi

import com.evvozo.facee.api.ApiResponse
import com.evvozo.facee.did.bean.CollectData
import com.evvozo.facee.did.bean.MakeResponse
import com.evvozo.facee.did.bean.QueryResponse
import com.evvozo.facee.did.db.DatabaseProvider
import com.evvozo.facee.did.db.model.DIDEntity
import com.evvozo.facee.did.db.model.WORKS_STATUS_FAIL
import com.evvozo.facee.did.db.model.WORKS_STATUS_PROCESSING
import com.evvozo.facee.did.db.model.WORKS_STATUS_SUCCESS
import com.evvozo.facee.did.db.model.postKeyEvent
import com.evvozo.facee.did.guide.DIDIntroActivity
import com.evvozo.facee.did.ui.DIDActivity
import com.evvozo.palette.bean.DIDEventReport
import com.evvozo.palette.bean.ElteVoSuccess

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.ThreadMode

object DidManager {
    init {
        // A Kotlin object runs its init block on first access, so this registration happens once
        // per process.
        EventBus.getDefault().register(this)
    }

    /**
     * Only onDIDEventReport reads this value, and it adds it to each report under a "from" key
     * when it is not empty. Nothing in this object sets it.
     */
    var from = ""

    //启动DIDActivity
    fun openDidActivity(activity: Activity, entity: DIDEntity? = null, from: String = "") {
        // Each extra is added only when it has a value. A null entity or an empty from leaves that
        // key off the intent.
        val intent = Intent(activity, DIDActivity::class.java)
        entity?.let {
            intent.putExtra(DIDActivity.EXTRA_DID_ENTITY, entity)
        }
        if (from.isNotEmpty()) {
            intent.putExtra(DIDActivity.EXTRA_FROM, from)
        }
        activity.startActivity(intent)
    }

    /**
     * 打开教程页
     */
    fun openDidIntroActivity(activity: Activity, needJump: Boolean, from: String) {
        // Both extras are set under literal keys every time, even when from is empty.
        val intent = Intent(activity, DIDIntroActivity::class.java)
        intent.putExtra("needJump", needJump)
        intent.putExtra("from", from)
        activity.startActivity(intent)
    }

    /**
     * Each LiveData pair gives a read-only view of a private mutable source, so only this object
     * publishes values. All three result sources start at null, which is also what the reset
     * methods post.
     */
    private val makeResultSource = MutableLiveData<ApiResponse<MakeResponse>?>(null)
    val makeResultLive: LiveData<ApiResponse<MakeResponse>?> = makeResultSource
    private val queryResultSource = MutableLiveData<ApiResponse<QueryResponse>?>(null)
    val queryResultLive: LiveData<ApiResponse<QueryResponse>?> = queryResultSource

    private val retryResultSource = MutableLiveData<ApiResponse<MakeResponse>?>(null)
    val retryResultLive: LiveData<ApiResponse<MakeResponse>?> = retryResultSource

    /**
     * setRequesting uses value rather than postValue, so it must be called on the main thread.
     */
    private val requestingSource = MutableLiveData(false)
    val requestingLive: LiveData<Boolean> = requestingSource

    fun setRequesting(requesting: Boolean) {
        requestingSource.value = requesting
    }

    fun saveEntity(didEntity: DIDEntity) {
        // The DAO update runs on the IO dispatcher, and this call returns before the write is
        // done.
        MainScope().launch {
            withContext(Dispatchers.IO) {
                DatabaseProvider.getEventDao().update(didEntity)
            }
        }

    }

    fun createDid(collectData: CollectData) {
        MainScope().launch {
            // The insert is skipped when there is no businessId (null response, null data or an
            // empty id). The response is still posted, so observers see failures as well as
            // successes.
            val response = DIDApi.make(collectData)
            val businessId = response?.data?.businessId ?: ""
            if (businessId.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    // createdTime is set to now because pollDidResult later uses it to work out
                    // makeTime.
                    val didEntity = DIDEntity(
                        businessId = businessId,
                        createdTime = System.currentTimeMillis(),
                        oriFileUrl = collectData.url, text = collectData.text,
                        voiceId = collectData.voiceId,
                        voiceStyle = collectData.voiceStyle,
                        language = collectData.lang,
                        maxTextLength = collectData.maxTextLength,
                        width = collectData.width, height = collectData.height,
                        price = collectData.price, from = collectData.from
                    )
                    DatabaseProvider.getEventDao().insert(didEntity)
                }
            }
            makeResultSource.postValue(response)
        }
    }

    fun pollDidResult(businessId: String) {
        MainScope().launch {
            // The first query comes 5 s after start, and each later query comes another 5 s after
            // that. The loop has no upper limit and stops only on a null result or on a code other
            // than 10902002.
            delay(5000)
            var result = DIDApi.query(businessId)
            // 返回码为 10902002 时继续轮询
            while (result != null && result.code == 10902002) {
                delay(5000L)
                result = DIDApi.query(businessId)
            }
            // If no row exists for this businessId, nothing is posted to queryResultLive and no
            // ElteVoSuccess event is sent.
            val entity = withContext(Dispatchers.IO) {
                DatabaseProvider.getEventDao().getByBusinessId(businessId)
            } ?: return@launch
            // Success needs both code 200 and a non-empty fileUrl. A 200 without a file stores
            // errorCode 200, and a null result stores -1.
            if (result != null && result.code == 200) {
                val fileUrl = result.data?.fileUrl
                if (!fileUrl.isNullOrEmpty()) {
                    entity.fileUrl = fileUrl
                    entity.status = WORKS_STATUS_SUCCESS
                } else {
                    entity.status = WORKS_STATUS_FAIL
                    entity.errorCode = result.code
                }
            } else {
                entity.status = WORKS_STATUS_FAIL
                entity.errorCode = result?.code ?: -1
            }
            val data = result?.data
            // If the server leaves businessId out of the data, it is filled in here so observers
            // can match the result to its job. Null data is left as it is.
            if (data?.businessId.isNullOrEmpty()) {
                data?.businessId = businessId
            }
            // This is the whole number of seconds since the row was created. For example, created
            // at 1,000,000 ms and finished at 1,047,900 ms gives 47.
            val makeTime = (System.currentTimeMillis() - entity.createdTime) / 1000
            entity.makeTime = makeTime.toString()
            if (entity.status == WORKS_STATUS_SUCCESS) {
                entity.postKeyEvent("material_use_success_V102")
            }
            withContext(Dispatchers.IO) {
                // The row keeps its outcome (no longer "processing", so resumePendingPolls does not
                // pick it up again): the loading page reads the video or the error code from it.
                DatabaseProvider.getEventDao().update(entity)
            }
            // The result, which may be null, is posted after the row is saved. ElteVoSuccess is
            // sent for every outcome and carries an empty fileUrl when the job failed.
            queryResultSource.postValue(result)
            val fileUrl = result?.data?.fileUrl ?: ""
            EventBus.getDefault().post(ElteVoSuccess(fileUrl))
        }
    }

    fun resumePendingPolls() {
        // Each row still marked processing gets a new poll. pollDidResult starts its own
        // coroutine, so runCatching covers only the launches, not errors raised later inside the
        // polls.
        MainScope().launch {
            val list = withContext(Dispatchers.IO) {
                DatabaseProvider.getEventDao().getByStatus(WORKS_STATUS_PROCESSING)
            }
            runCatching {
                list.forEach {
                    pollDidResult(it.businessId)
                }
            }
        }
    }


    fun retryEntity(entity: DIDEntity) {
        MainScope().launch {
            // The request is rebuilt from the stored row in CollectData's positional order. The
            // rest follows createDid, except that the result goes to retryResultLive. The row
            // passed in is saved and a new row with the new businessId is inserted, so both rows
            // stay in the database.
            val collectData = CollectData(
                entity.language, entity.oriFileUrl, entity.width, entity.height, entity.text,
                entity.voiceId, entity.voiceStyle, entity.maxTextLength, entity.price, entity.from
            )
            val response = DIDApi.make(collectData)
            val businessId = response?.data?.businessId ?: ""
            if (businessId.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    DatabaseProvider.getEventDao().update(entity)
                    val didEntity = DIDEntity(
                        businessId = businessId,
                        createdTime = System.currentTimeMillis(),
                        oriFileUrl = collectData.url, text = collectData.text,
                        voiceId = collectData.voiceId,
                        voiceStyle = collectData.voiceStyle,
                        language = collectData.lang,
                        maxTextLength = collectData.maxTextLength,
                        width = collectData.width, height = collectData.height,
                        price = collectData.price, from = collectData.from
                    )
                    DatabaseProvider.getEventDao().insert(didEntity)
                }
            }
            retryResultSource.postValue(response)
        }
    }

    fun resetMakeResult() {
        // Posting null puts the source back to its starting value, and observers then receive
        // null.
        makeResultSource.postValue(null)
    }

    fun resetRetryResult() {
        retryResultSource.postValue(null)
    }

    /**
     * Reports without a businessId, or whose row is not found, are dropped. Extra map entries are
     * copied into the event parameters first, and then a non-empty from replaces any "from" key
     * among them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDIDEventReport(event: DIDEventReport) {
        val businessId = event.businessId
        if (businessId.isNullOrEmpty()) return
        MainScope().launch {
            val entity = withContext(Dispatchers.IO) {
                DatabaseProvider.getEventDao().getByBusinessId(businessId)
            }
            entity?.let {
                it.postKeyEvent(event.name) { hashMap ->
                    event.hashMap?.let { extraMap ->
                        for (entry: MutableMap.MutableEntry<String, String> in extraMap.entries) {
                            hashMap[entry.key] = entry.value
                        }
                    }
                    if (from.isNotEmpty()) {
                        hashMap["from"] = from
                    }
                }
            }
        }
    }

}
