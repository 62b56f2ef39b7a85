package app.storage;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class StringCodec {

    /**
     * Compress
     * @param s String need to compress
     * @return String the compressed string encoded with Base64
     */
    public static String compress(String s) {
        final Deflater compresser = new Deflater(Deflater.BEST_COMPRESSION);
        // getBytes() here and toString() in decompress both use the platform default charset, so a
        // round trip relies on both sides having the same default.
        compresser.setInput(s.getBytes());
        compresser.finish();
        final byte[] out = new byte[256];

        final ByteArrayOutputStream bos = new ByteArrayOutputStream(out.length);
        // Each deflate call yields at most 256 bytes, so looping until finished drains all of the
        // compressed output.
        while (!compresser.finished()) {
            int cnt = compresser.deflate(out);
            bos.write(out, 0, cnt);
        }
        compresser.end();
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_PADDING);
    }

    /**
     * Decompress a string encoded with Base64
     * @param s String need to decompress
     * @return the original string, null if failed
     */
    public static String decompress(String s) {
        byte[] bytes = Base64.decode(s, Base64.NO_PADDING);
        final Inflater decompresser = new Inflater();
        decompresser.setInput(bytes);
        final byte[] out = new byte[256];
        final ByteArrayOutputStream bos = new ByteArrayOutputStream(out.length);
        try {
            while (!decompresser.finished()) {
                int cnt = decompresser.inflate(out);
                // A zero return in this state would repeat on every call, so the loop must stop
                // here rather than spin.
                if (cnt == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    // input is empty or truncated, nothing more can be inflated
                    break;
                }
                bos.write(out, 0, cnt);
            }
        } catch (DataFormatException e) {
            e.printStackTrace();
            return null;
        } finally {
            decompresser.end();
        }
        return bos.toString();
    }
}
