package jallarix.engine.base;

/** Stand-in for the native editing engine class jallarix.engine.base.QTextMulInfo: not the real SDK. The text slots of a multi-text template. */
public class QTextMulInfo {
    public long mTemplateID;
    public int mTextCount;
    public QMultiBTInfo[] mMultiBTInfo;

    public static class QMultiBTInfo {
        public int mParamID;
        public QBubbleTemplateInfo mBTInfo;
    }
}
