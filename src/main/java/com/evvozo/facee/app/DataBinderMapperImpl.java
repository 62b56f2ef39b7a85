/*
 * Data-binding mapper for this module's four layouts. A static SparseIntArray turns each layout
 * resource id into a local number from 1 to 4. getDataBinder uses that number and the view's tag
 * to build the matching binding class. getLayoutId maps the other way, from tag string to resource
 * id, and convertBrIdToString names the two BR ids this module knows. collectDependencies lists
 * four further mappers for layouts outside this module.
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

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local numbers start at 1 because get() returns 0 for unknown ids, and 0 is read as "not this
     * module's layout".
     */
    private static final SparseIntArray layoutIdLookup = new SparseIntArray(4);

    static {
        layoutIdLookup.put(R.layout.dialog_html_protocal_layout_super, 1);
        layoutIdLookup.put(R.layout.dialog_protocal_layout_second, 2);
        layoutIdLookup.put(R.layout.dialog_protocal_layout_super, 3);
        layoutIdLookup.put(R.layout.fragment_main_home, 4);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.huantansheng.easyphotos.DataBinderMapperImpl());
        result.add(new com.evvozo.facee.common.DataBinderMapperImpl());
        result.add(new com.evvozo.facee.generate.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.fragment_main_home maps to 4, so a view tagged
        // "layout/fragment_main_home_0" gets a FragmentMainHomeBindingImpl. An unregistered layout
        // id maps to 0 and the method returns null.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A view from a registered layout must carry its layout tag; a missing tag is an error
            // rather than a null result.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Only this exact string is accepted; any other tag on a registered layout
                    // raises IllegalArgumentException naming the layout.
                    if ("layout/dialog_html_protocal_layout_super_0".equals(tag)) {
                        return new DialogHtmlProtocalLayoutSuperBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_html_protocal_layout_super is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/dialog_protocal_layout_second_0".equals(tag)) {
                        return new DialogProtocalLayoutSecondBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_protocal_layout_second is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/dialog_protocal_layout_super_0".equals(tag)) {
                        return new DialogProtocalLayoutSuperBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_protocal_layout_super is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/fragment_main_home_0".equals(tag)) {
                        return new FragmentMainHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_home is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
            int layoutId) {
        // Null or empty arrays return null before any lookup; only the first view's tag is
        // examined.
        if(view == null || view.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        // Even for a registered layout with a tag, no binding is built from a view array here, so
        // the result is null.
        if(localizedLayoutId > 0) {
            final Object tag = view[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0.
        if (tag == null) {
            return 0;
        }
        // A missing key yields null, which is mapped to 0 rather than unboxed.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids other than 0 and 1 are absent from the array, so get returns null for them.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * A nested holder, so the table is filled the first time convertBrIdToString touches it.
     */
    private static class InnerBrLookup {
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(2);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "model");
        }
    }

    /**
     * Inverse of layoutIdLookup's keys, mapping the tag string to the resource id for the same
     * four layouts.
     */
    private static class InnerLayoutIdLookup {
        static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(4);

        static {
            sKeys.put("layout/dialog_html_protocal_layout_super_0", R.layout.dialog_html_protocal_layout_super);
            sKeys.put("layout/dialog_protocal_layout_second_0", R.layout.dialog_protocal_layout_second);
            sKeys.put("layout/dialog_protocal_layout_super_0", R.layout.dialog_protocal_layout_super);
            sKeys.put("layout/fragment_main_home_0", R.layout.fragment_main_home);
        }
    }
}
