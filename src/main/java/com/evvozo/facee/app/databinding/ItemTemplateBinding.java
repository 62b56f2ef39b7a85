/*
 * Binds the item_template layout: it inflates the layout or takes an already inflated view, finds
 * the card, image and Lottie placeholder views by id, and holds them in final fields. Both inflate
 * overloads end in bind. bind either returns an instance with every field set or throws, so a
 * binding never holds a missing view. The root ConstraintLayout also serves as the cardView field.
 */
package com.evvozo.facee.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.evvozo.facee.app.R;

public final class ItemTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardContent;

  @NonNull
  public final ConstraintLayout cardView;

  @NonNull
  public final ImageView ivBody;

  @NonNull
  public final ImageView ivCloud;

  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final ImageView ivPro;

  @NonNull
  public final ShapeableImageView ivTemplate;

  @NonNull
  public final LottieAnimationView lavPlaceHolder;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ItemTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardContent,
      @NonNull ConstraintLayout cardView, @NonNull ImageView ivBody, @NonNull ImageView ivCloud,
      @NonNull ImageView ivFace, @NonNull ImageView ivPro,
      @NonNull ShapeableImageView ivTemplate, @NonNull LottieAnimationView lavPlaceHolder) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.cardView = cardView;
    this.ivBody = ivBody;
    this.ivCloud = ivCloud;
    this.ivFace = ivFace;
    this.ivPro = ivPro;
    this.ivTemplate = ivTemplate;
    this.lavPlaceHolder = lavPlaceHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so parent only supplies layout params. It is attached
    // below when attachToParent is true, and that case needs a non-null parent because addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup jumps out of this labeled block to the one error path. id is set before
    // each lookup, so after the break it names the view that was not found. For example, if
    // iv_face is absent, id equals R.id.iv_face.
    missingId: {
      id = R.id.cardContent;
      CardView cardContent = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      // cardView is the root itself, not a child lookup, so it and getRoot() are the same object.
      // A root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout cardView = (ConstraintLayout) rootView;

      id = R.id.iv_body;
      ImageView ivBody = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBody == null) {
        break missingId;
      }

      id = R.id.iv_cloud;
      ImageView ivCloud = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCloud == null) {
        break missingId;
      }

      id = R.id.iv_face;
      ImageView ivFace = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFace == null) {
        break missingId;
      }

      id = R.id.iv_pro;
      ImageView ivPro = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPro == null) {
        break missingId;
      }

      id = R.id.ivTemplate;
      ShapeableImageView ivTemplate = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTemplate == null) {
        break missingId;
      }

      id = R.id.lavPlaceHolder;
      LottieAnimationView lavPlaceHolder = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lavPlaceHolder == null) {
        break missingId;
      }

      return new ItemTemplateBinding((ConstraintLayout) rootView, cardContent, cardView, ivBody,
          ivCloud, ivFace, ivPro, ivTemplate, lavPlaceHolder);
    }
    // The numeric id is turned into its resource name for the message. Only the first missing view
    // in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
