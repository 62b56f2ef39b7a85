/*
 * Binds layout qv_fbk_dialog_resolved_confirm: its ConstraintLayout root with three TextViews and
 * two Views located by ID. The inflate overloads only inflate and delegate to bind; bind looks up
 * each view in order and builds the instance only when all are present, throwing otherwise.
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

public final class QvFbkDialogResolvedConfirmBinding implements ViewBinding {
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
   * Private: bind is the only caller, after all five lookups succeed.
   */
  private QvFbkDialogResolvedConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDesc, @NonNull TextView tvNegative, @NonNull TextView tvPositive,
      @NonNull View viewDivider1, @NonNull View viewDivider2) {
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
  public static QvFbkDialogResolvedConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so no parent-derived layout params are set on it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkDialogResolvedConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false inflate returns the inflated root, which bind casts; parent is used
    // only for layout params here, and must be non-null when attachToParent is true since addView
    // is called on it.
    View root = inflater.inflate(R.layout.qv_fbk_dialog_resolved_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkDialogResolvedConfirmBinding bind(@NonNull View rootView) {
    // Each required view's name is recorded before lookup so a missing one can be reported.
    String name;
    // Each null lookup breaks out of this block, so construction is skipped and the throw below
    // reports name.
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
      // viewDivider1 and viewDivider2 are kept as plain Views, so any view type with these IDs
      // passes without a cast.
      View viewDivider1 = rootView.findViewById(R.id.viewDivider1);
      if (viewDivider1 == null) {
        break missingId;
      }

      name = "viewDivider2";
      View viewDivider2 = rootView.findViewById(R.id.viewDivider2);
      if (viewDivider2 == null) {
        break missingId;
      }

      return new QvFbkDialogResolvedConfirmBinding((ConstraintLayout) rootView, tvDesc, tvNegative,
          tvPositive, viewDivider1, viewDivider2);
    }
    // For example, with only viewDivider2 missing, all four earlier lookups pass and the message
    // ends with viewDivider2.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
