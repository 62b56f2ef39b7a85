/*
 * Hosts the FAQ screen: a RecyclerView backed by UserFaqListAdapter, filled once from
 * FaqDataCenter on create, with the question group expanded at the start. When feedback is
 * enabled, a footer row opens the feedback page, and its new-message dot is refreshed from the
 * repository. Every subscription goes into one CompositeDisposable that is disposed in onDestroy,
 * so no callback reaches the views after the activity is gone. setupRecyclerView must run before
 * loadFaqList, because the load result is written into listAdapter.
 */
package com.dordeno.moblie.component.feedback.faq

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feedback2.FeedbackRepository
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedback.FeedbackHelper
import com.dordeno.moblie.component.feedback.databinding.QvFaqActMainBinding
import com.dordeno.moblie.component.feedback.databinding.QvFaqListFeedbackItemBinding
import com.dordeno.moblie.component.feedbackapi.model.NewMessageStateResult
import aldelio.DensityUtils
import org.json.JSONObject

class UserFaqAct : AppCompatActivity() {

    lateinit var binding: QvFaqActMainBinding
    lateinit var listAdapter: UserFaqListAdapter
    lateinit var footViewBinding: QvFaqListFeedbackItemBinding
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Execution continues after finish(), so the layout and list are still built for the
        // closing instance; the flag is written in onSaveInstanceState.
        if (null != savedInstanceState && savedInstanceState.getInt("rebuild") == 1) {
            finish()
        }

        binding = QvFaqActMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Below API 23 only the window flags and the white bar color change; from 23 on, the
        // light-status-bar flag makes the icons dark so they stay readable on white.
        if (Build.VERSION.SDK_INT >= 21) {
            var flags = window.decorView.systemUiVisibility
            if (Build.VERSION.SDK_INT >= 23) {
                flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.decorView.systemUiVisibility = flags
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }

        binding.btnBack.setOnClickListener {
            finish()
        }

        setupRecyclerView()
        loadFaqList()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the dot is updated again after returning from the feedback
        // page.
        checkNewMessageState()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // marks a restored instance so that onCreate closes it
        if (null != outState) {
            outState.putInt("rebuild", 1)
        }
    }

    private fun loadFaqList() {
        FaqDataCenter.instance
            .fetchFaqList(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<MultiItemEntity>> {
                override fun onSuccess(result: List<MultiItemEntity>) {
                    // The list holds only the two groups; expand(0) opens the first one, the
                    // question group, since no header views are added.
                    listAdapter.setNewData(result)
                    listAdapter.expand(0)
                }

                override fun onError(e: Throwable) {
                    // Errors are only logged, which leaves the list empty.
                    e.printStackTrace()
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        listAdapter = UserFaqListAdapter(mutableListOf())
        listAdapter.bindToRecyclerView(binding.recyclerView)

        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Spacing is 16dp above the first row, 12dp above each group and above the
                // feedback footer, and nothing above sub-items. For example, two collapsed groups
                // plus two footers give itemCount 4: position 1 (a group) and position 2 (4 minus
                // 2 footers) get 12dp, and position 3 gets 0.
                val position = parent.getChildAdapterPosition(view)
                if (position == 0) {
                    outRect.top = DensityUtils.dpToPx(this@UserFaqAct, 16)
                } else {
                    val viewType = listAdapter.getItemViewType(position)
                    // With feedback disabled there are no footers, so itemCount minus zero lies
                    // past the last position and never matches.
                    if (viewType == 0 || position == (listAdapter.itemCount - listAdapter.footerLayoutCount)) {
                        outRect.top = DensityUtils.dpToPx(this@UserFaqAct, 12)
                    } else {
                        outRect.top = 0
                    }
                }
            }
        })

        setupFooter()
    }

    private fun setupFooter() {
        // Inflated before the enabled check so that footViewBinding is always set;
        // checkNewMessageState writes to it on every resume and would throw on an uninitialized
        // lateinit.
        footViewBinding = QvFaqListFeedbackItemBinding.inflate(layoutInflater)
        if (!FeedbackCoreSingleton.instance.config.isFeedbackEnabled) {
            return
        }
        listAdapter.addFooterView(footViewBinding.root)

        footViewBinding.root.setOnClickListener {
            FeedbackHelper.openFeedbackDetail(this)
        }

        // A blank 16dp footer added after the feedback row, leaving space at the end of the list.
        View(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(this@UserFaqAct, 16)
            )

            listAdapter.addFooterView(this)
        }
    }

    private fun checkNewMessageState() {
        val req = JSONObject()
        FeedbackRepository
            .checkNewMessage(req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<NewMessageStateResult> {
                override fun onSuccess(result: NewMessageStateResult) {
                    // An unsuccessful reply leaves the dot as it was.
                    if (!result.success) {
                        return
                    }
                    footViewBinding.viewNewFlag.visibility =
                        if (result.data.isNew) View.VISIBLE else View.GONE
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }
}
