/*
 * Wraps the dialog_pay layout: the inflate methods create the views and pass the root to bind,
 * which resolves the close icon, the llWechat container and two text views by id into public final
 * fields. Construction succeeds only if every one of these four ids is found under a
 * ConstraintLayout root. Otherwise it fails with an exception naming the first absent id.
 */
package com.evvozo.facee.app.databinding;

import com.evvozo.facee.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class DialogPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final TextView tvAdVideo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind once all four views are found, keeping every field non-null.
   */
  private DialogPayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llWechat, @NonNull TextView tvAdVideo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llWechat = llWechat;
    this.tvAdVideo = tvAdVideo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the layout root. Attaching by hand below lets
    // bind still receive that root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_wechat;
      LinearLayout llWechat = ViewBindings.findChildViewById(rootView, id);
      if (llWechat == null) {
        break missingId;
      }

      id = R.id.tv_ad_video;
      TextView tvAdVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvAdVideo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogPayBinding((ConstraintLayout) rootView, ivClose, llWechat, tvAdVideo,
          tvTitle);
    }
    // getResourceName turns the numeric id of the failed lookup into a readable name. For example,
    // a missing ll_wechat stops the block with id set to R.id.ll_wechat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
