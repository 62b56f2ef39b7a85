/*
 * Binds a GalleryItem to item_image_view. The layout's ImageView is held in ivPhoto, and the item
 * in mItem, which only the subclass's setItem writes. Every static inflate and bind overload
 * forwards the layout id to ViewDataBinding, using DataBindingUtil's default component when none
 * is given, and returns the built binding as this type.
 */
package com.huantansheng.easyphotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huantansheng.easyphotos.R;

import app.gallery.GalleryItem;

public abstract class ItemImageViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivPhoto;
    /**
     * Null until setItem runs. getItem returns the last value set.
     */
    protected GalleryItem mItem;

    protected ItemImageViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivPhoto) {
        super(_bindingComponent, _root, _localFieldCount);
        // Only stores the view, which the subclass has already cast from its mapped array.
        this.ivPhoto = ivPhoto;
    }

    public abstract void setItem(GalleryItem item);

    public GalleryItem getItem() {
        return mItem;
    }

    @NonNull
    public static ItemImageViewBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // root supplies the layout params. With attachToRoot false, the caller adds the view to
        // its container later.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemImageViewBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ItemImageViewBinding>inflateInternal(inflater, R.layout.item_image_view, root, attachToRoot, component);
    }

    @NonNull
    public static ItemImageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemImageViewBinding inflate(@NonNull LayoutInflater inflater,
            Object component) {
        // No parent is given, so the root is neither attached nor given container layout params.
        return ViewDataBinding.<ItemImageViewBinding>inflateInternal(inflater, R.layout.item_image_view, null, false, component);
    }

    public static ItemImageViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemImageViewBinding bind(@NonNull View view, Object component) {
        // The layout id chooses the binding class for a view already inflated from
        // item_image_view.
        return (ItemImageViewBinding)bind(component, view, R.layout.item_image_view);
    }
}
