/*
 * Binds a TitleItem to the R.layout.item_album_head view. Each static inflate and bind overload
 * hands the layout id to ViewDataBinding, which builds the concrete subclass and returns it as
 * this type. When no component is given, the default DataBindingComponent from DataBindingUtil is
 * used. The item is kept in mItem, which only the subclass's setItem writes.
 */
package com.huantansheng.easyphotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huantansheng.easyphotos.R;

import app.gallery.TitleItem;

public abstract class ItemAlbumHeadBinding extends ViewDataBinding {
    /**
     * Starts as null. getItem returns null until setItem has run, and after that it returns
     * whatever was last set, null included.
     */
    protected TitleItem mItem;

    protected ItemAlbumHeadBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(TitleItem item);

    public TitleItem getItem() {
        return mItem;
    }

    @NonNull
    public static ItemAlbumHeadBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Passes the process-wide default component on to the deprecated four-argument overload,
        // which does the actual inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemAlbumHeadBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding
        .<ItemAlbumHeadBinding>inflateInternal(inflater, R.layout.item_album_head, root, attachToRoot, component);
    }

    @NonNull
    public static ItemAlbumHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemAlbumHeadBinding inflate(@NonNull LayoutInflater inflater,
            Object component) {
        // No parent is given, so the root view is never attached and gets no layout params from a
        // container.
        return ViewDataBinding.<ItemAlbumHeadBinding>inflateInternal(inflater, R.layout.item_album_head, null, false, component);
    }

    public static ItemAlbumHeadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAlbumHeadBinding bind(@NonNull View view, Object component) {
        // The layout id tells ViewDataBinding which binding class to build for a view already
        // inflated from item_album_head.
        return (ItemAlbumHeadBinding)bind(component, view, R.layout.item_album_head);
    }
}
