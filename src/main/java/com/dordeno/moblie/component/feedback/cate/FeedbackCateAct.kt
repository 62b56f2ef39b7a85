/*
 * Shows the feedback question categories and returns the user's choice to the calling activity
 * through setResult. onCreate styles the status bar, wires the buttons, reads the history flag,
 * builds an empty list, then loads the questions using the language and country code from the
 * shared config. Rows are built on the io scheduler and given to the adapter on the main thread.
 * Tapping a question row finishes with its text, type and id, and tapping the history row finishes
 * with no data. The request's Disposable is kept so that onDestroy can cancel it.
 */
package com.dordeno.moblie.component.feedback.cate

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feedback2.FeedbackRepository
import app.schedule.AppSchedulers
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedback.R
import com.dordeno.moblie.component.feedback.databinding.QvFbkActFeedbackCateBinding
import com.dordeno.moblie.component.feedback.detail.FbkCallMgr
import com.dordeno.moblie.component.feedbackapi.model.QuestionResult
import aldelio.DensityUtils
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import feedbackmodel.FeedbackCateItem
import io.reactivex.SingleObserver
import org.json.JSONObject
import java.util.ArrayList

class FeedbackCateAct : AppCompatActivity() {
    lateinit var binding: QvFbkActFeedbackCateBinding
    lateinit var listAdapter: FeedbackCateListAdapter
    var hasHistory = false // 是否有反馈历史；
    /**
     * Set in onSubscribe so that onDestroy can dispose the pending question request.
     */
    private var questionDisposable: Disposable? = null

    private fun readIntentExtras() {
        // Without an intent, or without the extra, hasHistory stays false and no history row is
        // added.
        intent ?: return
        hasHistory = intent.getBooleanExtra(INTENT_PARAM_HAS_HISTORY, false)
    }

    private fun setupCallButton() {
        // The button shows only when the configured country code equals "CN" and FbkCallMgr
        // reports a callable number; otherwise it is GONE and takes no space.
        binding.btnCall.visibility =
            if (TextUtils.equals(
                    FeedbackCoreSingleton.instance.config.countryCode,
                    "CN"
                ) &&
                FbkCallMgr.instance
                    .isCallable()
            ) View.VISIBLE else View.GONE

        binding.btnCall.setOnClickListener {
            FbkCallMgr.instance.showCallDialog(this)
        }
    }

    private fun loadQuestions() {
        // With no provider set, this is a freshly built default FeedbackConfig.
        val config = FeedbackCoreSingleton.instance.config
        val param: JSONObject = JSONObject()
        param.put("lang", config.lang)
        param.put("countryCode", config.countryCode)
        FeedbackRepository
            .getQuestionList(param)
            .subscribeOn(AppSchedulers.io())
            .map(object : Function<QuestionResult, List<FeedbackCateItem?>> {
                // Runs on the io thread because of subscribeOn. It builds the rows in display
                // order: the optional history row first, then a title and the questions.
                override fun apply(result: QuestionResult): List<FeedbackCateItem?> {
                    val list: MutableList<FeedbackCateItem?> = ArrayList()
                    if (hasHistory) {
                        // 3：反馈历史入口
                        val historyItem = FeedbackCateItem(3)
                        historyItem.text = getString(R.string.qv_fbk_question_history_title)
                        list.add(historyItem)
                    }
                    // A failed or empty result adds neither the title nor any questions, so with
                    // hasHistory false the list ends up empty. Example: with three questions the
                    // rows after the title get types 2, 2, 4, so only the last question gets type
                    // 4, and a single question gets type 4 alone.
                    if (result.success && !result.data.isEmpty()) {
                        // 1：问题列表标题
                        val applyTitle = FeedbackCateItem(1)
                        applyTitle.text = getString(R.string.qv_fbk_question_list_title)
                        list.add(applyTitle)
                        val countQuestion = result.data.size
                        for (i in 0 until countQuestion) {
                            val questionInfo = result.data[i]
                            // 2：问题项，4：最后一个问题项
                            var itemType = 2
                            if (i == result.data.size - 1) {
                                itemType = 4
                            }
                            val feedbackCateItem = FeedbackCateItem(itemType)
                            feedbackCateItem.text = questionInfo.title
                            feedbackCateItem.id = questionInfo.id
                            feedbackCateItem.type = questionInfo.type
                            list.add(feedbackCateItem)
                        }
                    }
                    return list
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<FeedbackCateItem?>?> {
                override fun onSuccess(t: List<FeedbackCateItem?>) {
                    // Replaces the empty starting list from setupRecyclerView; observeOn puts this
                    // call on the main thread.
                    listAdapter.setNewData(t)
                }

                override fun onError(e: Throwable) {
                    // Errors are only printed, so the list keeps whatever it showed before, which
                    // is nothing on first load.
                    e.printStackTrace()
                }

                override fun onSubscribe(d: Disposable) {
                    questionDisposable = d
                }
            })
    }

    private fun setupRecyclerView() {
        // Starts empty so that listAdapter exists before loadQuestions delivers its rows to
        // onSuccess.
        val dataList: MutableList<FeedbackCateItem> = ArrayList()
        listAdapter = FeedbackCateListAdapter(dataList)
        binding.recyclerView.adapter = listAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only the row at adapter position 0 gets a 20dp top gap, converted to pixels for
                // this screen's density.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DensityUtils.dpToPx(this@FeedbackCateAct, 20)
                }
            }
        })
        binding.recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val cateItem = listAdapter.getItem(position)
                // A null item is ignored. Title rows (type 1) match neither check below, so
                // tapping them does nothing.
                if (cateItem != null) {
                    if (cateItem.itemType == 2 ||
                        cateItem.itemType == 4
                    ) {
                        val localIntent = Intent()
                        localIntent.putExtra(RESULT_PARAM_QUESTION_TEXT, cateItem.text)
                        localIntent.putExtra(RESULT_PARAM_QUESTION_TYPE, cateItem.type)
                        localIntent.putExtra(RESULT_PARAM_QUESTION_ID, cateItem.id)
                        // The three extras come from the row that was built out of a question in
                        // loadQuestions.
                        setResult(Activity.RESULT_OK, localIntent)
                        finish()
                        return
                    }
                    if (cateItem.itemType == 3) {
                        // The history row finishes with RESULT_OK but no data intent, so none of
                        // the question extras are present.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QvFbkActFeedbackCateBinding.inflate(layoutInflater)
        val linearLayout: View = binding.getRoot()
        setContentView(linearLayout)
        // Setting the status bar colour needs API 21. The light-status-bar flag, which makes the
        // icons dark on the white bar, needs API 23.
        if (Build.VERSION.SDK_INT >= 21) {
            val decorView: View = window.getDecorView()
            val option: Int = decorView.getSystemUiVisibility()
            if (Build.VERSION.SDK_INT >= 23) {
                window.getDecorView()
                    .setSystemUiVisibility(option or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            }
            // Translucent status has to be cleared and system bar background drawing enabled for
            // statusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //设置状态栏颜色
            window.statusBarColor = Color.WHITE
        }
        binding.btnBack.setOnClickListener { finish() }
        setupCallButton()
        // This order matters: readIntentExtras sets hasHistory and setupRecyclerView creates
        // listAdapter, and loadQuestions' mapping and onSuccess use both.
        readIntentExtras()
        setupRecyclerView()
        loadQuestions()
    }

    override fun onDestroy() {
        // Disposing keeps a late onSuccess from updating the adapter of a destroyed activity.
        questionDisposable?.dispose()
        questionDisposable = null
        super.onDestroy()
    }

    companion object {
        /**
         * Key for the history flag the caller passes in. The three keys below name the extras in
         * the result intent returned for a question row.
         */
        const val INTENT_PARAM_HAS_HISTORY: String = "intent_param_has_history"
        const val RESULT_PARAM_QUESTION_TEXT: String = "result_param_question_text"
        const val RESULT_PARAM_QUESTION_TYPE: String = "result_param_question_type"
        const val RESULT_PARAM_QUESTION_ID: String = "result_param_question_id"
    }
}
