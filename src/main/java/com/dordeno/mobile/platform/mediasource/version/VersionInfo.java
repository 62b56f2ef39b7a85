/*
 * Plain holder for launch and version data that VersionTracker fills from shared preferences: the
 * kind of launch, the first install's time and version, and the version that ran before this
 * launch.
 */
package com.dordeno.mobile.platform.mediasource.version;

public class VersionInfo {

    /**
     * Remains UnKnown unless VersionTracker assigns a launch type.
     */
    public LaunchType launchType = LaunchType.UnKnown;

    /**
     * 应用上次安装时间
     */
    public long installTime;

    /**
     * 应用上次安装的版本 versionName
     */
    public String installVersionName;

    /**
     * 应用上次安装的版本 versionCode
     */
    public long installVersionCode;

    /**
     * 应用打开前的版本 versionName
     */
    public String lastVersionName;


    /**
     * 应用打开前的版本 versionCode
     */
    public long lastVersionCode;

    public enum LaunchType {
        UnKnown("UnKnown"),
        FirstInstallLaunch("FirstInstallLaunch"), // 应用首次安装打开
        UpgradeLaunch("UpgradeLaunch"),  // 应用升级之后的第一次打开
        NormalLaunch("NormalLaunch"); // 正常打开

        /**
         * Each constant's string equals its own name, and getValue returns that string.
         */
        String value;

        private LaunchType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
