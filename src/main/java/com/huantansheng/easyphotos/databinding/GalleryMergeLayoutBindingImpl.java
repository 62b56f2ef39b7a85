/*
 * Binds the gallery switch layout by mapping its root LinearLayout and four id'd views into a
 * five-slot array, then casting slots 1 to 4 into the base class fields. The casts must stay in
 * the slot order declared in sViewsWithIds. With no variables or observed fields, binding only
 * moves the dirty flag from set to cleared.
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
 * Views of R.layout.gallery_merge_layout, found by id; the layout binds no variables.
 */
public class GalleryMergeLayoutBindingImpl extends GalleryMergeLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 follow the field order; slot 0 is the LinearLayout root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabDir, 1);
        sViewsWithIds.put(R.id.switchGallery, 2);
        sViewsWithIds.put(R.id.faceAlbumView, 3);
        sViewsWithIds.put(R.id.albumView, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public GalleryMergeLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private GalleryMergeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.evvozo.facee.tools.widget.SwitchTabLayout) bindings[1]
            , (android.widget.ViewFlipper) bindings[2]
            , (com.huantansheng.easyphotos.album.FaceAlbumView) bindings[3]
            , (com.huantansheng.easyphotos.album.AlbumView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared and then replaced by this binding through setRootTag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit stands for the initial pass; no variable bits exist.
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
        // Always false, because the layout takes no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view properties are set; only the pending flag is reset.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits set marks the binding as pending from construction until executeBindings runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
