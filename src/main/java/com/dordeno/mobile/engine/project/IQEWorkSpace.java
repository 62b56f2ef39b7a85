package com.dordeno.mobile.engine.project;

import android.graphics.Bitmap;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.effect.EffectInserter;
import com.dordeno.mobile.engine.clip.effect.ClipUtils;
import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.BaseEffect;
import com.dordeno.mobile.engine.model.effect.EffectMaskInfo;
import com.dordeno.mobile.engine.model.effect.EffectPosInfo;
import com.dordeno.mobile.engine.project.clip.ClipAPI;
import com.dordeno.mobile.engine.project.effect.EffectAPI;
import com.dordeno.mobile.engine.project.storyboard.StoryboardAPI;
import com.dordeno.mobile.engine.thumbnail.WorkSpaceThumbUtil;
import com.dordeno.mobile.engine.work.IDequeCountListener;

import java.util.List;

import jallarix.engine.storyboard.QStoryboard;

/**
 * Public workspace API. The three API getters come from the subclass, and the helpers below act on
 * the live storyboard from getQStoryboard().
 */
@Keep
public abstract class IQEWorkSpace extends _AbsWorkSpace {
    public abstract EffectAPI getEffectAPI();

    public abstract StoryboardAPI getStoryboardAPI();

    public abstract ClipAPI getClipAPI();


    //**************************零散的api**************************//

    /**
     * convert speed range to normal range
     *
     * @param clipIndex   target clip index in timeline
     * @param originRange range in current speed
     * @param aimAtRight  if to the left should round up, set param true
     * @return the converted range
     */
    public VeRange convertSpeedRange(int clipIndex, VeRange originRange, boolean aimAtRight) {
        // Works on the live storyboard, not a copy. clipIndex and originRange are passed on
        // without checks.
        return ClipDao.convertSpeedRange(getQStoryboard(), clipIndex, originRange, aimAtRight);
    }

    /**
     * Gets the thumbnail of a clip.
     *
     * @param index Clip index.
     * @param width Thumbnail width.
     * @param height Thumbnail height.
     */
    @Override
    public Bitmap getClipThumbnail(int index, int width, int height) {
        // Renders from a duplicate so the live storyboard is left untouched. The duplicate is
        // unInit'd once the bitmap is returned.
        QStoryboard storyboard = getDuplicateStoryboard();
        Bitmap bitmap = WorkSpaceThumbUtil.getClipThumbnailByStoryboard(storyboard,index,width,height);
        // The duplicate is null when duplication failed. It is still passed to the util, and there
        // is nothing to release.
        if (storyboard!=null){
            storyboard.unInit();
        }
        return bitmap;
    }

    /**
     * Gets the thumbnail of a clip.
     *
     * @param index Clip index.
     * @param width Thumbnail width.
     * @param height Thumbnail height.
     * @param rotate Rotation.
     */
    @Override
    public Bitmap getClipThumbnail(int index, int width, int height, int rotate) {
        // Same duplicate-then-release pattern as the overload without rotate.
        QStoryboard storyboard = getDuplicateStoryboard();
        Bitmap bitmap = WorkSpaceThumbUtil.getClipThumbnailByIndex(storyboard,index,width,height,rotate);
        if (storyboard!=null){
            storyboard.unInit();
        }
        return bitmap;
    }


    /**
     * This function is get the project thumbnail.
     */
    @Override
    public Bitmap getProjectThumbnail() {
        // Same duplicate-then-release pattern as getClipThumbnail.
        QStoryboard storyboard = getDuplicateStoryboard();
        Bitmap bitmap = WorkSpaceThumbUtil.getThemeCoverThumbnail(storyboard);
        if (storyboard!=null){
            storyboard.unInit();
        }
        return bitmap;
    }


    /**
     * This function is get the project thumbnail.
     *
     * @param time （poll frame time）
     */
    @Override
    public Bitmap getProjectThumbnail(int time) {
        QStoryboard storyboard = getDuplicateStoryboard();
        Bitmap bitmap = WorkSpaceThumbUtil.getProjectThumbnail(storyboard,time);
        if (storyboard!=null){
            storyboard.unInit();
        }
        return bitmap;
    }

    /*
     * 保存AE跟随到xytod
     *
     * @param groupId    effect id,aeid_2.1.3
     * @param effectIndex ae effectIndex
     * @param assetPath   assetPath
     * @return :0 success, other fail
     */

    public int saveEffect2Xml(int groupId, int effectIndex, String assetPath) {
        return EffectInserter.insertEffectByIndex(getQStoryboard(), groupId, effectIndex, assetPath);
    }

    /**
     * Save filter to asset xml
     *
     * @param groupId    effect id,aeid_2.1.3
     * @param effectIndex ae effectIndex
     * @param assetPath   assetPath
     * @return :0 success, other fail
     */
    public int saveFilter2Xml(int groupId, int effectIndex, String assetPath) {
        // Differs from saveEffect2Xml only in the inserter: it writes into the clip slot rather
        // than by effect index.
        return EffectInserter.insertEffectInClipSlot(getQStoryboard(), groupId, effectIndex, assetPath);
    }

    /**
     * @param index     target index
     * @param xytodPath xytodPath
     * @return :0 success, other fail
     */
    public int saveAdjust2Xml(int index, String xytodPath) {
        return EffectInserter.insertIntoAdjustEffect(getQStoryboard(), index, xytodPath);
    }

    /**
     * @param index     target index
     * @param xytodPath xytodPath
     * @return :0 success, other fail
     */
    public int saveCurveColor2Xml(int index, String xytodPath) {
        return EffectInserter.insertIntoCurveEffect(getQStoryboard(), index, xytodPath);
    }

    /**
     * Gets the segmented mask of collage.
     *
     * @param index Collage Index.
     */
    public final Bitmap getCollageSegMask(int index) {
        // The group 20 is fixed here, and only the index within that group varies.
        return EffectDao.getEffectBitmap(getQStoryboard(), 20, index);
    }

    /**
     * Get the AE group effect information by index.
     *
     * @param groupIndex Index of the AE group.
     */
    public final List<BaseEffect> getAeGroupEleItems(int groupIndex) {
        // Uses the same fixed group 120 as getAeGroupEleItemPosInfo(int, int). Keep both in step
        // if it changes.
        return EffectDao.getEffectsInGroup(getQStoryboard(), 120, groupIndex);
    }

    /**
     * Obtain AE Group effect information by uuid.
     *
     * @param effectUuid effect uuid.
     */
    public final List<BaseEffect> getAeGroupEleItems(String effectUuid) {
        return EffectDao.getEffectsInGroupByUuid(getQStoryboard(), effectUuid);
    }

    /**
     * Get the effect position information according to the index.
     *
     * @param groupIndex Index of the AE group.
     * @param effectIndex Effects the effect index in the group.
     */
    public final EffectPosInfo getAeGroupEleItemPosInfo(int groupIndex, int effectIndex) {
        return EffectDao.getEffectPosInfo(getQStoryboard(), 120, groupIndex, effectIndex);
    }

    /**
     * Obtain the effect position information by uuid.
     *
     * @param effectUuid effect uuid.
     * @param timelineCurPosition timeline cur position.
     */
    public final EffectPosInfo getAeGroupEleItemPosInfo(String effectUuid, int timelineCurPosition) {
        return EffectDao.getEffectPosInfoByUuid(getQStoryboard(), effectUuid, timelineCurPosition);
    }

    /**
     * Gets the effect position information at the specified time.
     *
     * @param effectGroupIndex Effect group index.
     * @param effectIndex Effects the effect index in the group.
     * @param triggerTime Absolute time, milliseconds.
     */
    public EffectPosInfo getEffectPosInfoByTime(int effectGroupIndex, int effectIndex, int triggerTime) {
        return EffectDao.getEffectPosInfoWithSize(getQStoryboard(), effectGroupIndex, effectIndex, triggerTime);
    }

    /**
     * Get the mask key frame information according to the time.
     *
     * @param effectGroupIndex Effect group index.
     * @param effectIndex Effects the effect index in the group.
     * @param time 时间
     */

    public EffectMaskInfo getMaskKeyFrameByTime(int effectGroupIndex, int effectIndex, int time) {
        return EffectDao.getEffectMaskByFrame(getQStoryboard(), effectGroupIndex, effectIndex, time);
    }

    /**
     * subEffectIndex picks which sub-effect's paramId is read at triggerTime. The double comes
     * straight from EffectDao.
     */
    public double getAttriInfoByTime(int effectGroupIndex, int effectIndex, int triggerTime, String paramId, int subEffectIndex) {
        return EffectDao.getEffectSubFxValue(getQStoryboard(), effectGroupIndex, effectIndex, triggerTime, paramId, subEffectIndex);
    }

    public int getAlphaInfoByTime(int effectGroupIndex, int effectIndex, int triggerTime) {
        return EffectDao.setEffectKeyFrame(getQStoryboard(), effectGroupIndex, effectIndex, triggerTime);
    }

    /**
     * Gets the segmented mask of a clip.
     *
     * @param iClipIndex Index of clip.
     */
    public final Bitmap getClipSegMask(int iClipIndex) {
        return ClipDao.getClipSegMask(getQStoryboard(), iClipIndex);
    }


    /**
     * Updates the fixed clip background.
     */
    public void updateFixClipBG() {
        // Changes the live storyboard in place.
        ClipUtils.normalizeStoryboardClips(getQStoryboard());
    }


    //************************逻辑代码************************//

    /**
     * Set the callback for the number of statements to be backed up.
     *
     * @param mDequeCountListener IDequeCountListener can be empty.
     */
    public final void setDequeCountListener(IDequeCountListener mDequeCountListener) {
        // With no worker, this and every backup, undo and redo call below do nothing, and no error
        // is raised.
        if (mQEEngineWorker != null) {
            mQEEngineWorker.setDequeCountListener(mDequeCountListener);
        }
    }

    /**
     * Register a backup with any custom.
     */
    public final void registerBackup(String tag) {
        // The tag must match the one later given to back2Backup and unregisterBackup.
        if (mQEEngineWorker != null) {
            mQEEngineWorker.registerBackup(tag);
        }
    }

    /**
     * Back to the specified version.
     */
    public final void back2Backup(String tag) {
        if (mQEEngineWorker != null) {
            mQEEngineWorker.backToBackup(tag);
        }
    }

    /**
     * Undo operation.
     */
    public final void undo() {
        if (mQEEngineWorker != null) {
            mQEEngineWorker.undo();
        }
    }

    /**
     * Redo operation.
     */
    public final void redo() {
        if (mQEEngineWorker != null) {
            mQEEngineWorker.redo();
        }
    }

    /**
     * Unregister a backup.
     */
    public final void unregisterBackup(String tag) {
        if (mQEEngineWorker != null) {
            mQEEngineWorker.unregisterBackup(tag);
        }
    }
}
