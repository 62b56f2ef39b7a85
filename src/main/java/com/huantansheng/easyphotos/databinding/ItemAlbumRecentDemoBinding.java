/*
 * Every inflate and bind overload ends in ViewDataBinding with the item_album_recent_demo layout
 * id. Overloads that take no component fill in DataBindingUtil's default DataBindingComponent.
 * Because the concrete subclass is chosen inside ViewDataBinding, callers always get back this
 * abstract type, and they set the collect through setItem.
 */
package com.huantansheng.easyphotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huantansheng.easyphotos.R;
import com.huantansheng.easyphotos.ui.widget.RecentDemoPhotoCollect;

/**
 * Binding for R.layout.item_album_recent_demo. It holds the RecentDemoPhotoCollect passed on to the root
 * view; only the concrete class's setItem writes it.
 */
public abstract class ItemAlbumRecentDemoBinding extends ViewDataBinding {
    /**
     * Null until setItem runs.
     */
    protected RecentDemoPhotoCollect mItem;

    protected ItemAlbumRecentDemoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(RecentDemoPhotoCollect item);

    public RecentDemoPhotoCollect getItem() {
        return mItem;
    }

    @NonNull
    public static ItemAlbumRecentDemoBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // root supplies the layout params for the item view. When attachToRoot is false, the
        // caller adds the view to its container later.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemAlbumRecentDemoBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and builds the binding that belongs to it, cast here
        // to this type.
        return ViewDataBinding
        .<ItemAlbumRecentDemoBinding>inflateInternal(inflater, R.layout.item_album_recent_demo, root, attachToRoot, component);
    }

    @NonNull
    public static ItemAlbumRecentDemoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemAlbumRecentDemoBinding inflate(@NonNull LayoutInflater inflater,
            Object component) {
        // No parent is given, so the root's layout_ attributes have no container to be read
        // against.
        return ViewDataBinding.<ItemAlbumRecentDemoBinding>inflateInternal(inflater, R.layout.item_album_recent_demo, null, false, component);
    }

    public static ItemAlbumRecentDemoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAlbumRecentDemoBinding bind(@NonNull View view, Object component) {
        // Use this for a view that already exists. The layout id selects the binding class to
        // build.
        return (ItemAlbumRecentDemoBinding)bind(component, view, R.layout.item_album_recent_demo);
    }
}
