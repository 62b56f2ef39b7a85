package crashtrack;

import crashreport.CrashReporterBase;

/**
 * The ANR side of the packer: AnrLog zips, reported to "report/app/error".
 */
public class CrashTracker extends CrashReporterBase {
    private static final CrashTracker instance = new CrashTracker();

    public static CrashTracker getInstance() {
        return instance;
    }

    @Override
    protected String getTag() {
        return "CrashTracker";
    }

    @Override
    protected boolean isCrash() {
        return false;
    }
}
