/*
 * Binds the views of the qv_fbk_detail_content_normal_item layout, whose root must be a
 * ConstraintLayout, to typed final fields so callers reach them without their own lookups. Either
 * inflate overload builds the view tree and then hands it to bind, which looks up five child views
 * by ID in a fixed order and calls the private constructor only when all of them are found. bind
 * can also be called on its own for a view that already exists, as the text-me item binding does
 * for an included copy of this layout. Instances only hold references and keep no other state.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;
import com.dordeno.moblie.component.feedback.R;

public final class QvFbkDetailContentNormalItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView btnRetryNor;

    @NonNull
    public final AppCompatImageView ivCoverNor;

    @NonNull
    public final ProgressBar ivProgressNor;

    @NonNull
    public final AppCompatImageView ivUploadingCoverNor;

    @NonNull
    public final TextView tvContentNor;

    private QvFbkDetailContentNormalItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView btnRetryNor, @NonNull AppCompatImageView ivCoverNor,
            @NonNull ProgressBar ivProgressNor, @NonNull AppCompatImageView ivUploadingCoverNor,
            @NonNull TextView tvContentNor) {
        this.rootView = rootView;
        this.btnRetryNor = btnRetryNor;
        this.ivCoverNor = ivCoverNor;
        this.ivProgressNor = ivProgressNor;
        this.ivUploadingCoverNor = ivUploadingCoverNor;
        this.tvContentNor = tvContentNor;
    }

    /**
     * Satisfies ViewBinding by returning the same root that was passed to bind, typed as
     * ConstraintLayout rather than View.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QvFbkDetailContentNormalItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QvFbkDetailContentNormalItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the root's layout params are built for
        // that parent, while the attaching is left to the explicit addView below; when
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.qv_fbk_detail_content_normal_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QvFbkDetailContentNormalItemBinding bind(@NonNull View rootView) {
        // Name of the view being looked up, reported if it is missing.
        String missingId;
        // Each lookup sets missingId first and breaks out of this block if findViewById returns
        // null, so after a break missingId names the first absent view; with btnRetryNor and
        // ivCoverNor present but ivProgressNor absent, the message ends with ivProgressNor and the
        // later views are not searched for.
        missingId: {
            missingId = "btnRetryNor";
            AppCompatImageView btnRetryNor = rootView.findViewById(R.id.btnRetryNor);
            if (btnRetryNor == null) {
                break missingId;
            }

            missingId = "ivCoverNor";
            AppCompatImageView ivCoverNor = rootView.findViewById(R.id.ivCoverNor);
            if (ivCoverNor == null) {
                break missingId;
            }

            missingId = "ivProgressNor";
            ProgressBar ivProgressNor = rootView.findViewById(R.id.ivProgressNor);
            if (ivProgressNor == null) {
                break missingId;
            }

            missingId = "ivUploadingCoverNor";
            AppCompatImageView ivUploadingCoverNor = rootView.findViewById(R.id.ivUploadingCoverNor);
            if (ivUploadingCoverNor == null) {
                break missingId;
            }

            missingId = "tvContentNor";
            TextView tvContentNor = rootView.findViewById(R.id.tvContentNor);
            if (tvContentNor == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; the cast throws ClassCastException if
            // rootView is not a ConstraintLayout.
            return new QvFbkDetailContentNormalItemBinding((ConstraintLayout) rootView, btnRetryNor,
                    ivCoverNor, ivProgressNor, ivUploadingCoverNor, tvContentNor);
        }
        // Reached only through a break, with missingId holding the name set just before the failed
        // lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
