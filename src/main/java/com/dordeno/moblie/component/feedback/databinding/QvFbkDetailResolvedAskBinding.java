/*
 * Binds the qv_fbk_detail_resolved_ask layout, a ConstraintLayout root with two AppCompatTextView
 * children, tvBindContact and tvCloseConversation. inflate creates the tree and calls bind, which
 * looks up both IDs and throws a NullPointerException naming the first one missing.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;
import com.dordeno.moblie.component.feedback.R;

public final class QvFbkDetailResolvedAskBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvBindContact;

    @NonNull
    public final AppCompatTextView tvCloseConversation;

    private QvFbkDetailResolvedAskBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvBindContact,
            @NonNull AppCompatTextView tvCloseConversation) {
        this.rootView = rootView;
        this.tvBindContact = tvBindContact;
        this.tvCloseConversation = tvCloseConversation;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QvFbkDetailResolvedAskBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QvFbkDetailResolvedAskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only supplies layout params; the addView below
        // attaches the root, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.qv_fbk_detail_resolved_ask, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QvFbkDetailResolvedAskBinding bind(@NonNull View rootView) {
        // Name of the view being looked up, reported if it is missing.
        String missingId;
        // With tvBindContact present and tvCloseConversation absent, missingId is
        // "tvCloseConversation" at the break, giving "Missing required view with ID:
        // tvCloseConversation". If tvBindContact is absent, the second lookup never runs.
        missingId: {
            missingId = "tvBindContact";
            AppCompatTextView tvBindContact = rootView.findViewById(R.id.tvBindContact);
            if (tvBindContact == null) {
                break missingId;
            }

            missingId = "tvCloseConversation";
            AppCompatTextView tvCloseConversation = rootView.findViewById(R.id.tvCloseConversation);
            if (tvCloseConversation == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
            return new QvFbkDetailResolvedAskBinding((ConstraintLayout) rootView, tvBindContact,
                    tvCloseConversation);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
