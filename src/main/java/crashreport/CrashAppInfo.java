package crashreport;

/**
 * What the app tells the crash packer about itself (written into app.txt and the ANR report).
 */
public interface CrashAppInfo {
    String getAppState();

    String getEngineVersion();

    String getExtraString();

    String getSign();

    String getVersionCode();

    String getVersionName();

    String getWhere();

    String getLang();

    String getCountry();

    String getProjectPath();
}
