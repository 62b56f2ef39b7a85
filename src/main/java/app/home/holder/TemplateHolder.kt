/*
 * Binds one template card in the home grid and handles its click. bind stores the TemplateInfo and
 * position, then resizes the card, starts a Lottie placeholder, posts a Glide icon load whose
 * listener hides the placeholder and reports load time, and sets badges and a one-time finger
 * guide. A click either sends users without a purchase on subscription templates to the payment
 * screen, or shares the template, marks the home guide shown, logs, and passes the stored position
 * to the adapter's listener.
 */
package app.home.holder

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
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.evvozo.facee.app.R
import app.analytics4.EventTracker
import app.ext.orFalse
import app.ext.setVisible
import com.evvozo.facee.app.home.TemplateAdapter
import com.evvozo.facee.app.home.TemplateFragment
import app.launcher.TemplateSharer
import com.evvozo.facee.detail.RatioImageView
import com.evvozo.facee.router.GenerateRouterMgr
import com.evvozo.facee.router.PasProxy
import com.evvozo.facee.tools.ActivityUtils
import com.evvozo.facee.tools.FlagPrefs
import com.evvozo.facee.tools.ImageLoader
import com.evvozo.palette.bean.TemplateInfo
import com.dordeno.mobile.component.utils.DisplayUtils
import com.jallarix.iap.NewUserPaymentActivity
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target

class TemplateHolder(parent: RecyclerView, adapter: TemplateAdapter) :
    TemplateAdapter.TemplateViewHolder<TemplateAdapter>(R.layout.item_template, adapter, parent) {

    private val cardView = itemView.findViewById<ConstraintLayout>(R.id.cardView)!!
    private val placeHolder = itemView.findViewById<LottieAnimationView>(R.id.lavPlaceHolder)!!
    private val ivTemplate = itemView.findViewById<ImageView>(R.id.ivTemplate)!!
    private val cardContent = itemView.findViewById<CardView>(R.id.cardContent)!!
    private val ivPro = itemView.findViewById<ImageView>(R.id.iv_pro)!!
    private val ivFace = itemView.findViewById<ImageView>(R.id.iv_face)!!
    private val ivBody = itemView.findViewById<ImageView>(R.id.iv_body)!!
    private val ivCloud = itemView.findViewById<ImageView>(R.id.iv_cloud)!!

    /**
     * Shared by every load this holder starts; both callbacks stop and hide the placeholder, and
     * returning false lets Glide still deliver the result or error to the target.
     */
    private val iconLoadListener = object : ImageLoader.ImageLoadListener() {
        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable?>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Time is reported only when the finished model is the current template's icon, so a
            // load that completes after the holder was rebound to another template is not
            // reported; the duration counts from the startTime set in bindContent, so 1000 to 1350
            // ms gives 350.
            if (model == currentTemplate.iconFromTemplate) {
                val endTime = System.currentTimeMillis()
                val duration = endTime - startTime
                EventTracker.reportImageObtained(
                    currentTemplate.titleFromTemplate,
                    currentTemplate.templateCode,
                    duration
                )
            }
            placeHolder.cancelAnimation()
            placeHolder.visibility = View.GONE
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable?>?,
            isFirstResource: Boolean
        ): Boolean {
            placeHolder.cancelAnimation()
            placeHolder.visibility = View.GONE
            return false
        }
    }
    private val constraintSet = ConstraintSet()

    private lateinit var currentTemplate: TemplateInfo
    private var position = -1
    private var startTime = 0L
    private var pageSource: String? = null
    private var guideDialog: TemplateSharer? = null
    private var guideImage: RatioImageView? = null

    init {
        // Read once at construction; if groupCode is null, showHomeGuide does nothing for this
        // holder.
        pageSource = adapter.groupCode
        itemView.setOnClickListener { onItemClick(adapter, this, it) }
    }

    private fun onItemClick(adapter: TemplateAdapter, holder: TemplateHolder, view: View) {
        val activity = adapter.fragment.activity ?: return
        // Ad templates (adFlag 1) skip the subscription gate; other templates with
        // subscriptionFlag 1 send users without a purchase to the payment screen and stop there,
        // so no sharing, logging or item callback happens.
        if (holder.currentTemplate.adFlag != 1) {
            if (holder.currentTemplate.subscriptionFlag == 1) {
                if (!PasProxy.getInstance().isPurchased) {
                    NewUserPaymentActivity.LAUNCHER.start(activity, "模版")
                    return
                }
            }
        }
        holder.showHomeGuide(activity)
        EventTracker.reportHomeMaterialClick(
            holder.currentTemplate.titleFromTemplate,
            holder.currentTemplate.templateCode,
            "\u81EA\u7136",
            adapter.pagePos.toString()
        )
        // holder.position is the value stored by the last bind, not one read from RecyclerView.
        adapter.onItemClickListener?.invoke(holder.position)
    }

    private fun showHomeGuide(activity: FragmentActivity) {
        val pageSource = pageSource ?: return
        if (guideDialog == null) {
            guideDialog = TemplateSharer(activity)
        }
        // Sharing runs on every click; the block below runs only while the flag is unset, and it
        // sets that flag itself.
        guideDialog?.share(activity, currentTemplate, pageSource, ivTemplate)
        if (!FlagPrefs.getFlag("shownHomeGuide")) {
            FlagPrefs.setFlag("shownHomeGuide", true)
            // Rebinding item 0 lets updateFingerGuide see the flag and remove the finger overlay.
            adapter.notifyItemChanged(0)
            EventTracker.reportGuideHomeClick(
                currentTemplate.titleFromTemplate,
                currentTemplate.templateCode
            )
        }
    }

    private fun bindContent() {
        // This runs before the destroyed-fragment check, so the card ratio is updated even when no
        // image will load.
        updateCardRatio()
        val fragment = adapter.fragment
        if (ActivityUtils.isFragmentDestroyed(fragment)) {
            return
        }
        placeHolder.visibility = View.VISIBLE
        placeHolder.playAnimation()
        startTime = System.currentTimeMillis()
        // Deferred to the view's message queue, so loadIcon re-checks that the fragment still has
        // an activity when it runs.
        ivTemplate.post {
            loadIcon(fragment, this)
        }

        // The Pro badge follows the same rule as the click gate: it is shown only for non-ad
        // templates with subscriptionFlag 1.
        ivPro.visibility = if (currentTemplate.adFlag == 1) {
            View.GONE
        } else {
            if (currentTemplate.subscriptionFlag == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Each badge shows when the template's flag list contains its value: 1 for ivFace, 2 for
        // ivBody, 3 for ivCloud. One list can turn on several badges.
        ivFace.setVisible(currentTemplate.getTemplateFlag()?.any { it == 1 }.orFalse())
        ivBody.setVisible(currentTemplate.getTemplateFlag()?.any { it == 2 }.orFalse())
        ivCloud.setVisible(currentTemplate.getTemplateFlag()?.any { it == 3 }.orFalse())
        updateFingerGuide()
        ivTemplate.transitionName = currentTemplate.templateCode
    }


    private fun loadIcon(fragment: Fragment, holder: TemplateHolder) {
        if (fragment.activity == null) {
            return
        }
        val iconFromTemplate = holder.currentTemplate.iconFromTemplate
        ImageLoader.loadImage(fragment, iconLoadListener, iconFromTemplate, ivTemplate)
    }

    private fun updateCardRatio() {
        constraintSet.clone(cardView)
        val router = GenerateRouterMgr.instance
        if (router.supportFaceFusion(currentTemplate)) {
            // Face-fusion templates get a fixed 3:4 card, and others use the template's own ratio
            // string. The "h," prefix makes ConstraintLayout derive height from width, so a card
            // 300 px wide at 3:4 is 400 px tall.
            constraintSet.setDimensionRatio(R.id.cardContent, "h," + "3:4")
        } else {
            val dimensionRatio = currentTemplate.dimensionRatio
            constraintSet.setDimensionRatio(R.id.cardContent, "h," + dimensionRatio)
        }
        constraintSet.applyTo(cardView)
    }

    private fun updateFingerGuide() {
        val fragment = adapter.fragment
        val shownHomeMode = FlagPrefs.getFlag("shownHomeGuide")
        // The overlay appears only on item 0 of the TemplateFragment at page position 0, and only
        // until the guide flag is set.
        if (position == 0 && fragment is TemplateFragment && fragment.position == 0 && !shownHomeMode) {
            // Any earlier overlay is removed first so that rebinding does not stack two.
            guideImage?.let { cardContent.removeView(it) }
            guideImage = RatioImageView(itemView.context)
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            guideImage?.apply {
                translationZ = DisplayUtils.dpToPixel(view.context, 500f).toFloat()
                ratio = 1f
                if (parent == null) {
                    cardContent.addView(this, params)
                }
            }
            guideImage?.let {
                Glide.with(fragment).load(R.drawable.ic_finger_guide).into(it)
            }
        } else {
            // Other positions drop an overlay left from an earlier bind, since a recycled holder
            // can move to a new position.
            guideImage?.let {
                if (it.parent != null) {
                    cardContent.removeView(it)
                    guideImage = null
                }
            }
        }
    }

    override fun bind(position: Int) {
        val item = adapter.items[position]
        // Non-template items are ignored and the previous binding stays.
        if (item !is TemplateInfo) {
            return
        }
        currentTemplate = item
        this.position = position
        bindContent()

        EventTracker.reportHomeMaterialExposure(
            currentTemplate.titleFromTemplate,
            currentTemplate.templateCode,
            "自然",
            "template"
        )
    }

    override fun recycle() {
        super.recycle()
        // Glide.with on a fragment needs it attached, so the request is cleared only while the
        // fragment has a context.
        if (adapter.fragment.context != null) {
            Glide.with(adapter.fragment).clear(ivTemplate)
        }
    }

}
