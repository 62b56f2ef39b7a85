/*
 * Shows a paged grid of face and body photos in a four-column list, with header and recent rows
 * spanning a full row. Taps on photos and the camera item go to two callback properties; the photo
 * callback also gets a source code. Pages reach the adapter only after the owner calls
 * collectFaceBodyImages, which collects the activity-scoped ImageLoaderViewModel flow. A footer
 * LoaderAdapter shows the append load state and can retry. When a refresh starts, a flag is set so
 * the next page update scrolls back to the top; detaching releases the face detector client.
 */
package com.huantansheng.easyphotos.album

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import com.huantansheng.easyphotos.databinding.FaceAlbumLayoutBinding
import com.huantansheng.easyphotos.databinding.ItemAlbumHeadBinding
import com.huantansheng.easyphotos.databinding.ItemAlbumRecentDemoBinding
import com.huantansheng.easyphotos.databinding.ItemImageViewBinding
import com.huantansheng.easyphotos.face.FaceLandmarkDetector
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.ui.widget.RecentDemoView
import com.evvozo.facee.common.MulInflate
import com.evvozo.facee.common.MulInflateAdapter
import com.evvozo.facee.common.MulItem
import com.evvozo.facee.tools.widget.setupGridLayout
import com.evvozo.facee.tools.widget.setupMultiTypeAdapter
import com.velnonex.rxlifehelper.launchUntilViewDetach
import app.gallery.CameraItem
import app.gallery.GalleryItem
import app.launcher.LoadMode
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class FaceAlbumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), RecentDemoView.OnRecentPhotoClickListener {
    // 布局
    private val binding = FaceAlbumLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Assigned by setupAdapter during init; every later method uses it.
     */
    private lateinit var albumAdapter: MulInflateAdapter<MulItem>
    /**
     * Scoped to the hosting activity, so this view shares the ViewModel instance with that
     * activity and any other view using the same scope.
     */
    private val imageLoaderViewModel by (context as FragmentActivity).viewModels<ImageLoaderViewModel>()

    /**
     * 选中素材时的回调
     * @param photo 选中的 Photo 对象
     * @param state 选中来源
     */
    var selectPhotoListener: ((Photo, Int) -> Unit)? = null

    /**
     * 相机图标点击时的回调
     */
    var cameraClickListener: (() -> Unit)? = null

    init {
        // The cast throws unless the view is inflated with an AppCompatActivity context.
        setupAlbum(context as AppCompatActivity)
    }

    private fun setupAlbum(appCompatActivity: AppCompatActivity?) {
        if (appCompatActivity == null) return
        setupAdapter()
    }

    private fun setupAdapter() {
        // 媒体类型
        val albumItems = mutableMapOf(
            1000 to MulInflate(LoadMode.MODE_TWO, inflate = ItemAlbumHeadBinding::inflate),// header
            1001 to MulInflate(LoadMode.MODE_TWO, inflate = ItemAlbumRecentDemoBinding::inflate),// recent item
            10085 to MulInflate(LoadMode.MODE_TWO, inflate = ItemImageViewBinding::inflate), // photo item
        )

        //定义总布局为4列 spanCount
        albumAdapter = binding.rvAlbum.setupGridLayout(spanCount = 4)
            .setupMultiTypeAdapter(albumItems, { viewType, mSpanCount, _ ->
                when (viewType) {
                    // A photo cell takes one span, so four photos fill each row of the 4-column
                    // grid.
                    10085 -> {
                        //我们把它长度为1的列数跨度，也就是占1格
                        1
                    }

                    1001 -> {
                        //表示占mSpanCount列，也就是占满一行, mSpanCount为spanCount的长度
                        mSpanCount
                    }

                    1000, 1002 -> {
                        //表示占mSpanCount列，也就是占满一行, mSpanCount为spanCount的长度
                        mSpanCount
                    }

                    else -> 1
                }
            })

        // 处理点击事件
        albumAdapter.setItemClickListener { _, item ->
            when (item) {
                is Photo -> {
                    // 来源：相册列表点击
                    selectPhotoListener?.invoke(item, 3)
                }

                is CameraItem -> {
                    cameraClickListener?.invoke()
                }
            }
        }

        // Retrying from the footer asks the paging adapter to re-run the failed load.
        val loaderFaceStateAdapter = LoaderAdapter(retry = { albumAdapter.retry() })
        // 监听数据刷新操作
        var scrollToTopPending = false
        // When a refresh starts, a flag is set. The next page update clears the flag and scrolls
        // to position 0, so a reloaded list opens at its top instead of at the old scroll offset.
        albumAdapter.apply {
            addOnPagesUpdatedListener {
                if (!scrollToTopPending) return@addOnPagesUpdatedListener
                scrollToTopPending = false
                // Posting delays the scroll until the RecyclerView has applied the new pages.
                binding.rvAlbum.post {
                    binding.rvAlbum.scrollToPosition(0)
                }
            }
            addLoadStateListener { loadState ->
                if (loadState.refresh is LoadState.Loading) scrollToTopPending = true
                // The footer reflects only append, loading further pages, and not the initial
                // refresh.
                loaderFaceStateAdapter.loadState = loadState.append
            }
        }
        binding.rvAlbum.adapter = concatAdapter(loaderFaceStateAdapter)
    }

    private fun concatAdapter(loaderFaceStateAdapter: LoaderAdapter): ConcatAdapter {
        albumAdapter.addLoadStateListener { loadStates ->
            loaderFaceStateAdapter.loadState = loadStates.append
        }
        // With isolation off, both adapters share one view-type space, so their view type ids must
        // not clash.
        return ConcatAdapter(
            ConcatAdapter.Config.Builder()
                .setIsolateViewTypes(false)
                .build(),
            albumAdapter,
            loaderFaceStateAdapter
        )
    }

    /**
     * Taps from the recent strip report source 2 if the photo is already selected and 1 if not;
     * grid taps report 3.
     */
    override fun onRecentPhotoClick(albumImage: GalleryItem) {
        Log.d("onRecentDemoClick", "onRecentDemoClick $albumImage")
        when (albumImage) {
            is Photo -> {
                selectPhotoListener?.invoke(
                    albumImage, if (albumImage.isSelected()) {
                        2
                    } else {
                        1
                    }
                )
            }

            is CameraItem -> {
                cameraClickListener?.invoke()
            }
        }
    }

    /**
     * distinctUntilChanged drops repeated equal PagingData. collectLatest cancels submission of an
     * older stream when a newer one arrives.
     */
    fun collectFaceBodyImages() {
        launchUntilViewDetach {
            imageLoaderViewModel.fetchFaceBodyImages().distinctUntilChanged().collectLatest {
                albumAdapter.submitData(it)
            }
        }
    }

    fun retry(){
        // Reloads from the first page; the resulting refresh Loading state sets the scroll-to-top
        // flag.
        albumAdapter.refresh()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Frees the face detector client when this view leaves the window.
        FaceLandmarkDetector.releaseFaceClient()
        Log.i("人体检测结果", "onDetachedFromWindow 人脸检测结果 releaseFace")
    }

    companion object
}
