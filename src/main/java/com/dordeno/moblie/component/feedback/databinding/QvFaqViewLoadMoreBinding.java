/*
 * View binding for the qv_faq_view_load_more layout, pairing its ConstraintLayout root with one
 * required view. inflate creates the view tree and passes it to bind, which fails with a
 * NullPointerException if that view's id is not found.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;
import com.dordeno.moblie.component.feedback.R;

public final class QvFaqViewLoadMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View viewEmpty;

  private QvFaqViewLoadMoreBinding(@NonNull ConstraintLayout rootView, @NonNull View viewEmpty) {
    this.rootView = rootView;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFaqViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFaqViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when attachToParent is true, so a null parent is only valid
    // with false.
    View root = inflater.inflate(R.layout.qv_faq_view_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFaqViewLoadMoreBinding bind(@NonNull View rootView) {
    // With just one required view, bind throws right away instead of using the labeled block the
    // other bindings use.
    View viewEmpty = rootView.findViewById(R.id.viewEmpty);
    if (viewEmpty == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("viewEmpty"));
    }

    return new QvFaqViewLoadMoreBinding((ConstraintLayout) rootView, viewEmpty);
  }
}
