package jallarix.engine.base;

/** Stand-in for the native editing engine class jallarix.engine.base.QVideoImportParam: not the real SDK. What a media import is asked to do. */
public class QVideoImportParam {
    public String filePath;
    public int cpuNum;
    public boolean hwDec;
    public boolean hwEnc;
    public boolean pip;
    public boolean reverse;
    public boolean hdOutput;

    public void setFilePath(String path) {
        filePath = path;
    }

    public void setCPUNum(int n) {
        cpuNum = n;
    }

    public void setHWDecFlag(boolean b) {
        hwDec = b;
    }

    public void setHWEncFlag(boolean b) {
        hwEnc = b;
    }

    public void setPIPFlag(boolean b) {
        pip = b;
    }

    public void setReverseFlag(boolean b) {
        reverse = b;
    }

    public void setHDOutputFlag(boolean b) {
        hdOutput = b;
    }
}
