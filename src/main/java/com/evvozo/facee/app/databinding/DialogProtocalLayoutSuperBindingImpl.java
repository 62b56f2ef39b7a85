/*
 * Fills the views of the dialog_protocal_layout_super layout from a ProtocolViewModel. The
 * constructor pulls ten view slots out of the inflated tree, and setModel records the model and
 * sets a dirty bit. executeBindings, which runs after requestRebind, copies the model's title,
 * content, agree and disagree texts, checkbox state and text style into the views. The dirty bits
 * in mDirtyFlags are read and written only under synchronized(this), and invalidateAll at the end
 * of construction ensures one full pass.
 */
package com.evvozo.facee.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvozo.facee.app.BR;
import com.evvozo.facee.app.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DialogProtocalLayoutSuperBindingImpl extends DialogProtocalLayoutSuperBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Three id-only views occupy slots 7 to 9. There is no divider entry here, so the bindings
        // array needs only ten slots.
        sViewsWithIds.put(R.id.scr_content, 7);
        sViewsWithIds.put(R.id.ll_user_reply, 8);
        sViewsWithIds.put(R.id.iv_argee, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public DialogProtocalLayoutSuperBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings builds a ten-element array, slots 0 to 9, from the root before the private
        // constructor below casts each entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogProtocalLayoutSuperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 must be a Button and slot 6 a TextView here; a view of another type in that
        // position would fail the cast during construction.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (com.evvozo.facee.app.privacy.ProtocolTextView) bindings[4]
            , (com.evvozo.facee.app.privacy.ProtocolTextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags now that each tagged view is held in a field.
        this.btnAgree.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.tvAgreeProtocol.setTag(null);
        this.tvContent.setTag(null);
        this.tvDisagree.setTag(null);
        this.tvTitle.setTag(null);
        // The first rebind is requested only after every field is assigned, so the binding pass
        // finds all view fields set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with only the full-rebind bit 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the BR.model id is accepted; for any other id nothing is stored and false is
        // returned.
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
            // Sets the model bit. The 0x3 mask in executeBindings accepts this bit alone, so a
            // model set after the first pass (flags 0x1) still refreshes every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and then resets them under the lock, so a change made
            // during the pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the values used when the model is null. For example, setModel(null) leaves
        // every text null, the flag false, the colour 0 and the size 0f.
        com.evvozo.facee.app.privacy.ProtocolTextStyle modelTextStyle = null;
        float modelTextStyleTextSizeSp = 0f;
        boolean modelCheckBoxShowCheckBox = false;
        java.lang.String modelContent = null;
        java.lang.String modelDisagree = null;
        com.evvozo.facee.app.privacy.ProtocolViewModel model = mModel;
        com.evvozo.facee.app.privacy.CheckBoxState modelCheckBox = null;
        java.lang.String modelCheckBoxCheckBoxTipAgree = null;
        java.lang.String modelCheckBoxCheckBoxTip = null;
        java.lang.String modelTitle = null;
        int modelTextStyleTextColorRes = 0;

        // Both bits share one mask, so reading and writing happen as one all-or-nothing refresh.
        if ((dirtyFlags & 0x3L) != 0) {


                if (model != null) {
                    // read model.textStyle
                    modelTextStyle = model.getTextStyle();
                    // read model.disagree
                    modelDisagree = model.getDisagree();
                    // read model.checkBox
                    modelCheckBox = model.getCheckBox();
                    // read model.agree
                    modelCheckBoxCheckBoxTipAgree = model.getAgree();
                    // read model.content
                    modelContent = model.getContent();
                    // read model.title
                    modelTitle = model.getTitle();
                }


                // These nested reads depend on the model step above running first; otherwise
                // modelTextStyle and modelCheckBox stay null.
                if (modelTextStyle != null) {
                    // read model.textStyle.textColorRes
                    modelTextStyleTextColorRes = modelTextStyle.getTextColorRes();
                    // read model.textStyle.textSizeSp
                    modelTextStyleTextSizeSp = modelTextStyle.getTextSizeSp();
                }


                if (modelCheckBox != null) {
                    // read model.checkBox.showCheckBox
                    modelCheckBoxShowCheckBox = modelCheckBox.isShowCheckBox();
                    // read model.checkBox.checkBoxTip
                    modelCheckBoxCheckBoxTip = modelCheckBox.getCheckBoxTip();
                }
        }
        // All writes happen after all reads, so every view gets its value from the same set of
        // getter calls.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.btnAgree, modelDisagree);
            // The container in slot 3 receives the showCheckBox flag, which stays false unless
            // both the model and its checkbox are present.
            com.evvozo.facee.app.privacy.TextViewUtils.setVisible(this.mboundView3, modelCheckBoxShowCheckBox);
            com.evvozo.facee.app.privacy.ProtocolTextViewKt.setProtocolText(this.tvAgreeProtocol, modelCheckBoxCheckBoxTip);
            com.evvozo.facee.app.privacy.ProtocolTextViewKt.setProtocolText(this.tvContent, modelContent);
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
