/*
 * Binds the qv_fbk_detail_list_item_text_me layout, whose ConstraintLayout root holds a
 * FrameLayout, four TextViews and two included sub-layouts. Plain views are stored directly, while
 * the root of each sub-layout is passed to its own binding class's bind, so the result nests
 * QvFbkDetailContentFileItemBinding and QvFbkDetailContentNormalItemBinding objects. inflate
 * builds the tree and delegates to bind, which works through the IDs in order and throws on the
 * first one absent. Callers reach views inside a sub-layout through its nested binding, for
 * example layoutContentNormal.tvContentNor.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;
import com.dordeno.moblie.component.feedback.R;

public final class QvFbkDetailListItemTextMeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout layoutContent;

    /**
     * Holds the binding built from the view with ID layoutContentFile, not that view itself.
     */
    @NonNull
    public final QvFbkDetailContentFileItemBinding layoutContentFile;

    @NonNull
    public final QvFbkDetailContentNormalItemBinding layoutContentNormal;

    @NonNull
    public final TextView tvEnd;

    @NonNull
    public final TextView tvStart;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvWait;

    private QvFbkDetailListItemTextMeBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout layoutContent,
            @NonNull QvFbkDetailContentFileItemBinding layoutContentFile,
            @NonNull QvFbkDetailContentNormalItemBinding layoutContentNormal,
            @NonNull TextView tvEnd, @NonNull TextView tvStart, @NonNull TextView tvTime,
            @NonNull TextView tvWait) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.layoutContentFile = layoutContentFile;
        this.layoutContentNormal = layoutContentNormal;
        this.tvEnd = tvEnd;
        this.tvStart = tvStart;
        this.tvTime = tvTime;
        this.tvWait = tvWait;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QvFbkDetailListItemTextMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QvFbkDetailListItemTextMeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here because attachToRoot is false; the addView
        // below attaches the root, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.qv_fbk_detail_list_item_text_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QvFbkDetailListItemTextMeBinding bind(@NonNull View rootView) {
        // Name of the view being looked up, reported if it is missing.
        String missingId;
        // Views are checked in the order listed, and the first null breaks out, so the message
        // names only the earliest missing view even when several are absent.
        missingId: {
            missingId = "layoutContent";
            FrameLayout layoutContent = rootView.findViewById(R.id.layoutContent);
            if (layoutContent == null) {
                break missingId;
            }

            missingId = "layoutContentFile";
            View layoutContentFile = rootView.findViewById(R.id.layoutContentFile);
            if (layoutContentFile == null) {
                break missingId;
            }
            // This nested bind runs before the remaining lookups, so any exception it throws
            // leaves this method at once and tvEnd and the later views are never checked.
            QvFbkDetailContentFileItemBinding binding_layoutContentFile = QvFbkDetailContentFileItemBinding.bind(layoutContentFile);

            missingId = "layoutContentNormal";
            View layoutContentNormal = rootView.findViewById(R.id.layoutContentNormal);
            if (layoutContentNormal == null) {
                break missingId;
            }
            // QvFbkDetailContentNormalItemBinding.bind requires its own five children and casts
            // layoutContentNormal to ConstraintLayout. If one of those children is absent, its
            // NullPointerException names that inner view, such as ivProgressNor, rather than
            // layoutContentNormal, and it escapes directly because it is thrown outside this
            // method's break path.
            QvFbkDetailContentNormalItemBinding binding_layoutContentNormal = QvFbkDetailContentNormalItemBinding.bind(layoutContentNormal);

            missingId = "tvEnd";
            TextView tvEnd = rootView.findViewById(R.id.tvEnd);
            if (tvEnd == null) {
                break missingId;
            }

            missingId = "tvStart";
            TextView tvStart = rootView.findViewById(R.id.tvStart);
            if (tvStart == null) {
                break missingId;
            }

            missingId = "tvTime";
            TextView tvTime = rootView.findViewById(R.id.tvTime);
            if (tvTime == null) {
                break missingId;
            }

            missingId = "tvWait";
            TextView tvWait = rootView.findViewById(R.id.tvWait);
            if (tvWait == null) {
                break missingId;
            }

            // Receives the nested binding objects, not the raw included views.
            return new QvFbkDetailListItemTextMeBinding((ConstraintLayout) rootView, layoutContent,
                    binding_layoutContentFile, binding_layoutContentNormal, tvEnd, tvStart, tvTime,
                    tvWait);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
