/*
 * Maps layout ids and view tags to binding classes for two layouts. getDataBinder turns a layout
 * id into a local code through layoutIds, checks the root view's tag against the expected string
 * and builds the matching binding. getLayoutId does the reverse, from tag to layout id.
 * collectDependencies returns three further mappers that are resolved alongside this one.
 */
package com.evvozo.facee.generate;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvozo.facee.generate.databinding.BgActivityTemplateFaceFusionBindingImpl;
import com.evvozo.facee.generate.databinding.BgFragmentComicNewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an unknown layout, and the > 0
   * checks treat 0 as not handled here.
   */
  private static final int LAYOUT_BGACTIVITYTEMPLATEFACEFUSION = 1;

  private static final int LAYOUT_BGFRAGMENTCOMICNEW = 2;

  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.bg_activity_template_face_fusion, LAYOUT_BGACTIVITYTEMPLATEFACEFUSION);
    layoutIds.put(R.layout.bg_fragment_comic_new, LAYOUT_BGFRAGMENTCOMICNEW);
  }

  @SuppressLint("SwitchIntDef")
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BGACTIVITYTEMPLATEFACEFUSION: {
          // The root's tag must equal this exact string. Any other non-null tag throws
          // IllegalArgumentException quoting the tag that was received.
          if ("layout/bg_activity_template_face_fusion_0".equals(tag)) {
            return new BgActivityTemplateFaceFusionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bg_activity_template_face_fusion is invalid. Received: " + tag);
        }
        case  LAYOUT_BGFRAGMENTCOMICNEW: {
          if ("layout/bg_fragment_comic_new_0".equals(tag)) {
            return new BgFragmentComicNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bg_fragment_comic_new is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // No case is listed here, so this overload returns null for every layout, including the two
    // mapped above.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/bg_fragment_comic_new_0" gives R.layout.bg_fragment_comic_new, while an
    // unknown tag gives 0, as does a null tag.
    Integer tmpVal = LayoutIdLookup.layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0, 1 and 2 give "_all", "album" and "item"; any other id gives null.
    String tmpVal = BrNameLookup.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The three mappers returned here are used together with this one, so their layouts and
    // variable names are resolved as well.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.huantansheng.easyphotos.DataBinderMapperImpl());
    result.add(new com.evvozo.facee.common.DataBinderMapperImpl());
    return result;
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(2);

    static {
      layoutIdsByName.put("layout/bg_activity_template_face_fusion_0", R.layout.bg_activity_template_face_fusion);
      layoutIdsByName.put("layout/bg_fragment_comic_new_0", R.layout.bg_fragment_comic_new);
    }
  }

  private static class BrNameLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(3);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "album");
      brNames.put(2, "item");
    }
  }
}
