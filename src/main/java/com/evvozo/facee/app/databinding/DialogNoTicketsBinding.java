/*
 * Wraps the dialog_no_tickets layout. The inflate overloads build the view tree and hand its root
 * to bind, which looks up four child views by id and keeps them in final fields. bind needs all
 * four ids present and a ConstraintLayout root, or it throws instead of returning a binding with
 * null fields.
 */
package com.evvozo.facee.app.databinding;

import com.evvozo.facee.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class DialogNoTicketsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvBackHome;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBtn;

  /**
   * Only bind calls this, after each lookup came back non-null, so the public fields never hold
   * null.
   */
  private DialogNoTicketsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvBackHome, @NonNull TextView tvTitle, @NonNull View viewBtn) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvBackHome = tvBackHome;
    this.tvTitle = tvTitle;
    this.viewBtn = viewBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than the parent, while a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_no_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoTicketsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_back_home;
      TextView tvBackHome = ViewBindings.findChildViewById(rootView, id);
      if (tvBackHome == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_btn;
      View viewBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewBtn == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new DialogNoTicketsBinding((ConstraintLayout) rootView, ivIcon, tvBackHome, tvTitle,
          viewBtn);
    }
    // id still holds the failed lookup's value; for example, if tv_title is missing, the message
    // names R.id.tv_title's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
