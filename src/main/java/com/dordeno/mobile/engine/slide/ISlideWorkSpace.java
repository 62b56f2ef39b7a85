/*
 * Supplies thumbnails for slide-show workspaces from the subclass's slide list and from a
 * duplicated storyboard. Clip thumbnails look up the slide by index and choose the video or image
 * tool by the source file's type. The project thumbnail is rendered from a throwaway storyboard
 * copy.
 */
package com.dordeno.mobile.engine.slide;

import android.graphics.Bitmap;

import com.dordeno.mobile.engine.thumbnail.WorkSpaceThumbUtil;
import com.dordeno.mobile.engine.QEThumbnailTools;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.project._AbsWorkSpace;
import com.dordeno.mobile.engine.utils.MediaFileUtils;

import java.util.List;

import jallarix.engine.storyboard.QStoryboard;

/**
 * SlideWorkSpace 的抽象基类，缩略图直接取自素材文件
 */
@Keep
public abstract class ISlideWorkSpace extends _AbsWorkSpace {

    public abstract VeMSize getSlideStreamSize();

    public abstract long getSlideThemeId();

    public abstract List<SlideInfo> getSlideInfoList();

    @Override
    public Bitmap getClipThumbnail(int clipIndex, int width, int height) {
        return getClipThumbnail(clipIndex, 0, width, height);
    }

    @Override
    public Bitmap getClipThumbnail(int clipIndex, int time, int width, int height) {
        List<SlideInfo> list = getSlideInfoList();
        // Negative or past-the-end indexes give null rather than throwing; with an empty list,
        // every index does.
        if (clipIndex >= list.size() || clipIndex < 0) {
            return null;
        }
        SlideInfo info = list.get(clipIndex);
        String sourceFile = info.filePath;
        if (MediaFileUtils.isVideoFileType(sourceFile)) {
            return QEThumbnailTools.getVideoThumbnail(sourceFile, width, height, time);
        } else if (MediaFileUtils.isImageFileType(sourceFile)) {
            return QEThumbnailTools.getPicFileThumbnail(sourceFile, width, height, time);
        }
        // A file matching neither type gets no thumbnail.
        return null;
    }

    @Override
    public Bitmap getProjectThumbnail() {
        return getProjectThumbnail(0);
    }

    @Override
    public Bitmap getProjectThumbnail(int width) {
        QStoryboard duplicateStoryboard = getDuplicateStoryboard();
        Bitmap bitmap = WorkSpaceThumbUtil.getProjectThumbnail(duplicateStoryboard, width);
        // The copy exists only for this call, so it is uninitialised once the bitmap is taken.
        if (duplicateStoryboard != null) {
            duplicateStoryboard.unInit();
        }
        return bitmap;
    }
}
