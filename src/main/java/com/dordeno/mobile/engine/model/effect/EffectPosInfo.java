/*
 * Stores an effect's placement as four 3D values: center, size, rotation degrees and anchor
 * offset, each starting at zero. save turns a rectangle into center and size, and getRectArea
 * turns center and size back into a rectangle, ignoring rotation, anchor and z. Unlike the
 * four-value constructor, save from another instance and clone build new value objects, so no
 * vector is shared with the source.
 */
package com.dordeno.mobile.engine.model.effect;

import android.graphics.Rect;
import android.graphics.RectF;

import com.dordeno.mobile.engine.entity.Ve3DDataF;
import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.utils.RectTransUtils;

import java.io.Serializable;

/**
 * 特效位置信息: 中心点、尺寸、旋转角度和锚点偏移
 */
@Keep
public class EffectPosInfo implements Serializable, Cloneable {

    private static final long serialVersionUID = -7258408622235143865L;

    public Ve3DDataF center = new Ve3DDataF(0f, 0f, 0f);
    public Ve3DDataF size = new Ve3DDataF(0f, 0f, 0f);
    public Ve3DDataF degree = new Ve3DDataF(0f, 0f, 0f);
    public Ve3DDataF anchorOffset = new Ve3DDataF(0f, 0f, 0f);

    public EffectPosInfo() {
    }

    public EffectPosInfo(Rect rect, Ve3DDataF degree) {
        this(RectTransUtils.convertRect2F(rect), degree);
    }

    /**
     * A null rect returns before degree is set, which leaves all four values at zero. Otherwise
     * the rect fills in center and size, and the given degree object is stored as it is.
     */
    public EffectPosInfo(RectF rect, Ve3DDataF degree) {
        if (rect == null)
            return;
        this.save(rect);
        this.degree = degree;
    }

    public EffectPosInfo(Ve3DDataF center, Ve3DDataF size, Ve3DDataF degree, Ve3DDataF anchorOffset) {
        this.center = center;
        this.size = size;
        this.degree = degree;
        this.anchorOffset = anchorOffset;
    }

    public EffectPosInfo(EffectPosInfo info) {
        if (info == null) {
            return;
        }
        this.save(info);
    }

    public EffectPosInfo clone() throws CloneNotSupportedException {
        EffectPosInfo clone = (EffectPosInfo) super.clone();
        if (this.center != null) {
            clone.center = new Ve3DDataF(this.center);
        }
        if (this.size != null) {
            clone.size = new Ve3DDataF(this.size);
        }
        if (this.degree != null) {
            clone.degree = new Ve3DDataF(this.degree);
        }
        if (this.anchorOffset != null) {
            clone.anchorOffset = new Ve3DDataF(this.anchorOffset);
        }
        return clone;
    }


    public RectF getRectArea() {
        RectF rectF = new RectF();
        // Half the size is taken on each side of the center; for a center of (100, 50) and a size
        // of (40, 20), the result is left 80, top 40, right 120 and bottom 60.
        rectF.set(center.x - size.x / 2f,
                center.y - size.y / 2f,
                center.x + size.x / 2f,
                center.y + size.y / 2f
        );
        return rectF;
    }

    public void save(Rect rect) {
        if (rect == null)
            return;
        this.save(RectTransUtils.convertRect2F(rect));
    }

    public void save(RectF rect) {
        if (rect == null)
            return;
        // Only x and y of center and size are written; the z values and degree keep whatever they
        // held before.
        this.center.x = rect.centerX();
        this.center.y = rect.centerY();
        this.size.x = rect.width();
        this.size.y = rect.height();
    }

    public void save(EffectPosInfo data) {
        if (data == null)
            return;
        this.center = new Ve3DDataF(data.center);
        this.size = new Ve3DDataF(data.size);
        this.degree = new Ve3DDataF(data.degree);
        this.anchorOffset = new Ve3DDataF(data.anchorOffset);
    }

    @Override
    public String toString() {
        return "EffectPosInfo{" +
                "center=" + center +
                ", size=" + size +
                ", degree=" + degree +
                ", anchor=" + anchorOffset +
                '}';
    }
}
