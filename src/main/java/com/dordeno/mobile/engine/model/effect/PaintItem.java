/*
 * Holds the settings of one paint tool: nType takes a PAINT_TYPE_ code and nLineType a LINE_TYPE_
 * code, and the other fields hold line and light settings; clone gives a field-by-field copy.
 */
package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

@Keep
public class PaintItem implements Serializable, Cloneable {

    /**
     * Values for nType; nothing in this class checks that nType holds one of them.
     */
    public static final int PAINT_TYPE_PENCIL = 0;
    public static final int PAINT_TYPE_PEN = 1;
    public static final int PAINT_TYPE_WATER_PEN = 2;
    public static final int PAINT_TYPE_BRUSH = 3;
    public static final int PAINT_TYPE_MARK_PEN = 4;
    public static final int PAINT_TYPE_ERASURE = 5;

    /**
     * Values for nLineType.
     */
    public static final int LINE_TYPE_NORMAL = 0;
    public static final int LINE_TYPE_DOTTED = 1;

    private static final long serialVersionUID = -11314209437762941L;

    public int nType;
    public int nLineColor;
    public int nLineType;
    /**
     * Despite the f prefix, this field, fDottedLine and fLightRadius are ints and cannot hold
     * fractions; only fEdgeFeathering is a float.
     */
    public int fLineThickness;
    public int fDottedLine;
    public boolean bEnableLight;
    public int fLightRadius;
    public int nLightColor;
    public float fEdgeFeathering;//边缘羽化

    /**
     * Every field is a primitive, so the shallow copy from Object.clone is already a fully
     * separate copy.
     */
    @Override
    public PaintItem clone() throws CloneNotSupportedException {
        return (PaintItem) super.clone();
    }

    @Override
    public String toString() {
        return "PaintItem{" +
                "nType=" + nType +
                ", nLineColor=" + nLineColor +
                ", nLineType=" + nLineType +
                ", fLineThickness=" + fLineThickness +
                ", fDottedLine=" + fDottedLine +
                ", bEnableLight=" + bEnableLight +
                ", fLightRadius=" + fLightRadius +
                ", nLightColor=" + nLightColor +
                ", fEdgeFeathering=" + fEdgeFeathering +
                '}';
    }
}
