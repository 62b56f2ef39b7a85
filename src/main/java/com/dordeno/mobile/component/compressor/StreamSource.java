package com.dordeno.mobile.component.compressor;

import java.io.IOException;
import java.io.InputStream;

/**
 * Implement this interface to provide inputstream to be compressed
 */
public interface StreamSource {

    String getName();

    /**
     * Called to get the input stream whose bytes will be compressed.
     */
    InputStream openStream() throws IOException;

    void close();
}
