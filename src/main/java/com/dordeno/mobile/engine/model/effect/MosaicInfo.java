/*
 * Holds the horizontal and vertical block values of a mosaic. save overwrites them in place from
 * another instance, and clone gives a separate copy.
 */
package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;

/** The strength of a mosaic effect: horizontal and vertical block values. */
@Keep
public class MosaicInfo implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public int horValue;
    public int verValue;

    public MosaicInfo() {
    }

    public MosaicInfo(int horValue, int verValue) {
        this.horValue = horValue;
        this.verValue = verValue;
    }

    /**
     * A null source leaves both values as they were.
     */
    public void save(MosaicInfo mosaicInfo) {
        if (mosaicInfo != null) {
            horValue = mosaicInfo.horValue;
            verValue = mosaicInfo.verValue;
        }
    }

    @Override
    public MosaicInfo clone() throws CloneNotSupportedException {
        // The shallow Object.clone is a full copy here, because both fields are ints.
        return (MosaicInfo) super.clone();
    }

    @Override
    public String toString() {
        return "MosaicInfo{horValue=" + horValue + ", verValue=" + verValue + '}';
    }
}
