/*
 * Binds the draft-list layout's views to typed final fields so callers reach them without repeated
 * lookups. A binding comes either from inflate, which inflates the layout and hands the root to
 * bind, or from bind on an already inflated view. bind looks up the seven required child views in
 * a fixed order and fails on the first one absent. getRoot returns the root ConstraintLayout the
 * fields were found under.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;
import com.dordeno.moblie.component.feedback.R;

/**
 * Every field is set once in the private constructor, so instances come only from bind and all
 * public fields are non-null.
 */
public final class QvFbkViewDraftListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatTextView btnSend;

  @NonNull
  public final FrameLayout layoutSend;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvEmptyHint;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewBg;

  private QvFbkViewDraftListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull AppCompatTextView btnSend,
      @NonNull FrameLayout layoutSend, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvEmptyHint, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSend = btnSend;
    this.layoutSend = layoutSend;
    this.recyclerView = recyclerView;
    this.tvEmptyHint = tvEmptyHint;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkViewDraftListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkViewDraftListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is asked for, so parent only supplies layout
    // params and the view is added on the next lines; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.qv_fbk_view_draft_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkViewDraftListBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is not found.
    String missingId;
    // The labeled block lets each failed lookup jump straight to the throw below, while a full
    // pass returns from inside it; missingId is assigned before every break, which is why the
    // throw can read it.
    missingId: {
      // Lookups run in this order, so with several views missing only the first is named: with
      // both btnSend and viewBg absent the message names "btnSend". A view with this id of another
      // type throws ClassCastException at the cast.
      AppCompatImageView btnClose = (AppCompatImageView) rootView.findViewById(R.id.btnClose);
      if (btnClose == null) {
        missingId = "btnClose";
        break missingId;
      }

      AppCompatTextView btnSend = (AppCompatTextView) rootView.findViewById(R.id.btnSend);
      if (btnSend == null) {
        missingId = "btnSend";
        break missingId;
      }

      FrameLayout layoutSend = (FrameLayout) rootView.findViewById(R.id.layoutSend);
      if (layoutSend == null) {
        missingId = "layoutSend";
        break missingId;
      }

      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        missingId = "recyclerView";
        break missingId;
      }

      AppCompatTextView tvEmptyHint = (AppCompatTextView) rootView.findViewById(R.id.tvEmptyHint);
      if (tvEmptyHint == null) {
        missingId = "tvEmptyHint";
        break missingId;
      }

      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }

      // Taken as a plain View, so no cast can fail here.
      View viewBg = rootView.findViewById(R.id.viewBg);
      if (viewBg == null) {
        missingId = "viewBg";
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException instead of the exception below.
      return new QvFbkViewDraftListBinding((ConstraintLayout) rootView, btnClose, btnSend,
          layoutSend, recyclerView, tvEmptyHint, tvTitle, viewBg);
    }
    // The missing field name is appended, e.g. "Missing required view with ID: tvTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
