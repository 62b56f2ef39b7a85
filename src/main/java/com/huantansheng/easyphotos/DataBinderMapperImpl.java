package com.huantansheng.easyphotos;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huantansheng.easyphotos.databinding.ActivityEasyPhotosBindingImpl;
import com.huantansheng.easyphotos.databinding.AlbumLayoutBindingImpl;
import com.huantansheng.easyphotos.databinding.FaceAlbumLayoutBindingImpl;
import com.huantansheng.easyphotos.databinding.GalleryMergeLayoutBindingImpl;
import com.huantansheng.easyphotos.databinding.ItemAlbumHeadBindingImpl;
import com.huantansheng.easyphotos.databinding.ItemAlbumRecentDemoBindingImpl;
import com.huantansheng.easyphotos.databinding.ItemDialogAlbumItemsEasyPhotosBindingImpl;
import com.huantansheng.easyphotos.databinding.ItemImageViewBindingImpl;
import com.huantansheng.easyphotos.databinding.ItemImageViewDemoBindingImpl;
import com.huantansheng.easyphotos.databinding.LayoutAlbumRecentDemoBindingImpl;
import com.huantansheng.easyphotos.databinding.ScaleTemplateCompareViewBindingImpl;
import com.huantansheng.easyphotos.databinding.TemplateCompareViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The picker module's data-binding mapper (the compiler's output, which is not run in this build):
 * layout id and root tag to binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ACTIVITYEASYPHOTOS = 1;

  private static final int LAYOUT_ALBUMLAYOUT = 2;

  private static final int LAYOUT_FACEALBUMLAYOUT = 3;

  private static final int LAYOUT_GALLERYMERGELAYOUT = 4;

  private static final int LAYOUT_ITEMALBUMHEAD = 5;

  private static final int LAYOUT_ITEMALBUMRECENTDEMO = 6;

  private static final int LAYOUT_ITEMDIALOGALBUMITEMSEASYPHOTOS = 7;

  private static final int LAYOUT_ITEMIMAGEVIEW = 8;

  private static final int LAYOUT_ITEMIMAGEVIEWDEMO = 9;

  private static final int LAYOUT_LAYOUTALBUMRECENTDEMO = 10;

  private static final int LAYOUT_SCALETEMPLATECOMPAREVIEW = 11;

  private static final int LAYOUT_TEMPLATECOMPAREVIEW = 12;

  private static final SparseIntArray layoutIds = new SparseIntArray(12);

  static {
    layoutIds.put(R.layout.activity_easy_photos, LAYOUT_ACTIVITYEASYPHOTOS);
    layoutIds.put(R.layout.album_layout, LAYOUT_ALBUMLAYOUT);
    layoutIds.put(R.layout.face_album_layout, LAYOUT_FACEALBUMLAYOUT);
    layoutIds.put(R.layout.gallery_merge_layout, LAYOUT_GALLERYMERGELAYOUT);
    layoutIds.put(R.layout.item_album_head, LAYOUT_ITEMALBUMHEAD);
    layoutIds.put(R.layout.item_album_recent_demo, LAYOUT_ITEMALBUMRECENTDEMO);
    layoutIds.put(R.layout.item_dialog_album_items_easy_photos, LAYOUT_ITEMDIALOGALBUMITEMSEASYPHOTOS);
    layoutIds.put(R.layout.item_image_view, LAYOUT_ITEMIMAGEVIEW);
    layoutIds.put(R.layout.item_image_view_demo, LAYOUT_ITEMIMAGEVIEWDEMO);
    layoutIds.put(R.layout.layout_album_recent_demo, LAYOUT_LAYOUTALBUMRECENTDEMO);
    layoutIds.put(R.layout.scale_template_compare_view, LAYOUT_SCALETEMPLATECOMPAREVIEW);
    layoutIds.put(R.layout.template_compare_view, LAYOUT_TEMPLATECOMPAREVIEW);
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
        case  LAYOUT_ACTIVITYEASYPHOTOS: {
          if ("layout/activity_easy_photos_0".equals(tag)) {
            return new ActivityEasyPhotosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_easy_photos is invalid. Received: " + tag);
        }
        case  LAYOUT_ALBUMLAYOUT: {
          if ("layout/album_layout_0".equals(tag)) {
            return new AlbumLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for album_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FACEALBUMLAYOUT: {
          if ("layout/face_album_layout_0".equals(tag)) {
            return new FaceAlbumLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for face_album_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYMERGELAYOUT: {
          if ("layout/gallery_merge_layout_0".equals(tag)) {
            return new GalleryMergeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_merge_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUMHEAD: {
          if ("layout/item_album_head_0".equals(tag)) {
            return new ItemAlbumHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_album_head is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUMRECENTDEMO: {
          if ("layout/item_album_recent_demo_0".equals(tag)) {
            return new ItemAlbumRecentDemoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_album_recent_demo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGALBUMITEMSEASYPHOTOS: {
          if ("layout/item_dialog_album_items_easy_photos_0".equals(tag)) {
            return new ItemDialogAlbumItemsEasyPhotosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_album_items_easy_photos is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGEVIEW: {
          if ("layout/item_image_view_0".equals(tag)) {
            return new ItemImageViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGEVIEWDEMO: {
          if ("layout/item_image_view_demo_0".equals(tag)) {
            return new ItemImageViewDemoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image_view_demo is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTALBUMRECENTDEMO: {
          if ("layout/layout_album_recent_demo_0".equals(tag)) {
            return new LayoutAlbumRecentDemoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_album_recent_demo is invalid. Received: " + tag);
        }
        case  LAYOUT_SCALETEMPLATECOMPAREVIEW: {
          if ("layout/scale_template_compare_view_0".equals(tag)) {
            return new ScaleTemplateCompareViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scale_template_compare_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATECOMPAREVIEW: {
          if ("layout/template_compare_view_0".equals(tag)) {
            return new TemplateCompareViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for template_compare_view is invalid. Received: " + tag);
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
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return BrNameLookup.brNames.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(12);

    static {
      layoutIdsByName.put("layout/activity_easy_photos_0", R.layout.activity_easy_photos);
      layoutIdsByName.put("layout/album_layout_0", R.layout.album_layout);
      layoutIdsByName.put("layout/face_album_layout_0", R.layout.face_album_layout);
      layoutIdsByName.put("layout/gallery_merge_layout_0", R.layout.gallery_merge_layout);
      layoutIdsByName.put("layout/item_album_head_0", R.layout.item_album_head);
      layoutIdsByName.put("layout/item_album_recent_demo_0", R.layout.item_album_recent_demo);
      layoutIdsByName.put("layout/item_dialog_album_items_easy_photos_0", R.layout.item_dialog_album_items_easy_photos);
      layoutIdsByName.put("layout/item_image_view_0", R.layout.item_image_view);
      layoutIdsByName.put("layout/item_image_view_demo_0", R.layout.item_image_view_demo);
      layoutIdsByName.put("layout/layout_album_recent_demo_0", R.layout.layout_album_recent_demo);
      layoutIdsByName.put("layout/scale_template_compare_view_0", R.layout.scale_template_compare_view);
      layoutIdsByName.put("layout/template_compare_view_0", R.layout.template_compare_view);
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
