/*
 * Fills the single TextView of item_album_head from a TitleItem. setItem stores the item, sets
 * dirty bit 0x1 and requests a rebind. executeBindings later reads the title and top margin and
 * writes them to the view. Dirty bits are only read or changed while holding this object's lock,
 * so marks made by setters are not lost during a binding pass. invalidateAll sets bit 0x2, so a
 * first pass runs even if no item is ever set.
 */
package com.huantansheng.easyphotos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import app.launcher.LoadMode;

public class ItemAlbumHeadBindingImpl extends ItemAlbumHeadBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView mboundView0;

    public ItemAlbumHeadBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an array with one slot. Slot 0 is the root
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemAlbumHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        // Clears the tag that mapBindings used to find this view, so it does not stay on the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the bits rather than OR-ing them in. Starting from the all-ones
                // initial value, only 0x2 is left, and that still matches the 0x3 mask in
                // executeBindings.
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
        // Only the id LoadMode.MODE_TWO is accepted. For any other id the value is ignored and
        // false is returned. A value that is not a TitleItem throws ClassCastException at the
        // cast.
        if (LoadMode.MODE_TWO == variableId) {
            setItem((app.gallery.TitleItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(app.gallery.TitleItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners about the change, using the same id that setVariable
        // accepts.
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
            // The bits are cleared before the work starts. A setItem that arrives during this pass
            // sets a new bit, so it gets its own later pass.
            mDirtyFlags = 0;
        }
        java.lang.String mItemTitle = null;
        int mItemMarginTop = 0;
        app.gallery.TitleItem mItem = this.mItem;

        // The 0x3 mask covers both the item bit and the invalidateAll bit, so either one causes
        // the reads below.
        if ((dirtyFlags & 0x3L) != 0) {



                // If the item is null, the title stays null and the margin stays 0, and those
                // defaults are still written to the view.
                if (mItem != null) {
                    // read mItem.title
                    mItemTitle = mItem.getTitle();
                    // read mItem.marginTop
                    mItemMarginTop = mItem.getMarginTop();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.evvozo.facee.common.binding.ViewExtensionsKt.setTopMargin(this.mboundView0, mItemMarginTop);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, mItemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
