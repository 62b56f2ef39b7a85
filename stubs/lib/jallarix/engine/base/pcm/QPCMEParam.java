package jallarix.engine.base.pcm;

/** Stand-in for the native editing engine class jallarix.engine.base.pcm.QPCMEParam: not the real SDK. What a wave extraction reads. */
public class QPCMEParam {
    public String audioFile;
    public int dataType;
    public int startPos;
    public int len;
    public boolean needLeft;
    public boolean needRight;
    public QPCMETurboSetting turboSetting;
    public QPCMEListener listener;
}
