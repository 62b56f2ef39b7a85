/*
 * Sets a clip's position and scale inside the storyboard frame. One constructor takes an explicit
 * ClipPosInfo. The other sets customPos to false, so operateRun first builds one centered in the
 * storyboard resolution and, when isFitOut is true, scaled from the clip's source size. For that
 * reason initFitClipPosInfo runs before ClipDao.setClipPosInfo, which succeeds on a zero return.
 */
package com.dordeno.mobile.engine.work.operate.clip;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.clip.effect.StoryboardSizeUtil;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.ClipData;
import com.dordeno.mobile.engine.model.clip.ClipPosInfo;
import com.dordeno.mobile.engine.utils.QESizeUtil;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.ModifyData;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

@Keep
public class ClipOPPosInfo extends BaseClipOperate {
    private ClipPosInfo clipPosInfo;
    /**
     * When customPos is true, clipPosInfo came from the caller and initFitClipPosInfo leaves it
     * untouched.
     */
    private boolean customPos = true;
    private boolean isFitOut = true;

    public ClipOPPosInfo(int clipIndex, ClipPosInfo clipPosInfo) {
        super(clipIndex);
        customPos = true;
        this.clipPosInfo = clipPosInfo;
    }

    public ClipOPPosInfo(int clipIndex, boolean isFitOut) {
        super(clipIndex);
        customPos = false;
        this.isFitOut = isFitOut;
    }

    @Override
    protected boolean operateRun(IEngine engine) {
        initFitClipPosInfo(engine);
        int nRet = ClipDao.setClipPosInfo(engine.getQStoryboard(), clipIndex, clipPosInfo);
        return (0 == nRet);
    }

    private void initFitClipPosInfo(IEngine engine) {
        VeMSize streamSize = StoryboardSizeUtil.getStoryboardResolution(engine.getQStoryboard());
        // Nothing is rebuilt when the storyboard resolution is unavailable or the position is
        // custom.
        if (!customPos && null != streamSize) {
            clipPosInfo = new ClipPosInfo();
            // The center is half the resolution, e.g. 1080x1920 gives 540.0 and 960.0.
            clipPosInfo.centerPosX = streamSize.width / 2.0f;
            clipPosInfo.centerPosY = streamSize.height / 2.0f;
            if (isFitOut) {
                ClipData clipData = ClipDao.getClipData(engine.getQStoryboard(), clipIndex);
                if (clipData != null) {
                    //屏幕方向的大小
                    VeMSize size = clipData.getSourceSize();
                    VeMSize srcSize = QESizeUtil.getFitOutSize(size, streamSize);
                    // A rotation of 90 or 270 degrees swaps the source width and height before
                    // fitting and replaces the unrotated result. A rotation of 0 or 180 keeps it.
                    if (clipData.getRotateAngle() % 180 != 0) {
                        //原始视频方向的大小
                        size = new VeMSize(size.height, size.width);
                        srcSize = QESizeUtil.getFitOutSize(size, streamSize);
                    }
                    if (srcSize != null) {
                        // The scale comes from the dimension that does not match the stream. With
                        // stream 1080x1920 and a fitted size of 1080x607, the widths match and
                        // both scales become 607/1920, about 0.316. When neither dimension
                        // matches, the scales keep whatever ClipPosInfo sets by default.
                        if (srcSize.width == streamSize.width) {
                            clipPosInfo.widthScale = clipPosInfo.heightScale = (float) srcSize.height / streamSize.height;
                        } else if (srcSize.height == streamSize.height) {
                            clipPosInfo.widthScale = clipPosInfo.heightScale = (float) srcSize.width / streamSize.width;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_UPDATE);
        modifyData.mClipModifyData.index = clipIndex;
        return modifyData;
    }

    @Override
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_CLIP;
        refreshEvent.clipIndex = clipIndex;
        return refreshEvent;
    }

    @Override
    public String getTaskEqualKey() {
        // Clip 5 gives "ClipOPPosition_5".
        return "ClipOPPosition_" + clipIndex;
    }

    public ClipPosInfo getClipPosInfo() {
        return clipPosInfo;
    }

    @Override
    protected boolean isDefaultUndo() {
        return true;
    }
}
