package jallarix.engine.clip;

/** Stand-in for the native editing engine class jallarix.engine.clip.QSceneClip: not the real SDK. A clip made of a scene template. */
public class QSceneClip extends QClip {
}
