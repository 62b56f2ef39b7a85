/*
 * Wraps the views of one more layout resource that exposes bgItem and tvContent under a
 * ConstraintLayout root. Callers go through inflate, which builds the tree, or straight to bind
 * with a tree they already have; either way bind is the only place an instance is made, so both
 * fields are non-null whenever a holder exists. A missing child raises NullPointerException naming
 * it, and a root of another type raises ClassCastException at the cast.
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

public final class QvFbkCateListItemFullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgItem;

  @NonNull
  public final TextView tvContent;

  private QvFbkCateListItemFullBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgItem, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.bgItem = bgItem;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkCateListItemFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkCateListItemFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater never attaches; the following check adds the root to parent
    // itself when attachToParent is true.
    View root = inflater.inflate(R.layout.qv_fbk_cate_list_item_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkCateListItemFullBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first required view that is not found.
    String missingId;
    missingId: {
      missingId = "bgItem";
      ImageView bgItem = rootView.findViewById(R.id.bgItem);
      if (bgItem == null) {
        break missingId;
      }

      // Not reached when bgItem is absent, since the break above skips the rest of the block.
      missingId = "tvContent";
      TextView tvContent = rootView.findViewById(R.id.tvContent);
      if (tvContent == null) {
        break missingId;
      }

      return new QvFbkCateListItemFullBinding((ConstraintLayout) rootView, bgItem, tvContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
