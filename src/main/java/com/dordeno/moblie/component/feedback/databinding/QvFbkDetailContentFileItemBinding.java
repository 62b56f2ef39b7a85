/*
 * Holds typed references to five views of a layout resource, three image views, a ProgressBar and
 * a TextView, beneath a ConstraintLayout root. inflate builds the tree and forwards its root to
 * bind, which looks the IDs up one at a time and builds the holder only when all five are present.
 * A missing ID stops the search with a NullPointerException naming it; the private constructor
 * leaves bind as the only source of instances, so no field is null on a built object.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;
import com.dordeno.moblie.component.feedback.R;

public final class QvFbkDetailContentFileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnRetryFile;

  @NonNull
  public final AppCompatImageView ivCoverFile;

  /**
   * bind assigns the lookup to a ProgressBar local, so the view under this ID must be a
   * ProgressBar or a subclass.
   */
  @NonNull
  public final ProgressBar ivProgressFile;

  @NonNull
  public final AppCompatImageView ivUploadingCoverFile;

  @NonNull
  public final TextView tvContentFile;

  private QvFbkDetailContentFileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnRetryFile, @NonNull AppCompatImageView ivCoverFile,
      @NonNull ProgressBar ivProgressFile, @NonNull AppCompatImageView ivUploadingCoverFile,
      @NonNull TextView tvContentFile) {
    this.rootView = rootView;
    this.btnRetryFile = btnRetryFile;
    this.ivCoverFile = ivCoverFile;
    this.ivProgressFile = ivProgressFile;
    this.ivUploadingCoverFile = ivUploadingCoverFile;
    this.tvContentFile = tvContentFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkDetailContentFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, for callers that attach the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkDetailContentFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here; the check below does the attaching, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.qv_fbk_detail_content_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkDetailContentFileItemBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first required view that is not found.
    String missingId;
    missingId: {
      missingId = "btnRetryFile";
      AppCompatImageView btnRetryFile = rootView.findViewById(R.id.btnRetryFile);
      if (btnRetryFile == null) {
        break missingId;
      }

      missingId = "ivCoverFile";
      AppCompatImageView ivCoverFile = rootView.findViewById(R.id.ivCoverFile);
      if (ivCoverFile == null) {
        break missingId;
      }

      missingId = "ivProgressFile";
      ProgressBar ivProgressFile = rootView.findViewById(R.id.ivProgressFile);
      if (ivProgressFile == null) {
        break missingId;
      }

      // For example, if btnRetryFile, ivCoverFile and ivProgressFile were found but this ID is
      // absent, the message ends in ivUploadingCoverFile and tvContentFile is never looked up.
      missingId = "ivUploadingCoverFile";
      AppCompatImageView ivUploadingCoverFile = rootView.findViewById(R.id.ivUploadingCoverFile);
      if (ivUploadingCoverFile == null) {
        break missingId;
      }

      missingId = "tvContentFile";
      TextView tvContentFile = rootView.findViewById(R.id.tvContentFile);
      if (tvContentFile == null) {
        break missingId;
      }

      return new QvFbkDetailContentFileItemBinding((ConstraintLayout) rootView, btnRetryFile,
          ivCoverFile, ivProgressFile, ivUploadingCoverFile, tvContentFile);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
