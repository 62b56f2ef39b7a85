/*
 * Binds the template_compare_view layout and exposes nine views as final fields. These are two
 * cards, two CustomImageView2 views, a display FrameLayout, three plain image views and the
 * LinearLayout root. No binding variables are declared, so the class only hands out view
 * references. The public inflate and bind methods supply the default DataBindingComponent and
 * delegate to the deprecated overloads. Those overloads resolve the concrete binding from
 * ViewDataBinding using this layout's id.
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
import com.huantansheng.easyphotos.ui.widget.CustomImageView2;

public abstract class TemplateCompareViewBinding extends ViewDataBinding {

    /**
     * The fully qualified type is the same androidx CardView class that is imported for
     * cvPreviewPlayer.
     */
    @NonNull
    public final androidx.cardview.widget.CardView cvPreviewImg;
    @NonNull
    public final CardView cvPreviewPlayer;
    @NonNull
    public final FrameLayout flDisplayContainer;
    @NonNull
    public final ImageView ivBody;
    @NonNull
    public final ImageView ivCloud;
    @NonNull
    public final ImageView ivFace;
    /**
     * ivPreviewImg and ivPreviewPlayerPlaceholder share the type CustomImageView2, so only their
     * ids in the layout tell them apart.
     */
    @NonNull
    public final CustomImageView2 ivPreviewImg;
    @NonNull
    public final CustomImageView2 ivPreviewPlayerPlaceholder;
    /**
     * This is the layout's root view, which sits in slot 0 of the subclass's view array.
     */
    @NonNull
    public final LinearLayout previewCompareContainer;

    /**
     * Parameters follow field order, not the slot order of the mapped array, and the subclass maps
     * one to the other. A layout change therefore needs matching edits here and in the subclass.
     */
    protected TemplateCompareViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,  androidx.cardview.widget.CardView cvPreviewImg, CardView cvPreviewPlayer,
                        FrameLayout flDisplayContainer, ImageView ivBody, ImageView ivCloud,
                        ImageView ivFace, CustomImageView2 ivPreviewImg,
                        CustomImageView2 ivPreviewPlayerPlaceholder,
                        LinearLayout previewCompareContainer) {
        // The local field count tells ViewDataBinding how many observable fields to track. The
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.cvPreviewImg = cvPreviewImg;
        this.cvPreviewPlayer = cvPreviewPlayer;
        this.flDisplayContainer = flDisplayContainer;
        this.ivBody = ivBody;
        this.ivCloud = ivCloud;
        this.ivFace = ivFace;
        this.ivPreviewImg = ivPreviewImg;
        this.ivPreviewPlayerPlaceholder = ivPreviewPlayerPlaceholder;
        this.previewCompareContainer = previewCompareContainer;
    }

    @NonNull
    public static TemplateCompareViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated view is added to root. When it is false, root
        // only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TemplateCompareViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the returned view is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TemplateCompareViewBinding bind(@NonNull View view) {
        // Expects a view that was inflated from template_compare_view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method should not be used. Use {@link #inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean)} instead.
     */
    @NonNull
    @Deprecated
    public static TemplateCompareViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout through data binding and returns the concrete
        // binding for this layout id.
        return ViewDataBinding.<TemplateCompareViewBinding>inflateInternal(inflater, R.layout.template_compare_view, root, attachToRoot, component);
    }

    /**
     * This method should not be used. Use {@link #inflate(android.view.LayoutInflater)} instead.
     */
    @NonNull
    @Deprecated
    public static TemplateCompareViewBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return ViewDataBinding.<TemplateCompareViewBinding>inflateInternal(inflater, R.layout.template_compare_view, null, false, component);
    }

    /**
     * This method should not be used. Use {@link #bind(android.view.View)} instead.
     */
    @Deprecated
    public static TemplateCompareViewBinding bind(@NonNull View view, Object component) {
        // The lookup is keyed by R.layout.template_compare_view, which is why the cast to this
        // type holds.
        return (TemplateCompareViewBinding)bind(component, view, R.layout.template_compare_view);
    }
}
