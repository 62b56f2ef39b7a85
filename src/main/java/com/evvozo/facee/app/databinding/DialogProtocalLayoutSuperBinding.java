/*
 * Declares the views of the dialog_protocal_layout_super layout and the ProtocolViewModel bound to
 * them, and leaves setModel to the concrete binding. Static inflate methods create that layout
 * through ViewDataBinding.inflateInternal, and bind methods attach to a view that already exists.
 * Each overload without a component argument falls back to DataBindingUtil's default component.
 */
package com.evvozo.facee.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public abstract class DialogProtocalLayoutSuperBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAgree;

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
   * Holds the model last passed to setModel. getModel returns it, and the subclass reads it during
   * its binding pass.
   */
  protected ProtocolViewModel mModel;

  /**
   * Stores the view references the subclass pulled out of the layout. _localFieldCount is the
   * number of observable fields the subclass tracks.
   */
  protected DialogProtocalLayoutSuperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAgree, ImageView ivArgee, LinearLayout llUserReply, NestedScrollView scrContent,
      ProtocolTextView tvAgreeProtocol, ProtocolTextView tvContent, TextView tvDisagree,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.ivArgee = ivArgee;
    this.llUserReply = llUserReply;
    this.scrContent = scrContent;
    this.tvAgreeProtocol = tvAgreeProtocol;
    this.tvContent = tvContent;
    this.tvDisagree = tvDisagree;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation in this package stores the model, sets a dirty bit and requests a rebind
   * instead of updating the views at once.
   */
  public abstract void setModel(@Nullable ProtocolViewModel model);

  public ProtocolViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static DialogProtocalLayoutSuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogProtocalLayoutSuperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogProtocalLayoutSuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by its resource id and returns the binding created for it, cast to this
    // type. The tree is added to root only when attachToRoot is true.
    return ViewDataBinding.<DialogProtocalLayoutSuperBinding>inflateInternal(inflater, R.layout.dialog_protocal_layout_super, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogProtocalLayoutSuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogProtocalLayoutSuperBinding>inflateInternal(inflater, R.layout.dialog_protocal_layout_super, null, false, component);
  }

  public static DialogProtocalLayoutSuperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogProtocalLayoutSuperBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for the view against this layout id and casts it to this type.
    return (DialogProtocalLayoutSuperBinding)bind(component, view, R.layout.dialog_protocal_layout_super);
  }
}
