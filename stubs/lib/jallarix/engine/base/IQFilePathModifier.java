package jallarix.engine.base;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.IQFilePathModifier: not the real SDK.
 */
public interface IQFilePathModifier {
}
