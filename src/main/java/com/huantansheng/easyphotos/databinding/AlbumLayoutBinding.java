/*
 * Exposes the all-photos grid, the folder panel and the folder list of the album layout as public
 * fields. Each inflate overload without a component delegates to the deprecated overload with the
 * default component. That overload calls inflateInternal with R.layout.album_layout, which creates
 * the concrete subclass that resolves the three views by id. bind wraps a view that has already
 * been inflated in the same way.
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
 * Binding for R.layout.album_layout (the all-photos grid and its folder list), in the form the data-binding compiler writes it.
 */
public abstract class AlbumLayoutBinding extends ViewDataBinding {
    /**
     * Filled by the subclass from slot 1 of the mapped views; like the other two fields, it is
     * final and set once in the constructor.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvPhotos;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout conAlbumDir;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvAlbumDir;

    /**
     * The three views arrive already found and cast by the subclass; only the assignment happens
     * here.
     */
    protected AlbumLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvPhotos, androidx.constraintlayout.widget.ConstraintLayout conAlbumDir, androidx.recyclerview.widget.RecyclerView rvAlbumDir) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvPhotos = rvPhotos;
        this.conAlbumDir = conAlbumDir;
        this.rvAlbumDir = rvAlbumDir;
    }

    /**
     * Root and attachToRoot behave as in LayoutInflater.inflate.
     */
    @NonNull
    public static AlbumLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AlbumLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AlbumLayoutBinding>inflateInternal(inflater, R.layout.album_layout, root, attachToRoot, component);
    }

    /**
     * Inflates detached from any parent, so the caller must add the returned root to a container
     * itself.
     */
    @NonNull
    public static AlbumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AlbumLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AlbumLayoutBinding>inflateInternal(inflater, R.layout.album_layout, null, false, component);
    }

    /**
     * Wraps an existing view; the cast assumes that view is the root of R.layout.album_layout.
     */
    public static AlbumLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AlbumLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (AlbumLayoutBinding) bind(component, view, R.layout.album_layout);
    }
}
