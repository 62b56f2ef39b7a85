/*
 * Keeps one image view in step with a GalleryItem. setItem, or setVariable with the id
 * LoadMode.MODE_TWO, stores the item, sets dirty bit 0x1 and asks for a rebind. executeBindings
 * later reads the item's icon and passes it to loadImage for ivPhoto. The constructor calls
 * invalidateAll, which sets bit 0x2, so the first pass runs even before any item is set.
 * mDirtyFlags is shared by these calls and is only read or written while holding the object's
 * lock.
 */
package com.huantansheng.easyphotos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.gallery.GalleryItem;
import app.launcher.LoadMode;

public class ItemImageViewDemoBindingImpl extends ItemImageViewDemoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final com.huantansheng.easyphotos.album.SquareFrameLayout mboundView0;

    public ItemImageViewDemoBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array. Slot 0 is the root SquareFrameLayout and slot 1 is
        // the image view. No id table is needed because both views are found through their layout
        // tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemImageViewDemoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        // Clearing the tags that the layout placed for lookup leaves both views with a null tag
        // after binding.
        this.ivPhoto.setTag(null);
        this.mboundView0 = (com.huantansheng.easyphotos.album.SquareFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Only this id is accepted. Any other id returns false and changes nothing.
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
            // OR-ing keeps a pending 0x2 from invalidateAll, so a set right after construction
            // still leads to a single pass with both bits set.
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
            // The flags are copied and then zeroed under the lock. A setItem that arrives during
            // the pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object itemIcon = null;
        GalleryItem item = mItem;

        // The mask 0x3 covers both bits. For example, after setItem the flags are 0x1, and 0x1 &
        // 0x3 is 1, so the icon is read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read Item.icon
                    itemIcon = item.getIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // When item is null, itemIcon stays null and loadImage is still called with null.
            com.evvozo.facee.common.binding.ViewExtensionsKt.loadImage(this.ivPhoto, itemIcon);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Item
        flag 1 (0x2L): null
    flag mapping end*/
}
