/*
 * Binds layout qv_fbk_load_error_view: a ConstraintLayout root with three AppCompatTextViews and
 * one AppCompatImageView found by ID. The inflate overloads inflate the layout and delegate to
 * bind, the only caller of the private constructor, so each returned instance has all four child
 * fields non-null.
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

public final class QvFbkLoadErrorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnRetry;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final AppCompatTextView tvErrorDesc;

  @NonNull
  public final AppCompatTextView tvErrorTitle;

  /**
   * Called only from bind after btnRetry, ivError, tvErrorDesc and tvErrorTitle are all found.
   */
  private QvFbkLoadErrorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnRetry, @NonNull AppCompatImageView ivError,
      @NonNull AppCompatTextView tvErrorDesc, @NonNull AppCompatTextView tvErrorTitle) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.ivError = ivError;
    this.tvErrorDesc = tvErrorDesc;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkLoadErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkLoadErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root instead of parent; parent, if
    // given, still sets the root's layout params, and attachToParent true then needs it non-null
    // for addView.
    View root = inflater.inflate(R.layout.qv_fbk_load_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkLoadErrorViewBinding bind(@NonNull View rootView) {
    // Each required view's name is recorded before lookup so a missing one can be reported.
    String name;
    // The first null lookup breaks here, bypassing the return, and name keeps the ID that failed.
    missingId: {
      name = "btnRetry";
      // btnRetry is looked up as an AppCompatTextView, so a view of another type under this ID
      // throws ClassCastException before the null check.
      AppCompatTextView btnRetry = (AppCompatTextView) rootView.findViewById(R.id.btnRetry);
      if (btnRetry == null) {
        break missingId;
      }

      name = "ivError";
      AppCompatImageView ivError = (AppCompatImageView) rootView.findViewById(R.id.ivError);
      if (ivError == null) {
        break missingId;
      }

      name = "tvErrorDesc";
      AppCompatTextView tvErrorDesc = (AppCompatTextView) rootView.findViewById(R.id.tvErrorDesc);
      if (tvErrorDesc == null) {
        break missingId;
      }

      name = "tvErrorTitle";
      AppCompatTextView tvErrorTitle = (AppCompatTextView) rootView.findViewById(R.id.tvErrorTitle);
      if (tvErrorTitle == null) {
        break missingId;
      }

      return new QvFbkLoadErrorViewBinding((ConstraintLayout) rootView, btnRetry, ivError,
          tvErrorDesc, tvErrorTitle);
    }
    // If ivError is the first absent view, the message reads Missing required view with ID:
    // ivError, and tvErrorDesc and tvErrorTitle are not searched.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
