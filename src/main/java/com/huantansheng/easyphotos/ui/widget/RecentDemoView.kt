/*
 * Shows a list of recent photos in a RecyclerView and forwards item clicks to an enclosing view.
 * The adapter is created lazily on the first collect assignment; assigning collect submits its
 * photos and then scrolls back to the first item. A click walks up the view hierarchy and hands
 * the photo to the nearest ancestor implementing OnRecentPhotoClickListener.
 */
package com.huantansheng.easyphotos.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.gallery.GalleryItem as ImageItem
import app.launcher.LoadMode
import com.huantansheng.easyphotos.databinding.ItemImageViewDemoBinding
import com.huantansheng.easyphotos.databinding.LayoutAlbumRecentDemoBinding
import com.evvozo.facee.common.DataBindingAdapter
import com.evvozo.facee.tools.widget.setupDiffBindingAdapter
import com.evvozo.facee.tools.widget.setupLinearLayout

class RecentDemoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    interface OnRecentPhotoClickListener {
        fun onRecentPhotoClick(recentDemoPhoto: ImageItem)
    }

    private val mBinding: LayoutAlbumRecentDemoBinding =
        LayoutAlbumRecentDemoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Built lazily, so the RecyclerView gets its layout manager and adapter only when data is
     * first assigned.
     */
    private val adapterLazy: Lazy<DataBindingAdapter<ImageItem>> = lazy {
        val adapter = mBinding.rvRecentDemo.setupLinearLayout()
            .setupDiffBindingAdapter<ImageItem>(
                LoadMode.MODE_TWO,
                ItemImageViewDemoBinding::inflate
            )
        mBinding.rvRecentDemo.setHasFixedSize(true)
        adapter.setItemClickListener { _, recentDemoPhoto ->
            run {
                // Notify the nearest ancestor that listens for recent photo clicks
                var ancestor = parent
                // The walk stops at the first listener found; if no ancestor implements the
                // interface, the loop ends at the root's null parent and the click is dropped.
                while (ancestor != null) {
                    if (ancestor is OnRecentPhotoClickListener) {
                        ancestor.onRecentPhotoClick(recentDemoPhoto)
                        return@setItemClickListener
                    }
                    ancestor = ancestor.parent
                }
            }
        }
        adapter
    }
    private val dataBindingAdapter
        get() = adapterLazy.value

    var collect: RecentDemoPhotoCollect? = null
        set(value) {
            field = value
            dataBindingAdapter.submitList(value?.data)
            // Posting runs the scroll later from the RecyclerView's message queue, after this
            // setter has returned, rather than inside the setter.
            mBinding.rvRecentDemo.post {
                scrollToTop()
            }
        }

    private fun scrollToTop() {
        mBinding.rvRecentDemo.scrollToPosition(0)
    }
}
