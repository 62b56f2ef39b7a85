/*
 * Binds a ProtocolViewModel onto the views of a protocol dialog layout. The constructor locates
 * the views, setModel or setVariable stores the model and marks it dirty, and executeBindings
 * later reads the model and its nested checkbox and text style objects and pushes their values
 * into the views. A long bitmask of dirty flags, guarded by synchronized(this), records what
 * changed between requestRebind and the next executeBindings pass. The constructor ends with
 * invalidateAll, so a first full pass is scheduled even before any model is set.
 */
package com.evvozo.facee.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvozo.facee.app.BR;
import com.evvozo.facee.app.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DialogProtocalLayoutSecondBindingImpl extends DialogProtocalLayoutSecondBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array built by mapBindings. These four views, in
        // slots 7 to 10, have ids but no bound expressions, while slots 0 to 6 hold the views that
        // are bound to model values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scr_content, 7);
        sViewsWithIds.put(R.id.ll_user_reply, 8);
        sViewsWithIds.put(R.id.iv_argee, 9);
        sViewsWithIds.put(R.id.divider, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public DialogProtocalLayoutSecondBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 11 must cover the highest slot used below, which is 10 for the divider;
        // mapBindings fills the array from the view tree before the private constructor casts each
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogProtocalLayoutSecondBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observable local fields, which matches onFieldChange handling no field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (com.evvozo.facee.app.privacy.ProtocolTextView) bindings[4]
            , (com.evvozo.facee.app.privacy.ProtocolTextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // These tags were only needed by mapBindings to find the views, so they are cleared once
        // each view is held in a field.
        this.btnAgree.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.tvAgreeProtocol.setTag(null);
        this.tvContent.setTag(null);
        this.tvDisagree.setTag(null);
        this.tvTitle.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then replaces the all-ones
        // initial flags with 0x2 and schedules the first executeBindings pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 instead of OR-ing is enough, because that bit alone passes the 0x3
                // mask in executeBindings and refreshes every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for BR.model; any other id leaves the binding unchanged and returns
        // false.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.evvozo.facee.app.privacy.ProtocolViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.evvozo.facee.app.privacy.ProtocolViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 marks the model as changed. For example, if no pass has run since
            // construction, the flags become 0x2 | 0x1 = 0x3 until executeBindings clears them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notification marks the binding dirty
        // here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setModel that arrives during
            // this pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when the model or a nested object is null. Null strings, a
        // false flag, colour resource 0 and size 0f are then passed to the setters below.
        com.evvozo.facee.app.privacy.CheckBoxState modelCheckBox = null;
        java.lang.String modelCheckBoxCheckBoxTip = null;
        int modelTextStyleTextColorRes = 0;
        java.lang.String modelContent = null;
        java.lang.String modelTitle = null;
        com.evvozo.facee.app.privacy.ProtocolViewModel model = mModel;
        com.evvozo.facee.app.privacy.ProtocolTextStyle modelTextStyle = null;
        boolean modelCheckBoxShowCheckBox = false;
        java.lang.String modelCheckBoxCheckBoxTipAgree = null;
        java.lang.String modelDisagree = null;
        float modelTextStyleTextSizeSp = 0f;

        // Either the model bit 0x1 or the full-rebind bit 0x2 triggers the reads. Both blocks test
        // the same mask, so all views are written together whenever anything is dirty.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.checkBox
                    modelCheckBox = model.getCheckBox();
                    // read model.content
                    modelContent = model.getContent();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.textStyle
                    modelTextStyle = model.getTextStyle();
                    // read model.disagree
                    modelDisagree = model.getDisagree();
                    // read model.agree
                    modelCheckBoxCheckBoxTipAgree = model.getAgree();
                }


                // The checkbox and text style values can only be read after the model step above,
                // and each null check guards its own pair of values.
                if (modelCheckBox != null) {
                    // read model.checkBox.showCheckBox
                    modelCheckBoxShowCheckBox = modelCheckBox.isShowCheckBox();
                    // read model.checkBox.checkBoxTip
                    modelCheckBoxCheckBoxTip = modelCheckBox.getCheckBoxTip();
                }
                if (modelTextStyle != null) {
                    // read model.textStyle.textColorRes
                    modelTextStyleTextColorRes = modelTextStyle.getTextColorRes();
                    // read model.textStyle.textSizeSp
                    modelTextStyleTextSizeSp = modelTextStyle.getTextSizeSp();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.btnAgree, modelDisagree);
            // The container in slot 3 receives the checkbox's showCheckBox flag, which stays false
            // when the model or its checkbox is null.
            com.evvozo.facee.app.privacy.TextViewUtils.setVisible(this.mboundView3, modelCheckBoxShowCheckBox);
            com.evvozo.facee.app.privacy.ProtocolTextViewKt.setProtocolText(this.tvAgreeProtocol, modelCheckBoxCheckBoxTip);
            com.evvozo.facee.app.privacy.ProtocolTextViewKt.setProtocolText(this.tvContent, modelContent);
            // The text style's colour resource and sp size are applied to tvContent only, after
            // its protocol text has been set.
            com.evvozo.facee.app.privacy.TextViewUtils.setTextColorRes(this.tvContent, modelTextStyleTextColorRes);
            com.evvozo.facee.app.privacy.TextViewUtils.setTextSizeSp(this.tvContent, modelTextStyleTextSizeSp);
            TextViewBindingAdapter.setText(this.tvDisagree, modelCheckBoxCheckBoxTipAgree);
            TextViewBindingAdapter.setText(this.tvTitle, modelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/

}
