/*
 * Binds the qv_fbk_detail_list_item_rich_text_other layout, a ConstraintLayout root holding a
 * Barrier, a nested ConstraintLayout named richContainer and three TextViews, as typed final
 * fields. inflate creates the tree from the layout resource, adds it to a parent if asked, and
 * then calls bind, which resolves the five IDs in a fixed order. Any absent view stops binding
 * with a NullPointerException naming it, so a binding that exists always has every field set.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;
import com.dordeno.moblie.component.feedback.R;

public final class QvFbkDetailListItemRichTextOtherBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up under the resource ID content_barrier, although missing-view messages use the name
     * contentBarrier.
     */
    @NonNull
    public final Barrier contentBarrier;

    @NonNull
    public final ConstraintLayout richContainer;

    @NonNull
    public final TextView richTxt;

    @NonNull
    public final TextView tvEnd;

    @NonNull
    public final TextView tvTime;

    private QvFbkDetailListItemRichTextOtherBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier contentBarrier, @NonNull ConstraintLayout richContainer,
            @NonNull TextView richTxt, @NonNull TextView tvEnd, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.contentBarrier = contentBarrier;
        this.richContainer = richContainer;
        this.richTxt = richTxt;
        this.tvEnd = tvEnd;
        this.tvTime = tvTime;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QvFbkDetailListItemRichTextOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QvFbkDetailListItemRichTextOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only shapes the root's layout params; the addView
        // below attaches it, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.qv_fbk_detail_list_item_rich_text_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QvFbkDetailListItemRichTextOtherBinding bind(@NonNull View rootView) {
        // Name of the view being looked up, reported if it is missing.
        String missingId;
        // The reported name is the field name, not the resource name, so a missing
        // R.id.content_barrier produces "Missing required view with ID: contentBarrier". Lookups
        // stop at the first null.
        missingId: {
            missingId = "contentBarrier";
            Barrier contentBarrier = rootView.findViewById(R.id.content_barrier);
            if (contentBarrier == null) {
                break missingId;
            }

            missingId = "richContainer";
            ConstraintLayout richContainer = rootView.findViewById(R.id.richContainer);
            if (richContainer == null) {
                break missingId;
            }

            missingId = "richTxt";
            TextView richTxt = rootView.findViewById(R.id.richTxt);
            if (richTxt == null) {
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

            // Constructed only after all five lookups return non-null; the root cast fails with
            // ClassCastException if the layout's root is not a ConstraintLayout.
            return new QvFbkDetailListItemRichTextOtherBinding((ConstraintLayout) rootView,
                    contentBarrier, richContainer, richTxt, tvEnd, tvTime);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
