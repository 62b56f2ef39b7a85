/*
 * Binds the item_did layout, a ConstraintLayout root containing a FrameLayout that holds two
 * ImageViews. inflate creates the tree, attaches it to the parent only on request, and then calls
 * bind. bind checks cd_container, iv_img and iv_img_placeholder in that order, and returns the
 * holder only when all three are found. Otherwise it throws a NullPointerException naming the
 * first id that is missing.
 */
package com.evvozo.facee.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.evvozo.facee.app.R;

public final class ItemDidBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout cdContainer;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final ImageView ivImgPlaceholder;

    /**
     * The constructor is private, so the only way to get an instance is through bind's checks.
     */
    private ItemDidBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout cdContainer,
            @NonNull ImageView ivImg, @NonNull ImageView ivImgPlaceholder) {
        this.rootView = rootView;
        this.cdContainer = cdContainer;
        this.ivImg = ivImg;
        this.ivImgPlaceholder = ivImgPlaceholder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDidBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDidBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added afterwards, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_did, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDidBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.cd_container;
            // The cast fixes cd_container to a FrameLayout in this layout. A view of another type
            // under this id would throw ClassCastException.
            FrameLayout cdContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (cdContainer == null) {
                break missingId;
            }

            id = R.id.iv_img;
            ImageView ivImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.iv_img_placeholder;
            // If only the placeholder is missing, the first two lookups succeed and the error
            // names iv_img_placeholder.
            ImageView ivImgPlaceholder = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivImgPlaceholder == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new ItemDidBinding((ConstraintLayout) rootView, cdContainer, ivImg,
                    ivImgPlaceholder);
        }
        // id holds the failing lookup's value, so the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
