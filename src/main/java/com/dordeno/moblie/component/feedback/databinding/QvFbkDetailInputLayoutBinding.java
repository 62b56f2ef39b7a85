/*
 * Binds the qv_fbk_detail_input_layout layout's root ConstraintLayout and its three child views,
 * edtContent, ivGallery and tvSend, to typed final fields. The inflate overloads create the view
 * tree and pass it to bind. bind checks each ID in turn and builds the binding only when every
 * view is present; otherwise it throws with the name of the first one missing.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;
import com.dordeno.moblie.component.feedback.R;

public final class QvFbkDetailInputLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText edtContent;

    @NonNull
    public final ImageView ivGallery;

    @NonNull
    public final TextView tvSend;

    private QvFbkDetailInputLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText edtContent, @NonNull ImageView ivGallery, @NonNull TextView tvSend) {
        this.rootView = rootView;
        this.edtContent = edtContent;
        this.ivGallery = ivGallery;
        this.tvSend = tvSend;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QvFbkDetailInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QvFbkDetailInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent but with attachToRoot false gives the root layout params
        // suited to that parent without adding it. The addView below does the adding and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.qv_fbk_detail_input_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QvFbkDetailInputLayoutBinding bind(@NonNull View rootView) {
        // Name of the view being looked up, reported if it is missing.
        String missingId;
        // If edtContent is found but ivGallery is not, missingId is already "ivGallery" when the
        // break runs, so the exception reads "Missing required view with ID: ivGallery" and tvSend
        // is never looked up.
        missingId: {
            missingId = "edtContent";
            EditText edtContent = rootView.findViewById(R.id.edtContent);
            if (edtContent == null) {
                break missingId;
            }

            missingId = "ivGallery";
            ImageView ivGallery = rootView.findViewById(R.id.ivGallery);
            if (ivGallery == null) {
                break missingId;
            }

            missingId = "tvSend";
            TextView tvSend = rootView.findViewById(R.id.tvSend);
            if (tvSend == null) {
                break missingId;
            }

            // The cast assumes the root itself is a ConstraintLayout and fails with
            // ClassCastException otherwise.
            return new QvFbkDetailInputLayoutBinding((ConstraintLayout) rootView, edtContent,
                    ivGallery, tvSend);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
