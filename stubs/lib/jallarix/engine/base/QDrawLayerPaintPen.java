package jallarix.engine.base;

/**
 * Stand-in for the native editing engine class jallarix.engine.base.QDrawLayerPaintPen: not the real SDK. The pen of a paint layer.
 */
public class QDrawLayerPaintPen {
    public int nType;
    public int nLineType;
    public int nLineColor;
    public int nLightColor;
    public boolean bEnableLight;
    public float fDottedLine;
    public float fEdgeFeathering;
    public float fLightRadius;
    public float fLineThickness;
}
