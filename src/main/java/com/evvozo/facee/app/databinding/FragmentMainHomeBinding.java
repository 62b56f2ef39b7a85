/*
 * Declares the views of the fragment_main_home layout: a navigation container, a tab layout, two
 * image views, a title, a ViewPager2 pager and a status-height view. It has no binding variables,
 * so apart from its view fields it offers only the static inflate and bind factories. The
 * factories without a component argument pass DataBindingUtil's default component to the overloads
 * that take one.
 */
package com.evvozo.facee.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.evvozo.facee.app.R;

public abstract class FragmentMainHomeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clNavContainer;

  @NonNull
  public final TabLayout homeTable;

  @NonNull
  public final ImageView ivPro;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View viewStatusHeight;

  /**
   * Called by the concrete binding once it has located each view. Every field is final and is set
   * exactly once here.
   */
  protected FragmentMainHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clNavContainer, TabLayout homeTable, ImageView ivPro, ImageView ivSetting,
      TextView tvTitle, ViewPager2 viewPager, View viewStatusHeight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clNavContainer = clNavContainer;
    this.homeTable = homeTable;
    this.ivPro = ivPro;
    this.ivSetting = ivSetting;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
    this.viewStatusHeight = viewStatusHeight;
  }

  @NonNull
  public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on; the four-argument form does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding for its root. The root is
    // attached to the parent only when attachToRoot is true.
    return ViewDataBinding.<FragmentMainHomeBinding>inflateInternal(inflater, R.layout.fragment_main_home, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root to a view
    // hierarchy.
    return ViewDataBinding.<FragmentMainHomeBinding>inflateInternal(inflater, R.layout.fragment_main_home, null, false, component);
  }

  public static FragmentMainHomeBinding bind(@NonNull View view) {
    // Uses the default component, as the no-component inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view against this layout id and casts the result to
    // this type.
    return (FragmentMainHomeBinding)bind(component, view, R.layout.fragment_main_home);
  }
}
