/*
 * Binds the views of one draft-list row layout to typed fields: a cover image, a selection image,
 * a title text and the title's background view. inflate creates the row from its layout and passes
 * the root to bind, which checks the four children in order and throws, naming the first one
 * missing.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;
import com.dordeno.moblie.component.feedback.R;

/**
 * Built only through bind, so every public field is non-null once an instance exists.
 */
public final class QvFbkViewDraftListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivSel;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewTitleBg;

  private QvFbkViewDraftListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCover, @NonNull AppCompatImageView ivSel,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewTitleBg) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivSel = ivSel;
    this.tvTitle = tvTitle;
    this.viewTitleBg = viewTitleBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkViewDraftListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is not attached and its root layout params stay unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkViewDraftListItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attaching, when asked, is done by addView on the next
    // lines, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.qv_fbk_view_draft_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkViewDraftListItemBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is not found.
    String missingId;
    // A lookup that returns null records the field name and breaks to the throw; the order
    // ivCover, ivSel, tvTitle, viewTitleBg decides which name is reported when several are
    // missing.
    missingId: {
      AppCompatImageView ivCover = (AppCompatImageView) rootView.findViewById(R.id.ivCover);
      if (ivCover == null) {
        missingId = "ivCover";
        break missingId;
      }

      AppCompatImageView ivSel = (AppCompatImageView) rootView.findViewById(R.id.ivSel);
      if (ivSel == null) {
        missingId = "ivSel";
        break missingId;
      }

      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }

      // viewTitleBg is a plain View and needs no cast.
      View viewTitleBg = rootView.findViewById(R.id.viewTitleBg);
      if (viewTitleBg == null) {
        missingId = "viewTitleBg";
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new QvFbkViewDraftListItemBinding((ConstraintLayout) rootView, ivCover, ivSel, tvTitle,
          viewTitleBg);
    }
    // For example, a row layout without ivSel fails with "Missing required view with ID: ivSel".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
