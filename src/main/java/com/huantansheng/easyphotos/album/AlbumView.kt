/*
 * Shows a paged four-column photo grid with a retry footer, plus an album directory list that can
 * be hidden. At construction the view inflates its layout, binds to a view model shared with the
 * hosting activity and wires both adapters. The host then calls loadImages to start feeding pages
 * and setAlbumList to fill the directory. Picking an album reports it through changeAlbumListener
 * and hides the directory, and a refresh makes the next page update scroll the grid back to the
 * top.
 */
package com.huantansheng.easyphotos.album

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.ext.hide
import app.launcher.LoadMode
import app.gallery.CameraItem
import app.gallery.GalleryItem
import com.huantansheng.easyphotos.databinding.AlbumLayoutBinding
import com.huantansheng.easyphotos.databinding.ItemDialogAlbumItemsEasyPhotosBinding
import com.huantansheng.easyphotos.databinding.ItemImageViewBinding
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.evvozo.facee.common.BindingPagingAdapter
import com.evvozo.facee.tools.widget.setupBindingAdapter
import com.evvozo.facee.tools.widget.setupGridLayout
import com.evvozo.facee.tools.widget.setupLinearLayout
import com.evvozo.facee.tools.widget.setupSimpleBindingAdapter
import com.velnonex.rxlifehelper.launchUntilViewDetach
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class AlbumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val mBinding = AlbumLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Scoped to the activity, so this view shares the view model instance with the activity; the
     * cast throws if the context is not a FragmentActivity.
     */
    private val imageLoaderViewModel by (context as FragmentActivity).viewModels<ImageLoaderViewModel>()

    /**
     * The divider is added inside the lazy block, so it is attached only once, on first access,
     * which happens in initListeners.
     */
    private val mAlbumAdapter by lazy {
        val divider = DividerItemDecoration(context, RecyclerView.VERTICAL)
        mBinding.rvAlbumDir.addItemDecoration(divider)
        mBinding.rvAlbumDir.setupLinearLayout(orientation = RecyclerView.VERTICAL).setupBindingAdapter<Album>(
            LoadMode.MODE_ONE,
            ItemDialogAlbumItemsEasyPhotosBinding::inflate
        )
    }

    private lateinit var loaderStateAdapter: LoaderAdapter
    private lateinit var imageAdapter: BindingPagingAdapter<GalleryItem>
    /**
     * Set when a refresh starts loading and cleared by the first pages update after it, so only
     * refreshes cause a scroll to the top, not appended pages.
     */
    private var scrollToTopOnUpdate = false

    var selectPhotoListener: ((Photo, Int) -> Unit)? = null
    var cameraClickListener: (() -> Unit)? = null
    var changeAlbumListener: ((Album) -> Unit)? = null

    fun getRvPhotos(): RecyclerView = mBinding.rvPhotos

    fun getConAlbumDir(): ConstraintLayout = mBinding.conAlbumDir

    fun refresh() {
        imageAdapter.refresh()
    }

    fun loadImages() {
        // collectLatest drops an unfinished submit when newer PagingData arrives, and
        // distinctUntilChanged skips re-emissions of the same PagingData.
        launchUntilViewDetach {
            imageLoaderViewModel.fetchImages()
                .distinctUntilChanged()
                .collectLatest { pagingData ->
                    imageAdapter.submitData(pagingData)
                }
        }
    }

    fun setAlbumList(albumList: List<Album>) {
        mAlbumAdapter.setList(albumList)
    }

    private fun initListeners(activity: AppCompatActivity?) {
        if (activity == null) return
        // Must run before the imageAdapter listeners below, because it assigns the lateinit
        // adapter.
        initPhotoList()
        mAlbumAdapter.setItemClickListener { _, item ->
            changeAlbumListener?.invoke(item)
            mBinding.conAlbumDir.hide()
        }
        imageAdapter.addLoadStateListener { states ->
            if (states.refresh is LoadState.Loading) scrollToTopOnUpdate = true
        }
        imageAdapter.addOnPagesUpdatedListener {
            if (!scrollToTopOnUpdate) return@addOnPagesUpdatedListener
            scrollToTopOnUpdate = false
            // Posted so the scroll happens after the grid has laid out the new items.
            mBinding.rvPhotos.post {
                mBinding.rvPhotos.scrollToPosition(0)
            }
        }
    }

    private fun initPhotoList() {
        imageAdapter = mBinding.rvPhotos
            .setupGridLayout(spanCount = 4)
            .setupSimpleBindingAdapter(LoadMode.MODE_TWO, ItemImageViewBinding::inflate)

        loaderStateAdapter = LoaderAdapter { imageAdapter.retry() }
        // The wrapped adapter must be the one installed, otherwise the load-state footer and its
        // retry button never appear.
        mBinding.rvPhotos.adapter = imageAdapter.withLoadStateFooter(loaderStateAdapter)

        imageAdapter.setItemClickListener { item, _ ->
            when (item) {
                is Photo -> {
                    // The Int argument is always 0 here.
                    selectPhotoListener?.invoke(item, 0)
                }
                is CameraItem -> {
                    cameraClickListener?.invoke()
                }
            }
        }
    }

    init {
        // Runs after mBinding is inflated, since property initializers declared above run first;
        // the cast throws if the context is not an AppCompatActivity.
        initListeners(context as AppCompatActivity)
    }
}
