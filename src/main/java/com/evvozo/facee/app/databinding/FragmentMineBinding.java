/*
 * Holds typed references to the views of the fragment_mine layout: a ConstraintLayout root
 * containing a LinearLayout, a RecyclerView, a Space and a TextView. Both inflate methods build
 * the tree without attaching it and end in bind. bind looks up each child by id in a fixed order
 * and builds the holder only when all four are found; otherwise it throws a NullPointerException
 * that names the first id it could not find.
 */
package com.evvozo.facee.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.evvozo.facee.app.R;

public final class FragmentMineBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final RecyclerView rvDid;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView tvCreate;

    /**
     * The constructor is private, so instances come only from bind, which has already checked that
     * every view is present.
     */
    private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llEmpty,
            @NonNull RecyclerView rvDid, @NonNull Space spacer, @NonNull TextView tvCreate) {
        this.rootView = rootView;
        this.llEmpty = llEmpty;
        this.rvDid = rvDid;
        this.spacer = spacer;
        this.tvCreate = tvCreate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then calling addView lets the parent still shape
        // the root's layout params. When attachToParent is true, parent must be non-null or the
        // addView call fails.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The lookup order decides which id the error names. If both rv_did and tv_create are
            // missing, the check on rv_did fails first and its name is reported.
            id = R.id.ll_empty;
            LinearLayout llEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.rv_did;
            RecyclerView rvDid = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvDid == null) {
                break missingId;
            }

            id = R.id.spacer;
            Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.tv_create;
            TextView tvCreate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCreate == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout. Any other root type
            // throws ClassCastException instead of the missing-view error.
            return new FragmentMineBinding((ConstraintLayout) rootView, llEmpty, rvDid, spacer,
                    tvCreate);
        }
        // id still holds the value from the lookup that just failed, so its resource name
        // identifies the missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
