/*
 * Binds the views of the home_fragment_login_layout resource to typed fields, so callers need no
 * id lookups. Both inflate overloads inflate the layout and hand its root to bind. bind looks up
 * eight child views by id in a fixed order and builds the object only when every one is found. A
 * missing view ends the lookup and raises a NullPointerException naming that view's resource, so
 * the layout and this class must agree on ids and view types. After construction the fields never
 * change, and getRoot returns the ConstraintLayout the views were found under.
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


public final class HomeFragmentLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFacee;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llPhoneLogin;

  @NonNull
  public final LinearLayout llPrivacyContainer;

  @NonNull
  public final TextView tvPrivacy;

  private HomeFragmentLoginLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheck, @NonNull ImageView ivClose, @NonNull ImageView ivFacee,
      @NonNull ImageView ivLogo, @NonNull LinearLayout llLogin,
      @NonNull LinearLayout llPhoneLogin, @NonNull LinearLayout llPrivacyContainer,
      @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivClose = ivClose;
    this.ivFacee = ivFacee;
    this.ivLogo = ivLogo;
    this.llLogin = llLogin;
    this.llPhoneLogin = llPhoneLogin;
    this.llPrivacyContainer = llPrivacyContainer;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's own layout parameters have no container to be generated
    // for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters; attaching is done by
    // hand below, which keeps the returned root the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.home_fragment_login_layout, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws here, since parent is
      // dereferenced.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentLoginLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so if, say, iv_logo is absent, id still holds
    // R.id.iv_logo when the block is left and the message names it.
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_facee;
      ImageView ivFacee = ViewBindings.findChildViewById(rootView, id);
      if (ivFacee == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.ll_phone_login;
      LinearLayout llPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneLogin == null) {
        break missingId;
      }

      id = R.id.ll_privacy_container;
      LinearLayout llPrivacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyContainer == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast assumes the layout's root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new HomeFragmentLoginLayoutBinding((ConstraintLayout) rootView, ivCheck, ivClose,
          ivFacee, ivLogo, llLogin, llPhoneLogin, llPrivacyContainer, tvPrivacy);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
