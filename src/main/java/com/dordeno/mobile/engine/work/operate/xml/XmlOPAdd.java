/*
 * Inserts an effect described by an XML file into the storyboard, optionally tied to a clip index,
 * as an undoable operation. Success means Adapter4sdk.insertXmlEffect returned 0. The XML type
 * then sorts the change into two groups. Sticker, subtitle, collage and FX are reported as effect
 * changes with a player reopen. Filter, adjust and curve adjust are reported as an update of the
 * clip at clipIndex with a full effect-and-clip refresh.
 */
package com.dordeno.mobile.engine.work.operate.xml;

import com.dordeno.mobile.engine.adapter.Adapter4sdk;
import com.dordeno.mobile.engine.entity.XmlType;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

/**
 * xml应用
 */
@Keep
public class XmlOPAdd extends BaseOperate {

    private String xmlPath;
    private XmlType xmlType;
    /**
     * The -1 initializer is always replaced, since the only constructor assigns clipIndex.
     */
    private int clipIndex = -1;

    public XmlOPAdd(String xmlPath, XmlType xmlType, int clipIndex) {
        this.xmlPath = xmlPath;
        this.xmlType = xmlType;
        this.clipIndex = clipIndex;
    }

    @Override
    protected boolean operateRun(IEngine iEngine) {
        return Adapter4sdk.insertXmlEffect(iEngine.getQStoryboard(), xmlPath, xmlType, clipIndex) == 0;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        // xmlType must be non-null, as equals is called on it; a type outside both groups leaves
        // the ModifyData with neither an effect nor a clip part.
        if (xmlType.equals(XmlType.TYPE_STICKER)
                || xmlType.equals(XmlType.TYPE_SUBTITLE)
                || xmlType.equals(XmlType.TYPE_COLLAGE)
                || xmlType.equals(XmlType.TYPE_FX)) {
            //贴纸，字幕，拼贴，FX
            modifyData.mEffectModifyData = new ModifyData.EffectModifyData();
        } else if (xmlType.equals(XmlType.TYPE_FILTER)
                || xmlType.equals(XmlType.TYPE_ADJUST)
                || xmlType.equals(XmlType.TYPE_CURVE_ADJUST)) {
            //滤镜，曲线调节等大部分在片段操作中处理
            ModifyData.ClipModifyData clipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE);
            // For example, TYPE_FILTER with clipIndex 2 yields a clip update for index 2.
            clipModifyData.index = clipIndex;
            modifyData.mClipModifyData = clipModifyData;
        }
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine iEngine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        if (xmlType.equals(XmlType.TYPE_STICKER)
                || xmlType.equals(XmlType.TYPE_SUBTITLE)
                || xmlType.equals(XmlType.TYPE_COLLAGE)
                || xmlType.equals(XmlType.TYPE_FX)) {
            //贴纸，字幕，拼贴，FX
            refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REOPEN;
        } else if (xmlType.equals(XmlType.TYPE_FILTER)
                || xmlType.equals(XmlType.TYPE_ADJUST)
                || xmlType.equals(XmlType.TYPE_CURVE_ADJUST)) {
            //滤镜，曲线调节等大部分在片段操作中处理
            refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT_AND_CLIP_ALL;
        }
        // For a type in neither group, the event is returned with its refresh type left at the
        // default.
        return refreshEvent;
    }

    public String getXmlPath() {
        return xmlPath;
    }

    public XmlType getXmlType() {
        return xmlType;
    }

    public int getClipIndex() {
        return clipIndex;
    }
}
