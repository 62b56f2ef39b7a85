/*
 * Exposes storyboard editing operations as static calls. Every method except createAeGroupBitmap
 * passes its arguments to EffectDao, EffectInserter or ClipDao and returns that delegate's result
 * unchanged. Effects are found either by a group id plus an index within that group, or by a uuid
 * in the String overloads. createAeGroupBitmap is the only method with its own logic: it allocates
 * a blank bitmap sized from the effect, prepares the effect through EffectUtils, may ask the
 * player to refresh, and then has the listener draw the current frame into the bitmap.
 */
package com.dordeno.mobile.engine.adapter;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.dordeno.mobile.engine.effect.ClipDao;
import com.dordeno.mobile.engine.effect.EffectDao;
import com.dordeno.mobile.engine.effect.EffectInserter;
import com.dordeno.mobile.engine.clip.effect.EffectUtils;
import com.dordeno.mobile.engine.entity.VeRange;
import com.dordeno.mobile.engine.entity.XmlType;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.clip.AnimFilterInfo;
import com.dordeno.mobile.engine.model.clip.ClipCurveSpeed;
import com.dordeno.mobile.engine.model.effect.AnimType;
import com.dordeno.mobile.engine.model.effect.EffectPosInfo;
import com.dordeno.mobile.engine.model.effect.MotionTitleInfo;
import com.dordeno.mobile.engine.model.effect.PaintItem;
import com.dordeno.mobile.engine.model.effect.SubtitleAnim;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

import java.util.List;

import jallarix.engine.clip.QEffect;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QAndroidBitmapFactory;
import jallarix.utils.QBitmap;
import jallarix.utils.QBitmapFactory;
import jallarix.utils.QColorSpace;
import jallarix.utils.QSize;

@Keep
public class Adapter4sdk {

    /**
     * Returns the Bitmap that EffectDao.getEffectBitmap yields for the effect at this group and
     * index, under a different name from the delegate's.
     */
    public static Bitmap getEffectSegMaskInfo(QStoryboard stb, int groupId, int index) {
        return EffectDao.getEffectBitmap(stb, groupId, index);
    }

    /**
     * Dissolving, deleting items and adding items each come in two overloads: this one finds the
     * group effect by group id and index, and the later ones find it by uuid through the ByUuid
     * delegates.
     */
    public static int dissolveEffectGroup(QStoryboard stb, int groupId, int index) {
        return EffectDao.dissolveEffectGroupAt(stb, groupId, index);
    }

    public static int deleteEffectGroupItem(QStoryboard stb, int groupId, int index, int itemIndex) {
        return EffectDao.deleteEffectGroupItem(stb, groupId, index, itemIndex);
    }

    public static int aeGroupAddItems(QStoryboard stb, int groupId, int index, List<String> effects) {
        return EffectDao.aeGroupAddItems(stb, groupId, index, effects);
    }

    public static int setAudioTimeScale(QStoryboard stb, int groupId, int index, float timeScale) {
        return EffectDao.setAudioTimeScale(stb, groupId, index, timeScale);
    }

    public static int setEffectPenetrateHuman(QStoryboard stb, int groupId, int index, boolean penetrateHuman) {
        return EffectDao.setEffectPenetrateHuman(stb, groupId, index, penetrateHuman);
    }

    /**
     * This is the only call routed to EffectInserter, and all four arguments pass through
     * untouched.
     */
    public static int insertXmlEffect(QStoryboard stb, String xmlPath, XmlType type, int effectPosition) {
        return EffectInserter.insertEffectByXmlType(stb, xmlPath, type, effectPosition);
    }

    public static int setEffectSegMask(QStoryboard stb, int groupId, int index, Bitmap bmp, boolean penetrate) {
        return EffectDao.setEffectSegMask(stb, groupId, index, bmp, penetrate);
    }

    public static int mergeAeGroupEffect(QStoryboard stb, List<String> dataList) {
        return EffectDao.mergeAeGroupEffect(stb, dataList);
    }

    public static int dissolveEffectGroup(QStoryboard stb, String uuid) {
        return EffectDao.dissolveEffectGroupByUuid(stb, uuid);
    }

    public static int deleteEffectGroupItem(QStoryboard stb, String uuid, int itemIndex) {
        return EffectDao.deleteEffectGroupItemByUuid(stb, uuid, itemIndex);
    }

    public static int aeGroupAddItems(QStoryboard stb, String uuid, List<String> effects) {
        return EffectDao.aeGroupAddItemsByUuid(stb, uuid, effects);
    }

    public static int setEffectAnimFilterInfo(QStoryboard stb, int groupId, int index, AnimFilterInfo info,
                                              boolean autoPlay) {
        return EffectDao.setEffectAnimFilterInfo(stb, groupId, index, info, autoPlay);
    }

    public static AnimFilterInfo getEffectAnimFilterInfo(QStoryboard stb, int groupId, int index) {
        return EffectDao.getEffectAnimFilterInfo(stb, groupId, index);
    }

    public static int setCollageMotionTitleInfo(QStoryboard stb, int groupId, int index, MotionTitleInfo info) {
        return EffectDao.setCollageMotionTitleInfo(stb, groupId, index, info);
    }

    public static int setAeGroupEleItemPosInfo(QStoryboard stb, int groupId, int index, int effectItemIndex,
                                               EffectPosInfo info) {
        return EffectDao.setAeGroupEleItemPosInfo(stb, groupId, index, effectItemIndex, info);
    }

    public static int setSubtitleAnim(QStoryboard stb, int groupId, int index, AnimType animType, SubtitleAnim anim) {
        return EffectDao.setSubtitleAnim(stb, groupId, index, animType, anim);
    }

    /**
     * The paint extern calls address a group by groupId alone, with no index, unlike the layer and
     * stroke calls below.
     */
    public static int switchPaintExternEnable(QStoryboard stb, int groupId, boolean enable) {
        return EffectDao.switchPaintExternEnable(stb, groupId, enable);
    }

    public static int setPaintExternSource(QStoryboard stb, int groupId, String netUrl) {
        return EffectDao.setPaintExternSource(stb, groupId, netUrl);
    }

    /**
     * The paint layer and stroke calls add a uuid argument on top of group id and index, and each
     * returns the delegate's int result directly.
     */
    public static int undoRedoPaint(QStoryboard stb, int groupId, int index, String uuid, boolean undo) {
        return EffectDao.undoRedoPaint(stb, groupId, index, uuid, undo);
    }

    public static int delPaintLayer(QStoryboard stb, int groupId, int index, String uuid) {
        return EffectDao.delPaintLayer(stb, groupId, index, uuid);
    }

    public static int movePaintLayer(QStoryboard stb, int groupId, int index, String uuid, int layerIndex) {
        return EffectDao.movePaintLayer(stb, groupId, index, uuid, layerIndex);
    }

    public static int addPaintLayer(QStoryboard stb, int groupId, int index) {
        return EffectDao.addPaintLayer(stb, groupId, index);
    }

    public static int startPaint(QStoryboard stb, int groupId, int index, String uuid, PaintItem item) {
        return EffectDao.startPaint(stb, groupId, index, uuid, item);
    }

    public static int appendPaintPoint(QStoryboard stb, int groupId, int index, String uuid, Point point) {
        return EffectDao.appendPaintPoint(stb, groupId, index, uuid, point);
    }

    public static int endPaint(QStoryboard stb, int groupId, int index, String uuid) {
        return EffectDao.endPaint(stb, groupId, index, uuid);
    }

    /**
     * The source and the destination are each given as an index plus a uuid within the same
     * groupId.
     */
    public static int copyPaint(QStoryboard stb, int groupId, int srcIndex, String srcUuid, int destIndex,
                                String destUuid) {
        return EffectDao.copyPaint(stb, groupId, srcIndex, srcUuid, destIndex, destUuid);
    }

    public static int clearPaint(QStoryboard stb, int groupId, int index, String uuid) {
        return EffectDao.clearPaint(stb, groupId, index, uuid);
    }

    /**
     * Renders the current frame of one group effect into a new Android Bitmap. It returns null
     * when the blank bitmap could not be created, when listener is null, when preparation fails,
     * or when the frame fill does not return 0.
     */
    public static Bitmap createAeGroupBitmap(QStoryboard stb, int groupId, int index,
                                             PlayerRefreshListener listener) {
        QEffect effect = EffectUtils.getGroupEffect(stb, groupId, index);
        // The effect's size property sizes the bitmap, and the cast assumes that property holds a
        // QSize.
        QSize size = (QSize) effect.getProperty(4352);
        // Creates a blank 32-bit ARGB bitmap with the effect's width and height.
        QBitmap qBitmap = QBitmapFactory.createQBitmapBlank(size.mWidth, size.mHeight, QColorSpace.QPAF_RGB32_A8R8G8B8);
        Bitmap result = null;
        if (qBitmap != null && listener != null) {
            // isOpenCamera is true when the probe with false returns false. It is evaluated before
            // the call with true, whose result gates all drawing below.
            boolean isOpenCamera = (EffectUtils.ensureParamAdjust(effect, false) == false);
            if (EffectUtils.ensureParamAdjust(effect, true)) {
                // Only in this case is a TYPE_REFRESH_EFFECT event for this group and index sent
                // to the player before the frame is filled.
                if (isOpenCamera) {
                    //刷新player
                    PlayerRefreshListener.RefreshEvent event = new PlayerRefreshListener.RefreshEvent();
                    event.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT;
                    event.groupId = groupId;
                    event.effectIndex = index;
                    listener.onRefreshPlayer(event);
                }
                // The listener draws the effect's current frame into qBitmap, and a return of 0 is
                // the only value treated as success.
                int ret = listener.fillCurEffectFrame(effect, qBitmap, 0);
                if (ret == 0) {
                    result = QAndroidBitmapFactory.createBitmapFromQBitmap(qBitmap, false);
                }
            }
        }
        return result;
    }

    /**
     * The clip methods go through ClipDao: the first two address a clip index, and the last two
     * address a groupId.
     */
    public static int setClipCurveSpeedValue(QStoryboard stb, int clipIndex, ClipCurveSpeed speedValue) {
        return ClipDao.setClipCurveSpeed(stb, clipIndex, speedValue);
    }

    /**
     * Forwards to ClipDao.updateAudioTone, even though the name differs.
     */
    public static int setSpeedTone(QStoryboard stb, int clipIndex, boolean enable) {
        return ClipDao.updateAudioTone(stb, clipIndex, enable);
    }

    public static int setClipEffect(QStoryboard stb, int groupId, String fxPath, VeRange cfxClipRange, int type) {
        return ClipDao.setClipEffect(stb, groupId, fxPath, cfxClipRange, type);
    }

    public static int setClipSegMask(QStoryboard stb, int groupId, Bitmap bmp) {
        return ClipDao.setClipSegMask(stb, groupId, bmp);
    }
}
