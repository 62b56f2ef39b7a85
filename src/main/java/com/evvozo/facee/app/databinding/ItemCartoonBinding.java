/*
 * Gives typed access to the item_cartoon layout: a CardView root holding nine children, namely two
 * RoundCornerImageViews, four ImageViews, a LinearLayout and two TextViews. Each inflate method
 * builds the tree without attaching it, optionally adds it to the parent, and hands it to bind.
 * bind resolves the children one by one in a fixed order. The first id that is not found stops the
 * search and leads to a NullPointerException naming that resource. The holder is built only after
 * all nine lookups succeed.
 */
package com.evvozo.facee.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.evvozo.facee.app.R;
import com.dordeno.mobile.component.utils.widget.RoundCornerImageView;

public final class ItemCartoonBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final RoundCornerImageView imgPlaceHolder;

    @NonNull
    public final ImageView ivBody;

    @NonNull
    public final ImageView ivCloud;

    @NonNull
    public final ImageView ivFace;

    @NonNull
    public final ImageView ivPro;

    @NonNull
    public final RoundCornerImageView ivTemplate;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView tvTemplateDesc;

    @NonNull
    public final TextView tvTemplateTitle;

    /**
     * The constructor is private, so every instance comes from bind with all ten references
     * non-null.
     */
    private ItemCartoonBinding(@NonNull CardView rootView,
            @NonNull RoundCornerImageView imgPlaceHolder, @NonNull ImageView ivBody,
            @NonNull ImageView ivCloud, @NonNull ImageView ivFace, @NonNull ImageView ivPro,
            @NonNull RoundCornerImageView ivTemplate, @NonNull LinearLayout linearLayout,
            @NonNull TextView tvTemplateDesc, @NonNull TextView tvTemplateTitle) {
        this.rootView = rootView;
        this.imgPlaceHolder = imgPlaceHolder;
        this.ivBody = ivBody;
        this.ivCloud = ivCloud;
        this.ivFace = ivFace;
        this.ivPro = ivPro;
        this.ivTemplate = ivTemplate;
        this.linearLayout = linearLayout;
        this.tvTemplateDesc = tvTemplateDesc;
        this.tvTemplateTitle = tvTemplateTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCartoonBinding inflate(@NonNull LayoutInflater inflater) {
        // Calling this with no parent leaves the item root without layout params from a
        // RecyclerView or other container. Use the three-argument form when the item will be
        // placed in a list.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCartoonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is inflated with attach set to false even when attachToParent is true.
        // Attachment is done by addView afterwards, which fails on a null parent.
        View root = inflater.inflate(R.layout.item_cartoon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCartoonBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in the order of the constructor parameters. For example, if iv_face and
            // tvTemplateTitle are both missing, the error names iv_face because it is checked
            // first.
            id = R.id.imgPlaceHolder;
            // If the view with this id exists but is not a RoundCornerImageView, the cast throws
            // ClassCastException rather than the missing-view error.
            RoundCornerImageView imgPlaceHolder = (RoundCornerImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgPlaceHolder == null) {
                break missingId;
            }

            id = R.id.iv_body;
            ImageView ivBody = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBody == null) {
                break missingId;
            }

            id = R.id.iv_cloud;
            ImageView ivCloud = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCloud == null) {
                break missingId;
            }

            id = R.id.iv_face;
            ImageView ivFace = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivFace == null) {
                break missingId;
            }

            id = R.id.iv_pro;
            ImageView ivPro = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPro == null) {
                break missingId;
            }

            id = R.id.ivTemplate;
            RoundCornerImageView ivTemplate = (RoundCornerImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTemplate == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.tvTemplateDesc;
            TextView tvTemplateDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTemplateDesc == null) {
                break missingId;
            }

            id = R.id.tvTemplateTitle;
            TextView tvTemplateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTemplateTitle == null) {
                break missingId;
            }

            // The root cast requires item_cartoon's top view to be a CardView.
            return new ItemCartoonBinding((CardView) rootView, imgPlaceHolder, ivBody, ivCloud,
                    ivFace, ivPro, ivTemplate, linearLayout, tvTemplateDesc, tvTemplateTitle);
        }
        // id keeps the value assigned just before the failed lookup, so getResourceName reports
        // exactly that child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
