/*
 * Builds the picker screen's binding by finding each id'd view once and storing it in the base
 * class fields. The constructor calls mapBindings, which walks the view tree into an array whose
 * slots follow sViewsWithIds, then casts each slot to its field type. The layout has no variables
 * or observed fields, so the dirty flag only toggles between "pending" and "clear" and
 * executeBindings sets nothing on the views.
 */
package com.huantansheng.easyphotos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huantansheng.easyphotos.R;

/**
 * Views of R.layout.activity_easy_photos, found by id; the layout binds no variables.
 */
public class ActivityEasyPhotosBindingImpl extends ActivityEasyPhotosBinding {

    /**
     * No layouts are included, so no included bindings are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.ivPhotoTip, 2);
        sViewsWithIds.put(R.id.llPreview, 3);
        sViewsWithIds.put(R.id.previewCompareView, 4);
        sViewsWithIds.put(R.id.remainTickets, 5);
        sViewsWithIds.put(R.id.galleryLayout, 6);
        sViewsWithIds.put(R.id.rlPermissionsView, 7);
        sViewsWithIds.put(R.id.tvPermission, 8);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityEasyPhotosBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus the eight ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * The casts must follow the slot numbers in sViewsWithIds; if they were reordered, a field
     * would receive the wrong view or the cast would throw.
     */
    private ActivityEasyPhotosBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.huantansheng.easyphotos.ui.widget.PreviewCompareView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.huantansheng.easyphotos.album.GalleryMergeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root, so a later bind
        // on the same view finds this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because nothing in this layout is bound beyond the initial
            // pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag; there are no expressions to evaluate.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
