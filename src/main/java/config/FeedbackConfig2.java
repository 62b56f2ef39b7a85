package config;

/**
 * The host's look and options for the help centre: the logo (set as the app icon, read as
 * logoResId), theme colour (-1: the default), which upload menu entries show, and whether the call
 * button is offered.
 */
public class FeedbackConfig2 {
    private int appIcon;
    private int themeColor = -1;
    private int uploadMenuFlag;
    private boolean callEnabled;

    public void setAppIcon(int appIcon) {
        this.appIcon = appIcon;
    }

    public int getLogoResId() {
        return appIcon;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public int getUploadMenuFlag() {
        return uploadMenuFlag;
    }

    public void setUploadMenuFlag(int uploadMenuFlag) {
        this.uploadMenuFlag = uploadMenuFlag;
    }

    public boolean isCallEnabled() {
        return callEnabled;
    }

    public void setCallEnabled(boolean callEnabled) {
        this.callEnabled = callEnabled;
    }
}
