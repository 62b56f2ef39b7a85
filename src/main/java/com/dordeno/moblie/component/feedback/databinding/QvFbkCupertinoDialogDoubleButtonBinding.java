/*
 * Collects typed references to seven views of a layout resource, among them an editable text field
 * and several text views, under a ConstraintLayout root. inflate builds the tree and passes its
 * root to bind, which looks up each ID in a fixed order and builds the holder only after all seven
 * are found. The first ID not found ends the search with a NullPointerException naming it; the
 * private constructor keeps bind as the sole way to get an instance.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;
import com.dordeno.moblie.component.feedback.R;

public final class QvFbkCupertinoDialogDoubleButtonBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ConstraintLayout so callers need no
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgEmail;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatEditText editEmail;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final TextView tvEmailTip;

  @NonNull
  public final TextView tvTitle;

  private QvFbkCupertinoDialogDoubleButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgEmail, @NonNull CardView cardView, @NonNull AppCompatEditText editEmail,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvConfirm,
      @NonNull TextView tvEmailTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgEmail = bgEmail;
    this.cardView = cardView;
    this.editEmail = editEmail;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvEmailTip = tvEmailTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkCupertinoDialogDoubleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkCupertinoDialogDoubleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below, which requires a non-null parent when it is
    // true.
    View root = inflater.inflate(R.layout.qv_fbk_cupertino_dialog_double_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkCupertinoDialogDoubleButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first required view that is not found.
    String missingId;
    // Each step records its ID before the lookup; with the first four views present and tvConfirm
    // absent, the message ends in tvConfirm, and tvEmailTip and tvTitle are not looked up.
    missingId: {
      missingId = "bgEmail";
      View bgEmail = rootView.findViewById(R.id.bgEmail);
      if (bgEmail == null) {
        break missingId;
      }

      missingId = "cardView";
      CardView cardView = rootView.findViewById(R.id.cardView);
      if (cardView == null) {
        break missingId;
      }

      missingId = "editEmail";
      // findViewById is generic, so the result is cast to the declared local type; a view of an
      // incompatible class under this ID throws ClassCastException rather than breaking out.
      AppCompatEditText editEmail = rootView.findViewById(R.id.editEmail);
      if (editEmail == null) {
        break missingId;
      }

      missingId = "tvCancel";
      AppCompatTextView tvCancel = rootView.findViewById(R.id.tvCancel);
      if (tvCancel == null) {
        break missingId;
      }

      missingId = "tvConfirm";
      AppCompatTextView tvConfirm = rootView.findViewById(R.id.tvConfirm);
      if (tvConfirm == null) {
        break missingId;
      }

      missingId = "tvEmailTip";
      TextView tvEmailTip = rootView.findViewById(R.id.tvEmailTip);
      if (tvEmailTip == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      return new QvFbkCupertinoDialogDoubleButtonBinding((ConstraintLayout) rootView, bgEmail,
          cardView, editEmail, tvCancel, tvConfirm, tvEmailTip, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
