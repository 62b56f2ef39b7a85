/*
 * Implements the ZXing Writer contract for PDF417 symbols. encode turns hints into encoder
 * settings, an error-correction level and a margin. encodeToMatrix generates the symbol, turns it
 * a quarter turn when its shape disagrees with the requested size, and picks a whole-number scale
 * that fits. buildMatrix then copies the resulting byte grid into a BitMatrix inside the margin. A
 * new encoder is created on every encode call, so no encoder state carries over between calls.
 */
package app.pdf417;

import app.matrix.BitMatrix;
import app.pdf417.encoder.Compaction;
import app.pdf417.encoder.Dimensions;
import app.pdf417.encoder.Pdf417Encoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;

import java.nio.charset.Charset;
import java.util.Map;

public final class Pdf417Writer implements Writer {

    /**
     * default white margin size
     */
    private static final int WHITE_SPACE = 30;

    /**
     * default error correction
     */
    private static final int DEFAULT_ERROR_CORRECTION = 2;

    /**
     * The output is the grid's size plus white_space on every side. Only cells equal to 1 are
     * written, and each is shifted by white_space on both axes. All input rows are assumed to be
     * as long as the first row.
     */
    private static BitMatrix buildMatrix(byte[][] input, int white_space) {
        BitMatrix matrix = new BitMatrix(input[0].length + 2 * white_space,
                input.length + 2 * white_space);
        matrix.d();

        // Rows are written from the bottom of the matrix upwards
        int v = matrix.h() - white_space - 1;
        for (byte[] input2 : input) {
            for (int i2 = 0; i2 < input[0].length; i2++) {
                if (input2[i2] == 1) {
                    matrix.j(i2 + white_space, v);
                }
            }
            // Each input row moves the target row index one step, so input row 0 lands nearest the
            // far margin.
            --v;
        }
        return matrix;
    }

    /**
     * The symbol is first generated at base size to choose the orientation and scale, then
     * requested again at the chosen scale when that scale is above 1.
     */
    private static BitMatrix encodeToMatrix(Pdf417Encoder encoder, String str,
                                            int ecLevel, int width, int height, int marginSize)
            throws WriterException {
        encoder.generate(str, ecLevel);

        byte[][] mxByte = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);

        // Rotate if needed
        boolean bRotate = ((height > width) != (mxByte[0].length < mxByte.length));
        if (bRotate) {
            mxByte = rotate(mxByte);
        }

        // Integer division is used, so the scale fits inside both requested dimensions. For
        // example, width 400 and height 200 against a 100x40 grid give xScale 4 and yScale 5, so
        // scale is 4. The scaled grid is then requested as (4, 16), which keeps the base 1:4
        // module ratio.
        int xScale = width / mxByte[0].length;
        int yScale = height / mxByte.length;
        int scale = (xScale < yScale) ? xScale : yScale;
        if (scale > 1) {
            byte[][] mxByteScalled = encoder.getBarcodeMatrix().getScaledMatrix(scale, scale << 2);
            if (bRotate) {
                // The scaled grid comes straight from the encoder in its unrotated form, so it
                // needs the same rotation as the base grid.
                mxByteScalled = rotate(mxByteScalled);
            }
            return buildMatrix(mxByteScalled, marginSize);
        } else {
            // A scale of 0 or 1, when the requested size is at most one module per cell, falls
            // back to the base grid. So the output can be larger than width and height.
            return buildMatrix(mxByte, marginSize);
        }
    }

    /**
     * Rotates a quarter turn clockwise. Input row y, column x goes to result row x, column
     * (rows-1-y). A grid with 2 rows and 3 columns becomes 3 rows and 2 columns.
     */
    private static byte[][] rotate(byte[][] input) {
        byte[][] result = new byte[input[0].length][input.length];
        for (int y = 0; y < input.length; y++) {
            for (int x = 0; x < input[0].length; x++) {
                result[x][input.length - y - 1] = input[y][x];
            }
        }

        return result;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints)
            throws WriterException {
        // Any other format is rejected with an unchecked exception rather than WriterException.
        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException(
                    "Can only encode PDF_417, but got " + format);
        }

        Pdf417Encoder encoder = new Pdf417Encoder();
        int errorCorrectionLevel = DEFAULT_ERROR_CORRECTION;
        int white_space = WHITE_SPACE;

        // A null hints map keeps the defaults. Each hint value is read through toString, so
        // strings and typed values are both accepted.
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
                // Boolean.valueOf is true only for "true", ignoring case; any other text turns
                // compact mode off.
                encoder.setCompact(
                        Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT)
                                .toString()));
            }

            if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
                encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
            }

            if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
                // The cast fails with ClassCastException if the hint holds anything other than
                // Dimensions.
                Dimensions dim = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
                encoder.setDimensions(dim.a(), dim.c(), dim.b(), dim.d());
            }

            if (hints.containsKey(EncodeHintType.MARGIN)) {
                // Integer.parseInt throws NumberFormatException for non-numeric margin or
                // error-correction values.
                white_space = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }

            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION)
                        .toString());
            }

            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                // Charset.forName throws for unknown or unsupported charset names.
                encoder.setEncoding(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
            }
        }

        return encodeToMatrix(encoder, contents, errorCorrectionLevel, width, height, white_space);
    }
}
