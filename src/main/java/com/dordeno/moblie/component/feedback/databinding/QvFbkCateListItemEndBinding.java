/*
 * Binds another layout resource with the same two child IDs, bgItem and tvContent, under a
 * ConstraintLayout root. inflate builds the tree from that layout and delegates to bind; bind
 * resolves the children in declaration order and returns a holder only when both exist, otherwise
 * a NullPointerException carries the missing ID. Because the IDs match those of the other
 * list-item holders, the same lookups work on whichever of those layouts was inflated.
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

public final class QvFbkCateListItemEndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgItem;

  @NonNull
  public final TextView tvContent;

  private QvFbkCateListItemEndBinding(@NonNull ConstraintLayout rootView,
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
  public static QvFbkCateListItemEndBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkCateListItemEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qv_fbk_cate_list_item_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkCateListItemEndBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first required view that is not found.
    String missingId;
    missingId: {
      missingId = "bgItem";
      ImageView bgItem = rootView.findViewById(R.id.bgItem);
      if (bgItem == null) {
        break missingId;
      }

      // If bgItem was found but this is not, the message reads "Missing required view with ID:
      // tvContent".
      missingId = "tvContent";
      TextView tvContent = rootView.findViewById(R.id.tvContent);
      if (tvContent == null) {
        break missingId;
      }

      return new QvFbkCateListItemEndBinding((ConstraintLayout) rootView, bgItem, tvContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
