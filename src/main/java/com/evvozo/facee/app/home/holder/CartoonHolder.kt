/*
 * Binds one cartoon template card in the home list. Bind takes the adapter's group code and the
 * Template at its position, shows an animated placeholder, loads the cover, fills the texts and
 * toggles three badge icons. The shared cover listener hides the placeholder when loading ends
 * either way and reports load time for the current icon. Clicks reach launchTemplate through
 * CartoonClickListener, which depends on category having been set by bind.
 */
package com.evvozo.facee.app.home.holder

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.evvozo.facee.app.R
import com.evvozo.facee.app.home.TemplateAdapter
import com.evvozo.facee.tools.ActivityUtils
import com.evvozo.facee.tools.ImageLoader
import com.evvozo.palette.bean.Template
import com.dordeno.mobile.component.utils.widget.RoundCornerImageView
import app.ext.orFalse
import app.ext.setVisible
import app.analytics4.EventTracker
import launcher.TemplateLauncher

class CartoonHolder(parent: RecyclerView, adapter: TemplateAdapter) : TemplateAdapter.TemplateViewHolder<TemplateAdapter>(R.layout.item_cartoon, adapter, parent) {
    private val titleView = itemView.findViewById<TextView>(R.id.tvTemplateTitle)!!
    private val descView = itemView.findViewById<TextView>(R.id.tvTemplateDesc)!!
    private val coverView = itemView.findViewById<RoundCornerImageView>(R.id.ivTemplate)!!
    private val faceView = itemView.findViewById<ImageView>(R.id.iv_face)!!
    private val bodyView = itemView.findViewById<ImageView>(R.id.iv_body)!!
    private val cloudView = itemView.findViewById<ImageView>(R.id.iv_cloud)!!
    private val placeholderView = itemView.findViewById<RoundCornerImageView>(R.id.imgPlaceHolder)!!
    /**
     * Created on the first launch and reused for later clicks on this holder.
     */
    private var launcher: TemplateLauncher? = null
    internal lateinit var template: Template
    internal var position: Int = 0
    /**
     * Null until bind runs; launchTemplate does nothing while it is null.
     */
    internal var category: String? = null

    init {
        itemView.setOnClickListener(CartoonClickListener(adapter, this))
    }

    private fun loadContent() {
        val fragment = adapter.fragment
        // Skips all work for a destroyed fragment, leaving the previous content in place.
        if (ActivityUtils.isFragmentDestroyed(fragment)) return
        placeholderView.visibility = View.VISIBLE
        Glide.with(fragment).load(R.drawable.placeholder).into(placeholderView)

        // Taken just before the cover request, so the reported duration covers only the image
        // load.
        bindTime = System.currentTimeMillis()
        ImageLoader.loadImage(fragment, coverListener, template.iconFromTemplate, coverView)
        titleView.setText(template.titleFromTemplate)
        descView.setText(template.introFromTemplate)
        // Each badge shows only if the flag list contains its value; a null list hides all three.
        faceView.setVisible(template.getTemplateFlag()?.any { it == 1 }.orFalse())
        bodyView.setVisible(template.getTemplateFlag()?.any { it == 2 }.orFalse())
        cloudView.setVisible(template.getTemplateFlag()?.any { it == 3 }.orFalse())
    }

    private var bindTime: Long = 0
    /**
     * Returning false from both callbacks lets Glide go on to set the result or error drawable on
     * the target itself.
     */
    private val coverListener: ImageLoader.ImageLoadListener  = object : ImageLoader.ImageLoadListener() {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
            val drawable = placeholderView.drawable
            if (drawable is WebpDrawable) {
                // Stops the placeholder animation before hiding it, on failure as on success.
                drawable.stop()
            }
            placeholderView.visibility = View.GONE
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            // A recycled holder may still get a result for an earlier icon; only a match with the
            // current template is timed.
            if (model == template.iconFromTemplate) {
                val duration = System.currentTimeMillis() - bindTime
                EventTracker.reportImageObtained(template.titleFromTemplate, template.templateCode, duration)
            }
            val drawable: Any? = placeholderView.getDrawable()
            if (drawable is WebpDrawable) {
                drawable.stop()
            }
            placeholderView.visibility = View.GONE
            return false
        }
    }

    internal fun launchTemplate(activity: FragmentActivity) {
        // A click before bind has set the category does nothing.
        if (category == null) return
        if (launcher == null) {
             launcher = TemplateLauncher(activity)
        }
        launcher!!.launch(activity, template, category!!)
    }

    override fun bind(position: Int) {
        category = adapter.groupCode
        val item = adapter.items.get(position)
        // Positions holding other item types leave template unset and skip loading and exposure
        // reporting.
        if (item !is Template) {
            return
        }
        template = item
        this.position = position

        loadContent()
        EventTracker.reportHomeMaterialExposure(
            template.titleFromTemplate,
            template.templateCode,
            "自然",
            "cartoon"
        )
    }
}
