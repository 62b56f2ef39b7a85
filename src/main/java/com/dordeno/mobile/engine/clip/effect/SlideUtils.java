package com.dordeno.mobile.engine.clip.effect;

import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.slide.SlideInfo;
import com.dordeno.mobile.engine.utils.MediaFileUtils;

import java.util.ArrayList;
import java.util.List;

import jallarix.engine.base.QRange;
import jallarix.engine.slideshowsession.QSlideShowSession;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QSize;

/**
 * Helpers over a slide show session: its stream size (session property 20481), its source files
 * (one slide each) and what the made storyboard says about each slide.
 */
public class SlideUtils {

    private static final int PROP_STREAM_SIZE = 20481;

    public static void updateSlideSessionResolution(QSlideShowSession session, VeMSize size) {
        if (session == null || size == null) {
            return;
        }
        session.setProperty(PROP_STREAM_SIZE, new QSize(size.width, size.height));
    }

    /** Puts each file in as one slide: images as stills, anything else as a video. */
    public static void initSourceNodes(List<String> paths, QSlideShowSession session) {
        if (session == null || paths == null) {
            return;
        }
        for (String path : paths) {
            boolean isVideo = !MediaFileUtils.isImageFileType(path);
            session.InsertSource(new QSlideShowSession.QSourceInfoNode(path, isVideo, 0));
        }
    }

    /** One SlideInfo per source, with the place and length its clip has on the made storyboard. */
    public static List<SlideInfo> getSlideInfoList(QSlideShowSession session) {
        List<SlideInfo> list = new ArrayList<>();
        if (session == null) {
            return list;
        }
        QStoryboard storyboard = session.GetStoryboard();
        for (int i = 0; i < session.GetSourceCount(); i++) {
            QSlideShowSession.QSourceInfoNode node = session.GetSource(i);
            SlideInfo info = new SlideInfo();
            info.index = i;
            info.filePath = node.mFilePath;
            info.sourceType = node.mIsVideo ? SlideInfo.Type.Video : SlideInfo.Type.Image;
            QRange range = storyboard == null ? null : storyboard.getClipTimeRange(i);
            if (range != null) {
                info.previewPos = range.get(0);
                info.duration = range.get(1);
            }
            list.add(info);
        }
        return list;
    }

    public static long getTheme(QSlideShowSession session) {
        return session == null ? 0 : session.GetTheme();
    }

    public static VeMSize getSessionSize(QSlideShowSession session) {
        Object size = session == null ? null : session.getProperty(PROP_STREAM_SIZE);
        if (size instanceof QSize) {
            return new VeMSize(((QSize) size).mWidth, ((QSize) size).mHeight);
        }
        return new VeMSize();
    }
}
