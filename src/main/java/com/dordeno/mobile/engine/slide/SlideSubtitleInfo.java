package com.dordeno.mobile.engine.slide;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 这个类描述了 相册编辑里面的字幕文字信息
 */
@Keep
public class SlideSubtitleInfo implements Serializable, Cloneable {


    /**
     * Shallow clone is enough here: the fields are an immutable String and an int.
     */
    private static final long serialVersionUID = -8097016868823424674L;

    public String strText = null;
    public int subtitleIndex;

    /**
     * A null list gives null. A failed clone stops the loop and returns only the copies made
     * before it.
     */
    public static List<SlideSubtitleInfo> cloneLists(List<SlideSubtitleInfo> lists) {
        if (lists == null) {
            return null;
        }
        List<SlideSubtitleInfo> newTrimInfos = new ArrayList<>();
        try {
            for (SlideSubtitleInfo sdInfo : lists) {
                newTrimInfos.add(sdInfo.clone());
            }
        } catch (Throwable e) {

        }
        return newTrimInfos;
    }

    @Override
    public SlideSubtitleInfo clone() throws CloneNotSupportedException {
        return (SlideSubtitleInfo) super.clone();
    }
}
