package com.dordeno.moblie.component.feedback.detail.upload;

/**
 * Upload state of one chat message's file: the state flag (0 none, 1 uploading, 2 done, 3 failed, as
 * FeedbackUploader sets it) and the progress in percent.
 */
public class UploadStateInfo {
    private int stateFlag;
    private int progress;

    public int getStateFlag() {
        return stateFlag;
    }

    public void setStateFlag(int stateFlag) {
        this.stateFlag = stateFlag;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
