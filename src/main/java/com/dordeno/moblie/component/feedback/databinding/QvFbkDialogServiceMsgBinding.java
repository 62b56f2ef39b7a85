/*
 * Holds the ConstraintLayout root of layout qv_fbk_dialog_service_msg and six child views located
 * by ID: four TextViews and two Views. Both inflate overloads inflate that layout and pass the
 * tree to bind, which is the sole path to the private constructor, so a returned instance has
 * every field non-null.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;
import com.dordeno.moblie.component.feedback.R;

public final class QvFbkDialogServiceMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider1;

  @NonNull
  public final View viewDivider2;

  /**
   * Stores references only; no views are looked up or modified here.
   */
  private QvFbkDialogServiceMsgBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDesc,
      @NonNull TextView tvNegative, @NonNull TextView tvPositive, @NonNull TextView tvTitle,
      @NonNull View viewDivider1, @NonNull View viewDivider2) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkDialogServiceMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkDialogServiceMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes inflate return the layout root rather than parent; attaching is done
    // separately by addView, which throws NullPointerException if parent is null while
    // attachToParent is true.
    View root = inflater.inflate(R.layout.qv_fbk_dialog_service_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkDialogServiceMsgBinding bind(@NonNull View rootView) {
    // Each required view's name is recorded before lookup so a missing one can be reported.
    String name;
    // Lookups follow field order and stop at the first null by breaking out of this block to the
    // throw below.
    missingId: {
      name = "tvDesc";
      TextView tvDesc = (TextView) rootView.findViewById(R.id.tvDesc);
      if (tvDesc == null) {
        break missingId;
      }

      name = "tvNegative";
      TextView tvNegative = (TextView) rootView.findViewById(R.id.tvNegative);
      if (tvNegative == null) {
        break missingId;
      }

      name = "tvPositive";
      TextView tvPositive = (TextView) rootView.findViewById(R.id.tvPositive);
      if (tvPositive == null) {
        break missingId;
      }

      name = "tvTitle";
      // A view found under tvTitle that is not a TextView causes a ClassCastException here, not
      // the missing-view exception.
      TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      name = "viewDivider1";
      View viewDivider1 = rootView.findViewById(R.id.viewDivider1);
      if (viewDivider1 == null) {
        break missingId;
      }

      name = "viewDivider2";
      View viewDivider2 = rootView.findViewById(R.id.viewDivider2);
      if (viewDivider2 == null) {
        break missingId;
      }

      return new QvFbkDialogServiceMsgBinding((ConstraintLayout) rootView, tvDesc, tvNegative,
          tvPositive, tvTitle, viewDivider1, viewDivider2);
    }
    // name holds the last ID tried, for example tvPositive when tvDesc and tvNegative exist but
    // tvPositive does not.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
