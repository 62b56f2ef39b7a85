/*
 * Base class for a project workspace: it owns a worker that queues BaseOperate actions against an
 * engine, a registry of observers and a player. A subclass must call initWorkEngine, which creates
 * the worker and registry, makes each finished queued operation run operateOver and then notify
 * observers on the main thread, and builds the player. The handler given to the player feeds its
 * operations into the same queue, while syncOperation runs one operation directly on the caller's
 * thread. unbindUI detaches observers and the player but keeps the worker; destory also sets
 * isRelease, which makes startExport return null, and tears down the worker.
 */
package com.dordeno.mobile.engine.project;

import android.graphics.Bitmap;

import com.dordeno.mobile.engine.EngineFacade;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.export.IExportController;
import com.dordeno.mobile.engine.export.IExportListener;
import com.dordeno.mobile.engine.export.ProjectExportManager;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.export.ExportParams;
import com.dordeno.mobile.engine.player.PlayerAPI;
import com.dordeno.mobile.engine.player.PlayerAPIImpl;
import com.dordeno.mobile.engine.project.observer.BaseObserver;
import com.dordeno.mobile.engine.project.observer.ObserverRegistry;
import com.dordeno.mobile.engine.task.TaskRunner;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.IEngine;
import com.dordeno.mobile.engine.work.IStreamSizeListener;
import com.dordeno.mobile.engine.work.OperateCallback;
import com.dordeno.mobile.engine.work.OperateWorker;

import jallarix.engine.storyboard.QStoryboard;

/**
 * 抽象工程类
 * 包含芯相关播放器，相关数据操作线程
 */
@Keep
public abstract class _AbsWorkSpace {

  private static final String TAG = "_AbsWorkSpace";

  /**
   * Stays null until initWorkEngine runs, which is why every method that touches it checks for
   * null first.
   */
  protected OperateWorker mQEEngineWorker;
  protected String projectPath;
  protected String mProjectDir;
  protected IStreamSizeListener mStreamSizeListener;
  /**
   * Created in initWorkEngine; until then addObserver and removeObserver do nothing.
   */
  protected ObserverRegistry mProjectRegistry;
  /**
   * Created lazily by rebuildPlayer; unbindUI sets it back to null so that a later rebuildPlayer
   * makes a fresh one.
   */
  protected PlayerAPIImpl mPlayerAPI;
  protected boolean deletePrj = false;
  /**
   * Volatile because destory may run on a different thread from the one calling startExport, which
   * reads this flag.
   */
  protected volatile boolean isRelease = false;

  public _AbsWorkSpace() {

  }

  public abstract boolean clipMissingWhenLoading();

  @Deprecated
  protected abstract QStoryboard getQStoryboard();

  //克隆Storyboard，用于导出
  @Deprecated
  protected abstract QStoryboard getDuplicateStoryboard();

  /**
   * Runs last in destory and receives the subThreadRelease flag unchanged; the worker's background
   * destroy may still be pending when it runs.
   */
  protected abstract void customRelease(boolean subThreadRelease);
/*
 * =============================
 * 供外部调用
 * =============================*/

  public abstract void saveProjectNow();

  public final String getProjectDir() {
    return mProjectDir;
  }

  public final String getProjectUrl() {
    return projectPath;
  }

  public final PlayerAPI getPlayerAPI() {
    return mPlayerAPI;
  }

  protected abstract IEngine getIEngine();

  /**
   * Hook with an empty default body, called after each queued operation completes and after each
   * successful syncOperation.
   */
  protected void operateOver(BaseOperate operate) {

  }


  /**
   * 对外部暴露的向工程添加观察者的方法...借口最小粒度
   */
  public final void addObserver(BaseObserver observer) {
    if (mProjectRegistry != null) {
      mProjectRegistry.addObserver(observer);
    }
  }

  /**
   * deletePrj is set before destory so it is already true while customRelease runs; the folder
   * removed is the parent of projectPath.
   */
  public final void deleteProject() {
    deletePrj = true;
    destory(false);
    // The project file sits in its own folder: that folder goes.
    com.dordeno.mobile.engine.ProjectManager.deleteProject(new java.io.File(projectPath).getParent());
  }

  /**
   * 来自于非导出播放器的操作，列入消息队列
   */
  public final void handleOperation(BaseOperate action) {
    // Operations are dropped silently if initWorkEngine has not yet created the worker.
    if (mQEEngineWorker != null) {
      mQEEngineWorker.enqueue(action);
    }
  }

  /**
   * 提供给用户获取业务数据接口
   */
  public abstract Bitmap getClipThumbnail(int index, int width, int height);

  public abstract Bitmap getClipThumbnail(int index, int width, int height, int iFrameTime);

  public abstract Bitmap getProjectThumbnail();

  public abstract Bitmap getProjectThumbnail(int time);

  public void setStreamSizeListener(IStreamSizeListener streamSizeListener) {
    mStreamSizeListener = streamSizeListener;
  }

  /**
   * Must run before the workspace is usable; getQStoryboard must already return the storyboard,
   * because rebuildPlayer loads it into the new player.
   */
  protected final void initWorkEngine(final IEngine engine) {

    mQEEngineWorker = new OperateWorker(engine);

    mProjectRegistry = new ObserverRegistry();

    mQEEngineWorker.setCallback(new OperateCallback() {
      @Override
      public void onOperate(final BaseOperate operate) {
        // Runs on whichever thread the worker invokes the callback from, before observers hear
        // about the operation.
        operateOver(operate);
        EngineFacade.getEngineModule().postToMain(new TaskRunner.Callback() {
          @Override
          public void run() {
            //通知观察者的事件，放到主进程
            if (mProjectRegistry != null) {
              mProjectRegistry.notifyObservers(operate);
            }
          }
        });
      }
    });

    // The player is built last so the worker already exists and can receive the player's refresh
    // listener.
    rebuildPlayer();
  }

  /**
   * 重新绑定PlayerAPI和Engine
   */
  public final void rebuildPlayer() {
    //rebuild playerAPImpl
    if (mPlayerAPI == null) {
      mPlayerAPI = new PlayerAPIImpl(mIHandle4Player);
      if (mQEEngineWorker != null) {
        // Without a worker the player is still built, but screen refreshes are not wired to it.
        mQEEngineWorker.setRefreshListener(mPlayerAPI.getRefreshListener());
      }
      mPlayerAPI.fillStoryBoard(getQStoryboard());
    }
  }

  /**
   * Bypasses the queue and runs on the caller's thread; observers are not notified, and a null
   * operation returns false.
   */
  public final boolean syncOperation(BaseOperate operate) {
    if (operate == null) {
      return false;
    }
    QELogger.e(TAG,
        "syncOperation:" + operate.getClass().getSimpleName() + ",type=" + operate
            .getOperateType());
    // With no player the operation runs with a null refresh listener.
    boolean result = operate.syncRun(getIEngine(),
        mPlayerAPI == null ? null : mPlayerAPI.getRefreshListener());
    if (result) {
      operateOver(operate);
    }
    return result;
  }

  /**
   * 移除观察者
   */
  public final void removeObserver(BaseObserver observer) {
    if (mProjectRegistry != null) {
      mProjectRegistry.removeObserver(observer);
    }
  }

  /**
   * 销毁工程对象
   */

  public final void destory(boolean subThreadRelease) {
    QELogger.e(TAG, "destory");
    // Set first so startExport starts refusing before teardown begins.
    isRelease = true;
    //销毁观察者的等待队列
    if (mProjectRegistry != null) {
      mProjectRegistry.clear();
    }

    if (mPlayerAPI != null) {
      mPlayerAPI.destroy();
    }

    // Listeners are cleared synchronously so no more callbacks reach the UI, while the queue
    // itself is emptied later on a background thread.
    if (mQEEngineWorker != null) {
      //先解除UI的绑定事件
      mQEEngineWorker.setCallback(null);
      mQEEngineWorker.setRefreshListener(null);
      mQEEngineWorker.setDequeCountListener(null);
      //任务为异步任务
      EngineFacade.getEngineModule().runInBackground(new TaskRunner.Callback() {
        @Override
        public void run() {
          // 清空消息队列
          mQEEngineWorker.destroy();
        }
      });
    }
    //清除与工程实现方的相关对象
    customRelease(subThreadRelease);
  }

  /**
   * 解绑UI
   */
  public final void unbindUI() {
    // Unlike destory, this leaves the worker and its operation callback running and isRelease
    // false, so queued operations still run operateOver but no observer is told.
    QELogger.e(TAG, "unbindUI");
    //不再接收事件
    if (mProjectRegistry != null) {
      mProjectRegistry.clear();
    }

    if (mQEEngineWorker != null) {
      //不再接收画面
      mQEEngineWorker.setRefreshListener(null);
      //解绑UI监听事件
      mQEEngineWorker.setDequeCountListener(null);
    }

    if (mPlayerAPI != null) {
      mPlayerAPI.destroy();
      mPlayerAPI = null;
    }
  }

  /**
   * 导出工程
   */
  public final IExportController startExport(ExportParams params, IExportListener listener) {
    // A destroyed workspace cannot export.
    if (isRelease) {
      return null;
    }
    ProjectExportManager manager = new ProjectExportManager(listener);
    // The storyboard from getDuplicateStoryboard is handed over, not the one held by the player.
    int iRes = manager.exportStoryboard(getDuplicateStoryboard(), params);
    // A nonzero code means the export did not start; the caller gets null even though the listener
    // was already handed to the manager.
    if (iRes != 0) {
      QELogger.e(TAG, "startExport fail, iRes = " + iRes);
      return null;
    }
    return manager;
  }

  /**
   * Field initializers run before the constructor body, so this handler exists by the time
   * rebuildPlayer passes it to the player.
   */
  protected OperateHandler mIHandle4Player = new OperateHandler() {
    @Override
    public void onOperate(BaseOperate action) {
      handleOperation(action);
    }
  };

  public interface OperateHandler {

    public void onOperate(BaseOperate action);
  }
}
