/*
 * Read access to a project's clips, fetched one at a time by position or all together as a list.
 */
package com.dordeno.mobile.engine.project.clip;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.ClipData;

import java.util.List;

@Keep
public interface ClipAPI {
    ClipData getClipByIndex(int index);

    List<ClipData> getClipList();
}
