/*
 * Maps the single layout bg_activity_template_face_fusion to its data binding class and hands
 * every other layout to three dependency mappers. A lookup translates the layout resource id into
 * an internal index, then checks the root view's tag before building the binding.
 */
package com.evvozo.facee.generate;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvozo.facee.generate.databinding.BgActivityTemplateFaceFusionBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class BindingMapper extends DataBinderMapper {
    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.bg_activity_template_face_fusion, 1);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {

        // SparseIntArray.get yields 0 for an unknown layout, so i > 0 means the layout belongs
        // here; other layouts fall through to null.
        int i = layoutIds.get(layoutId);
        if (i > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (i) {
                case (1): {
                    // The tag must match exactly, including the _0 suffix; a mismatch on a known
                    // layout throws rather than returning null.
                    if ("layout/bg_activity_template_face_fusion_0".equals(tag)) {
                        return new BgActivityTemplateFaceFusionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bg_activity_template_face_fusion is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int i = layoutIds.get(layoutId);
        if (i > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // No multi-view layouts are registered, so after the tag check this overload always
            // returns null.
            switch (i) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // These mappers are consulted for layouts and ids this one does not know, since
        // getLayoutId and convertBrIdToString here answer only 0 and null.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.huantansheng.easyphotos.DataBinderMapperImpl());
        result.add(new com.evvozo.facee.common.DataBinderMapperImpl());
        return result;
    }
}
