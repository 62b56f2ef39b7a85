package jallarix.engine.base;

/**
 * Stand-in for the native editing engine interface jallarix.engine.base.IQFilePathModifier: not the real SDK. Rewrites the media paths of a loaded project.
 */
public interface IQFilePathModifier {
}
