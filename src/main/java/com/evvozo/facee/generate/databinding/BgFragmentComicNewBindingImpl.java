/*
 * Concrete binding for the comic fragment layout: it collects the layout's views into a 15-slot
 * array and casts each slot into the matching field of the parent class. A dirty-flag long tracks
 * whether a rebind is pending. With no variables and no observable fields, executeBindings has
 * only that flag to clear.
 */
package com.evvozo.facee.generate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evvozo.facee.generate.R;

public class BgFragmentComicNewBindingImpl extends BgFragmentComicNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is reserved for the
        // ConstraintLayout root, so the fourteen ids use slots 1 to 14 and mapBindings needs 15
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.ivShare, 2);
        sViewsWithIds.put(R.id.bg_guideline, 3);
        sViewsWithIds.put(R.id.adContainer, 4);
        sViewsWithIds.put(R.id.flOperateArea, 5);
        sViewsWithIds.put(R.id.editorView, 6);
        sViewsWithIds.put(R.id.ivImg, 7);
        sViewsWithIds.put(R.id.ivImgOri, 8);
        sViewsWithIds.put(R.id.ivWaterMark, 9);
        sViewsWithIds.put(R.id.llBottomSelectorContainer, 10);
        sViewsWithIds.put(R.id.relationTemplateView, 11);
        sViewsWithIds.put(R.id.aiFaceSelectView, 12);
        sViewsWithIds.put(R.id.partialProgressView, 13);
        sViewsWithIds.put(R.id.generateProgressView, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BgFragmentComicNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array by walking the view tree under root and matching ids against
        // sViewsWithIds; no layouts are included, hence the null sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private BgFragmentComicNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked by index to fit the parent's parameter order, so aiFaceSelectView,
        // second in that order, comes from slot 12, and partialProgressView comes from slot 13;
        // changing an id's slot in the map means changing the index here too.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (com.evvozo.facee.generate.comic.newcomic.aiface.AiFaceSelectView) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (com.evvozo.facee.generate.comic.newcomic.LocalMakeEditorView) bindings[6]
            , (com.evvozo.facee.generate.comic.DisplayContainer) bindings[5]
            , (com.evvozo.facee.generate.comic.newcomic.loading.NewGenerateProgressView) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (com.huantansheng.easyphotos.ui.widget.CustomImageView2) bindings[7]
            , (com.huantansheng.easyphotos.ui.widget.CustomImageView2) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (com.evvozo.facee.generate.comic.DeleteWaterMarkImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.evvozo.facee.generate.comic.newcomic.loading.RelativeTemplateProgressView) bindings[13]
            , (com.evvozo.facee.generate.comic.newcomic.relationtemplate.RelationTemplateView2) bindings[11]
            );
        // The root is stored here rather than in the parent class, because it has no id and no
        // public field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag on the root before setRootTag links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock keeps this write from racing with the read in hasPendingBindings and
                // the reset in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending; the value drops to 0 only in executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is held; every id and value is accepted without effect, and the method
        // returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The rebind just resets the flag, since no expressions exist to push into the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
