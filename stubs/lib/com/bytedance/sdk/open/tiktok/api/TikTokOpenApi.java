// Stand-in for the TikTok Open SDK (com.bytedance.sdk.open.tiktok): not the real SDK.
package com.bytedance.sdk.open.tiktok.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bytedance.sdk.open.tiktok.TikTokOpenConfig;
import com.bytedance.sdk.open.tiktok.base.ImageObject;
import com.bytedance.sdk.open.tiktok.base.VideoObject;
import com.bytedance.sdk.open.tiktok.share.Share;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares through a plain send intent to the installed TikTok app (the packages the share list
 * names); false when none is installed or the request holds no media.
 */
public class TikTokOpenApi {
    static final String[] PACKAGES = {"com.zhiliaoapp.musically", "com.ss.android.ugc.trill",
            "com.zhiliaoapp.musically.go", "com.ss.android.ugc.trill.go"};

    private final Context context;
    /**
     * Stored but never read, so no share carries the client key, while the TikTok Open SDK sends
     * it with its requests.
     */
    private final TikTokOpenConfig config;

    public TikTokOpenApi(Context context, TikTokOpenConfig config) {
        this.context = context;
        this.config = config;
    }

    public boolean isAppInstalled() {
        return installedPackage() != null;
    }

    public boolean share(Share.Request request) {
        String pkg = installedPackage();
        if (pkg == null || request == null || request.mMediaContent == null
                || request.mMediaContent.mMediaObject == null) {
            return false;
        }
        List<String> paths;
        String type;
        if (request.mMediaContent.mMediaObject instanceof VideoObject) {
            paths = ((VideoObject) request.mMediaContent.mMediaObject).mVideoPaths;
            type = "video/*";
        } else {
            paths = ((ImageObject) request.mMediaContent.mMediaObject).mImagePaths;
            type = "image/*";
        }
        if (paths == null || paths.isEmpty()) {
            return false;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            uris.add(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
        }
        Intent intent = new Intent(uris.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        intent.setType(type);
        intent.setPackage(pkg);
        if (uris.size() > 1) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        }
        if (request.mHashTagList != null && !request.mHashTagList.isEmpty()) {
            intent.putExtra(Intent.EXTRA_TEXT, "#" + String.join(" #", request.mHashTagList));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private String installedPackage() {
        PackageManager pm = context.getPackageManager();
        for (String pkg : PACKAGES) {
            try {
                pm.getPackageInfo(pkg, 0);
                return pkg;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return null;
    }
}
