/*
 * Keeps the ConstraintLayout root of layout qv_fbk_dialog_gallery_pick plus four
 * AppCompatTextViews and one View located by ID. Instances come only from bind, reached directly
 * or through either inflate overload, so each public field is a non-null view once construction
 * returns.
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

public final class QvFbkDialogGalleryPickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvPhoto;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvVideo;

  @NonNull
  public final View viewDivider1;

  /**
   * Private: bind calls it only after all five lookups return non-null.
   */
  private QvFbkDialogGalleryPickBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvPhoto,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvVideo,
      @NonNull View viewDivider1) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvPhoto = tvPhoto;
    this.tvTitle = tvTitle;
    this.tvVideo = tvVideo;
    this.viewDivider1 = viewDivider1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkDialogGalleryPickBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkDialogGalleryPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate returning the inflated root, not parent; adding it afterwards
    // gives the attached result, and a null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.qv_fbk_dialog_gallery_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkDialogGalleryPickBinding bind(@NonNull View rootView) {
    // Each required view's name is recorded before lookup so a missing one can be reported.
    String name;
    // Lookups run in field order; the first null breaks here, skips the constructor and reaches
    // the throw with name set to that view.
    missingId: {
      name = "tvCancel";
      // The cast needs the found view to be an AppCompatTextView or a subclass; a view of another
      // type with this ID throws ClassCastException.
      AppCompatTextView tvCancel = (AppCompatTextView) rootView.findViewById(R.id.tvCancel);
      if (tvCancel == null) {
        break missingId;
      }

      name = "tvPhoto";
      AppCompatTextView tvPhoto = (AppCompatTextView) rootView.findViewById(R.id.tvPhoto);
      if (tvPhoto == null) {
        break missingId;
      }

      name = "tvTitle";
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      name = "tvVideo";
      AppCompatTextView tvVideo = (AppCompatTextView) rootView.findViewById(R.id.tvVideo);
      if (tvVideo == null) {
        break missingId;
      }

      name = "viewDivider1";
      View viewDivider1 = rootView.findViewById(R.id.viewDivider1);
      if (viewDivider1 == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if the layout's top view is any
      // other type.
      return new QvFbkDialogGalleryPickBinding((ConstraintLayout) rootView, tvCancel, tvPhoto,
          tvTitle, tvVideo, viewDivider1);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
