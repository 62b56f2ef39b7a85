/*
 * Abstract data-binding base for dialog_protocal_layout_second. It exposes nine views, two of them
 * ProtocolTextViews, and keeps a ProtocolViewModel variable in mModel. getModel reads mModel
 * directly, while setModel is abstract, so how a model is stored and applied is defined by the
 * concrete subclass. The factories match the other data-binding classes: overloads without a
 * component forward DataBindingUtil.getDefaultComponent() to the deprecated ones, which call
 * inflateInternal or ViewDataBinding.bind with this layout's id and cast the result.
 */
package com.evvozo.facee.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvozo.facee.app.R;
import com.evvozo.facee.app.privacy.ProtocolTextView;
import com.evvozo.facee.app.privacy.ProtocolViewModel;

public abstract class DialogProtocalLayoutSecondBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAgree;

  /**
   * divider is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivArgee;

  @NonNull
  public final LinearLayout llUserReply;

  @NonNull
  public final NestedScrollView scrContent;

  @NonNull
  public final ProtocolTextView tvAgreeProtocol;

  @NonNull
  public final ProtocolTextView tvContent;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvTitle;

  /**
   * Starts as null; getModel returns it unchanged, so it reflects only what the subclass's
   * setModel has written.
   */
  protected ProtocolViewModel mModel;

  protected DialogProtocalLayoutSecondBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnAgree, View divider, ImageView ivArgee,
      LinearLayout llUserReply, NestedScrollView scrContent, ProtocolTextView tvAgreeProtocol,
      ProtocolTextView tvContent, TextView tvDisagree, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.divider = divider;
    this.ivArgee = ivArgee;
    this.llUserReply = llUserReply;
    this.scrContent = scrContent;
    this.tvAgreeProtocol = tvAgreeProtocol;
    this.tvContent = tvContent;
    this.tvDisagree = tvDisagree;
    this.tvTitle = tvTitle;
  }

  /**
   * Declared here so callers can pass a model through the base type; the body lives in the
   * subclass for this layout.
   */
  public abstract void setModel(@Nullable ProtocolViewModel model);

  @Nullable
  public ProtocolViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static DialogProtocalLayoutSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the two-argument overload below, which inflates
    // without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogProtocalLayoutSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProtocalLayoutSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<DialogProtocalLayoutSecondBinding>inflateInternal(inflater, R.layout.dialog_protocal_layout_second, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogProtocalLayoutSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogProtocalLayoutSecondBinding>inflateInternal(inflater, R.layout.dialog_protocal_layout_second, null, false, component);
  }

  public static DialogProtocalLayoutSecondBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogProtocalLayoutSecondBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds as long as the binding ViewDataBinding creates for this layout id extends
    // this class.
    return (DialogProtocalLayoutSecondBinding)bind(component, view, R.layout.dialog_protocal_layout_second);
  }
}
