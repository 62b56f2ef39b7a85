package jallarix.engine.base.pcm;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.pcm.QPCMECallbackData: not the real SDK.
 */
public class QPCMECallbackData {
}
