/*
 * Shows a progress screen while a DID job, identified by the businessId passed in the intent, is
 * being made. onCreate loads the stored entity for that id on the IO dispatcher, shows its
 * original image, starts observing DidManager.queryResultLive and steps the progress animation up
 * to 40 percent. When a result for the same id arrives, success posts an ElteVoResult and opens
 * CommonShareActivity, while failure shows a dialog whose message depends on the stored error
 * code. The progress fields are shared by startProgressAnimation, onProgressUpdate and
 * resetProgress.
 */
package com.evvozo.facee.did.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ext.loadString
import org.greenrobot.eventbus.EventBus
import com.airbnb.lottie.LottieAnimationView
import com.evvozo.facee.did.DidManager
import com.evvozo.facee.did.R
import com.evvozo.facee.did.db.DatabaseProvider
import com.evvozo.facee.did.db.model.DIDEntity
import com.evvozo.facee.did.db.model.postKeyEvent
import com.evvozo.facee.generate.comic.share.CommonShareActivity
import com.evvozo.facee.tools.widget.MessageDialog
import eltevo.ElteVoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DIDLoadingActivity : AppCompatActivity() {

    private var didEntity: DIDEntity? = null

    private var progressBar: ProgressBar? = null
    private var templateImage: ImageView? = null
    private var progressNumber: TextView? = null
    private var backgroundImage: ImageView? = null
    private var loadingAnimation: LottieAnimationView? = null
    private var progressText: TextView? = null
    private var checkLaterView: View? = null

    private var imageLoaded = false
    private var baseProgress = 0
    private var targetProgress = 0
    private var currentProgress = 0

    private var businessId: String = ""

    /**
     * Created with no values, so it must only be started through startProgressAnimation, which
     * sets the range first.
     */
    private val progressAnimator = ValueAnimator.ofInt().apply {
        duration = 500L
        addUpdateListener { onProgressUpdate(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_didloading)

        progressBar = findViewById(R.id.progressBar)
        templateImage = findViewById(R.id.imgTemplate)
        progressNumber = findViewById(R.id.tvProgressNumber)
        loadingAnimation = findViewById(R.id.lavLoading)
        backgroundImage = findViewById(R.id.iv_bg_image)
        progressText = findViewById(R.id.tv_progress_text)
        checkLaterView = findViewById(R.id.tv_check_it_later)
        checkLaterView?.setOnClickListener { onCheckLaterClick(it) }

        // A missing or empty id closes the screen at once, so nothing is loaded or observed.
        businessId = intent.getStringExtra("businessId") ?: ""
        if (businessId.isNotEmpty()) {
            lifecycleScope.launch {
                didEntity = withContext(Dispatchers.IO) {
                    DatabaseProvider.getEventDao().getByBusinessId(businessId)
                }
                didEntity?.postKeyEvent("Making_Page_Show")
                // 展示照片
                showPreviewImage(didEntity?.oriFileUrl ?: "")
                // 开始监听查询结果
                observeQueryResult()
                // 初始进度
                delay(100)
                // Each 500 ms delay equals the animator duration, so every segment can finish
                // before the next starts: 0→10, 10→20, 20→30, 30→40, reaching 40 after about 2.1
                // s.
                startProgressAnimation(10)
                delay(500)
                startProgressAnimation(20)
                delay(500)
                startProgressAnimation(30)
                delay(500)
                startProgressAnimation(40)
            }
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        resetViews()
        // Drops every observer this activity registered on the shared LiveData.
        DidManager.queryResultLive.removeObservers(this)
        super.onDestroy()
    }

    /**
     * Back does nothing, so only the check-later view or a query result can close this screen.
     */
    override fun onBackPressed() {
        // back is forbidden
    }

    private fun resetViews() {
        resetProgress()
        backgroundImage?.setImageDrawable(null)
        templateImage?.setImageDrawable(null)
        loadingAnimation?.cancelAnimation()
        loadingAnimation = null
    }

    private fun onProgressUpdate(animator: ValueAnimator) {
        currentProgress = animator.animatedValue as Int
        progressBar?.progress = currentProgress
        // For example, 25 is shown as "25%".
        progressNumber?.text = String.format("%s%s", currentProgress, "%")
        // 0–29 shows stage 1, 30–59 shows stage 2 and 60 or more shows stage 3.
        progressText?.text = when {
            currentProgress < 30 -> resources.getString(R.string.txt_generate_stage_1)
            currentProgress < 60 -> resources.getString(R.string.txt_generate_stage_2)
            else -> resources.getString(R.string.txt_generate_stage_3)
        }
        // baseProgress catches up only when a segment lands exactly on its target.
        if (currentProgress == targetProgress) {
            baseProgress = targetProgress
        }
    }

    private fun observeQueryResult() {
        DidManager.queryResultLive.observe(this) { res ->
            res ?: return@observe
            lifecycleScope.launch {
                // Results for other jobs are ignored. The entity is read again so it carries the
                // stored fileUrl and errorCode rather than the copy loaded in onCreate.
                if (res.data?.businessId != businessId) return@launch
                val entity = withContext(Dispatchers.IO) {
                    DatabaseProvider.getEventDao().getByBusinessId(businessId)
                }
                // Success needs both code 200 and a non-empty fileUrl. A 200 with an empty url
                // still goes to the failure dialog.
                if (res.code == 200 && res.data?.fileUrl.isNullOrEmpty().not()) {
                    EventBus.getDefault().post(ElteVoResult(true, entity))
                    entity?.postKeyEvent("edit_page_show")
                    DidManager.from = ""
                    CommonShareActivity.launch(this@DIDLoadingActivity, entity?.oriFileUrl, entity?.fileUrl, false, null, entity?.businessId ?: "", false)
                    finish()
                    return@launch
                }
                // map the stored error code to a failure message
                val reason = when (entity?.errorCode) {
                    10902018 -> getString(R.string.txt_did_make_fail_img_error)
                    10902017 -> getString(R.string.txt_did_make_fail_format_error)
                    10902016 -> getString(R.string.txt_did_make_fail_face_error)
                    10902019 -> getString(R.string.txt_did_make_fail_language_error)
                    else -> getString(R.string.txt_did_make_fail_tip)
                }
                // Only the OK click posts the failure result and closes the screen; the show event
                // below is logged as soon as the dialog appears.
                MessageDialog(this@DIDLoadingActivity, getString(R.string.txt_did_make_failed), reason, getString(R.string.txt_ok), posClick = {
                    entity?.postKeyEvent("Pop_Making_Fail_Click") { it.put("reason", reason) }
                    EventBus.getDefault().post(ElteVoResult(false, entity))
                    finish()
                }).show()
                entity?.postKeyEvent("Pop_Making_Fail_Show") { it.put("reason", reason) }
            }
        }
    }

    private fun onCheckLaterClick(view: View?) {
        didEntity?.postKeyEvent("Making_Page_Click")
        // Marks the request as still running in DidManager before the screen closes.
        DidManager.setRequesting(true)
        finish()
    }

    private fun resetProgress() {
        progressAnimator.cancel()
        baseProgress = 0
        targetProgress = 0
        currentProgress = 0
        // Clearing the flag lets showPreviewImage load the image again.
        imageLoaded = false
    }

    private fun showPreviewImage(imgUrl: String) {
        if (!imageLoaded) {
            try {
                backgroundImage?.loadString(imgUrl)
                templateImage?.loadString(imgUrl)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Set even when loading throws, so a failed load is not retried.
            imageLoaded = true
        }
    }

    private fun startProgressAnimation(value: Int) {
        // Cancelling keeps the last animated value in currentProgress, so the next segment starts
        // there. For example, if the animation is cancelled at 15 and the target is 30, it runs
        // 15→30 instead of jumping back.
        progressAnimator.cancel()
        baseProgress = currentProgress
        targetProgress = value
        progressAnimator.setIntValues(baseProgress, value)
        progressAnimator.start()
    }
}
