/*
 * Concrete binding for the recent-album layout. It locates the ConstraintLayout root and the
 * RecyclerView, and it accepts a TitleItem through setVariable or setItem. No view reads that
 * item, so a binding pass only clears the dirty flags. The constructor still calls invalidateAll,
 * so one pass is scheduled after creation.
 */
package com.huantansheng.easyphotos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huantansheng.easyphotos.R;

import app.gallery.TitleItem;
import app.launcher.LoadMode;

public class LayoutAlbumRecentDemoBindingImpl extends LayoutAlbumRecentDemoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is found by its id and placed in slot 1. The root takes slot 0 through
        // its tag, which gives the array size of 2 passed to mapBindings.
        sViewsWithIds.put(R.id.rvRecentDemo, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutAlbumRecentDemoBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutAlbumRecentDemoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's lookup tag is cleared once it has been captured.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh. It replaces the all-ones initial value, so
                // hasPendingBindings reports true until the first pass runs.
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
        // Only the id LoadMode.MODE_TWO is accepted. A value that is not a TitleItem makes the
        // cast throw ClassCastException, while null passes through.
        if (LoadMode.MODE_TWO == variableId) {
            setItem((TitleItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(TitleItem Item) {
        // Only the field is stored. No dirty bit is set and no rebind is requested, so
        // hasPendingBindings is unaffected by this call.
        this.mItem = Item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, the pass only zeroes the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Item
        flag 1 (0x2L): null
    flag mapping end*/
}
