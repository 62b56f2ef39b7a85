package jallarix.engine.audioanalyze;

/** Stand-in for the native editing engine class jallarix.engine.audioanalyze.QAudioAnalyzeParam: not the real SDK. What an audio beat analysis reads and writes. */
public class QAudioAnalyzeParam {
    public String strAudioFilePath;
    public String strOutDataFilePath;
    public String strInnerParamFilePath;
    public boolean bNewBuild;
    public boolean bRepeatAudio;
    public int nPos;
    public int nLen;
    public int nDstAudioLen;
}
