package com.dordeno.mobile.engine.project;

import com.dordeno.mobile.engine.keep.Keep;

import jallarix.engine.storyboard.QStoryboard;

/**
 * The QEStory board result type that can be used for custom errors and can distinguish between client errors and engine errors.
 */
@Keep
public class QEStoryBoardResult {


    /**
     * Client codes run from 101 to 104 above this base, so they never equal SUCCESS.
     */
    private static int MSG_PROJECT_BASE = 100;
    private static final int SUCCESS = 0;

    public static int ERROR_INIT = MSG_PROJECT_BASE + 1;//init失败 created storyboard init fail
    public static int ERROR_LOAD = MSG_PROJECT_BASE + 2;//load prject error
    public static int ERROR_URL = MSG_PROJECT_BASE + 3;//templete url not found
    public static int ERROR_DURATION_0 = MSG_PROJECT_BASE + 4;//load成功，但是时长为0 load up successfully, but the time checked is 0


    /**
     * Client error code.
     */

    public int clientErrorCode = SUCCESS;
    /**
     * Engine error code, 0 on success.
     */

    public int engineErrorCode = SUCCESS;

    /**
     * The created or loaded storyboard.
     */

    public QStoryboard qStoryBoard;

    /**
     * Template missing.
     */
    public boolean templateMissing;

    /**
     * Whether the original material is missing.
     */
    public boolean bClipSourceFileLost;

    /**
     * Both codes must be 0. The templateMissing and bClipSourceFileLost flags do not affect the
     * result.
     */
    public boolean success() {
        return clientErrorCode == SUCCESS && engineErrorCode == SUCCESS;
    }

    @Override
    public String toString() {
        return "QEStoryBoardResult{" +
                "clientErrorCode=" + clientErrorCode +
                ", engineErrorCode=" + engineErrorCode +
                ", qStoryBoard=" + qStoryBoard +
                ", templateMissing=" + templateMissing +
                ", bClipSourceFileLost=" + bClipSourceFileLost +
                '}';
    }
}
