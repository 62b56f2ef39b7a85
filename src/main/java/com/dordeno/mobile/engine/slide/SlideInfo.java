/*
 * Serializable, cloneable record of one slide, with list cloning that also copies the subtitles
 * and position info.
 */
package com.dordeno.mobile.engine.slide;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 这个类描述了
 * Slide 项目中的素材信息.
 */
@Keep
public class SlideInfo implements Serializable, Cloneable {


    private static final long serialVersionUID = 513416431846527088L;

    /**
     * 图片/视频的路径
     */
    public String filePath = null;

    /**
     * 图片/视频的类型
     */
    public Type sourceType = Type.Image;

    @Keep
    public static enum Type {
        Image, Video
    }

    /**
     * Clip index
     */
    public int index = 0;
    /**
     * Clip duration
     */
    public int duration = 0;

    public int previewPos = 0;

    /**
     * Clip 的位置信息
     */
    public SlidePosInfo mSlidePosInfo;


    public List<SlideSubtitleInfo> subtitleInfos;


    /**
     * A null list gives null. If any clone throws, copying stops and the slides cloned so far are
     * returned, so the result can be shorter than the input.
     */
    public static List<SlideInfo> cloneLists(List<SlideInfo> lists) {
        if (lists == null) {
            return null;
        }
        List<SlideInfo> newTrimInfos = new ArrayList<>();
        try {
            for (SlideInfo slideInfo : lists) {
                newTrimInfos.add(slideInfo.clone());
            }
        } catch (Throwable e) {

        }
        return newTrimInfos;
    }

    @Override
    public SlideInfo clone() throws CloneNotSupportedException {
        // super.clone() copies fields shallowly; the subtitle list and position info are then
        // replaced with clones of their own so the copy does not hold the original's references.
        SlideInfo slideInfo = (SlideInfo) super.clone();
        if (sourceType != null) {
            slideInfo.sourceType = sourceType;
        }
        if (subtitleInfos != null) {
            slideInfo.subtitleInfos = SlideSubtitleInfo.cloneLists(subtitleInfos);
        }
        if (mSlidePosInfo != null) {
            slideInfo.mSlidePosInfo = mSlidePosInfo.clone();
        }
        return slideInfo;
    }
}
