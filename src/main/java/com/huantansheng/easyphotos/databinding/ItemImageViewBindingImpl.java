/*
 * Loads a GalleryItem's icon into the photo view. setItem stores the item, sets dirty bit 0x1 and
 * requests a rebind. executeBindings then reads the icon and hands it to the image-loading helper.
 * invalidateAll sets bit 0x2, so the first pass runs even with no item. Dirty bits are only read
 * or changed while holding this object's lock.
 */
package com.huantansheng.easyphotos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import app.gallery.GalleryItem;
import app.launcher.LoadMode;

public class ItemImageViewBindingImpl extends ItemImageViewBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.huantansheng.easyphotos.album.SquareFrameLayout mboundView0;

    public ItemImageViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root SquareFrameLayout and 1 is the ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemImageViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.ivPhoto.setTag(null);
        this.mboundView0 = (com.huantansheng.easyphotos.album.SquareFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so loadImage is called even if setItem never is.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the bits rather than OR-ing them in, which drops the all-ones start
                // value and leaves only 0x2.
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
        // Only LoadMode.MODE_TWO is accepted. Any other id returns false. A value that is not a
        // GalleryItem throws ClassCastException.
        if (LoadMode.MODE_TWO == variableId) {
            setItem((GalleryItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(GalleryItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(LoadMode.MODE_TWO);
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
            // Clearing the bits before the work means a setItem made during this pass gets a later
            // pass of its own.
            mDirtyFlags = 0;
        }
        // The icon is typed as Object, so whatever getIcon returns goes to loadImage without
        // conversion. It stays null when there is no item.
        Object mItemIcon = null;
        app.gallery.GalleryItem mItem = this.mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                if (mItem != null) {
                    // read mItem.icon
                    mItemIcon = mItem.getIcon();
                }
        }
        // The 0x3 mask covers both the item bit and the invalidateAll bit, so either one reloads
        // the image.
        if ((dirtyFlags & 0x3L) != 0) {

            com.evvozo.facee.common.binding.ViewExtensionsKt.loadImage(this.ivPhoto, mItemIcon);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
