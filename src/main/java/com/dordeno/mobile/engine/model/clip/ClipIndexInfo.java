/*
 * Maps a clip position to and from the engine's QClipPosition. The constructor reads clipID,
 * isTransition and position from one, and convertToEngine builds one from the same three fields.
 * mClipType and index are in neither mapping, so a round trip resets them to NORMAL and 0.
 */
package com.dordeno.mobile.engine.model.clip;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.ClipData;

import java.io.Serializable;

import jallarix.engine.storyboard.QClipPosition;

@Keep
public class ClipIndexInfo implements Serializable {
    private static final long serialVersionUID = 6617789127876732490L;
    public ClipData.ClipType mClipType = ClipData.ClipType.NORMAL;
    public long clipID = 0L;
    public boolean isTransition = false;
    private int position;
    public Integer index = 0;   //非入口方法，不需要转engine

    public ClipIndexInfo(QClipPosition qClipPosition) {
        // A null source leaves every field at its default: clipID 0, isTransition false, position
        // 0.
        if (null == qClipPosition)
            return;
        this.clipID = qClipPosition.clipID;
        this.isTransition = qClipPosition.isTransition;
        this.position = qClipPosition.position;
    }

    public ClipIndexInfo() {
    }

    public static QClipPosition convertToEngine(ClipIndexInfo clipIndexInfo) {
        // Null in gives null out rather than an empty QClipPosition.
        if (null == clipIndexInfo)
            return null;
        QClipPosition qClipPosition = new QClipPosition();
        qClipPosition.clipID = clipIndexInfo.clipID;
        qClipPosition.isTransition = clipIndexInfo.isTransition;
        qClipPosition.position = clipIndexInfo.position;
        return qClipPosition;
    }

    @Override
    public String toString() {
        return "ClipIndexInfo{" +
                "mClipType=" + mClipType +
                ", clipID=" + clipID +
                ", isTransition=" + isTransition +
                ", position=" + position +
                ", index=" + index +
                '}';
    }
}
