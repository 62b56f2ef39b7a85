/*
 * The engine surface an operation acts on: the current storyboard, restoring a snapshot, saving,
 * the slideshow session, and a factory for size-change operations.
 */
package com.dordeno.mobile.engine.work;

import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.keep.Keep;

import jallarix.engine.slideshowsession.QSlideShowSession;
import jallarix.engine.storyboard.QStoryboard;

@Keep
public interface IEngine {

    QStoryboard getQStoryboard();

    void restoreWorkSpace(QStoryboard qStoryboard);

    void saveWorkSpace();

    QSlideShowSession getQSlideShowSession();

    BaseOperate createSizeChangeOperate(VeMSize newSize, VeMSize oldSize);
}
