/*
 * Feeds a RecyclerView with a mixed item list of template entries, AdCardBean ad cards and the
 * string markers "FOOTER" and "DID". Each kind maps to its own view type and holder. setTemplates
 * diffs the new list against the current one with TemplateDiffCallback, replaces the contents,
 * then dispatches the changes. Every AdLoader2 in templates is removed from NativeAdManager when
 * the fragment's lifecycle reaches ON_DESTROY.
 */
package com.evvozo.facee.app.home

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.home.holder.AdCardViewHolder
import app.home.holder.AigcCoverHolder
import app.home.holder.CartoonViewHolder
import app.home.holder.FooterHolder
import app.home.holder.TemplateHolder
import com.evvozo.facee.tools.BaseViewHolder2
import com.evvozo.palette.bean.AdCardBean
import ads.listener.AdLoader2
import ads.manager.NativeAdManager

class TemplateAdapter constructor(
    val fragment: Fragment,
    val groupCode: String?,
    private val cartoon: Boolean = false,
    var pagePos:Int = 0) :RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder<TemplateAdapter>>() {
    companion object {
        const val CACHE_SIZE = 8
    }

    val items = ArrayList<Any>()

    /**
     * Holders can read this listener, but only setOnItemClick assigns it.
     */
    var onItemClickListener: ((position: Int) -> Unit)? = null
        private set

    /**
     * onDestroyTemplates removes each loader in this list from NativeAdManager, passing 1 as the
     * first argument.
     */
    val templates: MutableList<AdLoader2> = ArrayList<AdLoader2>()

    init {
        // The observer is on the fragment's own lifecycle, so cleanup runs at the fragment's
        // ON_DESTROY rather than when its view is destroyed.
        fragment.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when(event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        onDestroyTemplates()
                    }
                    else -> {}
                }
            }
        })
    }

    override fun getItemCount(): Int {
        // A null or empty groupCode reports 4 rows even when items is empty, so four placeholder
        // rows are laid out; onBindViewHolder then skips binding them.
        if (groupCode.isNullOrEmpty()) {
            return 4
        }
        return items.size
    }

    /**
     * View types: 0 template, 1 cartoon, 2 ad card, 3 footer, 4 the "DID" cover.
     */
    override fun getItemViewType(position: Int): Int {
        /**
         * The "FOOTER" and "DID" string markers in the list select their own views
         */
        when {
            // This check has to come first: the four placeholder positions would otherwise index
            // an empty list and throw.
            items.size == 0 -> {
                return if (cartoon) 1 else 0
            }
            items[position] is AdCardBean -> {
                return 2
            }
            items[position] is String && items[position] == "FOOTER" -> {
                return 3
            }
            items[position] is String && items[position] == "DID" -> {
                return 4
            }
            else -> {
                return if (cartoon) 1 else 0
            }
        }
    }

    override fun onBindViewHolder(holder: TemplateViewHolder<TemplateAdapter>, position: Int) {
        // Positions beyond items, such as the placeholder rows, are left unbound.
        if (items.getOrNull(position) == null) return
        holder.bind(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TemplateViewHolder<TemplateAdapter> {
        return when (viewType) {
            // Each holder casts parent to RecyclerView, so this adapter has to be attached
            // directly to a RecyclerView.
            1 -> CartoonViewHolder(parent as RecyclerView, this)
            2 -> AdCardViewHolder(parent as RecyclerView, this)
            3 -> FooterHolder(parent as RecyclerView, this)
            4 -> AigcCoverHolder(parent as RecyclerView, this)
            else -> TemplateHolder(parent as RecyclerView, this)
        }
    }

    override fun onViewRecycled(holder: TemplateViewHolder<TemplateAdapter>) {
        holder.recycle()
    }

    fun onDestroyTemplates() {
        templates.forEach {
            NativeAdManager.removeConsumer(1, it)
        }
    }

    fun setTemplates(newTemplates: List<Any>) {
        // The callback is given the same items list that is cleared below, so the diff must be
        // computed before the clear. Otherwise the old contents would already be gone.
        val diffResult = DiffUtil.calculateDiff(TemplateDiffCallback(items, newTemplates))
        items.clear()
        items.addAll(newTemplates)
        diffResult.dispatchUpdatesTo(this)
    }

    fun setOnItemClick(onItemClick: (Int) -> Unit) {
        onItemClickListener = onItemClick
    }

    /**
     * bind receives only a position, so a holder finds its data through the typed adapter it is
     * given; recycle does nothing unless a subclass overrides it.
     */
    abstract class TemplateViewHolder<V:RecyclerView.Adapter<*>>(
        @LayoutRes layoutId: Int,
        protected val adapter: V,
        val mRecyclerView: RecyclerView) :BaseViewHolder2(mRecyclerView, layoutId) {
        abstract fun bind(position: Int)
        open fun recycle() {

        }
    }
}
