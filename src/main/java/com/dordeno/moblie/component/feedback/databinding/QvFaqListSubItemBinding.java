/*
 * View binding for the qv_faq_list_sub_item layout, holding a more icon, a title, top and bottom
 * gap views and a content view with the ConstraintLayout root. inflate creates the view tree and
 * delegates to bind. bind finds the five views by id in order and wraps them, throwing a
 * NullPointerException that names the first id it cannot find.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;
import com.dordeno.moblie.component.feedback.R;

public final class QvFaqListSubItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewBottomGap;

  @NonNull
  public final View viewContent;

  @NonNull
  public final View viewTopGap;

  private QvFaqListSubItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMore, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewBottomGap, @NonNull View viewContent, @NonNull View viewTopGap) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.tvTitle = tvTitle;
    this.viewBottomGap = viewBottomGap;
    this.viewContent = viewContent;
    this.viewTopGap = viewTopGap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFaqListSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFaqListSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation, and the root is added to parent afterwards only
    // when attachToParent is true. Passing a null parent with true therefore fails in addView.
    View root = inflater.inflate(R.layout.qv_faq_list_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFaqListSubItemBinding bind(@NonNull View rootView) {
    String idName;
    // Each lookup records its id in idName before searching, so the throw after the block reports
    // exactly where binding stopped; a missing viewContent, for example, reports "viewContent"
    // even if viewTopGap is missing too.
    missingId: {
      idName = "ivMore";
      AppCompatImageView ivMore = rootView.findViewById(R.id.ivMore);
      if (ivMore == null) {
        break missingId;
      }

      idName = "tvTitle";
      AppCompatTextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      idName = "viewBottomGap";
      View viewBottomGap = rootView.findViewById(R.id.viewBottomGap);
      if (viewBottomGap == null) {
        break missingId;
      }

      idName = "viewContent";
      View viewContent = rootView.findViewById(R.id.viewContent);
      if (viewContent == null) {
        break missingId;
      }

      idName = "viewTopGap";
      View viewTopGap = rootView.findViewById(R.id.viewTopGap);
      if (viewTopGap == null) {
        break missingId;
      }

      // This line is reached only after all five lookups returned non-null. The root must be a
      // ConstraintLayout for the cast to succeed.
      return new QvFaqListSubItemBinding((ConstraintLayout) rootView, ivMore, tvTitle,
          viewBottomGap, viewContent, viewTopGap);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
