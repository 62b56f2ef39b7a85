/*
 * Binds the views of layout qv_fbk_dialog_launcher: its ConstraintLayout root, three TextViews and
 * two Views, each found by ID. The inflate overloads build the tree and delegate to bind, and bind
 * alone constructs instances, only after all five lookups succeed, so no field of a returned
 * object is null.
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

public final class QvFbkDialogLauncherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final View viewDivider1;

  @NonNull
  public final View viewDivider2;

  /**
   * Only stores the references it is given; bind has already checked each one for null.
   */
  private QvFbkDialogLauncherBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDesc,
      @NonNull TextView tvNegative, @NonNull TextView tvPositive, @NonNull View viewDivider1,
      @NonNull View viewDivider2) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkDialogLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkDialogLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params be generated for the root, and false keeps the return
    // value the root itself; attaching is then done by addView, which needs parent non-null.
    View root = inflater.inflate(R.layout.qv_fbk_dialog_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkDialogLauncherBinding bind(@NonNull View rootView) {
    // Each required view's name is recorded before lookup so a missing one can be reported.
    String name;
    // Breaking out of this label skips the return and falls to the throw; name always holds the ID
    // of the lookup that failed.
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

      // Reached only when every lookup succeeded; the root cast throws ClassCastException for a
      // root that is not a ConstraintLayout.
      return new QvFbkDialogLauncherBinding((ConstraintLayout) rootView, tvDesc, tvNegative,
          tvPositive, viewDivider1, viewDivider2);
    }
    // Example: if tvNegative is absent, tvDesc was found first and the message reads Missing
    // required view with ID: tvNegative.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
