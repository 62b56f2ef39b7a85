package jallarix.engine.base;

/**
 * Stand-in for the native editing engine interface jallarix.engine.base.IQHWCodecQuery: not the real SDK. Answers the engine's questions about the device's hardware codecs.
 */
public interface IQHWCodecQuery {
    boolean getBetaTestedFlag();

    int getMAXHWDecCount(int codecType);

    boolean queryHWEncCap(int index);

    int queryVideoImportFormat(int format);
}
