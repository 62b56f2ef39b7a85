/*
 * Binds the item_banner layout, which consists of a single ImageView. The root and ivFloating
 * therefore refer to the same object. bind does no id lookups and only checks that the root is
 * non-null and is an ImageView. inflate creates the view and, when asked, attaches it to the
 * parent before binding.
 */
package com.evvozo.facee.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvozo.facee.app.R;

public final class ItemBannerBinding implements ViewBinding {

    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView ivFloating;

    private ItemBannerBinding(@NonNull ImageView rootView, @NonNull ImageView ivFloating) {
        this.rootView = rootView;
        this.ivFloating = ivFloating;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBannerBinding bind(@NonNull View rootView) {
        // Without any child lookup nothing else would dereference rootView, so a null root is
        // rejected here with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the layout root is not an ImageView.
        ImageView ivFloating = (ImageView) rootView;

        return new ItemBannerBinding((ImageView) rootView, ivFloating);
    }
}
