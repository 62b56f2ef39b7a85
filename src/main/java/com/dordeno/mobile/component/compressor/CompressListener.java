/*
 * Callbacks reporting a compression job's start, its output file, or its error.
 */
package com.dordeno.mobile.component.compressor;

import java.io.File;

/**
 * 监听
 */
public interface CompressListener {
    void onStart();
    void onSuccess(File file);
    void onError(Throwable e);
}
