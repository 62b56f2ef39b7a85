/*
 * Gives typed access to the views of the bg_activity_template_face_fusion layout and offers static
 * factories that inflate that layout or bind to a view already inflated from it. Every inflate and
 * bind overload without a component argument passes DataBindingUtil.getDefaultComponent() to the
 * overload that takes one. Those overloads call inflateInternal or the base bind with the layout
 * id, and the library creates the concrete subclass. The subclass hands each view to the protected
 * constructor, and the final fields hold those references for the binding's lifetime.
 */
package com.evvozo.facee.generate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvozo.facee.generate.R;
import com.evvozo.facee.generate.comic.GenerateProgressView;
import com.evvozo.facee.generate.comic.IgnoreNullResPhotoView;
import com.evvozo.facee.sns.ShareViewFull2;

/**
 * Holds one final reference per view that has an id in the layout, and leaves rebinding to the
 * concrete subclass.
 */
public abstract class BgActivityTemplateFaceFusionBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout flDisplay;

  @NonNull
  public final GenerateProgressView generateProgressView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivPlayControl;

  @NonNull
  public final FrameLayout playControl;

  @NonNull
  public final IgnoreNullResPhotoView pvPhoto;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ShareViewFull2 shareViewFull;

  @NonNull
  public final View viewDeleteWatermarkDelegate;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the concrete
   * subclass passes 0, because nothing here is observed. The view parameters arrive in this fixed
   * order, and the subclass's casts must follow it.
   */
  protected BgActivityTemplateFaceFusionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout adContainer, FrameLayout flDisplay,
      GenerateProgressView generateProgressView, ImageView ivBack, ImageView ivHome,
      ImageView ivPlayControl, FrameLayout playControl, IgnoreNullResPhotoView pvPhoto,
      RelativeLayout rlTitle, ShareViewFull2 shareViewFull, View viewDeleteWatermarkDelegate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.flDisplay = flDisplay;
    this.generateProgressView = generateProgressView;
    this.ivBack = ivBack;
    this.ivHome = ivHome;
    this.ivPlayControl = ivPlayControl;
    this.playControl = playControl;
    this.pvPhoto = pvPhoto;
    this.rlTitle = rlTitle;
    this.shareViewFull = shareViewFull;
    this.viewDeleteWatermarkDelegate = viewDeleteWatermarkDelegate;
  }

  @NonNull
  public static BgActivityTemplateFaceFusionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BgActivityTemplateFaceFusionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object unused) {
    // With a null root, the top view's layout parameters are not resolved against any parent
    // container.
    return ViewDataBinding.<BgActivityTemplateFaceFusionBinding>inflateInternal(inflater, R.layout.bg_activity_template_face_fusion, null, false, unused);
  }

  @NonNull
  public static BgActivityTemplateFaceFusionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Use this form when the layout's size attributes must be read against a real parent; with
    // attachToRoot true, the inflated views join that parent at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BgActivityTemplateFaceFusionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
    return ViewDataBinding.<BgActivityTemplateFaceFusionBinding>inflateInternal(inflater, R.layout.bg_activity_template_face_fusion, root, attachToRoot, unused);
  }

  /**
   * Wraps a view inflated elsewhere, for example by setContentView, instead of inflating a new
   * one.
   */
  public static BgActivityTemplateFaceFusionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BgActivityTemplateFaceFusionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the library pick the binding class; the cast holds only if the view was
    // inflated from bg_activity_template_face_fusion.
    return (BgActivityTemplateFaceFusionBinding)bind(component, view, R.layout.bg_activity_template_face_fusion);
  }
}
