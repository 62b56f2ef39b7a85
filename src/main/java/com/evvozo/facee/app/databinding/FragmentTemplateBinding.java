/*
 * Wraps the fragment_template layout, whose root is a SmartRefreshLayout holding a RecyclerView.
 * inflate builds the tree, attaches it to the parent only on request, and then calls bind. bind
 * looks up the RecyclerView by id. The refresh-layout field is filled from the root itself, so
 * templateRefreshLayout and getRoot() return the same object.
 */
package com.evvozo.facee.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.evvozo.facee.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentTemplateBinding implements ViewBinding {

    @NonNull
    private final SmartRefreshLayout rootView;

    @NonNull
    public final RecyclerView rvTemplate;

    @NonNull
    public final SmartRefreshLayout templateRefreshLayout;

    private FragmentTemplateBinding(@NonNull SmartRefreshLayout rootView,
            @NonNull RecyclerView rvTemplate, @NonNull SmartRefreshLayout templateRefreshLayout) {
        this.rootView = rootView;
        this.rvTemplate = rvTemplate;
        this.templateRefreshLayout = templateRefreshLayout;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached, and addView attaches it when requested, which requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.fragment_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTemplateBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // This is the only id that is looked up, so when the method fails it always reports
            // rvTemplate.
            id = R.id.rvTemplate;
            RecyclerView rvTemplate = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvTemplate == null) {
                break missingId;
            }

            // No lookup is needed because the root is itself the refresh layout, so this view can
            // never be the missing one.
            SmartRefreshLayout templateRefreshLayout = (SmartRefreshLayout) rootView;

            return new FragmentTemplateBinding((SmartRefreshLayout) rootView, rvTemplate,
                    templateRefreshLayout);
        }
        // id can only be R.id.rvTemplate at this point, since that is the only lookup in the
        // block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
