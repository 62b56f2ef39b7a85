/*
 * Mutable float triple with value equality. The copy constructor and clone give independent
 * copies, and a null source leaves zeros.
 */
package com.dordeno.mobile.engine.entity;

import com.dordeno.mobile.engine.keep.Keep;

/**
 * Three floats: a 3D position, scale or rotation.
 */
@Keep
public class Ve3DDataF implements Cloneable {
    public float x;
    public float y;
    public float z;

    public Ve3DDataF() {
    }

    public Ve3DDataF(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Ve3DDataF(Ve3DDataF other) {
        if (other != null) {
            this.x = other.x;
            this.y = other.y;
            this.z = other.z;
        }
    }

    @Override
    public Ve3DDataF clone() throws CloneNotSupportedException {
        return (Ve3DDataF) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Ve3DDataF)) {
            return false;
        }
        Ve3DDataF d = (Ve3DDataF) o;
        // Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, which matches hashCode's
        // floatToIntBits so equal values hash alike.
        return Float.compare(x, d.x) == 0 && Float.compare(y, d.y) == 0 && Float.compare(z, d.z) == 0;
    }

    @Override
    public int hashCode() {
        // Combines the three bit patterns as 31*(31*x+y)+z; for example, (0,0,0) hashes to 0.
        return 31 * (31 * Float.floatToIntBits(x) + Float.floatToIntBits(y)) + Float.floatToIntBits(z);
    }

    @Override
    public String toString() {
        return "Ve3DDataF{" + x + ", " + y + ", " + z + "}";
    }
}
