/*
 * Runs the feedback chat screen: it builds the message list, input area, upload menu and resolved
 * prompt, and links them to a FeedbackDetailPresenter through an anonymous FeedbackDetailView.
 * onCreate must call initViews before initHandlers and initChatPolling, because the view callbacks
 * use the adapter, binding and layout manager set up there, and polling needs the presenter that
 * initHandlers creates. The presenter pushes data into setItems, updateItem and addItem, which
 * redraw the list and hand file messages to FeedbackUploader. Picker and category-page results
 * come back through onActivityResult, where the uploader sees each result first and category
 * result 24577 opens a new issue.
 */
package com.dordeno.moblie.component.feedback.detail

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedback.R
import com.dordeno.moblie.component.feedback.cate.FeedbackCateAct
import com.dordeno.moblie.component.feedback.databinding.QvFbkActChatDetailBinding
import com.dordeno.moblie.component.feedback.detail.upload.DraftFileInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import aldelio.DensityUtils
import aldelio.FeedbackSpUtils
import upload2.DraftListDialog
import upload2.FeedbackUploader
import upload2.UploadMenu
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class FeedbackDetailAct : AppCompatActivity() {
    lateinit var binding: QvFbkActChatDetailBinding
    lateinit var listAdapter: FeedbackDetailListAdapter

    lateinit var dataCenter: FeedbackDetailPresenter
    lateinit var chatInputViewHandler: ChatInputController
    lateinit var resolvedAskViewHandler: ResolvedAskPresenter
    lateinit var mediaFileUploader: FeedbackUploader
    lateinit var uploadMenu: UploadMenu
    /**
     * Built once in initViews at 48dp and reused, so the resolved callback can add and remove the
     * same header view.
     */
    lateinit var headGapView: View
    /**
     * Time of the last accepted submit click, read by SubmitClickListener for its 500 ms debounce;
     * it starts at construction, so clicks within 500 ms of creation are ignored too.
     */
    var startTime = System.currentTimeMillis()

    /**
     * Height is converted from dp with DensityUtils, so createGapView(24) gives a 24dp full-width
     * blank spacer used as a list header.
     */
    private fun createGapView(viewHeightForDp: Int): View {
        val gapView = View(this)
        gapView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this, viewHeightForDp))
        return gapView
    }

    /**
     * Reads the question picked on the category page; missing or empty text ends here, and type
     * and id fall back to 0 when absent. The !! below relies on the isEmpty check, which also
     * rejects null.
     */
    private fun handleCategoryResult(data: Intent?) {
        if (data == null) return
        val questionText = data.getStringExtra("result_param_question_text")
        if (TextUtils.isEmpty(questionText)) return
        val questionType = data.getIntExtra("result_param_question_type", 0)
        val questionId = data.getIntExtra("result_param_question_id", 0)
        dataCenter.createIssue(questionText!!, questionType, questionId)
        // The upload hint appears only for type 0 questions, only if it was never dismissed, and
        // never while the resolved prompt is on screen.
        if (questionType == 0 && !FeedbackSpUtils.isUploadHintShown(this)) {
            if (!resolvedAskViewHandler.isResolvedAskVisible) {
                binding.tvUploadHint.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The button shows only when the configured country code is exactly "CN" and FbkCallMgr
     * reports a call is possible; the click listener is attached either way.
     */
    private fun initCallButton() {
        val isCnRegion = TextUtils.equals(FeedbackCoreSingleton.instance.config.countryCode, "CN")
        binding.btnCall.visibility = if (isCnRegion && FbkCallMgr.instance.isCallable()) View.VISIBLE else View.GONE
        binding.btnCall.setOnClickListener {
            FbkCallMgr.instance.showCallDialog(this@FeedbackDetailAct)
        }
    }

    private fun initGalleryButton() {
        // Request code 1 here is the code onRequestPermissionsResult checks before opening the
        // menu.
        binding.layoutInput.ivGallery.setOnClickListener {
            // The upload menu is shown from onRequestPermissionsResult once storage access is granted
            ActivityCompat.requestPermissions(this@FeedbackDetailAct, storagePermissions, 1)
        }
    }

    private fun initChatPolling() {
        // Registered as a lifecycle observer, so the polling manager receives the activity's
        // lifecycle events.
        val pollingMgr = ChatMsgPollingMgr(dataCenter)
        pollingMgr.setCondition(object : ChatMsgPollingMgr.PollCondition {
            // Polling runs only while findFirstVisibleItemPosition() of the list's layout manager is below 2.
            override fun shouldPoll() =
                (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() < 2
        })
        lifecycle.addObserver(pollingMgr)
    }

    private fun initRetryButton() {
        // The retry button sits in the error layout shown by showError; it reloads history from
        // page 1.
        binding.layoutError.btnRetry.setOnClickListener {
            dataCenter.loadHistory(1, false)
        }
    }

    private fun initViews() {
        headGapView = createGapView(48)
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
        // The value is a resource id passed to Glide, loaded circle-cropped only when positive; 0
        // or below leaves imgLogo untouched.
        val iconUrl = FeedbackCoreSingleton.instance.statistics.logoResId
        if (iconUrl > 0) {
            Glide.with(this)
                    .load(iconUrl)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(binding.imgLogo)
        }

        // The spinner stays up until setItems or showError stops and hides it.
        binding.loadingView.setLoadImg(R.mipmap.qv_fbk_icon_refresh)
        binding.loadingView.visibility = View.VISIBLE
        binding.loadingView.startLoading()

        // Reverse layout is the starting state; setItems switches it off when fewer than 5
        // messages arrive.
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Every item, header views included, gets 20dp of space above it.
                outRect.top = DensityUtils.dpToPx(this@FeedbackDetailAct, 20)
            }
        })
        listAdapter = FeedbackDetailListAdapter(ArrayList<ChatMessage?>())
        binding.recyclerView.adapter = listAdapter
        // Reaching the end of the list asks the presenter for the next page; the adapter itself is
        // started empty and filled by setItems.
        listAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                dataCenter.loadNextPage()
            }
        }, binding.recyclerView)

        listAdapter.disableLoadMoreIfNotFullPage()
        listAdapter.setLoadMoreView(ChatLoadMoreView())
        listAdapter.setListener(object : FeedbackDetailListAdapter.OnItemActionListener {
            // A failed message's retry action resubmits that same message through the presenter.
            override fun onRetry(item: ChatMessage) {
                dataCenter.submitItem(item)
            }
        })

        binding.tvUploadHint.setOnClickListener { 
            // Dismissal is saved with setUploadHintShown, and every place that shows the hint
            // checks isUploadHintShown first, so it stays hidden afterwards.
            binding.tvUploadHint.visibility = View.GONE
            FeedbackSpUtils.setUploadHintShown(this)
        }

        val menuConfig = FeedbackCoreSingleton.instance.statistics.uploadMenuFlag
        uploadMenu = UploadMenu(binding.layoutUploadMenu, menuConfig,
                object : UploadMenu.UploadMenuListener {
                    override fun onDraftClicked() {
                        showDraftFileSelector()
                    }

                    override fun onImageVideoClicked() {
                        // Opens a system picker for any openable content, narrowed by
                        // MimeTypes.pickerMimeTypes on KitKat and later and allowing multiple
                        // picks on JELLY_BEAN_MR2 and later. No branch in onActivityResult checks
                        // 1111, so these results are left to mediaFileUploader.handlePickResult.
                        val openGalleryIntent = Intent()
                        openGalleryIntent.type = "*/*"
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            openGalleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            openGalleryIntent.putExtra(Intent.EXTRA_MIME_TYPES, MimeTypes.pickerMimeTypes())
                        }
                        openGalleryIntent.addCategory(Intent.CATEGORY_OPENABLE)
                        openGalleryIntent.action = Intent.ACTION_GET_CONTENT
                        // A failed launch, such as no app able to handle the intent, is only
                        // logged and the menu action does nothing.
                        try {
                            ActivityCompat.startActivityForResult(this@FeedbackDetailAct, openGalleryIntent, 1111, null)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onAudioTextClicked() {
                        // Same picker as above but without a MIME filter, so any openable file
                        // type can be chosen.
                        val openFileIntent = Intent()
                        openFileIntent.type = "*/*"
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            openFileIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                        }
                        openFileIntent.addCategory(Intent.CATEGORY_OPENABLE)
                        openFileIntent.action = Intent.ACTION_GET_CONTENT
                        try {
                            ActivityCompat.startActivityForResult(this@FeedbackDetailAct, openFileIntent, 1111, null)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })

        initGalleryButton()
        initCallButton()
        initRetryButton()
    }

    /**
     * Builds the view bridge, then the presenter, then the input, resolved-prompt and upload
     * helpers, which all take the presenter, so it must exist first.
     */
    private fun initHandlers() {
        val listView = object : FeedbackDetailView {
            override fun setItems(items: List<ChatMessage>, isFromInit: Boolean) {
                // On a refresh with the same message count, compares local ids and returns early
                // if they match, leaving the list, scroll and loading state alone. Below 5 items
                // the adapter holds them reversed, so the index is mirrored: with 3 items, adapter
                // slot 0 is compared with items[2] and slot 1 with items[1].
                if (!isFromInit && listAdapter.data.size == items.size) {
                    var sameItems = true
                    for (i in items.indices) {
                        val itemIndex = if (items.size < 5) items.size - 1 - i else i
                        if (listAdapter.data[i]?.localId != items[itemIndex].localId) {
                            sameItems = false
                            break
                        }
                    }
                    if (sameItems) return
                }

                binding.loadingView.stopLoading()
                binding.loadingView.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                binding.layoutInput.root.visibility = View.VISIBLE
                binding.layoutError.root.visibility = View.GONE

                val newDatas = ArrayList<ChatMessage?>()
                var isLoadMoreComplete = false
                val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                // With fewer than 5 messages, they are shown reversed in a top-down layout with
                // load-more off and all headers removed, so they sit from the top of the screen.
                // With 5 or more, they keep their order in a reverse layout, get a single 24dp
                // header and can page further.
                if (items.size < 5) {
                    newDatas.addAll(items.reversed())
                    isLoadMoreComplete = true
                    layoutManager.setReverseLayout(false)
                    listAdapter.removeAllHeaderView()
                    listAdapter.setEnableLoadMore(false)
                } else {
                    newDatas.addAll(items)
                    isLoadMoreComplete = false
                    layoutManager.setReverseLayout(true)
                    if (listAdapter.headerLayoutCount == 0) {
                        listAdapter.addHeaderView(createGapView(24))
                    }
                    listAdapter.setEnableLoadMore(true)
                }

                listAdapter.setNewData(newDatas)
                // loadMoreEnd marks that no further pages exist, while loadMoreComplete lets the
                // next scroll to the end request another page.
                if (isLoadMoreComplete) {
                    listAdapter.loadMoreEnd()
                } else {
                    listAdapter.loadMoreComplete()
                }

                // Resolved
                if (isFromInit && (items.isEmpty() || items[0].isRead)) {
                    openCategoryPage(!items.isEmpty())
                    resolvedAskViewHandler.isResolvedAskVisible = false
                } else {
                    resolvedAskViewHandler.isResolvedAskVisible = !items.isEmpty() && (items[0].type == 1 || items[0].type == 2) && !items[0].isRead
                    if (resolvedAskViewHandler.isResolvedAskVisible) binding.tvUploadHint.visibility = View.GONE
                }

                // Each presenter callback ends by refreshing the send button, since the list and
                // issue state it depends on may have changed.
                chatInputViewHandler.updateSendState()
            }

            override fun updateItem(item: ChatMessage) {
                val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                // Which end gets the new item depends on reverseLayout; only the index-0 insert is
                // followed by scrollToPosition(0).
                if (layoutManager.reverseLayout) {
                    listAdapter.addData(0, item)
                    binding.recyclerView.scrollToPosition(0)
                } else {
                    listAdapter.addData(item)
                }
                chatInputViewHandler.updateSendState()
            }

            override fun addItem(item: ChatMessage) {
                // Chooses the upload call by fileCount: 1, 5 and 6 send content as the source
                // directly; 2 and 4 parse content as JSON, where a missing key yields an empty
                // string and non-JSON content throws JSONException. Any other count starts no
                // upload.
                when(item.fileCount) {
                    1 -> mediaFileUploader.uploadVideo(item.content, null, item)
                    5, 6 -> mediaFileUploader.uploadVideo(item.content, null, item)
                    2 -> {
                        val jsonObject = JSONObject(item.content)
                        val url = jsonObject.optString("videoUrl")
                        val imgUrl = jsonObject.optString("imgUrl")
                        mediaFileUploader.uploadVideo(imgUrl, url, item)
                    }
                    4 -> {
                        val jsonObject = JSONObject(item.content)
                        val url = jsonObject.optString("fileUrl")
                        val imgUrl = jsonObject.optString("imageUrl")
                        mediaFileUploader.uploadImage(imgUrl, url, item)
                    }
                }
                chatInputViewHandler.updateSendState()
            }

            override fun updateItemAt(pos: Int, item: ChatMessage) {
                listAdapter.setData(pos, item)
            }

            override fun showLoading() {
                // Only redraws the list and the send state; the loading spinner is not shown here.
                listAdapter.notifyDataSetChanged()
                chatInputViewHandler.updateSendState()
            }

            override fun showError(errMsg: String?) {
                // Replaces the list and input area with the error layout; errMsg is not displayed.
                binding.loadingView.stopLoading()
                binding.loadingView.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
                binding.layoutInput.root.visibility = View.GONE
                binding.layoutError.root.visibility = View.VISIBLE
            }

            override fun scrollToEnd() {
                // Marks paging finished so the adapter stops asking for further pages.
                listAdapter.loadMoreEnd()
            }

            override fun setEmail(email: String) {
                // Stored email makes shouldHandleBackPress return false, so back leaves the screen
                // normally.
                FeedbackSpUtils.setBindEmail(this@FeedbackDetailAct, email)
            }
        }

        dataCenter = FeedbackDetailPresenter(listView)
        chatInputViewHandler = ChatInputController(binding, dataCenter)
        chatInputViewHandler.setInputListener(object : ChatInputController.InputListener {
            // With an open issue, hides the resolved prompt and allows sending, then one second
            // later on the main thread shows the prompt guide if due, otherwise the upload hint if
            // never dismissed and the resolved prompt is hidden. Without an issue it opens the
            // category page and refuses the send.
            override fun canSend() = if (dataCenter.latestIssue != null) {
                AndroidSchedulers.mainThread().scheduleDirect(
                    Runnable {
                        if (PromptGuide.shouldShow(this@FeedbackDetailAct)) {
                            PromptGuide.show(this@FeedbackDetailAct)
                        } else if (!FeedbackSpUtils.isUploadHintShown(this@FeedbackDetailAct) && !resolvedAskViewHandler.isResolvedAskVisible) {
                            binding.tvUploadHint.visibility = View.VISIBLE
                        }
                    },
                    1, TimeUnit.SECONDS
                )
                resolvedAskViewHandler.isResolvedAskVisible = false
                true
            } else {
                openCategoryPage(false)
                false
            }

            override fun onInputTouched() {
                // Touching the input before any issue exists redirects to the category page
                // instead.
                if (dataCenter.latestIssue == null) {
                    openCategoryPage(false)
                }
            }
        })

        val resolvedCall = object : ResolvedAskPresenter.ResolvedAskCallback {
            override fun onVisibilityChanged(isVisible: Boolean) {
                // Acts only when the list already has a header, which setItems adds only for 5 or
                // more messages. The parent check stops the shared gap view from being added
                // twice, which Android rejects for a view that already has a parent.
                if (listAdapter.headerLayoutCount > 0) {
                    if (isVisible) {
                        if (headGapView.parent == null) {
                            listAdapter.addHeaderView(headGapView)
                        }
                    } else {
                        listAdapter.removeHeaderView(headGapView)
                    }
                }
            }

            override fun onEmailSubmitted(email: String) {}
        }

        resolvedAskViewHandler = ResolvedAskPresenter(binding, dataCenter, resolvedCall)
        mediaFileUploader = FeedbackUploader(dataCenter)
    }

    /**
     * Back is intercepted only when no email is stored and the resolved prompt is visible; a
     * stored email or a hidden prompt lets back proceed.
     */
    private fun shouldHandleBackPress(): Boolean {
        if (!FeedbackSpUtils.getBindEmail(this).isBlank()) return false
        if (!resolvedAskViewHandler.isResolvedAskVisible) return false
        return true
    }

    /**
     * Public entry point for SubmitClickListener, which cannot call the private openCategoryPage.
     */
    fun updateHasHistory(hasHistory: Boolean) = openCategoryPage(hasHistory)

    private fun openCategoryPage(hasChat: Boolean) {
        val cateIntent = Intent(this, FeedbackCateAct::class.java)
        cateIntent.putExtra("intent_param_has_history", hasChat)
        // Request code 24577 is matched in onActivityResult to route the chosen question to
        // handleCategoryResult.
        startActivityForResult(cateIntent, 24577)
    }

    private fun showDraftFileSelector() {
        // Returns quietly when there is no host or it has no draft list. A picked draft is added
        // as a file message, and its upload starts only if the presenter returns a message for it.
        val fetcher = FeedbackCoreSingleton.instance.host ?: return
        val draftFileInfos = fetcher.getDraftFiles() ?: return
        val selectorDialog = DraftListDialog(draftFileInfos, object : DraftListDialog.OnDraftSelectListener {
            override fun onDraftSelected(fileInfo: DraftFileInfo) {
                val item = dataCenter.addFileMessage(fileInfo.coverUrl, fileInfo.filePath)
                if (item != null) {
                    mediaFileUploader.uploadImage(fileInfo.coverUrl, fileInfo.filePath, item)
                }
            }
        })
        selectorDialog.show(supportFragmentManager, "fbk_file_selector_dialog")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The uploader sees every result first; if it reports the result handled, nothing else
        // runs.
        val uploadResult = mediaFileUploader.handlePickResult(this, requestCode, resultCode, data)
        if (uploadResult) return
        if (requestCode == 24577 && resultCode == Activity.RESULT_OK) {
            handleCategoryResult(data)
        }
    }

    override fun onBackPressed() {
        if (shouldHandleBackPress()) {
            // Instead of leaving, shows the resolved dialog while the conditions in
            // shouldHandleBackPress hold.
            resolvedAskViewHandler.showResolvedDialog(true)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QvFbkActChatDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // From Lollipop on the status bar is drawn white, and from M on its icons turn dark so
        // they remain visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val option = window.decorView.systemUiVisibility
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility = option or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
        }
        initViews()
        initHandlers()
        initChatPolling()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the rich text held by the adapter's rows once the activity is destroyed.
        listAdapter.releaseRichText()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        // Only code 1 from the gallery button is handled, so a grant for code 2 from
        // SubmitClickListener opens nothing. Only the first result, for READ_EXTERNAL_STORAGE, is
        // checked; grantResults can be empty when the request is interrupted.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                uploadMenu.showMenu()
            }
        }
    }

    companion object {
        /**
         * Internal so SubmitClickListener can ask for the same two permissions.
         */
        internal val storagePermissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
}

/**
 * Submit handler: ignores clicks under 500 ms apart, does nothing without a host, and otherwise
 * runs its steps inside checkLogin. Example: startTime 700 and a click at 1000 gives 300, below
 * 500, so the click is dropped and startTime stays 700.
 */
class SubmitClickListener(private val activity: FeedbackDetailAct) : View.OnClickListener {
        override fun onClick(v: View?) {
            //防止重复点击
            if (System.currentTimeMillis() - activity.startTime < 500) return
            activity.startTime = System.currentTimeMillis()
            // 检测登陆
            FeedbackCoreSingleton.instance.host?.run {
                checkLogin {
                    // Without write access it only requests permissions under code 2. With access
                    // it dismisses the upload hint for good, then opens the category page if the
                    // presenter has no email, or shows the upload menu if it has one.
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            activity,
                            FeedbackDetailAct.storagePermissions,
                            2
                        )
                    } else {
                        activity.binding.tvUploadHint.visibility = View.GONE
                        FeedbackSpUtils.setUploadHintShown(activity)
                        if (activity.dataCenter.getEmail() == null) {
                            activity.updateHasHistory(false)
                        } else {
                            activity.uploadMenu.showMenu()
                        }
                    }
                }
            }
        }

    }
