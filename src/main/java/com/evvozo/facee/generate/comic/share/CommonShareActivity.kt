/*
 * Shows a finished image or video result with a share bar, a banner ad and back/home buttons, and
 * asks the user to save before either button leaves the page. `launch` packs the inputs into
 * intent extras, and the lazy properties read them back on first use. `setupFragment` picks an
 * image or video fragment, and share clicks and save checks are delegated to it. EventBus events
 * from elsewhere refresh the share bar or close the page after a purchase. Both exit paths run
 * through `showSaveConfirm`, and after leaving they may open the payment screen at most once per
 * calendar day.
 */
package com.evvozo.facee.generate.comic.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ads.manager.BannerAdContainer
import ads.manager.InterstitialAdManager
import app.analytics4.EventTracker
import com.evvozo.facee.generate.R
import com.evvozo.facee.router.AppRouterMgr
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.sns.ShareViewFull2
import com.evvozo.facee.tools.MessageDialog
import com.evvozo.facee.tools.MmkvUtils
import com.evvozo.facee.tools.setRippleRound
import com.evvozo.palette.bean.DIDEventReport
import com.evvozo.palette.bean.TemplateInfo
import com.jallarix.iap.DateUtils2
import com.jallarix.iap.NewUserPaymentActivity
import com.jallarix.iap.PlaceholderHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

class CommonShareActivity : AppCompatActivity() {
    companion object Launcher {

        /**
         * The extra keys here must match the strings the lazy properties read. Any exception while
         * building or starting the intent is printed and swallowed, so a failed launch is silent.
         */
        @JvmStatic
        fun launch(
            context: Context?,
            originImageUrl: String?,
            comicImageUrl: String?,
            typePic: Boolean?,
            template: TemplateInfo?,
            fileId: String,
            isAiFace: Boolean,
        ) {
            try {
                val intent = Intent(context, CommonShareActivity::class.java)
                intent.putExtra("originImageUrl", originImageUrl)
                intent.putExtra("comicImageUrl", comicImageUrl)
                intent.putExtra("typePic", typePic)
                intent.putExtra("template", template)
                intent.putExtra("fileId", fileId)
                intent.putExtra("isAiFace", isAiFace)
                // With a null context the intent is built but never started.
                if (context != null) {
                    context.startActivity(intent)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The lazy readers run on first access, by which point `intent` holds the extras that `launch`
     * put there.
     */
    private val originImageUrl by lazy { this.intent.getStringExtra("originImageUrl") }
    private val comicImageUrl by lazy { this.intent.getStringExtra("comicImageUrl") }
    private val fileId by lazy { this.intent.getStringExtra("fileId") }
    /**
     * A missing or null `typePic` extra falls back to true, so the page defaults to image mode.
     */
    private val typePic by lazy {
        intent.getBooleanExtra(
            "typePic",
            true
        )
    }
    private val template by lazy {
        intent.getSerializableExtra("template") as TemplateInfo?
    }
    private val aiFace by lazy {
        intent.getBooleanExtra(
            "isAiFace",
            false
        )
    }
    /**
     * `findViewById` needs the content view already set. If the activity is destroyed before the
     * delayed load, `onDestroy` creates this container just to destroy it.
     */
    private val adHelper by lazy { BannerAdContainer(findViewById(R.id.ad_container), 8) }

    private lateinit var mFragment: ComicShareFragment
    private fun createFragment(): ComicShareFragment {
        // Image mode passes both URLs, and video mode passes `fileId` instead of the origin URL.
        // Null strings become empty strings.
        return if (typePic) {
            ShareImageFragment.newInstance(
                comicImageUrl ?: "",
                originImageUrl ?: "",
                aiFace,
                template,
            )
        } else {
            VideoShareFragment.newInstance(
                comicImageUrl ?: "",
                aiFace,
                template,
                fileId ?: ""
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.bg_layout_activity_base_share)
        // Registration pairs with the unregister in `onDestroy`. Without it, the two `@Subscribe`
        // handlers below never fire.
        EventBus.getDefault().register(this)
        setupFragment()
        setupShareView()
        // Ad loading waits 500 ms after `onCreate` so it runs after the first layout pass.
        window?.decorView?.postDelayed({
            loadAd()
        }, 500)
        bindClickListeners()
        EventTracker.reportSharePageShow(
            template?.titleFromTemplate,
            template?.templateCode,
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        adHelper.destroy()
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.imgBack)!!.setRippleRound()
        findViewById<ImageView>(R.id.imgBack)!!.setOnClickListener {
            exitWithConfirm()
        }
        findViewById<ImageView>(R.id.imgHome)!!.setRippleRound()
        findViewById<ImageView>(R.id.imgHome)!!.setOnClickListener {
            // Only results without a template post the `DIDEventReport`, keyed by `fileId`.
            // Templated results are reported only through `EventTracker`.
            if (template == null) {
                EventBus.getDefault().post(
                    DIDEventReport(
                        fileId ?: "",
                        "edit_page_click",
                        hashMapOf(
                            "click_tab" to "home"
                        )
                    )
                )
            }
            EventTracker.reportEditHomepageClick(
                template?.groupCode,
                template?.titleFromTemplate,
                template?.templateCode,
                "自然",
                if (EventTracker.ready) "详情页上下滑动" else "详情页未滑动",
                "相册",
            )
            // The interstitial is requested before the save dialog, so it can load while the user
            // decides.
            InterstitialAdManager.loadAd(application, 3)
            showSaveConfirm(
                getString(R.string.txt_comic_drop),
                getString(R.string.txt_saved_comic_tip)
            ) {
                // This runs only after the user has saved or chosen to discard, or immediately if
                // the result was already saved.
                AppRouterMgr.instance.goHome(this)
                showPaymentDialog()
            }
        }
    }

    /**
     * If the fragment reports the result as saved, `whenSave` runs at once. Otherwise the positive
     * button saves through the fragment and then runs `whenSave`. The cancel button runs
     * `whenSave` without saving, so both buttons end up leaving the page.
     */
    private fun showSaveConfirm(cancelString: String, titleString: String, whenSave: () -> Unit) {
        if (mFragment.getIsSaved()) {
            whenSave()
        } else {
            val dialog = MessageDialog.Builder().apply {
                title = titleString
                positiveText = getString(R.string.txt_save)
                cancelText = cancelString
                positiveAction = {
                    mFragment.saveThen(whenSave)
                }
                cancelAction = {
                    whenSave()
                }
            }.create(this@CommonShareActivity)
            dialog.show()
        }
    }

    /**
     * Both the back arrow and the system back key go through here, so every back exit asks about
     * saving first.
     */
    private fun exitWithConfirm() {
        if (template == null) {
            EventBus.getDefault().post(
                DIDEventReport(
                    fileId ?: "",
                    "edit_page_click",
                    hashMapOf(
                        "click_tab" to "back"
                    )
                )
            )
        }
        EventTracker.reportShareReturnClick(
            template?.titleFromTemplate,
            template?.templateCode,
            "自然",
            if (EventTracker.ready) "详情页上下滑动" else "详情页未滑动",
        )
        // The retry string is used as the label of the discard button.
        showSaveConfirm(getString(R.string.retry), getString(R.string.save_confirm)) {
            // The activity finishes before the payment screen starts, so returning from payment
            // does not land back on this page.
            finish()
            showPaymentDialog()
        }
    }

    private fun loadAd() {
        // Launching in `lifecycleScope` cancels the load if the activity is destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            adHelper.load(applicationContext)
        }
    }

    /**
     * The stored timestamp limits this to once per calendar day. For example, if the payment
     * screen was last shown at 09:00 and the user exits again at 18:00 the same day, nothing
     * happens. On the next day it opens and the stored time is updated.
     */
    private fun showPaymentDialog() {
        if (!DateUtils2.isSameDay(
                MmkvUtils.getLong("show_payment_from_share_time"),
                System.currentTimeMillis()
            )
        ) {
            MmkvUtils.putLong("show_payment_from_share_time", System.currentTimeMillis())
            NewUserPaymentActivity.LAUNCHER.start(this, "保存返回")
        }
    }

    private fun setupFragment() {
        // Assigned on both paths, so mFragment is always initialised before any click or
        // event handler uses it.
        val existing = supportFragmentManager.findFragmentByTag(
            ComicShareFragment::class.java.name
        ) as? ComicShareFragment
        // After recreation the fragment manager restores the tagged fragment. Reusing it here
        // avoids stacking a second fragment in the container.
        if (existing != null) {
            mFragment = existing
            return
        }
        mFragment = createFragment()
        val transaction: FragmentTransaction =
            supportFragmentManager.beginTransaction()
        transaction.add(
            R.id.fl_container,
            mFragment,
            ComicShareFragment::class.java.name
        ).commit()
    }

    private fun setupShareView() {
        findViewById<ShareViewFull2>(R.id.shareView)!!.setupShare(
            url = comicImageUrl,
            typePic = typePic,
            edit = false,
            titleFromTemplate = template?.titleFromTemplate,
            templateCode = template?.templateCode,
            fileId = fileId,
            clickListener = object : ShareViewFull2.OnShareItemClickListener {
                override fun onItemClick(view: View, position: Int, title: String) {
                    // An unpurchased user tapping position 0 on an image gets a popup offering
                    // either VIP or a plain download. Every other case shares directly through the
                    // fragment.
                    if (!PasProxy.getInstance().isPurchased() && position == 0 && typePic) {
                        DownloadPopup(
                            context = this@CommonShareActivity,
                            onVipClick = {
                                if (!PasProxy.getInstance().isPurchased()) {
                                    NewUserPaymentActivity.LAUNCHER.start(this@CommonShareActivity, "去水印")
                                }
                            },
                            onDownloadClick = {
                                mFragment.share(findViewById(R.id.shareView)!!, view, position)
                            },
                        ).showAtAnchor(
                            view
                        )
                    } else {
                        mFragment.share(findViewById(R.id.shareView)!!, view, position)
                    }
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun imageSharePageChangedEvent(event: ImageSharePageChangedEvent?) {
        // Items are always refreshed, but the saved mark is applied only when the event says the
        // file was downloaded.
        findViewById<ShareViewFull2>(R.id.shareView)!!.refreshShareItems()
        if (event?.downloaded == true) {
            findViewById<ShareViewFull2>(R.id.shareView)!!.markShareSaved()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun purchaseSuccessEvent(purchaseSuccessEvent: PlaceholderHolder?) {
        // Any purchase event closes this page, whatever its payload.
        finish()
    }

    override fun onBackPressed() {
        // Back never finishes directly; `finish` happens only inside the `showSaveConfirm`
        // callback.
        exitWithConfirm()
    }
}
