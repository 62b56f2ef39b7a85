/*
 * Binds the bottom tab layout: a FrameLayout root with an icon ImageView and a dot view. Callers
 * inflate through either overload or call bind on an existing view. bind looks up the two children
 * in order and returns a binding only when both exist.
 */
package com.evvozo.facee.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.evvozo.facee.app.R;

public final class LayoutMainHomeBottomTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as View, so it is fetched without a cast, and any view type with this id is accepted.
   */
  @NonNull
  public final View ivTabDot;

  @NonNull
  public final ImageView ivTabIcon;

  private LayoutMainHomeBottomTabBinding(@NonNull FrameLayout rootView, @NonNull View ivTabDot,
      @NonNull ImageView ivTabIcon) {
    this.rootView = rootView;
    this.ivTabDot = ivTabDot;
    this.ivTabIcon = ivTabIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainHomeBottomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainHomeBottomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_main_home_bottom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainHomeBottomTabBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being searched, so the shared throw below names the first absent child. For
    // example, it names R.id.iv_tab_icon when only the dot was found.
    missingId: {
      id = R.id.iv_tab_dot;
      View ivTabDot = ViewBindings.findChildViewById(rootView, id);
      if (ivTabDot == null) {
        break missingId;
      }

      id = R.id.iv_tab_icon;
      ImageView ivTabIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTabIcon == null) {
        break missingId;
      }

      return new LayoutMainHomeBottomTabBinding((FrameLayout) rootView, ivTabDot, ivTabIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
