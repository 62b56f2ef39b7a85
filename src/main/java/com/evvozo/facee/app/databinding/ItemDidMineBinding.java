/*
 * Gives typed access to the item_did_mine layout: a ConstraintLayout root with a CardView, two
 * nested ConstraintLayouts, three ImageViews and a TextView. The root is also exposed as
 * clContainer. Both inflate methods build the view unattached, optionally add it to the parent,
 * and call bind. bind resolves seven children by id in a fixed order and builds the holder only
 * when all of them are found. Otherwise it throws a NullPointerException naming the first missing
 * resource. clContainer is never looked up, so it can never be reported as missing.
 */
package com.evvozo.facee.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.evvozo.facee.app.R;

public final class ItemDidMineBinding implements ViewBinding {

    /**
     * The root and clContainer hold the same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cdContainer;

    @NonNull
    public final ConstraintLayout clBottom;

    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final ConstraintLayout clForeground;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final TextView tvMakeFail;

    /**
     * The constructor is private, so instances come only from bind, after every lookup has
     * succeeded.
     */
    private ItemDidMineBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cdContainer,
            @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clContainer,
            @NonNull ConstraintLayout clForeground, @NonNull ImageView ivDelete,
            @NonNull ImageView ivImg, @NonNull ImageView ivLoading, @NonNull TextView tvMakeFail) {
        this.rootView = rootView;
        this.cdContainer = cdContainer;
        this.clBottom = clBottom;
        this.clContainer = clContainer;
        this.clForeground = clForeground;
        this.ivDelete = ivDelete;
        this.ivImg = ivImg;
        this.ivLoading = ivLoading;
        this.tvMakeFail = tvMakeFail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDidMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDidMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to false, the parent only supplies layout params. addView then attaches
        // the view when requested, which requires a non-null parent.
        View root = inflater.inflate(R.layout.item_did_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDidMineBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The cast fixes cd_container to a CardView in this layout. A view of another type
            // under this id would throw ClassCastException instead of the missing-view error.
            id = R.id.cd_container;
            CardView cdContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cdContainer == null) {
                break missingId;
            }

            id = R.id.cl_bottom;
            ConstraintLayout clBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clBottom == null) {
                break missingId;
            }

            // clContainer comes from the root cast, not from a lookup, so id is not changed here.
            // If cl_foreground is missing next, the error names cl_foreground.
            ConstraintLayout clContainer = (ConstraintLayout) rootView;

            id = R.id.cl_foreground;
            ConstraintLayout clForeground = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clForeground == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_img;
            ImageView ivImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            ImageView ivLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.tv_make_fail;
            // If iv_loading and tv_make_fail are both absent, the failure happens at iv_loading
            // and tv_make_fail is never checked.
            TextView tvMakeFail = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMakeFail == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout.
            return new ItemDidMineBinding((ConstraintLayout) rootView, cdContainer, clBottom,
                    clContainer, clForeground, ivDelete, ivImg, ivLoading, tvMakeFail);
        }
        // id still holds the value from the lookup that failed, so the message names that child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
