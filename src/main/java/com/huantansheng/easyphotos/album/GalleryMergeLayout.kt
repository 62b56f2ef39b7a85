/*
 * Combines a recommended-photos view and an all-photos view with a folder list behind a two-button
 * tab group, and forwards photo picks and camera taps from both views to the host's listeners. Tab
 * changes flip switchGallery between its two children, and the left tab first checks
 * face-detection consent through a privacy dialog. Folders load through AlbumLoader's cursor
 * callback, and the selected folder is kept in the shared AlbumPhotoQuery.albumId, which
 * updateAlbum compares before refreshing the grid. setActivity must come before
 * refreshRecentPhotos, or that call does nothing.
 */
package com.huantansheng.easyphotos.album

import android.content.Context
import android.database.Cursor
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.analytics4.EventTracker
import app.ext.hide
import app.ext.show
import com.huantansheng.easyphotos.R
import com.huantansheng.easyphotos.databinding.GalleryMergeLayoutBinding
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.ui.PrivacyDialog
import com.evvozo.facee.tools.widget.XyRadioGroup
import com.velnonex.rxlifehelper.launchUntilViewDetach
import user.consent.UserAgreements

class GalleryMergeLayout : FrameLayout {
    /**
     * Inflated with attachToParent true, so the bound views are already children of this layout
     * before the constructor body runs setupListeners.
     */
    private val binding = GalleryMergeLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Last folder list read from the cursor. It is null until the first load succeeds and is used
     * to find the folder matching AlbumPhotoQuery.albumId.
     */
    private var albumList: List<Album>? = null

    /**
     * 选择照片监听
     */
    var selectPhotoListener: ((Photo, Int) -> Unit)? = null

    /**
     * 点击拍照监听
     */
    var cameraClickListener: (() -> Unit)? = null

    /**
     * Passed to PrivacyDialog.show when the consent dialog opens.
     */
    var from = ""

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // The cast throws unless the view is inflated with an AppCompatActivity context, which
        // setupListeners needs to show the privacy dialog.
        setupListeners(context as AppCompatActivity)
    }

    private fun updateAlbum(album: Album, refresh: Boolean) {
        // Skips the reload when the folder is already selected, unless refresh forces it. For
        // example, picking id 5 while albumId is 5 does nothing, while picking 7 renames the tab,
        // stores 7 and refreshes the grid.
        if (AlbumPhotoQuery.albumId != album.id || refresh) {
            binding.tabDir.dirName = album.dirName
            AlbumPhotoQuery.albumId = album.id
            binding.albumView.refresh()
        }
    }

    /* 展示相册列表弹框列表 */
    private fun showDirList() {
        // Hiding the photo grid reveals the folder list under it. Nested scrolling goes to the
        // folder list only while that list is visible, and showAlbumPanel reverses all three
        // steps.
        binding.albumView.getRvPhotos().hide()
        binding.tabDir.rotateDirArrowHalf()
        binding.albumView.findViewById<RecyclerView>(R.id.rvAlbumDir)!!.isNestedScrollingEnabled = true
    }

    /* 展示相册列表弹框相册Panel */
    private fun showAlbumPanel() {
        EventTracker.reportGalleryAllMoreClick()
        binding.albumView.getRvPhotos().show()
        binding.tabDir.rotateDirArrowFull()
        binding.albumView.findViewById<RecyclerView>(R.id.rvAlbumDir)!!.isNestedScrollingEnabled = false
    }

    /**
     * 刷新数据
     */
    private fun refreshViews(activity: AppCompatActivity?) {
        if (activity == null) return
        binding.faceAlbumView.retry()
        binding.albumView.refresh()
    }

    /**
     * 初始化监听
     */
    private fun setupListeners(activity: AppCompatActivity?) {
        if (activity == null) return
        binding.tabDir.setOnCheckedChangeListener(object :
            XyRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: XyRadioGroup, id: Int) {
                when (id) {
                    R.id.btnLeft -> {
                        if (!UserAgreements.isFaceDetectionAgreed()) {
                            // The tip flag is cleared while the dialog is up and set again in its
                            // callback, whatever the user chose.
                            UserAgreements.setFaceDetectionTipShown(false)
                            PrivacyDialog.show(activity, from) {
                                if (UserAgreements.isFaceDetectionAgreed()) {
                                    // The picker opened without consent, so the recommended
                                    // album's collection starts now.
                                    prepareFaceAlbum()
                                    showRecommendGallery()
                                } else {
                                    // Without consent the recommended tab cannot stay selected, so
                                    // selection moves to index 1, the all-photos tab.
                                    selectTab(1)
                                }
                                UserAgreements.setFaceDetectionTipShown(true)
                            }
                        } else {
                            showRecommendGallery()
                        }
                    }
                    else -> {
                        showAllGallery()
                    }
                }
            }

            override fun onCheckedReselected(group: XyRadioGroup, id: Int) {
                when (id) {
                    R.id.btnRight -> {
                        // Tapping the right tab again while it is selected toggles between the
                        // folder list and the photo grid.
                        if (binding.albumView.getRvPhotos().isShown) {
                            showDirList()
                        } else {
                            showAlbumPanel()
                        }
                    }
                }
            }

        })
        (binding.albumView.getRvPhotos()).run {
            setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    // Taps are ignored for 500 ms after one is handled, so repeated taps do not
                    // run showDirList again.
                    isClickable = false
                    showDirList()
                    postDelayed({ isClickable = true }, 500)
                }
            })
        }

        // Folder picks from the list go through the id check in updateAlbum without forcing a
        // refresh.
        binding.albumView.changeAlbumListener = { album ->
            updateAlbum(album, false)
        }
        // Both child views report picks and camera taps through the same two public listeners, so
        // the host cannot tell which tab an event came from.
        binding.albumView.selectPhotoListener = { photo, position ->
            selectPhotoListener?.invoke(photo, position)
        }
        binding.albumView.cameraClickListener = {
            cameraClickListener?.invoke()
        }
        binding.faceAlbumView.selectPhotoListener = { photo, position ->
            selectPhotoListener?.invoke(photo, position)
        }
        binding.faceAlbumView.cameraClickListener = {
            cameraClickListener?.invoke()
        }
    }

    /**
     * 加载本地相册列表
     */
    private fun loadAlbum(refresh: Boolean = false) {
        AlbumLoader.load(
            context.applicationContext, object : AlbumCursorTask.LoadCallback {
                override fun onSuccess(cursor: Cursor?) {
                    Log.d("Album", "loadAlbum onSuccess")
                    this@GalleryMergeLayout.launchUntilViewDetach {
                        // The use block closes the cursor once the list is built, even if mapping
                        // throws.
                        cursor?.use { albumCursor ->
                            setAlbumList(
                                generateSequence { if (albumCursor.moveToNext()) albumCursor else null }
                                    .map { Album.fromCursor(it) }
                                    .toList()
                            )
                        }
                        // The tab takes the stored folder's name. When refresh is true
                        // (reloadAlbums), updateAlbum also reloads the grid even though the id is
                        // unchanged. If that folder is no longer listed, nothing changes.
                        albumList?.run {
                            this.find {
                                it.id == AlbumPhotoQuery.albumId
                            }?.run {
                                binding.tabDir.dirName = this.dirName
                                if (refresh) {
                                    updateAlbum(this, refresh)
                                }
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    Log.d("Album", "loadAlbum onError$e")
                }
            })
    }

    private fun setAlbumList(value: List<Album>) {
        albumList = value
        binding.albumView.setAlbumList(value)
    }

    private fun showAllGallery() {
        EventTracker.reportGalleryAlbumClick("all")
        // showNext followed by displayedChild = 1 leaves child 1, the all-photos view, shown
        // whichever child was displayed before.
        binding.switchGallery.showNext()
        binding.switchGallery.displayedChild = 1
        binding.albumView.getRvPhotos().show()
    }

    private fun showRecommendGallery() {
        EventTracker.reportGalleryAlbumClick("recommend")
        // showPrevious returns to the recommended child, and showDirList puts the all-photos side
        // back on its folder list.
        binding.switchGallery.showPrevious()
        showDirList()
    }

    fun selectTab(index: Int) {
        binding.tabDir.selectTab(index)
    }

    /**
     * 刷新照片
     */
    fun refresh() {
        loadAlbum()
        // The cast throws unless the context is an AppCompatActivity. refreshViews then retries
        // the face album and refreshes the photo grid.
        refreshViews(context as AppCompatActivity)
    }

    fun reloadAlbums() {
        loadAlbum(true)
    }

    fun prepareFaceAlbum() {
        binding.faceAlbumView.collectFaceBodyImages()
    }

    // The picker screen's calls (EasyPhotosActivity), on the pieces above.
    private var activity: AppCompatActivity? = null

    fun setActivity(activity: AppCompatActivity) {
        this.activity = activity
    }

    /** Starts on the all-photos child with the folder list closed. */
    fun initLayout() {
        binding.switchGallery.displayedChild = 1
        binding.albumView.getConAlbumDir().hide()
    }

    /** Folder list and the all-photos grid. */
    fun loadAlbum(activity: AppCompatActivity) {
        loadAlbum()
        binding.albumView.loadImages()
    }

    /** As [loadAlbum], and the recommended album (photos with faces). */
    fun loadFaceAlbum(activity: AppCompatActivity) {
        loadAlbum(activity)
        prepareFaceAlbum()
    }

    /** 0: the recommended tab, 1: all photos. */
    fun setAlbumMode(mode: Int) = selectTab(mode)

    fun refreshAlbum() = reloadAlbums()

    /**
     * Uses the activity stored by setActivity. Before that call it is null, and refreshViews
     * returns without refreshing.
     */
    fun refreshRecentPhotos() = refreshViews(activity)
}
