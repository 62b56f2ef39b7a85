/*
 * Base ImageSource that tracks only the latest stream from createStream. Each open closes the
 * previous stream first, and close ignores close errors and clears the field.
 */
package com.dordeno.mobile.component.compressor;

import java.io.IOException;
import java.io.InputStream;

public abstract class InputStreamImageSource implements ImageSource {

    private InputStream inputStream;

    @Override
    public InputStream open() throws IOException {
        close();
        inputStream = createStream();
        return inputStream;
    }

    /**
     * @return 文件输入流
     * @throws IOException
     */

    public abstract InputStream createStream() throws IOException;

    @Override
    public void close() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {

            } finally {
                // Cleared in finally, so a failed close still leaves no stale stream.
                inputStream = null;
            }
        }
    }
}
