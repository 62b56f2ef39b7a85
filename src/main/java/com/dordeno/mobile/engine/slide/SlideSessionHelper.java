/*
 * Turns the engine's callback-driven session calls into blocking ones for building a slide show
 * from a theme, loading a saved project and saving it. Each method starts the engine call with a
 * state listener, then waits on a private lock until the listener reports a given status and sets
 * a done flag. Along the way, error codes and flags are recorded into a QESlideShowResult. After a
 * successful init, the create and load paths uninitialise the session on any failure. An init
 * failure returns without doing so and without a session in the result.
 */
package com.dordeno.mobile.engine.slide;

import com.dordeno.mobile.component.template.XytManager;
import com.dordeno.mobile.component.template.model.XytInfo;
import com.dordeno.mobile.engine.clip.effect.SlideShowUtils;
import com.dordeno.mobile.engine.EngineFacade;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.constant.PresetSizes;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.utils.FileUtil;

import java.util.List;

import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QSessionState;
import jallarix.engine.clip.QFade;
import jallarix.engine.slideshowsession.QSlideShowSession;
import jallarix.engine.storyboard.IQThemeOperationListener;
import jallarix.engine.storyboard.QThemeOperation;
import jallarix.utils.QSize;

public class SlideSessionHelper {

    /**
     * 该方法是个顺序阻塞的的方法
     *
     * @param themeId     主题id
     * @param themeParams 用于初始化素材节点的列表
     */
    public static QESlideShowResult createFromTheme(long themeId, List<String> themeParams, QESlideInitData slideInitData) {
        QESlideShowResult result = new QESlideShowResult();
        // Theme metadata supplies the base stream size; without it, the method fails before any
        // engine object is created.
        XytInfo srcXytInfo = XytManager.getXytInfo(themeId);
        if (srcXytInfo == null) {
            result.clientErrorCode = QESlideShowResult.ERROR_LOAD;
            result.engineErrorCode = 8867879;
            return result;
        }
        VeMSize initSize;
        // With init data, the theme size is trimmed to the requested output ratio by fitSize;
        // without it, the theme's own size is used.
        if (slideInitData != null) {
            initSize = fitSize(srcXytInfo.streamWidth, srcXytInfo.streamHeight, slideInitData.getOutputRatio());
        } else {
            initSize = new VeMSize(srcXytInfo.streamWidth, srcXytInfo.streamHeight);
        }

        final QSlideShowSession slideShowSession = new QSlideShowSession();
        int error = slideShowSession.init(EngineFacade.getQEngine(), null);
        // The two fades are set up alike, except that the values in slots 1 and 2 are swapped
        // between them.
        QFade fade = new QFade();
        fade.set(0, PresetSizes.MAX_COUNT);
        fade.set(1, 0);
        fade.set(2, 100);
        slideShowSession.setProperty(20486, fade);

        QFade videoFade = new QFade();
        videoFade.set(0, PresetSizes.MAX_COUNT);
        videoFade.set(1, 100);
        videoFade.set(2, 0);
        slideShowSession.setProperty(20487, videoFade);

        if (error == 0) {
            //成功
            result.slideShowSession = slideShowSession;
        } else {
            result.clientErrorCode = QESlideShowResult.ERROR_INIT;
            result.engineErrorCode = error;
        }
        if (!result.success()) {
            return result;
        }
        // Resolution, theme and source nodes are applied before MakeStoryboard, which is given the
        // same initSize.
        SlideShowUtils.updateSlideSessionResolution(slideShowSession, initSize);
        slideShowSession.SetTheme(themeId);
        SlideShowUtils.initSourceNodes(themeParams, slideShowSession);
        // The lock and the one-element flag array are final locals so the anonymous listener can
        // reach them; the flag covers a notify that comes before the wait starts, as well as
        // spurious wakeups.
        final Object lock = new Object();
        final boolean[] storyboardDone = {false};
        error = slideShowSession.MakeStoryboard(new QSize(initSize.width, initSize.height),
                new IQSessionStateListener() {
                    @Override
                    public int onSessionStatus(QSessionState qSessionState) {
                        // A null state is answered with a nonzero code and never releases the
                        // waiting caller.
                        if (qSessionState == null) {
                            return 1044487;
                        }
                        QELogger.d("QEProjectMgr", "SlideSession onSessionStatus:" + " " + "State = " + qSessionState.getStatus() + " " + "ErrCode = " + qSessionState.getErrorCode() + " Duration = " + qSessionState.getDuration() + " CurrTime = " + qSessionState.getCurrentTime());
                        // 9428997: 模板缺失
                        if (9428997 == qSessionState.getErrorCode()) {
                            QELogger.d("QEProjectMgr", "load SlideSession QERR_COMMON_TEMPLATE_MISSING");
                            result.templateMissing = true;
                        }

                        // A missing template only sets the flag; any other nonzero code becomes
                        // the engine error, with a later code overwriting an earlier one.
                        if (qSessionState.getErrorCode() != 0 && 9428997 != qSessionState.getErrorCode()) {
                            result.engineErrorCode = qSessionState.getErrorCode();
                        }
                        // Only status 8 wakes the caller; errors arriving with other statuses are
                        // recorded while the wait goes on.
                        if (8 == qSessionState.getStatus()) {
                            synchronized (lock) {
                                storyboardDone[0] = true;
                                lock.notify();
                                QELogger.d("QEProjectMgr", "load SlideSession notify");
                            }
                        }
                        return 0;
                    }
                }, new IQThemeOperationListener() {
                    @Override
                    public int onThemeOperation(QThemeOperation qThemeOperation) {
                        return 0;
                    }
                });

        // A zero return means the build was accepted and completion will come through the
        // listener, so the caller blocks here.
        if (error == 0) {
            synchronized (lock) {
                try {
                    QELogger.d("QEProjectMgr", "load SlideSession wait");
                    while (!storyboardDone[0]) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    result.clientErrorCode = QESlideShowResult.ERROR_LOAD;
                }
            }
            QELogger.d("QEProjectMgr", "load SlideSession error loadResult=" + result);
            // After a failure the session is released, but result.slideShowSession still refers to
            // it.
            if (!result.success() && result.slideShowSession != null) {
                result.slideShowSession.unInit();
            }
            return result;
        }
        // A rejected MakeStoryboard call releases the session and clears it from the result.
        result.clientErrorCode = QESlideShowResult.ERROR_LOAD;
        result.engineErrorCode = error;
        slideShowSession.unInit();
        result.slideShowSession = null;
        return result;
    }

    /**
     * 该方法是个顺序阻塞的的方法
     *
     * @param projectPath
     */
    public static QESlideShowResult loadSession(String projectPath) {
        final QESlideShowResult result = new QESlideShowResult();
        final QSlideShowSession slideShowSession = new QSlideShowSession();
        // This init gets a listener that only logs, where createFromTheme passes none.
        int error = slideShowSession.init(EngineFacade.getQEngine(), new IQSessionStateListener() {
            @Override
            public int onSessionStatus(QSessionState qSessionState) {
                QELogger.d("QEProjectMgr", "SlideSession init onSessionStatus:" + " " + "State = " + qSessionState.getStatus() + " " + "ErrCode = " + qSessionState.getErrorCode() + " Duration = " + qSessionState.getDuration() + " CurrTime = " + qSessionState.getCurrentTime());
                return 0;
            }
        });
        if (error == 0) {
            //成功
            result.slideShowSession = slideShowSession;
        } else {
            result.clientErrorCode = QESlideShowResult.ERROR_INIT;
            result.engineErrorCode = error;
        }
        if (!result.success()) {
            return result;
        }
        final Object lock = new Object();
        final boolean[] loadDone = {false};
        QELogger.d("QEProjectMgr", "load SlideSession=" + projectPath);
        // This listener also flags a lost clip source file and waits for status 4 instead of 8.
        error = slideShowSession.LoadStoryboard(projectPath, new IQSessionStateListener() {
            @Override
            public int onSessionStatus(QSessionState qSessionState) {
                if (qSessionState == null) {
                    return 1044487;
                }
                QELogger.d("QEProjectMgr", "SlideSession onSessionStatus:" + " " + "State = " + qSessionState.getStatus() + " " + "ErrCode = " + qSessionState.getErrorCode() + " Duration = " + qSessionState.getDuration() + " CurrTime = " + qSessionState.getCurrentTime());
                // 9428997: 模板缺失
                if (9428997 == qSessionState.getErrorCode()) {
                    QELogger.d("QEProjectMgr", "load SlideSession QERR_COMMON_TEMPLATE_MISSING");
                    result.templateMissing = true;
                }

                // 9428999: 剪辑源文件丢失
                if (9428999 == qSessionState.getErrorCode()) {
                    result.bClipSourceFileLost = true;
                }

                // A lost source file has a code other than the missing-template one, so it is also
                // stored as the engine error and the load reports failure; a missing template
                // alone still succeeds.
                if (qSessionState.getErrorCode() != 0 && 9428997 != qSessionState.getErrorCode()) {
                    result.engineErrorCode = qSessionState.getErrorCode();
                }
                if (4 == qSessionState.getStatus()) {
                    synchronized (lock) {
                        loadDone[0] = true;
                        lock.notify();
                        QELogger.d("QEProjectMgr", "load SlideSession notify");
                    }
                }
                return 0;
            }
        });

        // A rejected load call releases the session initialised above.
        if (error != 0) {
            result.clientErrorCode = QESlideShowResult.ERROR_LOAD;
            result.engineErrorCode = error;
            slideShowSession.unInit();
            result.slideShowSession = null;
            return result;
        }

        // Reached only when the load was accepted; the flag loop again guards against an early
        // notify and spurious wakeups.
        synchronized (lock) {
            try {
                QELogger.d("QEProjectMgr", "load SlideSession wait");
                while (!loadDone[0]) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                result.clientErrorCode = QESlideShowResult.ERROR_LOAD;
            }
        }
        QELogger.d("QEProjectMgr", "load SlideSession error loadResult=" + result);
        // As in createFromTheme, a failed result keeps a reference to the released session.
        if (!result.success() && result.slideShowSession != null) {
            result.slideShowSession.unInit();
        }
        return result;
    }

    /**
     * 阻塞的方法，需要放在子线程中使用
     *
     * @param filePath
     * @param slideShowSession
     */
    public static void saveSession(String filePath, QSlideShowSession slideShowSession) {
        final Object lock = new Object();
        final boolean[] saveDone = {false};
        //如果没有 storyboard
        if (slideShowSession.GetStoryboard() == null) {
            return;
        }
        // The target's parent directory is created first so the engine has somewhere to write the
        // file.
        FileUtil.ensureDirectory(FileUtil.getParentDirectory(filePath));
        int nRet = slideShowSession.SaveStoryboard(filePath, new IQSessionStateListener() {
            @Override
            public int onSessionStatus(QSessionState qSessionState) {
                if (qSessionState == null) {
                    return 1044487;
                }
                QELogger.d("QEProjectMgr", "onSessionStatus:" + " " + "State = " + qSessionState.getStatus() + " " + "ErrCode = " + qSessionState.getErrorCode() + " Duration = " + qSessionState.getDuration() + " CurrTime = " + qSessionState.getCurrentTime());
                // Errors are only logged; status 4 is all this listener acts on.
                if (4 == qSessionState.getStatus()) {
                    synchronized (lock) {
                        saveDone[0] = true;
                        lock.notify();
                        QELogger.d("QEProjectMgr", "SlideSession saveProject notify");
                    }
                }
                return 0;
            }
        });
        if (nRet != 0) {
            //先不处理 暂时不管
            return;
        }
        // Blocks until status 4 arrives; an interrupt ends the wait early and the method returns
        // normally.
        synchronized (lock) {
            try {
                QELogger.d("QEProjectMgr", "SlideSession saveProject wait");
                while (!saveDone[0]) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    //获取适配当前ratio且不超出原尺寸的输出尺寸
    private static VeMSize fitSize(int width, int height, float fRatio) {
        // Ratios of 1 or more try the full width first, smaller ratios the full height, and the
        // other dimension is used in full when the first try overflows. For example, a 1920x1080
        // source at ratio 1.0 gives fitHeight 1920, which exceeds 1080, so width becomes 1080 for
        // a 1080x1080 result. At ratio 0.5625, fitWidth is (int)(1080*0.5625)=607, which is within
        // 1920, so the result is 607x1080. Casts truncate toward zero.
        VeMSize localSize = new VeMSize(width, height);
        if (fRatio == 0) {
            return localSize;
        }
        if (fRatio >= 1.0f) {
            int fitHeight = (int) (width * 1.0 / fRatio);
            if (fitHeight > height) {
                localSize.width = (int) (height * fRatio);
            } else {
                localSize.height = fitHeight;
            }
        } else {
            int fitWidth = (int) (height * fRatio);
            if (fitWidth > width) {
                localSize.height = (int) (width * 1.0 / fRatio);
            } else {
                localSize.width = fitWidth;
            }
        }

        return localSize;
    }
}
