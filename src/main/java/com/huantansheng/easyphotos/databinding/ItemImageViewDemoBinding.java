/*
 * Binds a GalleryItem to item_image_view_demo. Its fields and methods have the same shape as
 * ItemImageViewBinding, but it uses its own layout id. The ImageView is held in ivPhoto and the
 * item in mItem, which only a subclass's setItem writes. Each inflate and bind overload forwards
 * to ViewDataBinding with that layout id, using DataBindingUtil's default component when none is
 * given.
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

public abstract class ItemImageViewDemoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivPhoto;
    /**
     * Null until setItem runs. getItem returns the last value set.
     */
    protected GalleryItem mItem;

    protected ItemImageViewDemoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivPhoto) {
        super(_bindingComponent, _root, _localFieldCount);
        // Only stores the view. Casting and clearing its tag are left to the subclass.
        this.ivPhoto = ivPhoto;
    }

    public abstract void setItem(GalleryItem item);

    public GalleryItem getItem() {
        return mItem;
    }

    @NonNull
    public static ItemImageViewDemoBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // root supplies the layout params. With attachToRoot false, the caller adds the view
        // later.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemImageViewDemoBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding
        .<ItemImageViewDemoBinding>inflateInternal(inflater, R.layout.item_image_view_demo, root, attachToRoot, component);
    }

    @NonNull
    public static ItemImageViewDemoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemImageViewDemoBinding inflate(@NonNull LayoutInflater inflater,
            Object component) {
        // No parent is given, so the root view is returned unattached.
        return ViewDataBinding.<ItemImageViewDemoBinding>inflateInternal(inflater, R.layout.item_image_view_demo, null, false, component);
    }

    public static ItemImageViewDemoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemImageViewDemoBinding bind(@NonNull View view, Object component) {
        // The layout id chooses the binding class for a view already inflated from
        // item_image_view_demo.
        return (ItemImageViewDemoBinding)bind(component, view, R.layout.item_image_view_demo);
    }
}
