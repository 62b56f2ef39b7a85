/*
 * Shows a vertically centred panel of share targets in a RecyclerView and starts the chosen share.
 * The target list and item layout start with ShareItemsPanel's values. Assigning a
 * ShareItemHandler replaces them when its values differ. The adapter is built on first window
 * attach or whenever the layout changes. A click finds the host activity, tries each target
 * package in turn (or the Facebook path for type 1), and reports the result code through the
 * handler's onItemClick.
 */
package com.evvozo.facee.sns

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evvozo.facee.tools.ActivityUtils

class ShareView(ctx: Context, attr: AttributeSet) : LinearLayout(ctx, attr) {

    private var viewItemStyle: ShareLink? = null

    private val hostContext: Context
    private val shareContentHelper = ShareItemsPanel(ctx)
    val tvShareTitle by lazy { findViewById<TextView>(R.id.tvShareTo) }
    val rvShareView by lazy { findViewById<RecyclerView>(R.id.rvShare) }

    /**
     * The shareHandle setter swaps in the handler's list only when it is non-null and not equal to
     * this one.
     */
    private var shareItems: List<ShareTarget> = shareContentHelper.getShareItems()
    /**
     * Holds a layout resource id, inflated for every row in onCreateViewHolder.
     */
    private var selectedIndex: Int = shareContentHelper.getLayoutId()

    init {
        this.hostContext = ctx
        LayoutInflater.from(ctx).inflate(R.layout.sns_view_share, this, true)
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    //<editor-fold desc="setter and getter">

    /**
     * 传指针，不做备份，因此，调用方维护对象可变性和线程安全<br></br>
     * @param shareHandle 要分享到的内容
     */
    var shareHandle: ShareItemHandler? = null
        set(shareHandle) {
            field = shareHandle
            val newItems = shareHandle?.getShareItems()
            if (newItems != null && newItems != shareItems) {
                shareItems = newItems
                rvShareView.adapter?.notifyDataSetChanged()
            }
            // A null handler or a -1 id keeps the current layout; a new id rebuilds the adapter so
            // rows are inflated again from that layout.
            val index = shareHandle?.getLayoutId() ?: -1
            if (index != -1 && index != selectedIndex) {
                selectedIndex = index
                setupRecyclerView()
            }
        }
    //</editor-fold>

    //<editor-fold desc="business: adapter">
    private fun tryShareTo(shareItem: ShareTarget, act: Activity, shareContent: ShareContent2): Int {
        // Returns the code from the last package tried and stops at the first 1; if no package is
        // non-null it stays 0. Example: for packages [null, a, b], where a gives 0 and b gives 1,
        // the result is 1.
        var result = 0

            for (pkg in shareItem.getPackageNames()) {
                if (pkg != null) {
                    result = ShareLauncher.shareContent(act, pkg, shareContent)
                    if (result == 1) {
                        break
                    }
                }
            }

        return result
    }

    private fun handleItemClick(view: View, position: Int) {
        val act = ActivityUtils.getActivity(context) ?: return
        val item = shareItems[position]
        val content = shareHandle?.getShareContent()

        // If packages or content are missing, nothing is shared and -2 is reported to the handler.
        if (item.getPackageNames().isNullOrEmpty() || content == null) {
            shareHandle?.onItemClick(view, -2, item)
            return
        }
        // Type 1 goes through the Facebook helper whatever packages are listed; the list only has
        // to be non-empty.
        val result = when (item.getType()) {
            1 -> FacebookShareHelper.shareToFacebook(act, content)
            else -> tryShareTo(item, act, content)
        }

        shareHandle?.onItemClick(view, result, item)
    }

    private fun setupRecyclerView() {
        // An existing layout manager is kept, so later calls replace only the adapter.
        if (rvShareView.layoutManager == null)
            rvShareView.layoutManager = StretchLayoutManager(hostContext)
        rvShareView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int {
                return shareItems.size
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = LayoutInflater.from(hostContext).inflate(selectedIndex, parent, false)
                return ItemViewHolder(view)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val imgNew = holder.itemView.findViewById<ImageView>(R.id.ivSelectImg)
                val title = holder.itemView.findViewById<TextView>(R.id.tvSelectTitle)
                val item = shareItems.get(position)
                val imgGuide = holder.itemView.findViewById<ImageView>(R.id.imgGuide);
                Glide.with(this@ShareView).load(R.drawable.ic_finger_guide).into(imgGuide)
                imgNew.setImageResource(item.getIconId())
                title.text = item.getTitle()
                // The position captured here is refreshed when notifyDataSetChanged rebinds the
                // rows.
                holder.itemView.setOnClickListener { handleItemClick(holder.itemView, position) }
            }

        }
    }
    //</editor-fold>

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val rv = findViewById<RecyclerView>(R.id.rvShare)
        // Builds the adapter on first attach unless the shareHandle setter has already done so.
        if (rv?.adapter == null) {
            setupRecyclerView()
        }
    }

    fun setViewItemStyle(style: ShareLink) {
        if (this.viewItemStyle == style) {
            return
        }
        post {
            // the list must already be inflated; applying the style always fails here
            val rv: RecyclerView = findViewById(R.id.rvShare)
            throw NullPointerException()
        }
    }
}
