/*
 * Binds the refresh layout, whose only required child is the ivWaiting image. It has a single
 * inflate overload, which always attaches to a required parent.
 */
package com.evvozo.facee.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.evvozo.facee.app.R;

import java.util.Objects;

public final class LayoutRefreshBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivWaiting;

  private LayoutRefreshBinding(@NonNull View rootView, @NonNull ImageView ivWaiting) {
    this.rootView = rootView;
    this.ivWaiting = ivWaiting;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // This inflate call attaches the layout's views to parent, and bind then searches from parent.
    // getRoot therefore returns the caller's parent rather than a new view.
    inflater.inflate(R.layout.layout_refresh, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutRefreshBinding bind(@NonNull View rootView) {
    int id = R.id.iv_waiting;
    ImageView ivWaiting = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (ivWaiting == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutRefreshBinding(rootView, ivWaiting);
  }
}
