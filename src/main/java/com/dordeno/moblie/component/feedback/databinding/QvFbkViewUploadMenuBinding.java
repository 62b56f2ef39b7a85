/*
 * Binds the upload menu layout's three text buttons to typed fields. inflate produces the view
 * from the layout and passes it to bind, which looks up btnAudioText, btnDraft and btnImageVidio
 * in that order and throws on the first one absent; getRoot returns the root ConstraintLayout.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;
import com.dordeno.moblie.component.feedback.R;

/**
 * Instances come only from bind, so all three button fields are non-null.
 */
public final class QvFbkViewUploadMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnAudioText;

  @NonNull
  public final AppCompatTextView btnDraft;

  @NonNull
  public final AppCompatTextView btnImageVidio;

  private QvFbkViewUploadMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnAudioText, @NonNull AppCompatTextView btnDraft,
      @NonNull AppCompatTextView btnImageVidio) {
    this.rootView = rootView;
    this.btnAudioText = btnAudioText;
    this.btnDraft = btnDraft;
    this.btnImageVidio = btnImageVidio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkViewUploadMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkViewUploadMenuBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.qv_fbk_view_upload_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkViewUploadMenuBinding bind(@NonNull View rootView) {
    // Holds the name of the first required view that is not found.
    String missingId;
    // A failed lookup records its field name and breaks to the throw; a full pass returns from
    // inside the block, so the throw runs only after a break.
    missingId: {
      // Each view is cast to AppCompatTextView, so a view with this id of another type throws
      // ClassCastException.
      AppCompatTextView btnAudioText = (AppCompatTextView) rootView.findViewById(R.id.btnAudioText);
      if (btnAudioText == null) {
        missingId = "btnAudioText";
        break missingId;
      }

      AppCompatTextView btnDraft = (AppCompatTextView) rootView.findViewById(R.id.btnDraft);
      if (btnDraft == null) {
        missingId = "btnDraft";
        break missingId;
      }

      AppCompatTextView btnImageVidio = (AppCompatTextView) rootView.findViewById(R.id.btnImageVidio);
      if (btnImageVidio == null) {
        missingId = "btnImageVidio";
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout.
      return new QvFbkViewUploadMenuBinding((ConstraintLayout) rootView, btnAudioText, btnDraft,
          btnImageVidio);
    }
    // For example, a layout missing btnDraft gives "Missing required view with ID: btnDraft".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
