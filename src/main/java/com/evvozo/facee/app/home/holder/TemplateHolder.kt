/*
 * Binds one home-grid template into a card. It sets the card's aspect ratio with a ConstraintSet,
 * shows a placeholder until the posted icon load calls back, toggles three tag badges, and on the
 * first tab's first item overlays a finger guide until the "shownHomeGuide" preference is set.
 * bind must run before any click, posted task or listener callback, because they all read the
 * lateinit currentTemplate. A click launches TemplateLauncher; if the preference is still unset,
 * it also sets it and refreshes item 0 so that item's rebind removes the overlay.
 */
package com.evvozo.facee.app.home.holder

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.engine.q_2
import com.bumptech.glide.request.h_2
import com.evvozo.facee.app.CustomImageView
import com.evvozo.facee.app.R
import com.evvozo.facee.app.home.TemplateAdapter
import com.evvozo.facee.app.home.TemplateFragment
import com.evvozo.facee.detail.RatioImageView
import com.evvozo.facee.router.GenerateRouter
import com.evvozo.facee.router.GenerateRouterMgr
import com.evvozo.facee.tools.ActivityUtils2
import com.evvozo.facee.tools.ImageLoader
import com.evvozo.facee.tools.PreferenceUtils
import com.evvozo.palette.bean.Template
import com.dordeno.mobile.component.utils.DisplayUtils
import extensions.ResourceUtils
import extensions.ViewExtensions
import g1.j_2
import analytics.Analytics
import launcher.TemplateLauncher

internal class TemplateHolder(parent: RecyclerView, adapter: TemplateAdapter) : TemplateAdapter.BaseViewHolder<TemplateAdapter>(R.layout.item_template, adapter, parent) {
    private val cardContainer: ConstraintLayout = itemView.findViewById(R.id.cardView)
    private val placeHolderImage: CustomImageView = itemView.findViewById(R.id.imgPlaceHolder)
    private val templateImage: CustomImageView = itemView.findViewById(R.id.ivTemplate)
    private val cardContent: CardView = itemView.findViewById(R.id.cardContent)
    private val faceImage: ImageView = itemView.findViewById(R.id.iv_face)
    private val bodyImage: ImageView = itemView.findViewById(R.id.iv_body)
    private val cloudImage: ImageView = itemView.findViewById(R.id.iv_cloud)
    /**
     * Read once at construction; when null, triggerGuide returns and clicks only report analytics.
     */
    private val category = adapter.category
    /**
     * If the item at a bound position is not a Template, bind returns early and the previously
     * bound template stays here.
     */
    private lateinit var currentTemplate: Template
    private var guideHelper: TemplateLauncher? = null
    private var position = 0
    private var loadStartTime: Long = 0
    /**
     * One listener serves every load of this holder and reads holder fields at callback time,
     * which is why the load-duration callback compares the model with the current icon.
     */
    private val iconListener = IconLoadListener(this)

    /**
     * Reused across binds; clone overwrites its contents from the layout each time.
     */
    private val constraintSet = ConstraintSet()

    init {
        itemView.setOnClickListener(ItemClickListener(adapter, this))
    }

    /**
     * The launcher is created on the first click and reused for later clicks on this holder.
     */
    private fun triggerGuide(activity: FragmentActivity){
        val category = category ?: return
        if(guideHelper == null){
            guideHelper = TemplateLauncher(activity)
        }
        guideHelper?.let {
            it.launch(activity, currentTemplate, category)
            // Whichever template is clicked first sets the flag, reports the guide click once, and
            // rebinds item 0 so updateFingerGuide takes its removal branch.
            if(!PreferenceUtils.getBoolean("shownHomeGuide")){
                PreferenceUtils.putBoolean("shownHomeGuide", true)
                adapter.notifyItemChanged(0)
                Analytics.reportGuideClick( currentTemplate.titleFromTemplate, currentTemplate.templateCode)
            }
        }
    }

    override fun bind(position: Int) {
        currentTemplate = adapter.items[position] as? Template ?: return
        this.position = position
        bindTemplateViews()
        Analytics.reportTemplateShow( currentTemplate.titleFromTemplate, currentTemplate.templateCode, "自然", "template")
    }

    private fun bindTemplateViews(){
        updateCardRatio()
        val fragment = adapter.fragment
        // Returns after the ratio is applied but before any image or badge work.
        if (ActivityUtils2.isFragmentUnavailable(fragment)) return
        placeHolderImage.visibility = View.VISIBLE
        Glide.w(fragment).a(h_2().g0(true).k(com.bumptech.glide.load.engine.j_2.a)).v(R.drawable.placeholder).z0(placeHolderImage)
        // Taken before the post, so the reported duration includes the wait for the posted task.
        loadStartTime = System.currentTimeMillis()
        // Runs on a later message-loop turn; IconLoadTask skips the load if the fragment has lost
        // its activity by then.
        templateImage.post(IconLoadTask(fragment, this))

        // Flag values 1, 2 and 3 each control one badge; a null list makes contains yield null,
        // which is handed to orFalse.
        val tags = currentTemplate.templateFlag
        ViewExtensions.setVisible(faceImage, ResourceUtils.orFalse(tags?.contains(1)))
        ViewExtensions.setVisible(bodyImage, ResourceUtils.orFalse(tags?.contains(2)))
        ViewExtensions.setVisible(cloudImage, ResourceUtils.orFalse(tags?.contains(3)))
        updateFingerGuide()
    }

    private fun updateCardRatio(){
        constraintSet.clone(cardContainer)
        val generateRouter: GenerateRouter = GenerateRouterMgr.getRouter()
        // Face-fusion templates are fixed at 3:4; others use the template's own ratio, so "9:16"
        // becomes "h,9:16".
        if(generateRouter.supportFaceFusion(currentTemplate)){
            constraintSet.setDimensionRatio(R.id.cardContent, "h,3:4")
        }else{
            constraintSet.setDimensionRatio(R.id.cardContent, "h,${currentTemplate.dimensionRatio}")
        }
        constraintSet.applyTo(cardContainer)
    }

    private var fingerGuideView: RatioImageView? = null
    private fun updateFingerGuide(){
        val fragment = adapter.fragment
        // All three conditions are needed: first adapter position, fragment at tab position 0, and
        // guide not yet shown.
        if(position == 0 && fragment is TemplateFragment && fragment.position == 0 &&
            !PreferenceUtils.getBoolean("shownHomeGuide")){ // 引导手势
            // An attached overlay is removed before a new one is built, so repeated binds never
            // stack two guide views.
            if(fingerGuideView?.parent != null) cardContent.removeView(fingerGuideView)
            fingerGuideView = RatioImageView(itemView.context).also {
                // A 500dp elevation keeps the overlay above the card's other children.
                it.translationZ = DisplayUtils.dpToPixel(parentView.context, 500F)
                it.setRatio(1F)
            }
            if(fingerGuideView?.parent == null) {
                val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                cardContent.addView(fingerGuideView, layoutParams)
            }

            fingerGuideView?.let{
                Glide.w(fragment).v(R.drawable.ic_finger_guide).z0(it)
            }
        }else{
            // The reference is cleared only when the view was attached.
            if(fingerGuideView != null && fingerGuideView?.parent != null){
                cardContent.removeView(fingerGuideView)
                fingerGuideView = null
            }
        }
    }

    override fun onRecycled() {
        super.onRecycled()
        // Skipped when the fragment no longer has a context.
        if(adapter.fragment.context != null) {
            Glide.w(adapter.fragment).n(templateImage)
            Glide.w(adapter.fragment).n(placeHolderImage)
        }
    }

    internal class ItemClickListener(private val adapter: TemplateAdapter, private val holder: TemplateHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Does nothing when the fragment is detached from its activity; the reported position
            // is the one saved at the last bind.
            val activity = adapter.fragment.activity ?: return
            holder.triggerGuide(activity)
            Analytics.reportTemplateClick( holder.currentTemplate.titleFromTemplate, holder.currentTemplate.templateCode, "自然", holder.position.toString())
        }
    }

    internal class IconLoadTask(private val fragment: Fragment, private val holder: TemplateHolder) : Runnable {
        override fun run() {
            if (fragment.activity == null) return
            ImageLoader.loadImage(fragment, holder.iconListener, holder.currentTemplate.iconFromTemplate, holder.templateImage)
        }
    }

    internal class IconLoadListener(private val holder: TemplateHolder) : ImageLoader.LoadListener() {
        /**
         * Stops the placeholder's animation if it is an animated WebP, then hides it; the
         * placeholder is always hidden here.
         */
        override fun a(e: q_2?, model: Any?, target: j_2<Drawable>?, isFirstResource: Boolean): Boolean {
            val drawable = holder.placeHolderImage.drawable
            if (drawable is WebpDrawable) drawable.stop()
            holder.placeHolderImage.visibility = View.GONE
            return false
        }

        override fun c(resource: Drawable, model: Any, target: j_2<Drawable>, dataSource: r0.a_2, isFirstResource: Boolean): Boolean {
            // A result for an icon from an earlier binding of this reused holder is not timed; for
            // example, a load started at 1000 ms that returns at 1350 ms reports 350.
            if (model == holder.currentTemplate.iconFromTemplate) {
                val duration = System.currentTimeMillis() - holder.loadStartTime
                Analytics.reportIconLoadDuration( holder.currentTemplate.titleFromTemplate, holder.currentTemplate.templateCode, duration)
            }
            val drawable = holder.placeHolderImage.drawable
            if (drawable is WebpDrawable) drawable.stop()
            holder.placeHolderImage.visibility = View.GONE
            return false
        }
    }
}
