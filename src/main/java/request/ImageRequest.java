package request;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.imageloader.ImageLoader;

import com.evvozo.palette.bean.TemplateInfo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The album builder: collects the picker's settings and starts EasyPhotosActivity from the fragment
 * or activity it was made for. The last request made is kept as the current one (getInstance), so
 * the caller can hand it a result callback after start.
 */
public class ImageRequest {

    private static ImageRequest instance;

    private final WeakReference<Fragment> fragment;
    private final WeakReference<FragmentActivity> activity;
    private final boolean isFromDetail;
    private final ImageLoader imageLoader;
    private String authority;
    private final Map<String, String> extras = new HashMap<>();
    private boolean needFace;
    private WeakReference<Object> callback;
    private TemplateInfo template;

    private ImageRequest(Fragment fragment, FragmentActivity activity, boolean isFromDetail, ImageLoader imageLoader) {
        this.fragment = new WeakReference<>(fragment);
        this.activity = new WeakReference<>(activity);
        this.isFromDetail = isFromDetail;
        this.imageLoader = imageLoader;
    }

    public static ImageRequest fromFragment(Fragment fragment, boolean isFromDetail, @NonNull ImageLoader imageLoader) {
        instance = new ImageRequest(fragment, null, isFromDetail, imageLoader);
        return instance;
    }

    public static ImageRequest fromActivity(FragmentActivity activity, boolean isFromDetail, @NonNull ImageLoader imageLoader) {
        instance = new ImageRequest(null, activity, isFromDetail, imageLoader);
        return instance;
    }

    /** The current (last made) request, or null before any. */
    public static ImageRequest getInstance() {
        return instance;
    }

    /** The FileProvider authority the album's camera files are shared under. */
    public ImageRequest setAuthority(String authority) {
        this.authority = authority;
        return this;
    }

    public ImageRequest setExtras(Map<String, String> extras) {
        this.extras.clear();
        if (extras != null) {
            this.extras.putAll(extras);
        }
        return this;
    }

    public ImageRequest setNeedFace(boolean needFace) {
        this.needFace = needFace;
        return this;
    }

    /** The template the picker is opened for: the picker reads it whole. */
    public ImageRequest setTemplate(TemplateInfo template) {
        this.template = template;
        return this;
    }

    /** Held weakly: the caller keeps the callback alive. */
    public void setCallback(WeakReference<Object> callback) {
        this.callback = callback;
    }

    /**
     * Starts the album; nothing happens when the fragment or activity is gone. With a template it
     * opens as the template cards open it (the picker takes the whole template, no result).
     */
    public void start(int requestCode, String showImg, String iconFromTemplate, String previewUrl, float ratio,
                      boolean needFace, boolean onlyOneFace, int adFlag, String ttid) {
        Fragment f = fragment.get();
        FragmentActivity host = f != null ? f.getActivity() : activity.get();
        if (template != null && host != null) {
            EasyPhotosActivity.launchTemplate(host, template);
            return;
        }
        if (f != null) {
            EasyPhotosActivity.launchFromSupportFragment(f, requestCode, showImg, iconFromTemplate, previewUrl,
                    ratio, needFace, onlyOneFace, adFlag, ttid);
            return;
        }
        FragmentActivity a = activity.get();
        if (a != null) {
            EasyPhotosActivity.launch(a, requestCode, showImg, iconFromTemplate, previewUrl, ratio, needFace,
                    onlyOneFace, adFlag, ttid);
        }
    }
}
