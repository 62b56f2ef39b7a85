/*
 * Builds a typed handle onto the home_activity_login_layout layout, whose root FrameLayout itself
 * serves as the login container. inflate creates the layout detached, adds it to the parent only
 * when asked, and hands the root to bind. bind looks up no children, so it has no missing-view
 * failure path.
 */
package com.evvozo.facee.app.databinding;

import com.evvozo.facee.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;


public final class HomeActivityLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loginContainer;

  private HomeActivityLoginLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loginContainer) {
    this.rootView = rootView;
    this.loginContainer = loginContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that bind receives the layout's root and not the parent.
    View root = inflater.inflate(R.layout.home_activity_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityLoginLayoutBinding bind(@NonNull View rootView) {
    // Casting null succeeds silently, so this explicit check is the only thing that rejects a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // loginContainer is the same object as the root, so both fields always refer to one view.
    FrameLayout loginContainer = (FrameLayout) rootView;

    return new HomeActivityLoginLayoutBinding((FrameLayout) rootView, loginContainer);
  }
}
