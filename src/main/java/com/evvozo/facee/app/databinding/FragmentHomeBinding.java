/*
 * Gives typed access to the fragment_home layout, which is rooted in a FrameLayout and holds a
 * loading animation, a container, a tab strip and a ViewPager2 pager. The inflate overloads create
 * the layout and finish in bind. bind checks that all four views exist and otherwise throws a
 * NullPointerException that names the first missing one.
 */
package com.evvozo.facee.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.evvozo.facee.app.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The layout's root, exposed through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lavLoading;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TabLayout tbTabs;

  @NonNull
  public final ViewPager2 vpTemplates;

  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView lavLoading,
      @NonNull LinearLayout llContainer, @NonNull TabLayout tbTabs, @NonNull ViewPager2 vpTemplates) {
    this.rootView = rootView;
    this.lavLoading = lavLoading;
    this.llContainer = llContainer;
    this.tbTabs = tbTabs;
    this.vpTemplates = vpTemplates;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root takes no layout parameters from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters here. When attachToParent is true, the root is added
    // explicitly below before the views are bound.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Remembers the id of the first missing view for the error message.
    int id;
    // Lookups run in the order lavLoading, ll_container, tbTabs, vpTemplates. The first null ends
    // the search, so the views after it are not checked.
    missingId: {
      id = R.id.lavLoading;
      LottieAnimationView lavLoading = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lavLoading == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tbTabs;
      TabLayout tbTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tbTabs == null) {
        break missingId;
      }

      id = R.id.vpTemplates;
      ViewPager2 vpTemplates = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (vpTemplates == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, matching the type that getRoot returns.
      return new FragmentHomeBinding((FrameLayout) rootView, lavLoading, llContainer, tbTabs,
          vpTemplates);
    }
    // id still holds the failed lookup's value, which is converted to a readable resource name for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
