/*
 * Typed data-binding base for the account-out screen layout: it holds non-null references to six
 * child views (two frames, a back image, a progress bar, a title text and a web view) that the
 * implementation class resolves from the inflated layout. Each static factory either inflates that
 * layout or binds an existing view tree. The shorter overloads pass the default binding component
 * from DataBindingUtil to the component-taking overloads, which do the actual work through
 * ViewDataBinding. Callers get the concrete subclass back typed as this abstract class.
 */
package com.evvozo.facee.app.databinding;

import com.evvozo.facee.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


public abstract class ActivityAccountOutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout cbbView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final FrameLayout title;

  @NonNull
  public final TextView tvTemplateTitle;

  @NonNull
  public final WebView wvView;

  protected ActivityAccountOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout cbbView, ImageView ivBack, ProgressBar pbLoading, FrameLayout title,
      TextView tvTemplateTitle, WebView wvView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbbView = cbbView;
    this.ivBack = ivBack;
    this.pbLoading = pbLoading;
    this.title = title;
    this.tvTemplateTitle = tvTemplateTitle;
    this.wvView = wvView;
  }

  @NonNull
  public static ActivityAccountOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The caller's root and attach flag pass through unchanged; only the binding component is
    // filled in, with DataBindingUtil's default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAccountOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAccountOutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed here, so every inflate path builds from activity_account_out
    // and the library's internal inflation returns the matching binding subclass.
    return ViewDataBinding.<ActivityAccountOutBinding>inflateInternal(inflater, R.layout.activity_account_out, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAccountOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attach is false, so the returned root has no parent until the caller
    // adds it.
    return ViewDataBinding.<ActivityAccountOutBinding>inflateInternal(inflater, R.layout.activity_account_out, null, false, component);
  }

  @Deprecated
  public static ActivityAccountOutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding by layout id; the cast assumes the view was inflated from
    // this layout.
    return (ActivityAccountOutBinding)bind(component, view, R.layout.activity_account_out);
  }
}
