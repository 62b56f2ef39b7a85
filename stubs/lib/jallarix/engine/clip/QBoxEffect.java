package jallarix.engine.clip;

/**
 * Stand-in for the native editing engine class jallarix.engine.clip.QBoxEffect: not the real SDK.
 */
public class QBoxEffect {
}
