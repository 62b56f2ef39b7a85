/*
 * Read-only view of a storyboard's cover and back-cover clips, duration, stream size, theme id,
 * theme subtitle effects and whether its theme counts as an MV project.
 */
package com.dordeno.mobile.engine.project.storyboard;

import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.ClipData;
import com.dordeno.mobile.engine.model.ThemeSubtitleEffect;

import java.util.List;

@Keep
public interface StoryboardAPI {
    ClipData getBackCover();

    ClipData getCover();

    int getDuration();

    VeMSize getStreamSize();

    long getThemeId();

    List<ThemeSubtitleEffect> getThemeTitleInfoList();

    boolean isMVProject();
}
