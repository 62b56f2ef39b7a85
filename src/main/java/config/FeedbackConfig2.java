package config;

/**
 * The host's look and options for the help centre: the logo (set as the app icon, read as
 * logoResId), theme, text and bubble colours (-1: the default, white for the bubble), whether the
 * upload menu offers drafts, and whether the call button is offered.
 */
public class FeedbackConfig2 {
    private int appIcon;
    private int themeColor = -1;
    private boolean uploadMenuFlag;
    private int textColor = -1;
    private int backgroundColor = -1;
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

    /** Whether the upload menu offers the host's draft files. */
    public boolean getUploadMenuFlag() {
        return uploadMenuFlag;
    }

    public void setUploadMenuFlag(boolean uploadMenuFlag) {
        this.uploadMenuFlag = uploadMenuFlag;
    }

    public boolean isCallEnabled() {
        return callEnabled;
    }

    public void setCallEnabled(boolean callEnabled) {
        this.callEnabled = callEnabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
