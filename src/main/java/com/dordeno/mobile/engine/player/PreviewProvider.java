/*
 * Lets a player obtain the drawing surface and its size, and nests the listener for surface change
 * and destroy events.
 */
package com.dordeno.mobile.engine.player;

import android.view.SurfaceHolder;

import com.dordeno.mobile.engine.entity.VeMSize;

public interface PreviewProvider {

    SurfaceHolder getSurfaceHolder();

    VeMSize getPreviewSize();

    interface SurfaceListener {
        /*surface改变*/
        void onSurfaceChanged();

        /*surface销毁*/
        void onSurfaceDestroyed();
    }

}
