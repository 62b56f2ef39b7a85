/*
 * Handler base that holds its target only weakly, so getReference returns null once the target has
 * been garbage-collected; subclasses must handle that null.
 */
package com.dordeno.mobile.engine.camera;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Handler持有对象的弱引用
 */
abstract class WeakHandler<T> extends Handler {

    private WeakReference<T> reference;

    WeakHandler(T referenceObj) {
        reference = new WeakReference<>(referenceObj);
    }

    T getReference() {
        return reference.get();
    }

}
