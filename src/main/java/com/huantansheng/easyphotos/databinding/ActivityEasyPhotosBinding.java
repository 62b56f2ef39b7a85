/*
 * Exposes the views of the photo picker screen as public fields and offers the usual inflate and
 * bind entry points. Each inflate overload without a component delegates to the deprecated
 * overload, passing DataBindingUtil's default component. The deprecated overload reaches
 * ViewDataBinding.inflateInternal with R.layout.activity_easy_photos, which builds the concrete
 * subclass that looks the views up by id. bind does the same for a view that has already been
 * inflated. Callers read the fields only after one of these factories returns.
 */
package com.huantansheng.easyphotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huantansheng.easyphotos.R;

/**
 * Binding for R.layout.activity_easy_photos (the photo picker screen), in the form the data-binding compiler writes it.
 */
public abstract class ActivityEasyPhotosBinding extends ViewDataBinding {
    /**
     * Each public field is the view carrying the same id in the layout; all of them are set once
     * in the constructor and are final.
     */
    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.ImageView ivPhotoTip;

    @NonNull
    public final android.widget.LinearLayout llPreview;

    @NonNull
    public final com.huantansheng.easyphotos.ui.widget.PreviewCompareView previewCompareView;

    @NonNull
    public final android.widget.TextView remainTickets;

    @NonNull
    public final com.huantansheng.easyphotos.album.GalleryMergeLayout galleryLayout;

    @NonNull
    public final android.widget.RelativeLayout rlPermissionsView;

    @NonNull
    public final android.widget.TextView tvPermission;

    /**
     * Receives views the subclass has already found; _localFieldCount is passed as 0 by the
     * subclass because the layout observes no fields.
     */
    protected ActivityEasyPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, android.widget.ImageView ivPhotoTip, android.widget.LinearLayout llPreview, com.huantansheng.easyphotos.ui.widget.PreviewCompareView previewCompareView, android.widget.TextView remainTickets, com.huantansheng.easyphotos.album.GalleryMergeLayout galleryLayout, android.widget.RelativeLayout rlPermissionsView, android.widget.TextView tvPermission) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivPhotoTip = ivPhotoTip;
        this.llPreview = llPreview;
        this.previewCompareView = previewCompareView;
        this.remainTickets = remainTickets;
        this.galleryLayout = galleryLayout;
        this.rlPermissionsView = rlPermissionsView;
        this.tvPermission = tvPermission;
    }

    /**
     * Behaves like LayoutInflater.inflate: root supplies layout params and, when attachToRoot is
     * true, also becomes the parent.
     */
    @NonNull
    public static ActivityEasyPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component variant is kept for callers that supply their own binding component; a null
     * component is passed through to inflateInternal as is.
     */
    @NonNull
    @Deprecated
    public static ActivityEasyPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityEasyPhotosBinding>inflateInternal(inflater, R.layout.activity_easy_photos, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so layout params from a parent are not applied
     * until the caller adds the root to one.
     */
    @NonNull
    public static ActivityEasyPhotosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityEasyPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityEasyPhotosBinding>inflateInternal(inflater, R.layout.activity_easy_photos, null, false, component);
    }

    /**
     * Wraps an already inflated view; the cast assumes the view came from
     * R.layout.activity_easy_photos.
     */
    public static ActivityEasyPhotosBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityEasyPhotosBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityEasyPhotosBinding) bind(component, view, R.layout.activity_easy_photos);
    }
}
