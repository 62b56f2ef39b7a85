/*
 * Records an undo count, a redo count and a uniqueId for one paint layer, and copies whole lists
 * of layers through cloneLists.
 */
package com.dordeno.mobile.engine.model.effect;

import com.dordeno.mobile.engine.keep.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class PaintLayer implements Serializable, Cloneable {

    private static final long serialVersionUID = 6926236892621045885L;

    public int undoCount;//撤销步数
    public int redoCount;//重做步数
    public String uniqueId;

    /**
     * Returns null for a null list and otherwise a new ArrayList of per-item clones. If a clone
     * throws, or an element is null, the error is printed and the items copied up to that point
     * are returned. Each clone shares its uniqueId String with the original.
     */
    public static List<PaintLayer> cloneLists(List<PaintLayer> lists) {
        if (lists == null) {
            return null;
        }

        List<PaintLayer> results = new ArrayList<>();
        try {
            for (PaintLayer tmp : lists) {
                results.add((tmp.clone()));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return results;
    }

    @Override
    public PaintLayer clone() throws CloneNotSupportedException {
        return (PaintLayer) super.clone();
    }

    @Override
    public String toString() {
        return "PaintEffect{" +
                "undoCount=" + undoCount +
                ", redoCount=" + redoCount +
                ", uniqueId='" + uniqueId + '\'' +
                '}';
    }
}
