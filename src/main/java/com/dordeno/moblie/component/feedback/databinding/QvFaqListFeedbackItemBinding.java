/*
 * View binding for the qv_faq_list_feedback_item layout, holding its title text and a flag view
 * beside the ConstraintLayout root. inflate creates the views and passes them to bind, which needs
 * both ids to be present. If one is absent, bind throws a NullPointerException naming the first
 * missing id.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;
import com.dordeno.moblie.component.feedback.R;

public final class QvFaqListFeedbackItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewNewFlag;

  private QvFaqListFeedbackItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewNewFlag) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.viewNewFlag = viewNewFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFaqListFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout params from a container until someone
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFaqListFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qv_faq_list_feedback_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFaqListFeedbackItemBinding bind(@NonNull View rootView) {
    String idName;
    // Lookups run in the order tvTitle, then viewNewFlag. If both are absent, the message names
    // only tvTitle, because the block exits on the first failure.
    missingId: {
      idName = "tvTitle";
      AppCompatTextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      idName = "viewNewFlag";
      View viewNewFlag = rootView.findViewById(R.id.viewNewFlag);
      if (viewNewFlag == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new QvFaqListFeedbackItemBinding((ConstraintLayout) rootView, tvTitle, viewNewFlag);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
