/*
 * Exposes the tab switch, the view flipper and the two album views that share the gallery area.
 * The inflate overloads without a component use the default component and delegate to the
 * deprecated ones. Those call inflateInternal with R.layout.gallery_merge_layout, which builds the
 * concrete subclass that resolves the four views by id. bind wraps a view inflated elsewhere, and
 * callers then reach the flipper's children through faceAlbumView and albumView.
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
 * Binding for R.layout.gallery_merge_layout (the recommended / all photos switch), in the form the data-binding compiler writes it.
 */
public abstract class GalleryMergeLayoutBinding extends ViewDataBinding {
    /**
     * Tab control, from slot 1 of the mapped views.
     */
    @NonNull
    public final com.evvozo.facee.tools.widget.SwitchTabLayout tabDir;

    /**
     * Holds faceAlbumView and albumView; the fields give direct access to each child without going
     * through the flipper's indices.
     */
    @NonNull
    public final android.widget.ViewFlipper switchGallery;

    @NonNull
    public final com.huantansheng.easyphotos.album.FaceAlbumView faceAlbumView;

    @NonNull
    public final com.huantansheng.easyphotos.album.AlbumView albumView;

    /**
     * Views arrive found and cast; the order of the parameters matches the order of the slots in
     * the subclass.
     */
    protected GalleryMergeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, com.evvozo.facee.tools.widget.SwitchTabLayout tabDir, android.widget.ViewFlipper switchGallery, com.huantansheng.easyphotos.album.FaceAlbumView faceAlbumView, com.huantansheng.easyphotos.album.AlbumView albumView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabDir = tabDir;
        this.switchGallery = switchGallery;
        this.faceAlbumView = faceAlbumView;
        this.albumView = albumView;
    }

    /**
     * Root and attachToRoot follow LayoutInflater.inflate.
     */
    @NonNull
    public static GalleryMergeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GalleryMergeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GalleryMergeLayoutBinding>inflateInternal(inflater, R.layout.gallery_merge_layout, root, attachToRoot, component);
    }

    /**
     * Detached inflation; the caller adds the root to a parent.
     */
    @NonNull
    public static GalleryMergeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GalleryMergeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<GalleryMergeLayoutBinding>inflateInternal(inflater, R.layout.gallery_merge_layout, null, false, component);
    }

    /**
     * The cast assumes the view is the root of R.layout.gallery_merge_layout.
     */
    public static GalleryMergeLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GalleryMergeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (GalleryMergeLayoutBinding) bind(component, view, R.layout.gallery_merge_layout);
    }
}
