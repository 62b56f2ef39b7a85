/*
 * Abstract data-binding base for dialog_html_protocal_layout_super, holding final, typed
 * references to eight views: two buttons, two LinearLayouts, a NestedScrollView and three
 * TextViews. Each factory ends in ViewDataBinding.inflateInternal or the inherited static bind,
 * called with this layout's id, and the result is cast to this type. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one
 * explicitly.
 */
package com.evvozo.facee.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvozo.facee.app.R;

public abstract class DialogHtmlProtocalLayoutSuperBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAgree;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final LinearLayout llUserReply;

  @NonNull
  public final NestedScrollView scrContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass passes views it has already located in the tree; _localFieldCount is the number
   * of observable fields ViewDataBinding should track.
   */
  protected DialogHtmlProtocalLayoutSuperBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnAgree, Button btnOk, LinearLayout llButton,
      LinearLayout llUserReply, NestedScrollView scrContent, TextView tvContent,
      TextView tvDisagree, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.btnOk = btnOk;
    this.llButton = llButton;
    this.llUserReply = llUserReply;
    this.scrContent = scrContent;
    this.tvContent = tvContent;
    this.tvDisagree = tvDisagree;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogHtmlProtocalLayoutSuperBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload below, which inflates with no parent and attach false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogHtmlProtocalLayoutSuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHtmlProtocalLayoutSuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<DialogHtmlProtocalLayoutSuperBinding>inflateInternal(inflater, R.layout.dialog_html_protocal_layout_super, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogHtmlProtocalLayoutSuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogHtmlProtocalLayoutSuperBinding>inflateInternal(inflater, R.layout.dialog_html_protocal_layout_super, null, false, component);
  }

  public static DialogHtmlProtocalLayoutSuperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogHtmlProtocalLayoutSuperBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's static bind picks the binding for this layout id; the cast holds as long
    // as that binding extends this class.
    return (DialogHtmlProtocalLayoutSuperBinding)bind(component, view, R.layout.dialog_html_protocal_layout_super);
  }
}
