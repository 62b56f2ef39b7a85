package jallarix.engine.base.pcm;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.pcm.QPCMEDataFloat: not the real SDK.
 */
public class QPCMEDataFloat {
}
