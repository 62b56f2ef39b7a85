package jallarix.engine.base.pcm;

/** Stand-in for the native editing engine interface jallarix.engine.base.pcm.QPCMEListener: not the real SDK. */
public interface QPCMEListener {
    void onCallback(QPCMECallbackData data);
}
