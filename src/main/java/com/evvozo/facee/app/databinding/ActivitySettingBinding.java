/*
 * Binds the activity_setting layout: a LinearLayout root with two ImageViews and six TextViews
 * found by id. inflate creates the tree and passes its root to bind, which resolves every child in
 * a fixed order and builds the binding only when all eight are present. The first absent view ends
 * the search and is reported by its resource name. All fields are final and set once in the
 * private constructor, so a binding holds non-null references to views of a single tree.
 */
package com.evvozo.facee.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.evvozo.facee.app.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFaceOpenClose;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCancelVip;

  @NonNull
  public final TextView tvFeedBack;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvTemplateTitle;

  @NonNull
  public final TextView tvVersion;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivFaceOpenClose, @NonNull TextView tvAgreement,
      @NonNull TextView tvCancelVip, @NonNull TextView tvFeedBack, @NonNull TextView tvPolicy,
      @NonNull TextView tvTemplateTitle, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFaceOpenClose = ivFaceOpenClose;
    this.tvAgreement = tvAgreement;
    this.tvCancelVip = tvCancelVip;
    this.tvFeedBack = tvFeedBack;
    this.tvPolicy = tvPolicy;
    this.tvTemplateTitle = tvTemplateTitle;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only provides layout params; attaching happens below so that bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // id always holds the id of the last lookup, so after a break it names exactly the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labeled block; the success path returns from inside
    // it, so code after the block runs only on a miss.
    missingId: {
      id = R.id.ivBack;
      // findChildViewById searches the children of rootView; a view with this id but another class
      // fails the cast instead of giving null.
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFaceOpenClose;
      ImageView ivFaceOpenClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFaceOpenClose == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvCancelVip;
      TextView tvCancelVip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancelVip == null) {
        break missingId;
      }

      id = R.id.tvFeedBack;
      TextView tvFeedBack = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBack == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextView tvPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tvTemplateTitle;
      TextView tvTemplateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateTitle == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root is cast without a check, so bind needs a LinearLayout root.
      return new ActivitySettingBinding((LinearLayout) rootView, ivBack, ivFaceOpenClose,
          tvAgreement, tvCancelVip, tvFeedBack, tvPolicy, tvTemplateTitle, tvVersion);
    }
    // Example: if tvPolicy is absent, id equals R.id.tvPolicy at the break and the message carries
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
