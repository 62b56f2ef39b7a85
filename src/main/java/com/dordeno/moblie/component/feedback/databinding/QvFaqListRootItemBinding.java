/*
 * View binding for the qv_faq_list_root_item layout, keeping an expand icon, a title and a
 * subtitle, a divider and an expand cover view together with the ConstraintLayout root. inflate
 * turns the layout into views and passes the root to bind. bind looks up all five ids in a fixed
 * order and builds the binding only when every one is found; otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class QvFaqListRootItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivExpand;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewExpandCover;

  private QvFaqListRootItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivExpand, @NonNull AppCompatTextView tvSubTitle,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewDivider,
      @NonNull View viewExpandCover) {
    this.rootView = rootView;
    this.ivExpand = ivExpand;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
    this.viewExpandCover = viewExpandCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFaqListRootItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFaqListRootItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, and the view is added to parent
    // afterwards only when asked. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.qv_faq_list_root_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFaqListRootItemBinding bind(@NonNull View rootView) {
    String idName;
    // idName tracks the id currently being looked up, so breaking out of this block on a null
    // result leaves it naming the culprit. For example, if only viewDivider is missing, the
    // message ends in "viewDivider".
    missingId: {
      idName = "ivExpand";
      AppCompatImageView ivExpand = rootView.findViewById(R.id.ivExpand);
      if (ivExpand == null) {
        break missingId;
      }

      idName = "tvSubTitle";
      AppCompatTextView tvSubTitle = rootView.findViewById(R.id.tvSubTitle);
      if (tvSubTitle == null) {
        break missingId;
      }

      idName = "tvTitle";
      AppCompatTextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      idName = "viewDivider";
      View viewDivider = rootView.findViewById(R.id.viewDivider);
      if (viewDivider == null) {
        break missingId;
      }

      idName = "viewExpandCover";
      View viewExpandCover = rootView.findViewById(R.id.viewExpandCover);
      if (viewExpandCover == null) {
        break missingId;
      }

      // The lookups above are generic, so a view at one of these ids with an unexpected type fails
      // with ClassCastException, not with the missing-id message; the root cast here works the
      // same way.
      return new QvFaqListRootItemBinding((ConstraintLayout) rootView, ivExpand, tvSubTitle,
          tvTitle, viewDivider, viewExpandCover);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
