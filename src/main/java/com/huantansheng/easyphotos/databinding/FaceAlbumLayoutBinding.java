/*
 * Exposes the single RecyclerView of the recommended album layout. The inflate overloads without a
 * component fill in DataBindingUtil's default component and delegate to the deprecated ones. Those
 * call inflateInternal with R.layout.face_album_layout, which builds the concrete subclass that
 * finds rvAlbum by id, and bind does the same for an existing view.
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
 * Binding for R.layout.face_album_layout (the recommended album grid), in the form the data-binding compiler writes it.
 */
public abstract class FaceAlbumLayoutBinding extends ViewDataBinding {
    /**
     * The only view this layout exposes; it is set once from slot 1 of the mapped views.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvAlbum;

    /**
     * _localFieldCount is 0 when called from the subclass, since nothing in the layout is
     * observed.
     */
    protected FaceAlbumLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvAlbum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvAlbum = rvAlbum;
    }

    /**
     * root may be null; attachToRoot only matters when root is given.
     */
    @NonNull
    public static FaceAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FaceAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FaceAlbumLayoutBinding>inflateInternal(inflater, R.layout.face_album_layout, root, attachToRoot, component);
    }

    @NonNull
    public static FaceAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FaceAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FaceAlbumLayoutBinding>inflateInternal(inflater, R.layout.face_album_layout, null, false, component);
    }

    /**
     * The cast assumes the view's layout is R.layout.face_album_layout.
     */
    public static FaceAlbumLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FaceAlbumLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (FaceAlbumLayoutBinding) bind(component, view, R.layout.face_album_layout);
    }
}
