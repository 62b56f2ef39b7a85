/*
 * Shows one Album as a row. setAlbum stores the album, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then reads displayName, cover and itemCount and writes them to the name text,
 * the cover image and the count text. invalidateAll sets bit 0x2, so a pass runs even before any
 * album is set. Dirty bits are only read or changed while holding this object's lock. Each pass
 * writes all three views.
 */
package com.huantansheng.easyphotos.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.huantansheng.easyphotos.album.Album;

import app.launcher.LoadMode;

public class ItemDialogAlbumItemsEasyPhotosBindingImpl extends ItemDialogAlbumItemsEasyPhotosBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public ItemDialogAlbumItemsEasyPhotosBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root ConstraintLayout, 1 the cover image, 2 the name and 3 the
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemDialogAlbumItemsEasyPhotosBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the order of the parent constructor's parameters (cover, root,
        // count, name), not in slot order. Swapping two of them would put text into the wrong
        // view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.ivAlbumCover.setTag(null);
        this.mRootView.setTag(null);
        this.tvAlbumCount.setTag(null);
        this.tvAlbumName.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the views are reset even if no album is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // This binding accepts LoadMode.MODE_ONE, while the item bindings here accept MODE_TWO.
        // Passing the wrong id just returns false.
        if (LoadMode.MODE_ONE == variableId) {
            setAlbum((com.huantansheng.easyphotos.album.Album) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlbum(Album Album) {
        this.mAlbum = Album;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners receive the same id that setVariable accepts.
        notifyPropertyChanged(LoadMode.MODE_ONE);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the bits before the work means a setAlbum made during this pass gets a
            // later pass of its own.
            mDirtyFlags = 0;
        }
        // Defaults used when the album is null: count 0, no cover, no name.
        long mAlbumItemCount = 0;
        Uri mAlbumCoverPath = null;
        java.lang.String convertAlbumItemCountToString = null;
        java.lang.String mAlbumDisplayName = null;
        com.huantansheng.easyphotos.album.Album mAlbum = this.mAlbum;

        if ((dirtyFlags & 0x3L) != 0) {



                if (mAlbum != null) {
                    // read mAlbum.displayName
                    mAlbumDisplayName = mAlbum.displayName;
                    // read mAlbum.cover
                    mAlbumCoverPath = mAlbum.cover;
                    // read mAlbum.itemCount
                    mAlbumItemCount = mAlbum.itemCount;
                }


                // read String.valueOf(mAlbum.itemCount)
                convertAlbumItemCountToString = java.lang.String.valueOf(mAlbumItemCount);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The cover Uri goes straight to the image-loading helper. It is null when there is no
            // album.
            com.evvozo.facee.common.binding.ViewExtensionsKt.loadImage(this.ivAlbumCover, mAlbumCoverPath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlbumCount, convertAlbumItemCountToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlbumName, mAlbumDisplayName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): album
        flag 1 (0x2L): null
    flag mapping end*/
}
