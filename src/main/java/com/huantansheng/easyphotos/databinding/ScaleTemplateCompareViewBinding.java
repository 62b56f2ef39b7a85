/*
 * Binds the scale_template_compare_view layout and exposes ten of its views as final fields. These
 * are two ShapeableImageViews, a Lottie animation view with a card placeholder, a FrameLayout, a
 * second card, three plain image views and the LinearLayout root. The binding declares no
 * variables, so callers get a fixed set of view references. The public inflate and bind methods
 * pass the default DataBindingComponent to the deprecated overloads. Those overloads obtain the
 * concrete instance from ViewDataBinding using this layout's id.
 */
package com.huantansheng.easyphotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huantansheng.easyphotos.R;

public abstract class ScaleTemplateCompareViewBinding extends ViewDataBinding {

    /**
     * Each field is assigned once in the constructor. flContainer and lavPlaceHolder are both
     * CardViews, so the layout decides which is which, not the type.
     */
    @NonNull
    public final CardView flContainer;
    @NonNull
    public final FrameLayout flPlayerContainer;
    @NonNull
    public final ImageView ivBody;
    @NonNull
    public final ImageView ivCloud;
    @NonNull
    public final ImageView ivFace;
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView ivOri;
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView ivResult;
    /**
     * This field holds the LottieAnimationView from the Lottie library. Animation setup is left to
     * the caller.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lav;
    @NonNull
    public final CardView lavPlaceHolder;
    /**
     * This is the layout's root view, the one that occupies slot 0 in the subclass's view array.
     */
    @NonNull
    public final LinearLayout previewCompareContainer;

    /**
     * Parameters arrive in field order, which differs from the slot order in the mapped view
     * array. The subclass does the reordering, so a view added to the layout must be added both
     * here and in the subclass's casts.
     */
    protected ScaleTemplateCompareViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView flContainer, FrameLayout flPlayerContainer, ImageView ivBody, ImageView ivCloud,
          ImageView ivFace, com.google.android.material.imageview.ShapeableImageView ivOri,
          com.google.android.material.imageview.ShapeableImageView ivResult,
          com.airbnb.lottie.LottieAnimationView lav, CardView lavPlaceHolder,
          LinearLayout previewCompareContainer) {
        // The local field count is the number of observable fields the binding watches. The
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.flPlayerContainer = flPlayerContainer;
        this.ivBody = ivBody;
        this.ivCloud = ivCloud;
        this.ivFace = ivFace;
        this.ivOri = ivOri;
        this.ivResult = ivResult;
        this.lav = lav;
        this.lavPlaceHolder = lavPlaceHolder;
        this.previewCompareContainer = previewCompareContainer;
    }

    @NonNull
    public static ScaleTemplateCompareViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root is used only for layout parameters and the view is not
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScaleTemplateCompareViewBinding inflate(@NonNull LayoutInflater inflater) {
        // The view is inflated without a parent, so it comes back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ScaleTemplateCompareViewBinding bind(@NonNull View view) {
        // Expects a view that was inflated from scale_template_compare_view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method should not be used. Use {@link #inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean)} instead.
     */
    @NonNull
    @Deprecated
    public static ScaleTemplateCompareViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout through the data-binding machinery, which returns
        // the concrete subclass.
        return ViewDataBinding.<ScaleTemplateCompareViewBinding>inflateInternal(inflater, R.layout.scale_template_compare_view, root, attachToRoot, component);
    }

    /**
     * This method should not be used. Use {@link #inflate(android.view.LayoutInflater)} instead.
     */
    @NonNull
    @Deprecated
    public static ScaleTemplateCompareViewBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return ViewDataBinding.<ScaleTemplateCompareViewBinding>inflateInternal(inflater, R.layout.scale_template_compare_view, null, false, component);
    }

    /**
     * This method should not be used. Use {@link #bind(android.view.View)} instead.
     */
    @Deprecated
    public static ScaleTemplateCompareViewBinding bind(@NonNull View view, Object component) {
        // The lookup uses R.layout.scale_template_compare_view, which is why the result can be
        // cast to this type.
        return (ScaleTemplateCompareViewBinding)bind(component, view, R.layout.scale_template_compare_view);
    }
}
