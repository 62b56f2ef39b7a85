/*
 * Binds the qv_fbk_detail_list_item_text_other layout to typed final fields under a
 * ConstraintLayout root. Those fields are eleven child views: a Barrier, five coupons views, one
 * of them a CardView, a cover image, a FrameLayout and three TextViews. The inflate overloads
 * create the tree from that layout and pass it to bind, which resolves each ID in a fixed order
 * and constructs the binding only when all eleven are present. A missing view ends binding with a
 * NullPointerException naming the first absent field, so callers never get a partly filled
 * binding.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;
import com.dordeno.moblie.component.feedback.R;

public final class QvFbkDetailListItemTextOtherBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Field names are camelCase while several resource IDs are snake_case, for example couponsBtn
     * comes from R.id.coupons_btn; missing-view messages always use the field form.
     */
    @NonNull
    public final Barrier contentBarrier;

    @NonNull
    public final TextView couponsBtn;

    @NonNull
    public final TextView couponsContent;

    @NonNull
    public final CardView couponsLayout;

    @NonNull
    public final TextView couponsTitle;

    @NonNull
    public final ImageView couponsTopBg;

    @NonNull
    public final AppCompatImageView ivCover;

    @NonNull
    public final FrameLayout layoutContent;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvEnd;

    @NonNull
    public final TextView tvTime;

    /**
     * Private so that instances come only from bind, after every view has been found.
     */
    private QvFbkDetailListItemTextOtherBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier contentBarrier, @NonNull TextView couponsBtn,
            @NonNull TextView couponsContent, @NonNull CardView couponsLayout,
            @NonNull TextView couponsTitle, @NonNull ImageView couponsTopBg,
            @NonNull AppCompatImageView ivCover, @NonNull FrameLayout layoutContent,
            @NonNull TextView tvContent, @NonNull TextView tvEnd, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.contentBarrier = contentBarrier;
        this.couponsBtn = couponsBtn;
        this.couponsContent = couponsContent;
        this.couponsLayout = couponsLayout;
        this.couponsTitle = couponsTitle;
        this.couponsTopBg = couponsTopBg;
        this.ivCover = ivCover;
        this.layoutContent = layoutContent;
        this.tvContent = tvContent;
        this.tvEnd = tvEnd;
        this.tvTime = tvTime;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QvFbkDetailListItemTextOtherBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QvFbkDetailListItemTextOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only shapes the root's layout params; the addView
        // below attaches it, and that needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.qv_fbk_detail_list_item_text_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QvFbkDetailListItemTextOtherBinding bind(@NonNull View rootView) {
        // Name of the view being looked up, reported if it is missing.
        String missingId;
        // The eleven lookups run in declaration order. If contentBarrier through ivCover are found
        // but layoutContent is absent, the break leaves missingId as "layoutContent", and
        // tvContent, tvEnd and tvTime are never searched for.
        missingId: {
            missingId = "contentBarrier";
            Barrier contentBarrier = rootView.findViewById(R.id.content_barrier);
            if (contentBarrier == null) {
                break missingId;
            }

            missingId = "couponsBtn";
            TextView couponsBtn = rootView.findViewById(R.id.coupons_btn);
            if (couponsBtn == null) {
                break missingId;
            }

            missingId = "couponsContent";
            TextView couponsContent = rootView.findViewById(R.id.coupons_content);
            if (couponsContent == null) {
                break missingId;
            }

            missingId = "couponsLayout";
            // Typed as CardView, so the ID coupons_layout must resolve to a CardView or a
            // subclass. A different view type under that ID fails here with ClassCastException,
            // not with the missing-view message.
            CardView couponsLayout = rootView.findViewById(R.id.coupons_layout);
            if (couponsLayout == null) {
                break missingId;
            }

            missingId = "couponsTitle";
            TextView couponsTitle = rootView.findViewById(R.id.coupons_title);
            if (couponsTitle == null) {
                break missingId;
            }

            missingId = "couponsTopBg";
            ImageView couponsTopBg = rootView.findViewById(R.id.coupons_top_bg);
            if (couponsTopBg == null) {
                break missingId;
            }

            missingId = "ivCover";
            AppCompatImageView ivCover = rootView.findViewById(R.id.ivCover);
            if (ivCover == null) {
                break missingId;
            }

            missingId = "layoutContent";
            FrameLayout layoutContent = rootView.findViewById(R.id.layoutContent);
            if (layoutContent == null) {
                break missingId;
            }

            missingId = "tvContent";
            TextView tvContent = rootView.findViewById(R.id.tvContent);
            if (tvContent == null) {
                break missingId;
            }

            missingId = "tvEnd";
            TextView tvEnd = rootView.findViewById(R.id.tvEnd);
            if (tvEnd == null) {
                break missingId;
            }

            missingId = "tvTime";
            TextView tvTime = rootView.findViewById(R.id.tvTime);
            if (tvTime == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order; several
            // neighbouring arguments share the TextView type, so swapping two would still compile.
            // The root cast fails if the root is not a ConstraintLayout.
            return new QvFbkDetailListItemTextOtherBinding((ConstraintLayout) rootView,
                    contentBarrier, couponsBtn, couponsContent, couponsLayout, couponsTitle,
                    couponsTopBg, ivCover, layoutContent, tvContent, tvEnd, tvTime);
        }
        // Reached only through a break, with missingId naming the first view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
