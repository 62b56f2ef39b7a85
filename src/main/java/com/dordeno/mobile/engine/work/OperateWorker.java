/*
 * Runs editing operations one at a time on a single-thread executor and keeps their undo and redo
 * history. Each public request only posts a task. On the worker thread, handleOperate runs or
 * undoes the operation against engine, updates OperateHistory through executeWork, and posts the
 * new undo and redo counts to the main thread. It then hands the operation to callback, wrapped as
 * an UndoOperate or RedoOperate when applicable. destroy queues a history clear, blocks until that
 * task has run, then shuts the executor down; requests made afterwards do nothing.
 */
package com.dordeno.mobile.engine.work;

import android.text.TextUtils;

import com.dordeno.mobile.engine.EngineFacade;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.task.KeyedTask;
import com.dordeno.mobile.engine.task.SingleThreadExecutor;
import com.dordeno.mobile.engine.task.TaskRunner;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 引擎工作队列管理类
 */
public class OperateWorker {
    private static final String TAG = "EngineWorker";

    private PlayerRefreshListener refreshListener;
    /**
     * Every history change happens on this one thread, which is why OperateHistory needs no
     * locking.
     */
    private SingleThreadExecutor executor = new SingleThreadExecutor("EngineWorker");
    private OperateHistory history;
    private IEngine engine;
    private OperateCallback callback = null;
    /**
     * 撤销/重做队列信息监听
     */
    private IDequeCountListener dequeCountListener;
    /**
     * One reused buffer; it is only called from tasks on the worker thread.
     */
    private StringBuilder logBuilder = new StringBuilder();

    private String describeOperate(BaseOperate operate, BaseOperate.EngineWorkType type) {
        logBuilder.delete(0, logBuilder.length());
        logBuilder.append(operate.getClass().getSimpleName());
        logBuilder.append(",type=");
        logBuilder.append(type);
        return logBuilder.toString();
    }

    /**
     * The lock and condition let destroy wait until the clear task it queued has finished.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition idle = lock.newCondition();

    /**
     * Wakes the waiter in awaitIdle. Errors are printed rather than thrown, so the clear task
     * still completes.
     */
    private void signalIdle() {
        try {
            lock.lock();
            try {
                idle.signalAll();
            } finally {
                lock.unlock();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is read on the main thread when the post runs, so a listener nulled by destroy
     * in the meantime receives nothing.
     */
    private void notifyDequeCount(final int undoSize, final int redoSize) {
        EngineFacade.getEngineModule().postToMain(new TaskRunner.Callback() {
            @Override
            public void run() {
                if (null != dequeCountListener) {
                    dequeCountListener.onDequeCountChange(undoSize, redoSize);
                }
            }
        });
    }

    /**
     * destroy sets this to false and the clear task sets it to true; awaitIdle waits for the true.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Undo and redo are wrapped so callback can tell the direction and reach the original
     * operation through getSrcOperate. Normal work is passed through unchanged.
     */
    private void dispatchOperate(final BaseOperate.EngineWorkType type, final BaseOperate operate) {
        BaseOperate baseOperate = operate;
        if (type == BaseOperate.EngineWorkType.undo) {
            baseOperate = new UndoOperate(baseOperate);
        } else if (type == BaseOperate.EngineWorkType.redo) {
            baseOperate = new RedoOperate(baseOperate);
        }
        if (null != this.callback) {
            callback.onOperate(baseOperate);
        }
    }

    private void runOperate(OperateHistory history, BaseOperate operate, BaseOperate.EngineWorkType type) {
        handleOperate(history, operate, type, null);
    }

    /**
     * Reports counts before running. If the work fails, it reports again with the current counts.
     * A thrown exception is logged and treated as a failure.
     */
    private void handleOperate(OperateHistory history, BaseOperate operate,
                               BaseOperate.EngineWorkType type, String backupId) {
        QELogger.d(TAG, "------------------EngineWork-------------------");
        long start = System.currentTimeMillis();
        boolean operateSuccess = false;
        boolean isBackupWork = (operate instanceof BackupOperate);
        // A backup marker never counts as a new undo entry, even when it supports undo.
        boolean supportUndoStack = !isBackupWork && operate.supportUndo();
        // For an undoable normal operation this shows the state the push will produce, before the
        // work has run.
        notifyQueueSize(supportUndoStack, type, operate.supportUndo());
        try {
            operate.setOperateType(type);
            operateSuccess = executeWork(history, operate, type, backupId);
            QELogger.e(TAG, "-handleOperate-success="
                    + operateSuccess + ":" + describeOperate(operate, type));
            if (!operateSuccess) {
                notifyQueueSize(false, type, operate.supportUndo());
            }
        } catch (Throwable t) {
            QELogger.e(TAG, "executeRun exception:" + t.getMessage());
            t.printStackTrace();
        }
        long end = System.currentTimeMillis();

        String describe = describeOperate(operate, type)
                + " success=" + operateSuccess
                + ":engine cost " + (end - start) + "ms";
        // 产生一个backup 的operator，不能加入撤销中 所以不回调到上层,撤销时才需要通知
        boolean needCallback = !isBackupWork || operate.isUndoHandled();

        if (needCallback) {
            dispatchOperate(type, operate);
            QELogger.d(TAG, "-handleOperate-onCallbackCurThread=" + operateSuccess);
        }

        QELogger.d(TAG, describe + ",notify cost "
                + (System.currentTimeMillis() - end) + "ms,");
    }

    /**
     * Only a normal, undoable operation with create set changes the numbers. For example, undo 3
     * and redo 2 are reported as undo 4 and redo 0, the state after the push. The normal case
     * falls through to the redo case, which just breaks, so every other case reports the current
     * counts as they are.
     */
    private void notifyQueueSize(boolean create, BaseOperate.EngineWorkType type, boolean supportUndo) {
        int undoSize = history.undoSize();
        int redoSize = history.redoSize();
        switch (type) {
            case undo:
                break;
            case normal:
                if (supportUndo) {
                    undoSize += create ? 1 : 0;
                    redoSize = create ? 0 : redoSize;
                } else {
                    break;
                }//不可撤销redo不需要清除
            case redo:
                break;
        }
        notifyDequeCount(undoSize, redoSize);
    }

    /**
     * Waits while the clear task queued by destroy() has not yet set running. signalIdle from that
     * task ends the wait.
     */
    private void awaitIdle() {
        try {
            lock.lock();
            try {
                // The loop covers spurious wakeups and also exits once executor is null. An
                // interrupt ends the wait early, and destroy then carries on.
                while (null != executor && !running.get()) {
                    idle.await();
                }
            } finally {
                lock.unlock();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false without running when history is null. Only a successful normal operation that
     * supports undo is pushed; a redo's entry was already moved to undo before it ran, and a
     * failed redo is moved back. On undo, a successful backup releases itself and everything above
     * it, while a failed regular undo is moved back to the undo stack.
     */
    private boolean executeWork(OperateHistory history, BaseOperate operate,
                               BaseOperate.EngineWorkType type, String backupKey) {
        if (null == history) {
            return false;
        }
        boolean success = false;
        switch (type) {
            case normal:
            case redo:
                success = operate.run(engine, refreshListener);
                if (operate.supportUndo() && BaseOperate.EngineWorkType.normal == type
                        && success) {
                    history.push(operate, backupKey);
                }
                if (!success && type == BaseOperate.EngineWorkType.redo) {
                    history.onRedoFailed();
                }
                break;
            case undo:
                success = operate.undo(engine, refreshListener);
                if (operate instanceof BackupOperate) {//撤销备份成功时释放资源
                    if (success) {
                        history.releaseBackup(backupKey);
                        // Passes supportUndo false so the counts left after the release are
                        // reported unchanged.
                        notifyQueueSize(false, BaseOperate.EngineWorkType.normal, false);
                    }
                } else {
                    if (!success) {
                        history.onUndoFailed();
                    }
                }
                break;
        }
        QELogger.d(TAG, "Engine work down,type = " + type
                + (success ? "success" : "failed")
                + ",supportUndo=" + ((operate.supportUndo() && success))
                + ",undoSize=" + history.undoSize() + ",redoSize="
                + history.redoSize());
        return success;
    }


    public OperateWorker(IEngine engine) {
        this.engine = engine;
        history = new OperateHistory();
    }

    /**
     * Does nothing once destroy has nulled the executor.
     */
    public void enqueue(final BaseOperate operate) {
        ThreadPoolExecutor executor = this.executor;
        if (null != executor) {
            executor.execute(new KeyedTask(operate) {
                @Override
                public void run() {
                    runOperate(history, operate, BaseOperate.EngineWorkType.normal);
                }
            });
        }
    }

    public void setDequeCountListener(IDequeCountListener dequeChangeListener) {
        this.dequeCountListener = dequeChangeListener;
    }

    public void setCallback(OperateCallback callback) {
        this.callback = callback;
    }

    public void setRefreshListener(PlayerRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Finds the newest backup with the key and runs its undo. A successful undo releases the
     * backup and every operation pushed after it. An empty key or an unknown backup does nothing.
     */
    public void backToBackup(final String backupKey) {
        ThreadPoolExecutor executor = this.executor;
        if (null != executor) {
            executor.execute(new KeyedTask() {
                @Override
                public void run() {
                    QELogger.e(TAG, "back2Backup:" + backupKey);
                    OperateHistory history = OperateWorker.this.history;
                    BaseOperate operate = null;
                    if (!TextUtils.isEmpty(backupKey)) {
                        operate = history.getBackup(backupKey);
                    }
                    if (null != operate) {
                        handleOperate(history, operate, BaseOperate.EngineWorkType.undo, backupKey);
                    }
                }
            });
        }
    }

    /**
     * Runs a new BackupOperate as normal work with the key passed on. If it succeeds and supports
     * undo, it enters the undo stack tagged with the key without clearing redo.
     */
    public void registerBackup(final String backupKey) {
        ThreadPoolExecutor executor = this.executor;
        if (null != executor) {
            executor.execute(new KeyedTask() {
                @Override
                public void run() {
                    QELogger.e(TAG, "registerBackup:" + backupKey);
                    BackupOperate backupOperate = new BackupOperate(backupKey);
                    handleOperate(OperateWorker.this.history, backupOperate,
                            BaseOperate.EngineWorkType.normal, backupKey);
                }
            });
        }
    }

    /**
     * History is moved before running, so the entry is already on undo. An empty redo stack just
     * republishes the counts.
     */
    public void redo() {
        ThreadPoolExecutor executor = this.executor;
        if (null != executor) {
            executor.execute(new KeyedTask() {
                @Override
                public void run() {
                    BaseOperate redoOperate = history.moveRedoToUndo();
                    if (redoOperate == null) {
                        notifyQueueSize(false, BaseOperate.EngineWorkType.normal, true);
                        return;
                    }
                    runOperate(history, redoOperate, BaseOperate.EngineWorkType.redo);
                }
            });
        }
    }

    /**
     * Removes only the marker and keeps the operations pushed after it.
     */
    public void unregisterBackup(final String backupKey) {
        ThreadPoolExecutor executor = this.executor;
        if (null != executor) {
            executor.execute(new KeyedTask() {
                @Override
                public void run() {
                    QELogger.e(TAG, "unregisterBackup:" + backupKey);
                    OperateHistory history = OperateWorker.this.history;
                    if (null != history) {
                        history.removeBackup(backupKey);
                    }
                }
            });
        }
    }

    /**
     * Order matters: the clear is queued, destroy waits for it, so tasks queued before it run
     * first, and only then is the queue emptied and the executor shut down.
     */
    public void destroy() {
        // Resetting the flag makes the wait depend on this clear's signal rather than an earlier
        // clearAll.
        running.set(false);
        clearAll();
        awaitIdle();
        try {
            executor.clearQueue();
            executor.shutdown();
        } catch (Throwable t) {
        }
        // With the executor null, every later public request is a no-op.
        executor = null;
        refreshListener = null;
        dequeCountListener = null;
        engine = null;
    }

    /**
     * Moves the entry to redo before undoing it; if the undo fails, onUndoFailed moves it back.
     */
    public void undo() {
        ThreadPoolExecutor executor = this.executor;
        if (null != executor) {
            executor.execute(new KeyedTask() {
                @Override
                public void run() {
                    BaseOperate undoOperate = history.moveUndoToRedo();
                    if (undoOperate == null) {
                        notifyQueueSize(false, BaseOperate.EngineWorkType.normal, true);
                        return;
                    }
                    runOperate(history, undoOperate, BaseOperate.EngineWorkType.undo);
                }
            });
        }
    }

    /**
     * Clears history on the worker thread, then sets running and signals, which is what destroy
     * waits for.
     */
    public void clearAll() {
        ThreadPoolExecutor executor = this.executor;
        if (null != executor) {
            executor.execute(new KeyedTask() {
                @Override
                public void run() {
                    history.clear();
                    running.set(true);
                    signalIdle();
                }
            });
        }
    }
}
