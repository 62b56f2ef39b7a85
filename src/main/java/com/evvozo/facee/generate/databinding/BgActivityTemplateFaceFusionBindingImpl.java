/*
 * Concrete binding for the face fusion layout: it collects the layout's views into an array
 * indexed by slot and casts each slot into the matching field of the parent class. A dirty-flag
 * long records whether a rebind is pending. No variables or observable fields exist, so a rebind
 * only clears that flag, and the views keep whatever state other code gives them.
 */
package com.evvozo.facee.generate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evvozo.facee.generate.R;

public class BgActivityTemplateFaceFusionBindingImpl extends BgActivityTemplateFaceFusionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so ids start at
        // 1, and 11 ids plus the root give the array size of 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.ivHome, 3);
        sViewsWithIds.put(R.id.ad_container, 4);
        sViewsWithIds.put(R.id.flDisplay, 5);
        sViewsWithIds.put(R.id.pvPhoto, 6);
        sViewsWithIds.put(R.id.playControl, 7);
        sViewsWithIds.put(R.id.view_delete_watermark_delegate, 8);
        sViewsWithIds.put(R.id.ivPlayControl, 9);
        sViewsWithIds.put(R.id.shareViewFull, 10);
        sViewsWithIds.put(R.id.generateProgressView, 11);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public BgActivityTemplateFaceFusionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills a 12-slot array by looking up each
        // view's id here; sIncludes is null because the layout has no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private BgActivityTemplateFaceFusionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes a slot by its index, not by position, so for example slot 4
        // (ad_container) goes to adContainer and slot 1 (rl_title) goes to rlTitle; a wrong index
        // would fail with a ClassCastException or put the wrong view in a field.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (com.evvozo.facee.generate.comic.GenerateProgressView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[7]
            , (com.evvozo.facee.generate.comic.IgnoreNullResPhotoView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.evvozo.facee.sns.ShareViewFull2) bindings[10]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag the layout puts on its root; setRootTag then links this binding to the
        // root view, so that a later bind on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under the same lock, because requestRebind can lead to
        // executeBindings running later, away from this call.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Is true from invalidateAll until executeBindings clears the flag, and false after that.
        synchronized(this) {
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
        // No observable fields are registered, so a change never makes this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flag to 0 is the whole rebind, because no binding expressions need
        // evaluating.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
