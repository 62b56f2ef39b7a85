/*
 * Sends a RecentDemoPhotoCollect to the root view in one call. setItem stores the collect, sets
 * dirty bit 0x1 and requests a rebind, and executeBindings then passes it on. invalidateAll sets
 * bit 0x2, so the first pass runs with whatever collect is set at that time, possibly null. Dirty
 * bits only change while holding this object's lock.
 */
package com.huantansheng.easyphotos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.huantansheng.easyphotos.ui.widget.RecentDemoPhotoCollect;

import app.launcher.LoadMode;

/**
 * Hands the whole RecentDemoPhotoCollect to the root RecentDemoView through setCollect.
 */
public class ItemAlbumRecentDemoBindingImpl extends ItemAlbumRecentDemoBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.huantansheng.easyphotos.ui.widget.RecentDemoView mboundView0;

    public ItemAlbumRecentDemoBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one binding slot. Index 0 is the RecentDemoView at the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemAlbumRecentDemoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.huantansheng.easyphotos.ui.widget.RecentDemoView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so setCollect is called even if setItem never is.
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
        // This is the same variable id the album head binding uses, so one id sets a different
        // item type on each layout. A value of the wrong type throws ClassCastException at the
        // cast.
        if (LoadMode.MODE_TWO == variableId) {
            setItem((RecentDemoPhotoCollect) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(RecentDemoPhotoCollect Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(LoadMode.MODE_TWO);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observable fields to watch, and no field
        // change ever triggers a rebind.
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
        RecentDemoPhotoCollect mItem = this.mItem;

        if ((dirtyFlags & 0x3L) != 0) {

            // The collect is passed as it is, null included. What a null collect does is decided
            // by RecentDemoView.
            this.mboundView0.setCollect(mItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
