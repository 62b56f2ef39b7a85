/*
 * Binds layout qv_fbk_dialog_noti_perm_checker to its ConstraintLayout root and three TextViews
 * found by ID. Either inflate overload inflates the layout and passes the tree to bind, which
 * checks the views in order and builds the instance only when all three exist.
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

public final class QvFbkDialogNotiPermCheckerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  /**
   * Reached only from bind, so all three text fields are non-null.
   */
  private QvFbkDialogNotiPermCheckerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDesc, @NonNull TextView tvNegative, @NonNull TextView tvPositive) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkDialogNotiPermCheckerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkDialogNotiPermCheckerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the layout root, not parent; attachToParent true
    // then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.qv_fbk_dialog_noti_perm_checker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkDialogNotiPermCheckerBinding bind(@NonNull View rootView) {
    // Each required view's name is recorded before lookup so a missing one can be reported.
    String name;
    // A null lookup breaks out to the throw below, skipping construction; name identifies which of
    // the three was missing.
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

      // bind needs rootView to be a ConstraintLayout, or this cast throws ClassCastException.
      return new QvFbkDialogNotiPermCheckerBinding((ConstraintLayout) rootView, tvDesc, tvNegative,
          tvPositive);
    }
    // With tvDesc present and tvNegative absent, lookup stops there and tvPositive is never
    // searched.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
