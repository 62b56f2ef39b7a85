/*
 * Glide data rewinder for ByteBuffer data. rewindAndGet sets the buffer's position back to zero
 * and returns the same instance, so each decoder can reread the bytes from the start. The nested
 * Factory builds one rewinder per buffer and reports ByteBuffer as its data class, which lets
 * Glide match it to that data type. cleanup has nothing to release, because the rewinder never
 * copies or owns the buffer.
 */
package app.buffer;

import androidx.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.data.DataRewinder;

/**
 * A {@link DataRewinder} implementation for {@link java.nio.ByteBuffer}s that resets the
 * buffer's position before returning it.
 */
public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {

    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Only the position is reset; the limit and the contents stay as they are. The cast to Buffer
     * binds the call to Buffer.position(int) rather than the covariant ByteBuffer override added
     * in Java 9.
     */
    @Override
    @NonNull
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void cleanup() {
        // Do nothing.
    }

    public static class Factory implements DataRewinder.Factory<ByteBuffer> {

        @NonNull
        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }

        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }

}
