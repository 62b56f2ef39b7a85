package jallarix.engine.base.pcm;

/** Stand-in for the native editing engine class jallarix.engine.base.pcm.QPCMECallbackData: not the real SDK. One report of a wave extraction (status 2 data, 4 done). */
public class QPCMECallbackData {
    public int status;
    public int errCode;
    public int dataType;
    public int processedlen;
    public int totalDuration;
    public QPCMEDataFloat floatData;
}
