/*
 * Holds the ConstraintLayout root of layout qv_fbk_dialog_call together with six of its child
 * views found by ID. Either inflate overload builds the tree and passes it to bind, which can also
 * be called on an existing tree. bind is the only caller of the private constructor, so an
 * instance exists only once every listed view was found.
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

public final class QvFbkDialogCallBinding implements ViewBinding {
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

  private QvFbkDialogCallBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDesc,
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
  public static QvFbkDialogCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkDialogCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own top view rather than
    // parent, which bind needs for its cast, while parent still shapes the root's layout params;
    // with attachToParent true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.qv_fbk_dialog_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkDialogCallBinding bind(@NonNull View rootView) {
    // Each required view's name is recorded before lookup so a missing one can be reported.
    String name;
    // Any failed lookup breaks out of this block past the constructor to the throw, with name
    // still holding the view just sought.
    missingId: {
      name = "tvDesc";
      // A view with this ID that is not a TextView fails the cast with ClassCastException before
      // the null check is reached.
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

      return new QvFbkDialogCallBinding((ConstraintLayout) rootView, tvDesc, tvNegative,
          tvPositive, tvTitle, viewDivider1, viewDivider2);
    }
    // Only the first missing view in lookup order is named: if tvTitle and viewDivider2 are both
    // absent, the message ends with tvTitle.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
