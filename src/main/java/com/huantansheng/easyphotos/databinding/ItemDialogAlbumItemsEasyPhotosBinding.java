/*
 * Holds the four views of item_dialog_album_items_easy_photos as final fields, together with the
 * Album shown in them. The concrete subclass pulls the views out of the array it maps in its
 * constructor and hands them to the constructor here. The subclass's setAlbum writes mAlbum. The
 * static inflate and bind methods only forward to ViewDataBinding with this layout id, and fall
 * back to DataBindingUtil's default component when none is given.
 */
package com.huantansheng.easyphotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huantansheng.easyphotos.R;
import com.huantansheng.easyphotos.album.Album;

public abstract class ItemDialogAlbumItemsEasyPhotosBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAlbumCover;
    @NonNull
    public final ConstraintLayout mRootView;
    @NonNull
    public final TextView tvAlbumCount;
    @NonNull
    public final TextView tvAlbumName;
    /**
     * Null until setAlbum runs. getAlbum returns it as it is.
     */
    protected Album mAlbum;

    protected ItemDialogAlbumItemsEasyPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivAlbumCover,
        ConstraintLayout mRootView, TextView tvAlbumCount, TextView tvAlbumName) {
        // Only stores the views. The subclass has already cast them and clears their tags after
        // this call.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAlbumCover = ivAlbumCover;
        this.mRootView = mRootView;
        this.tvAlbumCount = tvAlbumCount;
        this.tvAlbumName = tvAlbumName;
    }

    public abstract void setAlbum(Album album);

    public Album getAlbum() {
        return mAlbum;
    }

    @NonNull
    public static ItemDialogAlbumItemsEasyPhotosBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Uses the default component and lets the deprecated overload do the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemDialogAlbumItemsEasyPhotosBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding
        .<ItemDialogAlbumItemsEasyPhotosBinding>inflateInternal(inflater, R.layout.item_dialog_album_items_easy_photos, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDialogAlbumItemsEasyPhotosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemDialogAlbumItemsEasyPhotosBinding inflate(@NonNull LayoutInflater inflater,
            Object component) {
        // No parent is given, so the view stays unattached and has no container layout params.
        return ViewDataBinding.<ItemDialogAlbumItemsEasyPhotosBinding>inflateInternal(inflater, R.layout.item_dialog_album_items_easy_photos, null, false, component);
    }

    public static ItemDialogAlbumItemsEasyPhotosBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDialogAlbumItemsEasyPhotosBinding bind(@NonNull View view,
            Object component) {
        // The layout id decides which binding class is built for the existing view.
        return (ItemDialogAlbumItemsEasyPhotosBinding)bind(component, view, R.layout.item_dialog_album_items_easy_photos);
    }
}
