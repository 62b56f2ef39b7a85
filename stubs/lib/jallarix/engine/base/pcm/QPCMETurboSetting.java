package jallarix.engine.base.pcm;

/** Stand-in for the native editing engine class jallarix.engine.base.pcm.QPCMETurboSetting: not the real SDK. */
public class QPCMETurboSetting {
    public int extractUnit;
    public boolean callOffBipolar;
}
