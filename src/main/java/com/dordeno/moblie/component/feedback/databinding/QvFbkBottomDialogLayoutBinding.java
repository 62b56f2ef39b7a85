/*
 * Gives typed access to a layout resource whose root is a FrameLayout holding one required
 * RelativeLayout. Both inflate overloads end in bind, which looks the child up by ID and throws a
 * NullPointerException naming it when it is absent; the private constructor leaves bind as the
 * only way to build an instance.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;
import com.dordeno.moblie.component.feedback.R;

public final class QvFbkBottomDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout layoutContent;

  private QvFbkBottomDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout layoutContent) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkBottomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkBottomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the addView below, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.qv_fbk_bottom_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkBottomDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first required view that is not found.
    String missingId;
    missingId: {
      missingId = "layoutContent";
      RelativeLayout layoutContent = rootView.findViewById(R.id.layoutContent);
      if (layoutContent == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded; the cast fails with ClassCastException if the root
      // is not a FrameLayout.
      return new QvFbkBottomDialogLayoutBinding((FrameLayout) rootView, layoutContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
