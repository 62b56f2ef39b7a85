/*
 * An Android screen for making a talking-photo video: the user picks a face photo, types a prompt,
 * chooses a language and voice, then taps create. onCreate reads the intent extras, registers with
 * EventBus and a layout listener, binds views in initViews and subscribes to DIDViewModel and
 * DidManager LiveData. Photo picks and make results arrive as EventBus events, and the make
 * request result arrives through DidManager.makeResultLive, which opens DIDLoadingActivity.
 * viewModel.img and viewModel.promptInput are the shared state behind both the create-button mask
 * and the checks in onGenerateClick. A non-null didEntity with isCreating set means remake mode,
 * where create calls DidManager.createDid directly instead of showing the pay dialog.
 */
package com.evvozo.facee.did.ui

import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.huantansheng.easyphotos.ui.EasyPhotosActivity
import com.evvozo.facee.did.DidManager
import com.evvozo.facee.did.DigitalHumanConfig
import com.evvozo.facee.did.R
import com.evvozo.facee.did.bean.CollectData
import com.evvozo.facee.did.db.model.DIDEntity
import com.evvozo.facee.did.db.model.DIDPhoto
import com.evvozo.facee.did.dialog.LanguageDialog
import com.evvozo.facee.did.dialog.VoiceTuneDialog
import com.evvozo.facee.did.pay.DIDPayDialog
import com.evvozo.facee.did.view.PhotoSelectView
import com.evvozo.facee.did.view.PromptInputView
import com.evvozo.facee.did.viewmodel.DIDViewModel
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.router.UserBehaviourRouterMgr
import com.evvozo.facee.tools.MmkvUtils
import com.evvozo.facee.tools.ScreenUtils
import com.evvozo.facee.tools.ToastUtils
import com.evvozo.palette.bean.DIDPhotoSelect
import com.evvozo.palette.bean.TemplateInfo
import eltevo.ElteVoResult
import eltevo.ImgBean
import h5.H5Navigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DIDActivity : FragmentActivity() {
    /**
     * Static helpers that read or drive the private members of the activity passed in.
     */
    companion object {
        const val EXTRA_DID_ENTITY = "didEntity"
        const val EXTRA_FROM = "from"
        private const val KEY_VOICE_GUIDE_SHOWN = "did_voice_guide"
        private const val KEY_CREATE_GUIDE_SHOWN = "did_create_guide_show"
        /**
         * MMKV flag; once true, demo photos no longer bring their demo video or prompt, and
         * initViews stops auto-selecting the first photo.
         */
        private const val KEY_PAY_SUCCESS_ONCE = "did_pay_success_once"
        /**
         * Throttle interval in milliseconds for the create button.
         */
        private const val ANIM_CLICK_INTERVAL = 1000L

        fun getPhotoSelectView(activity: DIDActivity): PhotoSelectView? = activity.photoSelectView

        fun updateCardLayout(activity: DIDActivity) = activity.updateMaskVisibility()

        fun getFromSource(activity: DIDActivity): String = activity.from

        /**
         * A demo photo brings its demo video and prompt only while the user has typed nothing or
         * the prompt still holds demo text.
         */
        fun sendPhotoInfo(
            activity: DIDActivity, isDemo: Boolean, descVideo: String?, desc: String?,
            id: String?, styleName: String?
        ) {
            // Example: with isDemo true and promptInput "", the demo is applied; with promptInput
            // "hello" and currentDemoText false, the flag is false and the video is cleared.
            activity.applyPhotoResult(
                isDemo && (activity.viewModel.promptInput.isEmpty() || activity.promptInputView?.currentDemoText == true),
                descVideo, desc, id, styleName
            )
            activity.updateMaskVisibility()
        }
    }

    private var photoSelectView: PhotoSelectView? = null
    private var tvLanguage: TextView? = null
    private var tvVoice: TextView? = null
    private var promptInputView: PromptInputView? = null
    private var createView: View? = null
    private var btnMask: View? = null
    private var backView: View? = null
    private var tutorialsView: View? = null
    private var priceTipView: TextView? = null
    private var createGuideView: View? = null
    private var clickGuide1: View? = null
    private var clickGuide2: View? = null
    private var clickGuideText: View? = null

    lateinit var viewModel: DIDViewModel
    private var didEntity: DIDEntity? = null
    /**
     * True while an existing entity's inputs are loaded; onGenerateClick then calls
     * DidManager.createDid instead of opening DIDPayDialog.
     */
    private var isCreating = false

    private var from = ""
    /**
     * Written by setPayResult and read by checkPaySuccess; nothing else in this class reads it.
     */
    private var payResult = false

    /**
     * Last known keyboard state, so onKeyboardHidden fires once per open-to-closed change rather
     * than on every layout pass.
     */
    private var keyboardVisible = false
    /**
     * Kept in a field so the same listener instance can be removed in onDestroy.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { checkKeyboardState() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(DIDViewModel::class.java)
        // A missing extra or one of another type gives null, which means a new creation rather
        // than a remake.
        didEntity = intent.getSerializableExtra(EXTRA_DID_ENTITY) as? DIDEntity
        from = intent.getStringExtra(EXTRA_FROM) ?: ""
        // The extras and the view model are read first because initViews passes from to
        // PhotoSelectView, and observers set up afterwards write into the views that initViews
        // finds.
        setContentView(R.layout.activity_did)
        EventBus.getDefault().register(this)
        addLayoutListener()
        initViews()
        observeViewModel()
        trackPageEvent("Make_Page_Show")
    }

    override fun onDestroy() {
        DidManager.makeResultLive.removeObservers(this)
        DidManager.requestingLive.removeObservers(this)
        // Balances the register in onCreate; EventBus keeps subscribers registered until
        // unregister is called.
        EventBus.getDefault().unregister(this)
        removeLayoutListener()
        super.onDestroy()
    }

    private fun addLayoutListener() {
        // runCatching swallows any failure here, including the NullPointerException from !! if the
        // content view is absent.
        kotlin.runCatching {
            window.decorView.findViewById<View>(Window.ID_ANDROID_CONTENT)!!.viewTreeObserver.addOnGlobalLayoutListener(
                layoutListener
            )
        }
    }

    private fun removeLayoutListener() {
        kotlin.runCatching {
            window.decorView.findViewById<View>(Window.ID_ANDROID_CONTENT)!!.viewTreeObserver.removeOnGlobalLayoutListener(
                layoutListener
            )
        }
    }

    // Treats a visible-frame shrink of more than 100dp as an open soft keyboard
    private fun checkKeyboardState() {
        val rootView = window.decorView.findViewById<View>(Window.ID_ANDROID_CONTENT)!!
        val visibleFrame = Rect()
        rootView.getWindowVisibleDisplayFrame(visibleFrame)

        // Example: a root height of 2400 px and a visible frame of 1500 px give 900 px; at a
        // density of 3, 100dp is 300 px, so the keyboard counts as open.
        val keypadHeight = rootView.rootView.height - visibleFrame.height()
        val isKeyboardVisible = keypadHeight > ScreenUtils.dpToPxInt(this, 100)
        if (isKeyboardVisible) {
            keyboardVisible = true
        } else {
            // Only a change from open to closed triggers the guide checks in onKeyboardHidden.
            if (keyboardVisible) {
                keyboardVisible = false
                onKeyboardHidden()
            }
        }
    }

    /**
     * Hiding also marks the voice guide as seen and moves on to the create guide; every tap on
     * language or voice hides it.
     */
    private fun showClickGuide(show: Boolean) {
        clickGuide1?.visibility = if (show) View.VISIBLE else View.GONE
        clickGuide2?.visibility = if (show) View.VISIBLE else View.GONE
        clickGuideText?.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            clickGuideText?.setOnClickListener {
                showClickGuide(false)
            }
        }
        if (!show) {
            MmkvUtils.putBoolean(KEY_VOICE_GUIDE_SHOWN, true)
            showCreateGuide()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDIDPhotoSelect(didPhotoSelect: DIDPhotoSelect) {
        // Clears any demo video still playing before the new photo is processed.
        photoSelectView?.playVideoUrl(this, null)
        // Size and timestamp fields take placeholder zeros; the demo metadata from the event is
        // attached after construction.
        val didPhoto = DIDPhoto(
            "",
            didPhotoSelect.imgUri,
            didPhotoSelect.path,
            0L,
            didPhotoSelect.width,
            didPhotoSelect.height,
            0L,
            0L,
            ""
        ).apply {
            desc = didPhotoSelect.desc
            descVideo = didPhotoSelect.descVideo
            id = didPhotoSelect.id
            styleName = didPhotoSelect.styleName
        }
        // Shows the photo, uploads and reviews it, then applies its demo video and prompt
        // (PhotoSelectCoroutine; the demo rule is in sendPhotoInfo).
        lifecycleScope.launch {
            PhotoSelectCoroutine(didPhoto, this@DIDActivity, didPhotoSelect).execute()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMakeResult(elteVoResult: ElteVoResult) {
        // On success, the screen returns to new-creation state: initViews rebinds every listener,
        // restoring the language and voice clicks that fillFromEntity blanked, and the max count
        // is reapplied now that didEntity is null.
        if (elteVoResult.success) {
            didEntity = null
            isCreating = false
            initViews()
            viewModel.languageName.value?.let {
                applyLanguageMaxCount(it)
            }
        } else {
            // A failed make that carries an entity switches the screen into remake mode with that
            // entity's inputs.
            elteVoResult.didEntity?.let {
                didEntity = it
                fillFromEntity()
            }
        }
    }

    private fun applyPhotoResult(
        isDemo: Boolean,
        descVideo: String?,
        desc: String?,
        id: String?,
        styleName: String?
    ) {
        if (isDemo) {
            // After the flag is set, demo content is skipped without querying stored entities.
            if (MmkvUtils.getBoolean(KEY_PAY_SUCCESS_ONCE)) {
                photoSelectView?.playVideoUrl(this@DIDActivity, null)
            } else {
                lifecycleScope.launch {
                    // Stored entities are loaded off the main thread.
                    val entities = withContext(Dispatchers.IO) {
                        LoadAllDidEntities()()
                    }
                    // The demo video and prompt are applied only when no entity is stored;
                    // otherwise the flag is set so later demo photos skip this query.
                    if (entities.isEmpty()) {
                        photoSelectView?.playVideoUrl(this@DIDActivity, descVideo)
                        if (desc?.isNotEmpty() == true) {
                            // Marks the prompt as demo text, which lets sendPhotoInfo replace it
                            // and keeps showCreateGuide from showing.
                            promptInputView?.setDemoTextState(true)
                        }
                        promptInputView?.setPrompt(desc ?: "")
                        viewModel.selectManAndStyle(id ?: "", styleName ?: "")
                    } else {
                        MmkvUtils.putBoolean(KEY_PAY_SUCCESS_ONCE, true)
                        photoSelectView?.playVideoUrl(this@DIDActivity, null)
                    }
                }
            }
        } else {
            photoSelectView?.playVideoUrl(this@DIDActivity, null)
        }
    }

    private fun showVoiceName() {
        tvVoice?.let {
            val currentMan = viewModel.currentMan.value
            val gender = currentMan?.properties?.gender
            val displayName = currentMan?.properties?.localName ?: ""
            // Any gender other than exactly "Male", including null, gets the second icon.
            val genderIcon = if (gender == "Male") {
                "\uD83E\uDD35"
            } else {
                "\uD83D\uDC69"
            }
            it.text = "$genderIcon $displayName"
        }
    }

    private fun applyLanguageMaxCount(name: Pair<String, String>) {
        val currentLanguage = name.first
        // Matching ignores case and checks for "en" anywhere in the language code, so "en-US" uses
        // getNonProTotal.
        val isEn = currentLanguage.contains("en", true)
        val defaultMax = if (isEn) {
            DigitalHumanConfig.getNonProTotal()
        } else {
            DigitalHumanConfig.getNonProBonusTotal()
        }
        // A loaded entity's maxTextLength always overrides the language default.
        promptInputView?.applyMaxCount(didEntity?.maxTextLength ?: defaultMax)
    }

    /**
     * Runs from onCreate and again after a successful make, so every listener set here replaces
     * any that fillFromEntity blanked.
     */
    private fun initViews() {
        photoSelectView = findViewById(R.id.photo_select_view)
        PhotoSelectView.setFrom(from)
        tvLanguage = findViewById(R.id.tv_language)
        tvVoice = findViewById(R.id.tv_voice)
        promptInputView = findViewById(R.id.prompt_input)
        createView = findViewById(R.id.tv_create)
        btnMask = findViewById(R.id.view_btn_mask)
        backView = findViewById(R.id.iv_back)
        priceTipView = findViewById(R.id.tv_price_tip)
        tutorialsView = findViewById(R.id.tv_tutorials)
        createGuideView = findViewById(R.id.lav_create_guide)
        clickGuide1 = findViewById(R.id.lav_click_guide_1)
        clickGuide2 = findViewById(R.id.lav_click_guide_2)
        clickGuideText = findViewById(R.id.tv_click_guide)
        // Each edit updates viewModel.promptInput, which both updateMaskVisibility and
        // onGenerateClick read.
        promptInputView?.textChangeListener = { text ->
            viewModel.promptInput = text
            updateMaskVisibility()
        }
        promptInputView?.onEtClick = {
            trackClick("describe")
        }
        tvLanguage?.setOnClickListener {
            showClickGuide(false)
            trackClick("language")
            val dialog = LanguageDialog(from)
            dialog.show(supportFragmentManager, "LanguageDialog")
            trackPopShow("language")
        }
        tvVoice?.setOnClickListener {
            showClickGuide(false)
            trackClick("voices")
            val tuneDialog = VoiceTuneDialog(from)
            // The video is paused while the voice dialog is open; ShowPhotoSelectAction is handed
            // the dismiss callback.
            tuneDialog.setOnDismissCallback(ShowPhotoSelectAction(this))
            tuneDialog.show(supportFragmentManager, "TuneDialog")
            photoSelectView?.pauseVideo(this)
            trackPopShow("voices")
        }
        // Create taps go through ThrottledClickListener with the 1000 ms interval.
        createView?.let { it.setOnClickListener(ThrottledClickListener(it, ANIM_CLICK_INTERVAL, this)) }
        backView?.setOnClickListener {
            trackClick("back")
            finish()
        }
        tutorialsView?.setOnClickListener {
            trackClick("tutorials")
            DidManager.openDidIntroActivity(this, false, "")
        }
        photoSelectView?.onGoGallery = GoGalleryReference(this)
        // Dropping viewModel.img brings the mask back over the create button.
        photoSelectView?.onClearImg = {
            trackClick("delete")
            photoSelectView?.playVideoUrl(this, null)
            viewModel.img = null
            updateMaskVisibility()
        }

        priceTipView?.setOnClickListener {
            H5Navigator.openInternalPage(DigitalHumanConfig.getTemplateUrl())
        }
        // OR-ing keeps the existing paint flags and adds underlining.
        priceTipView?.paint?.let { it.flags = it.flags or Paint.UNDERLINE_TEXT_FLAG }
        // A null list leaves the photo list untouched.
        lifecycleScope.launch {
            val list = photoSelectView?.getAllPhotos()

            if (list != null) {
                photoSelectView?.setList(list)
                // The selection is cleared first; before any paid make, the first photo is
                // selected after layout through post.
                photoSelectView?.setSelect(null)
                if (!MmkvUtils.getBoolean(KEY_PAY_SUCCESS_ONCE)) {
                    photoSelectView?.post {
                        photoSelectView?.selectFirstPhoto()
                    }
                }
            }
        }
    }

    /**
     * Instance versions of the companion accessors.
     */
    fun getPhotoSelectView(): PhotoSelectView? = photoSelectView

    fun getFrom(): String = from

    fun setPayResult(payResult: Boolean) {
        this.payResult = payResult
    }

    fun checkPaySuccess(): Boolean = payResult

    // Any tap on the photo area opens the picker; clickTab says which one (add_photo1/2, change_photo)
    fun goGallery(clickTab: String) {
            trackClick("gallery")
            // Every field except from is fixed; the two JSON strings are passed to launchTemplate
            // as they stand.
            val template = TemplateInfo(
                "",
                "",
                "",
                "",
                "",
                "{\"adFlag\":0,\"subscriptionFlag\":0,\"payPerUse\":0}",
                "",
                0,
                "",
                0,
                "",
                from,
                0,
                0,
                "",
                0,
                "",
                "",
                "{\"materialMin\":1,\"materialMax\":1,\"needFace\":1}",
                "",
                "",
                "",
                0,
                0,
            )
            EasyPhotosActivity.launchTemplate(
                this,
                template,
            )
    }

    // Restores the inputs of an existing entity so it can be made again
    private fun fillFromEntity() {
        didEntity?.let {
            // Enables remake mode, sending the next create straight to DidManager.createDid.
            isCreating = true
            val faceUrl = it.oriFileUrl ?: ""
            // The photo is rebuilt from the stored URL, so it uses Uri.EMPTY and the URL as its
            // path.
            val didPhoto = DIDPhoto(
                "",
                Uri.EMPTY,
                faceUrl,
                0L,
                it.width,
                it.height,
                0L,
                0L,
                ""
            )
            // Posted so the selection is applied after the view is laid out.
            photoSelectView?.post {
                photoSelectView?.setSelectImg(didPhoto)
            }
            promptInputView?.setPrompt(it.text ?: "")
            promptInputView?.applyMaxCount(it.maxTextLength)
            // Setting the image directly lets the mask and the image check in onGenerateClick pass
            // without a new pick.
            viewModel.img = ImgBean(faceUrl, didPhoto.width, didPhoto.height)
            // Empty listeners lock language and voice during a remake; initViews restores them.
            tvLanguage?.setOnClickListener {

            }
            tvVoice?.setOnClickListener {

            }
            // If languages are not loaded yet, nothing is selected here; the languageList observer
            // calls this again.
            viewModel.languageList.value?.let { list ->
                val language =
                    list.firstOrNull { pair -> pair.first == it.language } ?: return@fillFromEntity
                viewModel.onLanguageSelect(language)
                viewModel.currentManList.value?.let { manList ->
                    val man =
                        manList.firstOrNull { man -> man.properties?.displayName == it.voiceId }
                            ?: return@fillFromEntity
                    viewModel.onManSelect(man)
                    // The style is optional, and the mask is refreshed only when a matching style
                    // is found.
                    man.samples?.styleSamples?.firstOrNull { sample -> sample.styleName == it.voiceStyle }
                        ?.let { style ->
                            viewModel.onStyleSelect(style)
                            updateMaskVisibility()
                        }
                }
            }
        }
    }
    /**
     * Shows the voice click guide the first time; once it has been seen, goes on to the create
     * guide.
     */
    private fun checkVoiceGuide() {
        val voiceGuideShown = MmkvUtils.getBoolean(KEY_VOICE_GUIDE_SHOWN)
        if (!voiceGuideShown) {
            showClickGuide(true)
        } else {
            showCreateGuide()
        }
    }

    private fun onKeyboardHidden() {
        checkVoiceGuide()
    }

    private fun observeViewModel() {
        // clearText works as a one-shot flag: resetting it to false stops a re-delivered true from
        // clearing the prompt again.
        viewModel.clearText.observe(this) {
            if (it) {
                promptInputView?.clearPrompt()
                viewModel.clearText(false)
            }
        }
        viewModel.languageList.observe(this) {
            fillFromEntity()
        }
        viewModel.currentMan.observe(this) {
            showVoiceName()
        }
        viewModel.languageName.observe(this) {
            if (it != null) {
                applyLanguageMaxCount(it)
                tvLanguage?.setText(it.second)
            }
        }
        viewModel.currentStyle.observe(this) {
            showVoiceName()
        }
        // The event is consumed with resetMakeResult before handling, so it runs once. An empty
        // businessId skips polling but still opens the loading screen, and a remake entity is
        // saved first.
        DidManager.makeResultLive.observe(this) { event ->
            if (event == null) return@observe
            DidManager.resetMakeResult()
            val data = event.data
            val businessId = data?.businessId ?: ""
            if (businessId.isNotEmpty()) {
                DidManager.pollDidResult(businessId)
            }
            didEntity?.let { DidManager.saveEntity(it) }
            isCreating = false
            startActivity(Intent(this@DIDActivity, DIDLoadingActivity::class.java).apply {
                putExtra("businessId", businessId)
            })
        }
        // A true value closes this screen.
        DidManager.requestingLive.observe(this) {
            if (!it) return@observe
            finish()
        }

    }

    private fun updateMaskVisibility() {
        // The mask covers the create button until there is an image and a prompt of at least 3
        // characters. This mirrors the checks in onGenerateClick.
        btnMask?.visibility =
            if (viewModel.img == null || viewModel.promptInput.length < 3) View.VISIBLE else View.GONE
    }

    /**
     * Shown only once, never over demo text, and only when the prompt is longer than 3 characters;
     * a prompt of exactly 3 clears the mask but shows no guide.
     */
    private fun showCreateGuide() {
        val createGuideShown = MmkvUtils.getBoolean(KEY_CREATE_GUIDE_SHOWN)
        if (!createGuideShown) {
            if (promptInputView?.currentDemoText == true) {
                return
            }
            if (viewModel.promptInput.length > 3) {
                createGuideView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The click is logged before validation, so failed attempts are tracked too. The checks run in
     * order: image, empty prompt, under 3 characters, over the max.
     */
    fun onGenerateClick() {
        val currentMan = viewModel.currentMan.value
        val currentStyle = viewModel.currentStyle.value
        val language = currentMan?.locale ?: ""
        val humanName = currentMan?.properties?.displayName ?: ""
        val styleName = currentStyle?.styleName ?: ""
        UserBehaviourRouterMgr.instance.onKVEvent(
            "Make_Page_Create_Click", hashMapOf(
                "page" to "cartoon",
                "type" to "aigc",
                "language" to language,
                "voices" to humanName,
                "styles" to styleName,
                "word" to viewModel.promptInput,
                "word_count" to viewModel.promptInput.length.toString(),
                "from" to from
            )
        )
        if (viewModel.img == null) {
            ToastUtils.showResToast(this@DIDActivity, R.string.txt_no_face_photo)
            return
        }
        if (viewModel.promptInput.isEmpty()) {
            ToastUtils.showResToast(this@DIDActivity, R.string.txt_no_prompt)
            return
        }
        if (viewModel.promptInput.length < 3) {
            ToastUtils.showResToast(this@DIDActivity, R.string.txt_prompt_length_short)
            return
        }
        val textLength = viewModel.promptInput.length
        // With no prompt view, the max is 0 and any prompt is rejected.
        if (textLength > (promptInputView?.mMaxCount ?: 0)) {
            UserBehaviourRouterMgr.instance.onKVEvent(
                "Toast_Exceeded_Word_Limit_Show", hashMapOf(
                    "page" to "cartoon",
                    "type" to "aigc",
                    "from" to from
                )
            )
            // A remake shows its own over-limit message.
            if (didEntity != null) {
                ToastUtils.showResToast(this@DIDActivity, R.string.txt_prompt_length_remake)
            } else {
                ToastUtils.showResToast(this@DIDActivity, R.string.txt_prompt_length)
            }
            return
        }
        // Once validation passes, the create guide is hidden and flagged as seen for good.
        createGuideView?.visibility = View.GONE
        MmkvUtils.putBoolean(KEY_CREATE_GUIDE_SHOWN, true)
        // The entity's from wins unless it is null or empty, in which case the activity's from is
        // used.
        val collectData = CollectData(
            lang = viewModel.currentMan.value?.locale ?: "",
            url = viewModel.img?.imgUrl ?: "",
            width = viewModel.img?.imgW ?: 0,
            height = viewModel.img?.imgH ?: 0,
            text = viewModel.promptInput,
            voiceId = viewModel.currentMan.value?.properties?.displayName ?: "",
            voiceStyle = viewModel.currentStyle.value?.styleName ?: "",
            maxTextLength = didEntity?.maxTextLength ?: 0,
            price = didEntity?.price ?: "",
            from = didEntity?.from?.takeIf { it.isNotEmpty() } ?: from
        )
        lifecycleScope.launch {
            // The text check suspends; only on success does the flow branch into a direct create
            // for a remake or the pay dialog for a new creation, with PayResultHandler taking the
            // pay result.
            val textResult = viewModel.checkText()
            if (textResult) {
                if (isCreating) {
                    DidManager.createDid(collectData)
                } else {
                    val purchased = PasProxy.getInstance().isPurchased
                    DIDPayDialog.show(
                        supportFragmentManager,
                        viewModel.currentMan.value?.locale ?: "",
                        viewModel.promptInput.length,
                        collectData,
                        purchased,
                        PayResultHandler(this@DIDActivity, collectData)
                    )
                }
            } else {
                UserBehaviourRouterMgr.instance.onKVEvent(
                    "Toast_Describe_Fail_Show", hashMapOf(
                        "page" to "cartoon",
                        "type" to "aigc",
                        "from" to from,
                        "reason" to viewModel.promptInput
                    )
                )
                ToastUtils.showResToast(this@DIDActivity, R.string.txt_text_not_pass)
            }
        }
    }

    /**
     * Each tracking helper sends page "cartoon", type "aigc" and the activity's from, plus its own
     * event-specific key.
     */
    private fun trackPageEvent(eventName: String) {
        UserBehaviourRouterMgr.instance.onKVEvent(eventName, hashMapOf(
            "page" to "cartoon",
            "type" to "aigc",
             "from" to from
        ))
    }
    private fun trackClick(name: String) {
        UserBehaviourRouterMgr.instance.onKVEvent("Make_Page_Click", hashMapOf(
            "page" to "cartoon",
            "type" to "aigc",
            "from" to from,
            "click_tab" to name
        ))
    }

    private fun trackPopShow(name: String) {
        UserBehaviourRouterMgr.instance.onKVEvent("Pop_Make_Page_Show", hashMapOf(
            "page" to "cartoon",
            "type" to "aigc",
            "from" to from,
            "pop_type" to name
        ))
    }

}
