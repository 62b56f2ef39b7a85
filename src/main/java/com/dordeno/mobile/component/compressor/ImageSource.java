/*
 * Supplies image bytes as streams that can be reopened, plus a path and a close call.
 */
package com.dordeno.mobile.component.compressor;

import java.io.IOException;
import java.io.InputStream;

public interface ImageSource {
    InputStream open() throws IOException;

    String getPath();

    void close();
}
