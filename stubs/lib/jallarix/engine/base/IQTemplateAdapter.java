package jallarix.engine.base;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.IQTemplateAdapter: not the real SDK.
 */
public interface IQTemplateAdapter {
}
