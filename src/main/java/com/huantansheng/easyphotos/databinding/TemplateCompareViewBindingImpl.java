/*
 * Creates the template compare binding from an inflated view tree. An id table assigns slots,
 * mapBindings fills a nine-entry array, and the private constructor casts each slot into the
 * superclass fields. invalidateAll in the constructor sets bit 0x1 and requests a rebind.
 * executeBindings then only resets the flags, because nothing in the layout is bound to data.
 */
package com.huantansheng.easyphotos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huantansheng.easyphotos.R;

public class TemplateCompareViewBindingImpl extends TemplateCompareViewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The root takes slot 0 through its tag, and each id gets a fixed slot. The highest slot
        // is 8, so the array holds 9 entries, matching the count given to mapBindings.
        sViewsWithIds.put(R.id.cv_preview_img, 1);
        sViewsWithIds.put(R.id.iv_preview_img, 2);
        sViewsWithIds.put(R.id.flDisplayContainer, 3);
        sViewsWithIds.put(R.id.cv_preview_player, 4);
        sViewsWithIds.put(R.id.iv_preview_player_placeholder, 5);
        sViewsWithIds.put(R.id.iv_face, 6);
        sViewsWithIds.put(R.id.iv_body, 7);
        sViewsWithIds.put(R.id.iv_cloud, 8);
    }

    public TemplateCompareViewBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TemplateCompareViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in superclass parameter order. For example, ivBody comes from slot 7,
        // ivCloud from slot 8 and ivFace from slot 6. Any change to the id table has to be
        // mirrored in these indices.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (com.huantansheng.easyphotos.ui.widget.CustomImageView2) bindings[2]
            , (com.huantansheng.easyphotos.ui.widget.CustomImageView2) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Only the root carries a lookup tag, so clearing it here leaves no layout tags behind.
        this.previewCompareContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 marks a full refresh. It overwrites the all-ones starting value, so one
                // pass stays pending until executeBindings runs.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions, the pass consists only of zeroing the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
