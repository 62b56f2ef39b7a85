/*
 * View binding for the ticket-unlock dialog layout: it exposes a close image, a use-ticket
 * container and two text views under a ConstraintLayout root. inflate inflates the layout
 * unattached, optionally adds it to the parent, then calls bind. bind resolves the four views in a
 * fixed order and builds the binding only if all of them are present. Otherwise it throws a
 * NullPointerException naming the first missing id, so every field of a constructed binding is
 * non-null.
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


public final class DialogTicketUnlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llUseTicket;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUseTicket;

  private DialogTicketUnlockBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llUseTicket, @NonNull TextView tvTitle, @NonNull TextView tvUseTicket) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llUseTicket = llUseTicket;
    this.tvTitle = tvTitle;
    this.tvUseTicket = tvUseTicket;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTicketUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTicketUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the dialog root, while the parent
    // still supplies its layout params; attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_ticket_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTicketUnlockBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a break happens it holds the id that failed.
    // For example, if iv_close is found but ll_use_ticket is not, the message names ll_use_ticket.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_use_ticket;
      LinearLayout llUseTicket = ViewBindings.findChildViewById(rootView, id);
      if (llUseTicket == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_use_ticket;
      TextView tvUseTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvUseTicket == null) {
        break missingId;
      }

      // This point is reached only after all four lookups succeed. The root is cast to
      // ConstraintLayout, which fails for any other root type.
      return new DialogTicketUnlockBinding((ConstraintLayout) rootView, ivClose, llUseTicket,
          tvTitle, tvUseTicket);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
