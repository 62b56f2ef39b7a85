/*
 * Maps this module's four data-binding layouts to their binding classes and names the other
 * mappers to consult for everything else. layoutIds turns a layout resource ID into a local index
 * from 1 to 4, getDataBinder checks the root view's tag for that index and builds the binding, and
 * getLayoutId does the reverse lookup from tag to resource ID. Layouts outside the table yield
 * null or 0, leaving them to the mappers from collectDependencies.
 */
package com.evvozo.facee.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvozo.facee.app.databinding.DialogHtmlProtocalLayoutSuperBindingImpl;
import com.evvozo.facee.app.databinding.DialogProtocalLayoutSecondBindingImpl;
import com.evvozo.facee.app.databinding.DialogProtocalLayoutSuperBindingImpl;
import com.evvozo.facee.app.databinding.FragmentMainHomeBindingImpl;
import com.evvozo.facee.common.CommonBindingMapper;
import com.evvozo.facee.generate.BindingMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBindingMapper extends DataBinderMapper {
    /**
     * Local indexes start at 1 because SparseIntArray.get returns 0 for an absent key, which the >
     * 0 checks treat as an unknown layout.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(4);

    static {
        layoutIds.put(R.layout.dialog_html_protocal_layout_super, 1);
        layoutIds.put(R.layout.dialog_protocal_layout_second, 2);
        layoutIds.put(R.layout.dialog_protocal_layout_super, 3);
        layoutIds.put(R.layout.fragment_main_home, 4);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                // A known layout with an untagged root cannot be matched to its binding, so this
                // fails hard instead of returning null.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // The tag must match exactly, as here with
                    // "layout/dialog_html_protocal_layout_super_0"; any other tag for a known
                    // layout throws IllegalArgumentException rather than returning null.
                    if ("layout/dialog_html_protocal_layout_super_0".equals(tag)) {
                        return new DialogHtmlProtocalLayoutSuperBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_html_protocal_layout_super is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/dialog_protocal_layout_second_0".equals(tag)) {
                        return new DialogProtocalLayoutSecondBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_protocal_layout_second is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/dialog_protocal_layout_super_0".equals(tag)) {
                        return new DialogProtocalLayoutSuperBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_protocal_layout_super is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/fragment_main_home_0".equals(tag)) {
                        return new FragmentMainHomeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_home is invalid. Received: " + tag);
                }
            }
        }
        // Returned for layout IDs missing from the table, so the framework can try the dependency
        // mappers instead.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        // For a known layout only the first view's tag is checked; this overload returns null in
        // every case, so none of the four layouts gets a binding from multiple root views.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // BR names are resolved by the dependent mappers.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null or unrecognized tags give 0, which is not a valid resource ID; for example
        // "layout/fragment_main_home_1" returns 0 since only the _0 tags are listed.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/dialog_html_protocal_layout_super_0":
                return R.layout.dialog_html_protocal_layout_super;
            case "layout/dialog_protocal_layout_second_0":
                return R.layout.dialog_protocal_layout_second;
            case "layout/dialog_protocal_layout_super_0":
                return R.layout.dialog_protocal_layout_super;
            case "layout/fragment_main_home_0":
                return R.layout.fragment_main_home;
        }
        return 0;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new list is built on each call, and its capacity of 4 matches the four mappers added.
        ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(4);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new com.huantansheng.easyphotos.DataBinderMapperImpl());
        mappers.add(new CommonBindingMapper());
        mappers.add(new BindingMapper());
        return mappers;
    }
}
