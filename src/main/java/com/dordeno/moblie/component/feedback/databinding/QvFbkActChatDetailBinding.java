/*
 * View binding for the qv_fbk_act_chat_detail layout, the largest one here. Besides direct views
 * such as the buttons, logo, list, loading view and hint text, it holds four nested bindings for
 * layout sections: the ask, error, input and upload-menu sections are each bound by their own
 * binding class's bind. The layoutTitle section stays a plain View. inflate creates the tree and
 * calls bind, which checks every id in a fixed order. A missing id throws a NullPointerException
 * naming it.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;
import com.dordeno.moblie.component.feedback.R;
import com.dordeno.moblie.component.feedback.widget.FbkLoadingView;

public final class QvFbkActChatDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnCall;

  @NonNull
  public final AppCompatImageView imgLogo;

  /**
   * The section fields hold nested binding objects rather than views, so their children are
   * reached as layoutAsk's own fields; the section root view itself is that binding's getRoot().
   */
  @NonNull
  public final QvFbkDetailResolvedAskBinding layoutAsk;

  @NonNull
  public final QvFbkLoadErrorViewBinding layoutError;

  @NonNull
  public final QvFbkDetailInputLayoutBinding layoutInput;

  @NonNull
  public final View layoutTitle;

  @NonNull
  public final QvFbkViewUploadMenuBinding layoutUploadMenu;

  @NonNull
  public final FbkLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvUploadHint;

  @NonNull
  public final View viewShadow;

  private QvFbkActChatDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull AppCompatImageView btnCall,
      @NonNull AppCompatImageView imgLogo, @NonNull QvFbkDetailResolvedAskBinding layoutAsk,
      @NonNull QvFbkLoadErrorViewBinding layoutError, @NonNull QvFbkDetailInputLayoutBinding layoutInput,
      @NonNull View layoutTitle, @NonNull QvFbkViewUploadMenuBinding layoutUploadMenu,
      @NonNull FbkLoadingView loadingView, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvUploadHint, @NonNull View viewShadow) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCall = btnCall;
    this.imgLogo = imgLogo;
    this.layoutAsk = layoutAsk;
    this.layoutError = layoutError;
    this.layoutInput = layoutInput;
    this.layoutTitle = layoutTitle;
    this.layoutUploadMenu = layoutUploadMenu;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.tvUploadHint = tvUploadHint;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkActChatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkActChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false; the root is attached below only on request,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.qv_fbk_act_chat_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkActChatDetailBinding bind(@NonNull View rootView) {
    String idName;
    // idName is updated before each lookup, so breaking out of this block leaves it naming the
    // view that could not be found. For example, if loadingView is missing, the message ends in
    // "loadingView".
    missingId: {
      idName = "btnBack";
      AppCompatImageView btnBack = rootView.findViewById(R.id.btnBack);
      if (btnBack == null) {
        break missingId;
      }

      idName = "btnCall";
      AppCompatImageView btnCall = rootView.findViewById(R.id.btnCall);
      if (btnCall == null) {
        break missingId;
      }

      idName = "imgLogo";
      AppCompatImageView imgLogo = rootView.findViewById(R.id.imgLogo);
      if (imgLogo == null) {
        break missingId;
      }

      idName = "layoutAsk";
      View layoutAsk = rootView.findViewById(R.id.layoutAsk);
      if (layoutAsk == null) {
        break missingId;
      }
      // Each section is bound as soon as its root view is found. An id missing inside the section
      // throws from that nested bind with its own message, before any later view of this layout is
      // checked.
      QvFbkDetailResolvedAskBinding binding_layoutAsk = QvFbkDetailResolvedAskBinding.bind(layoutAsk);

      idName = "layoutError";
      View layoutError = rootView.findViewById(R.id.layoutError);
      if (layoutError == null) {
        break missingId;
      }
      QvFbkLoadErrorViewBinding binding_layoutError = QvFbkLoadErrorViewBinding.bind(layoutError);

      idName = "layoutInput";
      View layoutInput = rootView.findViewById(R.id.layoutInput);
      if (layoutInput == null) {
        break missingId;
      }
      QvFbkDetailInputLayoutBinding binding_layoutInput = QvFbkDetailInputLayoutBinding.bind(layoutInput);

      // layoutTitle gets no nested binding, so its children are not reachable through this class
      // and must be looked up from the view directly.
      idName = "layoutTitle";
      View layoutTitle = rootView.findViewById(R.id.layoutTitle);
      if (layoutTitle == null) {
        break missingId;
      }

      idName = "layoutUploadMenu";
      View layoutUploadMenu = rootView.findViewById(R.id.layoutUploadMenu);
      if (layoutUploadMenu == null) {
        break missingId;
      }
      QvFbkViewUploadMenuBinding binding_layoutUploadMenu = QvFbkViewUploadMenuBinding.bind(layoutUploadMenu);

      idName = "loadingView";
      // findViewById is generic here, so a view at this id that is not a FbkLoadingView fails with
      // ClassCastException, not with the missing-id message.
      FbkLoadingView loadingView = rootView.findViewById(R.id.loadingView);
      if (loadingView == null) {
        break missingId;
      }

      idName = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      idName = "tvUploadHint";
      AppCompatTextView tvUploadHint = rootView.findViewById(R.id.tvUploadHint);
      if (tvUploadHint == null) {
        break missingId;
      }

      idName = "viewShadow";
      View viewShadow = rootView.findViewById(R.id.viewShadow);
      if (viewShadow == null) {
        break missingId;
      }

      // Every field has been checked non-null by this point. The root must be a ConstraintLayout
      // or the cast throws.
      return new QvFbkActChatDetailBinding((ConstraintLayout) rootView, btnBack, btnCall, imgLogo,
          binding_layoutAsk, binding_layoutError, binding_layoutInput, layoutTitle,
          binding_layoutUploadMenu, loadingView, recyclerView, tvUploadHint, viewShadow);
    }
    // Reached only by a break from the block above, with idName naming the first view that was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
