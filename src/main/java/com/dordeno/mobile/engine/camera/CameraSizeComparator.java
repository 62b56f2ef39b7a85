/*
 * Orders camera sizes by pixel area from largest to smallest, so sorting a list puts the largest
 * size first; a null on either side counts as equal.
 */
package com.dordeno.mobile.engine.camera;

import android.hardware.Camera;

import java.util.Comparator;

class CameraSizeComparator implements Comparator<Camera.Size> {
    @Override
    public int compare(Camera.Size size1, Camera.Size size2) {
        if (size1 == null || size2 == null) {
            return 0;
        } else if ((size1.width * size1.height) > (size2.width * size2.height)) {
            return -1;
        } else if ((size1.width * size1.height) == (size2.width * size2.height)) {
            return 0;
        } else {
            return 1;
        }
    }
}
