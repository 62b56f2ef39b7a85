/*
 * Gives typed access to the fourteen views of the bg_fragment_comic_new layout and offers static
 * factories that inflate that layout or bind to a view already made from it. Overloads without a
 * component argument fetch DataBindingUtil.getDefaultComponent() and pass it on. Only the
 * component-taking overloads reach the library, through inflateInternal or the base bind with
 * R.layout.bg_fragment_comic_new. The library then builds the concrete subclass, whose constructor
 * fills the final view fields once.
 */
package com.evvozo.facee.generate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huantansheng.easyphotos.ui.widget.CustomImageView2;
import com.evvozo.facee.generate.R;
import com.evvozo.facee.generate.comic.DeleteWaterMarkImageView;
import com.evvozo.facee.generate.comic.DisplayContainer;
import com.evvozo.facee.generate.comic.newcomic.LocalMakeEditorView;
import com.evvozo.facee.generate.comic.newcomic.aiface.AiFaceSelectView;
import com.evvozo.facee.generate.comic.newcomic.loading.NewGenerateProgressView;
import com.evvozo.facee.generate.comic.newcomic.loading.RelativeTemplateProgressView;
import com.evvozo.facee.generate.comic.newcomic.relationtemplate.RelationTemplateView2;

/**
 * Holds a final reference to each view with an id in the layout; the subclass supplies them in
 * constructor order.
 */
public abstract class BgFragmentComicNewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AiFaceSelectView aiFaceSelectView;

  /**
   * A ConstraintLayout Guideline is a non-drawing helper line that other views in the layout are
   * positioned against.
   */
  @NonNull
  public final Guideline bgGuideline;

  @NonNull
  public final LocalMakeEditorView editorView;

  @NonNull
  public final DisplayContainer flOperateArea;

  @NonNull
  public final NewGenerateProgressView generateProgressView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CustomImageView2 ivImg;

  @NonNull
  public final CustomImageView2 ivImgOri;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final DeleteWaterMarkImageView ivWaterMark;

  @NonNull
  public final LinearLayout llBottomSelectorContainer;

  @NonNull
  public final RelativeTemplateProgressView partialProgressView;

  @NonNull
  public final RelationTemplateView2 relationTemplateView;

  /**
   * The view parameters must keep this order, since the concrete subclass casts its array slots
   * into them by position; _localFieldCount is 0 from the subclass, as nothing in this layout is
   * observed.
   */
  protected BgFragmentComicNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, AiFaceSelectView aiFaceSelectView, Guideline bgGuideline,
      LocalMakeEditorView editorView, DisplayContainer flOperateArea,
      NewGenerateProgressView generateProgressView, ImageView ivBack, CustomImageView2 ivImg,
      CustomImageView2 ivImgOri, ImageView ivShare, DeleteWaterMarkImageView ivWaterMark,
      LinearLayout llBottomSelectorContainer, RelativeTemplateProgressView partialProgressView,
      RelationTemplateView2 relationTemplateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.aiFaceSelectView = aiFaceSelectView;
    this.bgGuideline = bgGuideline;
    this.editorView = editorView;
    this.flOperateArea = flOperateArea;
    this.generateProgressView = generateProgressView;
    this.ivBack = ivBack;
    this.ivImg = ivImg;
    this.ivImgOri = ivImgOri;
    this.ivShare = ivShare;
    this.ivWaterMark = ivWaterMark;
    this.llBottomSelectorContainer = llBottomSelectorContainer;
    this.partialProgressView = partialProgressView;
    this.relationTemplateView = relationTemplateView;
  }

  @NonNull
  public static BgFragmentComicNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with the default component, so the caller must attach the returned root
    // view, for instance by returning it from a fragment's onCreateView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BgFragmentComicNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object unused) {
    // Passing a null root and false means the root view's layout parameters are not computed
    // against any container.
    return ViewDataBinding.<BgFragmentComicNewBinding>inflateInternal(inflater, R.layout.bg_fragment_comic_new, null, false, unused);
  }

  @NonNull
  public static BgFragmentComicNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass the fragment's container with attachToRoot false to read layout sizes against it while
    // leaving the attach step to the fragment machinery.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BgFragmentComicNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
    // The trailing argument is the binding component handed through to inflateInternal.
    return ViewDataBinding.<BgFragmentComicNewBinding>inflateInternal(inflater, R.layout.bg_fragment_comic_new, root, attachToRoot, unused);
  }

  public static BgFragmentComicNewBinding bind(@NonNull View view) {
    // Binds to a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BgFragmentComicNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the binding class; the downcast holds only for views
    // inflated from bg_fragment_comic_new.
    return (BgFragmentComicNewBinding)bind(component, view, R.layout.bg_fragment_comic_new);
  }
}
