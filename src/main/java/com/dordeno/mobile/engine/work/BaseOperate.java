/*
 * Base for engine editing operations with built-in undo and redo. For a new operation, run first
 * snapshots the storyboard when default undo is supported. syncRun then pauses the player, calls
 * the subclass's operateRun and, on success, refreshes the resolution, the player and the saved
 * project. undo, and run on an operation whose type is undo or redo, swap the live storyboard with
 * the snapshot, so each replay leaves the state to return to in mBackupStoryboard. Operations
 * without default undo replay through operateUndo, or through operateRun on redo, and modifyData
 * then tells callers what to reload.
 */
package com.dordeno.mobile.engine.work;

import com.dordeno.mobile.engine.EngineFacade;
import com.dordeno.mobile.engine.task.TaskKey;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.clip.effect.StoryboardSizeUtil;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.utils.QESizeUtil;

import jallarix.engine.storyboard.QStoryboard;

public abstract class BaseOperate implements TaskKey {

    private static final String TAG = "BaseOperate";

    @Keep
    public enum EngineWorkType {
        normal,
        undo,
        redo;
    }


    /**
     * Set to normal for a first execution. undo and redo mark a replay, which switches run to the
     * revert path.
     */
    private EngineWorkType mOperateType = EngineWorkType.normal;
    private boolean isSuccess = false;
    protected boolean supportUndo = false;
    /**
     * When true, undo and redo swap whole storyboard snapshots instead of calling operateUndo.
     */
    protected boolean isDefaultUndo = true;
    /**
     * Owned storyboard copy. After a normal run it holds the pre-operation state, and after each
     * revert it holds the state just left. It is released by unInit on the next revert or in
     * releaseAll.
     */
    private QStoryboard mBackupStoryboard = null;
    private Object operateTag = null;
    /**
     * Resolution captured before the work or revert, and compared afterwards in refreshStreamSize.
     */
    private VeMSize mOldStreamSize = new VeMSize();
    /**
     * Set when a follow-up size-change operation succeeded. It makes modifyData report a full
     * reload.
     */
    private boolean isHadSizeChangeOP = false;
    private boolean isNeedSavePrj = false;
    private boolean isDoingUndo;


    /**
     * Deep copy: a new storyboard is initialized on the shared engine and src is duplicated into
     * it. The caller owns the copy and must unInit it.
     */
    private QStoryboard backupStoryboard(QStoryboard src) {
        QStoryboard dest = new QStoryboard();
        dest.init(EngineFacade.getQEngine(), null);
        src.duplicate(dest);
        return dest;
    }

    /**
     * Swaps the live storyboard with the snapshot. Without a snapshot, for example after
     * releaseAll, it returns false and changes nothing.
     */
    private boolean execDftRevert(IEngine engine, PlayerRefreshListener refreshListener) {
        if (mBackupStoryboard == null) {
            isSuccess = false;
            return isSuccess;
        }
        if (refreshListener != null) {
            refreshListener.setPlayerForcePause(true);
        }
        QStoryboard oldStoryboard = engine.getQStoryboard();
        // Copies the current state before restoring, so it becomes the next snapshot and a later
        // undo or redo can swap back.
        QStoryboard oldBackupStoryboard = backupStoryboard(engine.getQStoryboard());
        // A copy of the snapshot is restored, so mBackupStoryboard itself can be released a few
        // steps later.
        engine.restoreWorkSpace(backupStoryboard(mBackupStoryboard));
        // This runs before isSuccess is set below, so the success() checks inside see the result
        // left by the previous run.
        refreshPlayAndSave(engine, refreshListener);
        if (oldStoryboard != null) {
            oldStoryboard.unInit();
        }
        if (mBackupStoryboard != null) {
            mBackupStoryboard.unInit();
        }
        mBackupStoryboard = oldBackupStoryboard;
        isSuccess = true;
        if (refreshListener != null) {
            refreshListener.setPlayerForcePause(false);
        }
        return isSuccess;
    }

    private PlayerRefreshListener.RefreshEvent playRefreshEvent(IEngine engine) {
        // Default-undo replays rebuild the player. Every other case uses the subclass's event,
        // which by default asks for a reopen.
        if (isUndoHandled() && isDefaultUndo() && supportUndo()) {
            PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
            refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD;
            return refreshEvent;
        } else {
            return getPlayRefreshEvent(engine);
        }
    }

    /**
     * The resolution is handled first, so any size-change operation it starts runs before the
     * player refresh and the save.
     */
    private void refreshPlayAndSave(IEngine engine, PlayerRefreshListener refreshListener) {
        refreshStreamSize(engine, refreshListener);
        refreshPlayer(engine, refreshListener);
        saveProject(engine);
    }

    private void refreshPlayer(IEngine engine, PlayerRefreshListener refreshListener) {
        try {
            if (success()) {
                if (engine != null && refreshListener != null) {
                    PlayerRefreshListener.RefreshEvent playRefreshEvent = playRefreshEvent(engine);
                    if (playRefreshEvent != null) {
                        refreshListener.onRefreshPlayer(playRefreshEvent);
                    }
                    QELogger.d(TAG, "refreshPlayer: eventtype="+playRefreshEvent);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Compares the resolution after the work with mOldStreamSize. When it changed, outside a
     * default-undo replay, it asks the engine for a size-change operation and runs it directly via
     * operate, with no backup or refresh of its own. Errors are logged and swallowed.
     */
    private void refreshStreamSize(IEngine engine, PlayerRefreshListener refreshListener) {
        try {
            if (success() && engine != null && refreshListener != null) {
                VeMSize curSize = StoryboardSizeUtil.getStoryboardResolution(engine.getQStoryboard());
                if (mOldStreamSize == null) {
                    mOldStreamSize = new VeMSize();
                }
                if (QESizeUtil.checkSizeChange(curSize, mOldStreamSize)) {
                    if (!isDefaultUndo() || !isUndoHandled()) {
                        BaseOperate sizeChangeOp = engine.createSizeChangeOperate(curSize, mOldStreamSize);
                        if (sizeChangeOp != null) {
                            isHadSizeChangeOP = sizeChangeOp.operate(engine);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            QELogger.e(TAG, e.getMessage());
        }
    }

    /**
     * Saves only when setNeedSavePrj(true) was called and the work succeeded. Save errors are
     * ignored.
     */
    private void saveProject(IEngine engine) {
        try {
            if (isNeedSavePrj) {
                if (success() && engine != null) {
                    engine.saveWorkSpace();
                }
            }
        } catch (Throwable ignored) {

        }
    }

    final QStoryboard getBackupStoryboard() {
        return mBackupStoryboard;
    }

    @Keep
    public final EngineWorkType getOperateType() {
        return mOperateType;
    }

    @Keep
    protected PlayerRefreshListener.RefreshEvent getPlayRefreshEvent(IEngine engine) {
        PlayerRefreshListener.RefreshEvent refreshEvent = new PlayerRefreshListener.RefreshEvent();
        refreshEvent.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REOPEN;
        return refreshEvent;
    }

    @Override
    @Keep
    public String getTaskEqualKey() {
        return null;
    }

    /**
     * Hook for subclasses. The base answer asks for a full reload of effects, clips and
     * storyboard.
     */
    protected ModifyData getModifyData() {
        ModifyData modifyData = new ModifyData();
        modifyData.mEffectModifyData = new ModifyData.EffectModifyData();
        modifyData.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_NEED_RELOAD);
        modifyData.mStoryboardModifyData = new ModifyData.StoryboardModifyData(false);
        return modifyData;
    }

    public Object getOperateTag() {
        return operateTag;
    }

    @Keep
    protected void handleDestory() {

    }

    /**
     * Hook called after a successful syncRun, before the resolution, player and save refresh.
     */
    protected void handleWithPlayer(IEngine engine, PlayerRefreshListener refreshListener) {

    }

    @Keep
    protected boolean isDefaultUndo() {
        return isDefaultUndo;
    }

    @Keep
    public final boolean isDoingUndo() {
        return isDoingUndo;
    }

    @Keep
    protected boolean isPlayerNeedPause() {
        return true;
    }

    @Keep
    public final boolean isUndoHandled() {
        // True for both undo and redo, that is, for any replay of an earlier operation.
        return (getOperateType() == EngineWorkType.normal ? 0 : 1) != 0;
    }

    @Keep
    protected boolean operateUndo(IEngine engine) {
        return false;
    }

    /**
     * Returns null when the last run failed, and a full reload after a size change or after a
     * default-undo replay with undo supported. Otherwise it returns the subclass's getModifyData.
     */
    public final ModifyData modifyData() {
        if (!success()) {
            return null;
        } else if (isHadSizeChangeOP || (isUndoHandled() && isDefaultUndo() && supportUndo())) {
            ModifyData modifyData = new ModifyData();
            modifyData.mEffectModifyData = new ModifyData.EffectModifyData();
            modifyData.mClipModifyData = new ModifyData.ClipModifyData(ModifyData.ModifyType.MODIFY_TYPE_NEED_RELOAD);
            modifyData.mStoryboardModifyData = new ModifyData.StoryboardModifyData(false);
            return modifyData;
        } else {
            return getModifyData();
        }
    }

    /**
     * Runs only the subclass work, without touching isSuccess, the player or the backup. Both
     * syncRun and the size-change follow-up use it.
     */
    @Keep
    public final boolean operate(IEngine engine) {
        return operateRun(engine);
    }

    @Keep
    protected abstract boolean operateRun(IEngine engine);

    /**
     * Frees the snapshot, ignoring unInit errors, then calls handleDestory. Afterwards a default
     * undo returns false.
     */
    final void releaseAll() {
        if (mBackupStoryboard != null) {
            try {
                mBackupStoryboard.unInit();
            } catch (Throwable ignored) {

            }
        }
        mBackupStoryboard = null;
        handleDestory();
    }

    final boolean run(IEngine engine, PlayerRefreshListener refreshListener) {
        isDoingUndo = false;
        // A normal run with default undo snapshots the storyboard first. A default-undo replay
        // reverts and returns without calling operateRun. All other cases fall through to syncRun.
        if (supportUndo() && isDefaultUndo() && !isUndoHandled()) {
            mBackupStoryboard = backupStoryboard(engine.getQStoryboard());
        } else if (isUndoHandled() && isDefaultUndo()) {
            mOldStreamSize = StoryboardSizeUtil.getStoryboardResolution(engine.getQStoryboard());
            return execDftRevert(engine, refreshListener);
        }
        return syncRun(engine, refreshListener);
    }

    @Keep
    public void setDefaultUndo(boolean isDefaultUndo) {
        this.isDefaultUndo = isDefaultUndo;
    }

    @Keep
    public void setNeedSavePrj(boolean isNeedSavePrj) {
        this.isNeedSavePrj = isNeedSavePrj;
    }

    public void setOperateTag(Object operateTag) {
        this.operateTag = operateTag;
    }

    final void setOperateType(EngineWorkType operateType) {
        mOperateType = operateType;
    }

    @Keep
    public void setSupportUndo(boolean supportUndo) {
        this.supportUndo = supportUndo;
    }

    @Keep
    public final boolean success() {
        return isSuccess;
    }

    @Keep
    public boolean supportUndo() {
        return supportUndo;
    }

    /**
     * The pause request depends on isPlayerNeedPause, but the unpause is sent whenever a listener
     * exists, whether or not the work succeeded.
     */
    @Keep
    public final boolean syncRun(IEngine engine, PlayerRefreshListener listener) {
        if (isPlayerNeedPause()) {
            if (listener != null) {
                listener.setPlayerForcePause(true);
            }
        }
        // Captured before operate so that refreshStreamSize can detect a resolution change caused
        // by this work.
        mOldStreamSize = StoryboardSizeUtil.getStoryboardResolution(engine.getQStoryboard());
        isSuccess = operate(engine);
        if (isSuccess) {
            handleWithPlayer(engine, listener);
            refreshPlayAndSave(engine, listener);
        }
        if (listener != null) {
            listener.setPlayerForcePause(false);
        }
        return isSuccess;
    }

    /**
     * Undo entry point. Default undo swaps snapshots. Otherwise operateUndo runs and, on success,
     * the usual refresh follows, with no pause requested on that path.
     */
    final boolean undo(IEngine engine, PlayerRefreshListener refreshListener) {
        isDoingUndo = true;
        mOldStreamSize = StoryboardSizeUtil.getStoryboardResolution(engine.getQStoryboard());
        if (isDefaultUndo()) {
            return execDftRevert(engine, refreshListener);
        }
        isSuccess = operateUndo(engine);
        if (isSuccess) {
            refreshPlayAndSave(engine, refreshListener);
        }
        return isSuccess;
    }
}
