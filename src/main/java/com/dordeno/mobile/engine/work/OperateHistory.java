/*
 * Keeps the undo and redo stacks of operations. Backup markers are pushed onto the undo stack with
 * a key and counted in backupCount, so undoSize reports only real operations. Pushing a normal
 * operation releases and drops the whole redo stack; pushing a backup does not. The move methods
 * pop the top of one stack onto the other, and the failure hooks move it back. Entries that are
 * evicted or dropped have releaseAll called on them.
 */
package com.dordeno.mobile.engine.work;

import android.text.TextUtils;

import java.util.List;

class OperateHistory {
    private OperateDeque<BaseOperate> undoStack;
    private OperateDeque<BaseOperate> redoStack;

    private static final int MAX_STACK_SIZE = 30;
    /**
     * Number of keyed pushes still held on the undo stack; undoSize subtracts it.
     */
    private volatile int backupCount = 0;

    OperateHistory() {
        undoStack = new OperateDeque<>();
        redoStack = new OperateDeque<>();
    }

    /**
     * Trims before adding so that the stack ends up at or below the cap. A non-empty key marks the
     * entry as a backup and increments backupCount.
     */
    private void pushOperate(final BaseOperate operate, OperateDeque<BaseOperate> stack, String key) {
        trimStack(stack);
        if (TextUtils.isEmpty(key)) {
            stack.add(operate);
        } else {
            backupCount++;
            stack.add(operate, key);
        }
    }

    /**
     * Evicts from the bottom while the size is at or above MAX_STACK_SIZE. For example, size 30
     * runs one iteration, leaving 29 before the push brings it back to 30. Eviction stops at a
     * BackupOperate sitting at the bottom, so backups are never trimmed and the stack can exceed
     * the cap.
     */
    private void trimStack(OperateDeque<BaseOperate> stack) {
        int stackSize = stack.size();
        for (int index = stackSize; index >= MAX_STACK_SIZE; index--) {
            if (stack.peekFirst() instanceof BackupOperate)
                break;
            else
                releaseFirst(stack);
        }
    }

    private void releaseFirst(OperateDeque<BaseOperate> stack) {
        BaseOperate fisrt = stack.pollFirst();
        if (null != fisrt) {
            fisrt.releaseAll();
        }
    }

    /**
     * Releases every entry on both stacks before clearing them, then resets the backup count.
     */
    void clear() {
        int redoSize = redoStack.size();
        if (redoSize > 0) {
            for (int index = 0; index < redoSize; index++) {
                releaseFirst(redoStack);
            }
        }
        redoStack.clear();

        int undoSize = undoStack.size();
        if (undoSize > 0) {
            for (int index = 0; index < undoSize; index++) {
                releaseFirst(undoStack);
            }
        }
        undoStack.clear();
        backupCount = 0;
    }

    /**
     * Any operation other than a backup invalidates the redo history, so each redo entry is
     * released and dropped.
     */
    void push(BaseOperate operate, String backupKey) {
        pushOperate(operate, undoStack, backupKey);
        if (operate instanceof BackupOperate) {//后台任务备份后,可以触发重做
        } else {
            int redoSize = redoStack.size();
            if (redoSize > 0) {
                for (int index = 0; index < redoSize; index++) {
                    releaseFirst(redoStack);
                }
            }
            redoStack.clear();
        }
    }

    /**
     * Moves the newest undo entry onto the redo stack and returns it for the caller to undo.
     * Returns null when the undo stack is empty.
     */
    BaseOperate moveUndoToRedo() {
        if (undoStack.size() <= 0) {
            return null;
        }
        BaseOperate operate = undoStack.pollLast();
        pushOperate(operate, redoStack, null);
        return operate;
    }

    BaseOperate moveRedoToUndo() {
        if (redoStack.size() <= 0) {
            return null;
        }
        BaseOperate operate = redoStack.pollLast();
        pushOperate(operate, undoStack, null);
        return operate;
    }

    /**
     * Excludes backup markers, so the count shown is what the user can actually undo.
     */
    int undoSize() {
        return undoStack.size() - backupCount;
    }

    int redoSize() {
        return redoStack.size();
    }

    /**
     * Reverses the move made before the failed undo, putting the operation back on the undo stack.
     */
    void onUndoFailed() {
        moveRedoToUndo();
    }

    void onRedoFailed() {
        moveUndoToRedo();
    }

    /**
     * Returns the newest entry with the key; it stays on the stack.
     */
    BaseOperate getBackup(final String key) {
        return undoStack.getByKey(key);
    }

    /**
     * Removes the backup and everything pushed after it, releasing each removed entry. Only one
     * backup count is dropped, and only when something was removed.
     */
    void releaseBackup(final String key) {
        List<BaseOperate> elements = undoStack.removeToKey(key);
        if (elements.size() > 0) {
            if (backupCount > 0) {
                backupCount--;
            }
            for (BaseOperate element : elements) {
                element.releaseAll();
            }
        }
    }

    /**
     * Drops just the backup entry and keeps the operations after it. It then trims again, because
     * that backup may have been blocking eviction.
     */
    void removeBackup(String backupKey) {
        BaseOperate operate = undoStack.removeByKey(backupKey);
        if (null != operate) {
            if (backupCount > 0) {
                backupCount--;
            }
            operate.releaseAll();
        }
        trimStack(undoStack);
    }
}
