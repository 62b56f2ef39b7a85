/*
 * Holds typed references to the views of the fragment_cartoon layout under a FrameLayout root: a
 * loading animation, a template list and a title bar background. inflate creates the layout and
 * hands it to bind. bind looks up each view by id and throws with the resource name of the first
 * id it cannot find.
 */
package com.evvozo.facee.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evvozo.facee.app.R;

public final class FragmentCartoonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lavLoading;

  @NonNull
  public final RecyclerView rvTemplate;

  @NonNull
  public final View viewTitleBarBg;

  private FragmentCartoonBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView lavLoading,
      @NonNull RecyclerView rvTemplate, @NonNull View viewTitleBarBg) {
    this.rootView = rootView;
    this.lavLoading = lavLoading;
    this.rvTemplate = rvTemplate;
    this.viewTitleBarBg = viewTitleBarBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root that bind received, already cast to FrameLayout.
    return rootView;
  }

  @NonNull
  public static FragmentCartoonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent for layout
    // parameters. The view is added to the parent separately below, and only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_cartoon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCartoonBinding bind(@NonNull View rootView) {
    // Remembers the id of the first missing view for the error message.
    int id;
    // Each lookup sets id first, so breaking out of the labeled block leaves id naming the view
    // that was not found. For example, a missing RecyclerView leaves id at R.id.rvTemplate.
    missingId: {
      id = R.id.lavLoading;
      LottieAnimationView lavLoading = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lavLoading == null) {
        break missingId;
      }

      id = R.id.rvTemplate;
      RecyclerView rvTemplate = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTemplate == null) {
        break missingId;
      }

      id = R.id.view_title_bar_bg;
      View viewTitleBarBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBarBg == null) {
        break missingId;
      }

      // Reached only when all three views exist. The root must be a FrameLayout, or this cast
      // throws.
      return new FragmentCartoonBinding((FrameLayout) rootView, lavLoading, rvTemplate,
          viewTitleBarBg);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
