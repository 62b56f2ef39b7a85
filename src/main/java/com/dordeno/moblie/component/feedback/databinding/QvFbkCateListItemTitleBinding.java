/*
 * Binds a layout resource whose ConstraintLayout root holds a background image, a text view and a
 * plain View found by the viewDivider ID. inflate creates the tree and hands the root to bind,
 * which resolves the three IDs in order and stops at the first absent one with a
 * NullPointerException naming it. Unlike the two-view list-item holders it also requires
 * viewDivider, so this bind fails on a tree that lacks it.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;
import com.dordeno.moblie.component.feedback.R;

public final class QvFbkCateListItemTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgItem;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final View viewDivider;

  /**
   * Private, so bind is the only caller and every argument has already been checked for null.
   */
  private QvFbkCateListItemTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgItem, @NonNull TextView tvContent, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.bgItem = bgItem;
    this.tvContent = tvContent;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkCateListItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkCateListItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached to parent, if at all, only by the check below.
    View root = inflater.inflate(R.layout.qv_fbk_cate_list_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkCateListItemTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first required view that is not found.
    String missingId;
    missingId: {
      missingId = "bgItem";
      ImageView bgItem = rootView.findViewById(R.id.bgItem);
      if (bgItem == null) {
        break missingId;
      }

      missingId = "tvContent";
      TextView tvContent = rootView.findViewById(R.id.tvContent);
      if (tvContent == null) {
        break missingId;
      }

      // viewDivider is typed as View, so a widget of any class with that ID satisfies the lookup.
      missingId = "viewDivider";
      View viewDivider = rootView.findViewById(R.id.viewDivider);
      if (viewDivider == null) {
        break missingId;
      }

      return new QvFbkCateListItemTitleBinding((ConstraintLayout) rootView, bgItem, tvContent,
          viewDivider);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
