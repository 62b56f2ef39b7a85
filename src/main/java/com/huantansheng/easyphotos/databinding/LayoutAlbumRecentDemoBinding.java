/*
 * Binds the layout_album_recent_demo layout, exposes its RecyclerView and holds a TitleItem that
 * the subclass sets. The non-deprecated inflate and bind methods pass the default
 * DataBindingComponent on to the deprecated overloads. Those overloads call
 * ViewDataBinding.inflateInternal or bind with this layout's id and cast the returned binding to
 * this type.
 */
package com.huantansheng.easyphotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.R;

import app.gallery.TitleItem;

public abstract class LayoutAlbumRecentDemoBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvRecentDemo;
    /**
     * This field is written only by the subclass's setItem. getItem returns it as stored, which is
     * null until something sets it.
     */
    protected TitleItem mItem;

    protected LayoutAlbumRecentDemoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rvRecentDemo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvRecentDemo = rvRecentDemo;
    }

    public abstract void setItem(TitleItem Item);

    public TitleItem getItem() {
        return mItem;

    }

    @NonNull
    public static LayoutAlbumRecentDemoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated view is added to root. When it is false, root
        // only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutAlbumRecentDemoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root view is detached and has default layout
        // parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutAlbumRecentDemoBinding bind(@NonNull View view) {
        // Expects a view that was already inflated from layout_album_recent_demo.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method should not be used. Use {@link #inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean)} instead.
     */
    @NonNull
    @Deprecated
    public static LayoutAlbumRecentDemoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<LayoutAlbumRecentDemoBinding>inflateInternal(inflater, R.layout.layout_album_recent_demo, root, attachToRoot, component);
    }

    /**
     * This method should not be used. Use {@link #inflate(android.view.LayoutInflater)} instead.
     */
    @NonNull
    @Deprecated
    public static LayoutAlbumRecentDemoBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        return ViewDataBinding.<LayoutAlbumRecentDemoBinding>inflateInternal(inflater, R.layout.layout_album_recent_demo, null, false, component);
    }

    /**
     * This method should not be used. Use {@link #bind(android.view.View)} instead.
     */
    @Deprecated
    public static LayoutAlbumRecentDemoBinding bind(@NonNull View view, Object component) {
        // The lookup is keyed by R.layout.layout_album_recent_demo, which is why the result can be
        // cast to this binding type.
        return (LayoutAlbumRecentDemoBinding)bind(component, view, R.layout.layout_album_recent_demo);
    }
}
