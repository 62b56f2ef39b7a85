/*
 * Holds at most one live stream from the subclass: each open() closes the earlier one first, and
 * close() swallows any close error.
 */
package com.dordeno.mobile.component.compressor;

import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractStreamSource implements ImageSource {

    private InputStream stream;

    @Override
    public InputStream open() throws IOException {
        close();
        stream = createStream();
        return stream;
    }

    public abstract InputStream createStream() throws IOException;

    @Override
    public void close() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            } finally {
                // Cleared even when close fails, so a later close() does nothing.
                stream = null;
            }
        }
    }
}
