package jallarix.engine.base;

/**
 * Stand-in for the native editing engine interface jallarix.engine.base.IQTemplateAdapter: not the real SDK. Resolves template ids to files for the engine.
 */
public interface IQTemplateAdapter {
    String getTemplateExternalFile(long templateID, int subID1, int subID2);

    String getTemplateFile(long templateID);

    long getTemplateID(String code);
}
