/*
 * Gives typed access to the views of the main home fragment layout. A static table maps seven view
 * ids to slot numbers, mapBindings fills an array of views from the inflated tree using that
 * table, and the private constructor hands those slots to the superclass as typed fields. The
 * layout binds no variables, so the only state is a dirty-flag word: invalidateAll sets it and
 * asks for a rebind, hasPendingBindings reports it, and executeBindings clears it. Every read and
 * write of that word happens while holding the instance lock.
 */
package com.evvozo.facee.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvozo.facee.app.R;

public class FragmentMainHomeBindingImpl extends FragmentMainHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the index in the bindings array that the private constructor reads back,
        // for example viewPager goes to slot 1 and is cast to ViewPager2. Slot 0 is taken by the
        // root, so the array needs 8 entries in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.cl_nav_container, 2);
        sViewsWithIds.put(R.id.view_status_height, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.ivPro, 5);
        sViewsWithIds.put(R.id.ivSetting, 6);
        sViewsWithIds.put(R.id.homeTable, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentMainHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the filled array, and that array must exist
        // before the superclass constructor can receive the typed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentMainHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            , (android.view.View) bindings[3]
            );
        // Index 0 is the root ConstraintLayout. Clearing its tag and then calling setRootTag(root)
        // marks the root as belonging to this binding.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the all-ones starting value of mDirtyFlags is
        // replaced by 0x1L before the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only bit this binding sets, because there are no variables or
                // observable fields that would need bits of their own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a rebind is still pending. After executeBindings has run the
            // word is 0 and this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views take values from variables, so running the bindings only clears the pending
            // flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
