package com.dordeno.mobile.component.compressor;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Builder of an image compression: Compressor.with(context).load(paths).ignoreBy(500).quality(80).get()
 * gives one file per input path, in order. Inputs no larger than ignoreBy kilobytes are returned as
 * they are; the others are re-encoded (JPEG; PNG inputs stay PNG with setKeepAlpha(true)) into the target dir, downsampled
 * unless downsample(false) is set.
 */
public class Compressor {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreByKb = 100;
        private int quality = 80;
        private boolean downsample = true;
        private boolean keepAlpha;
        private String targetDir;
        private CompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(List<String> list) {
            if (list != null) {
                paths.addAll(list);
            }
            return this;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        /** Inputs of at most this many kilobytes are not compressed. */
        public Builder ignoreBy(int kb) {
            this.ignoreByKb = kb;
            return this;
        }

        /** Same as ignoreBy: inputs of at most this many kilobytes are kept as they are. */
        public Builder maxSize(int kb) {
            return ignoreBy(kb);
        }

        /** Same as ignoreBy. */
        public Builder threshold(int kb) {
            return ignoreBy(kb);
        }

        /** Keeps PNG inputs as PNG (their alpha); otherwise every output is JPEG. */
        public Builder setKeepAlpha(boolean keepAlpha) {
            this.keepAlpha = keepAlpha;
            return this;
        }

        public Builder quality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder downsample(boolean downsample) {
            this.downsample = downsample;
            return this;
        }

        public Builder setTargetDir(String dir) {
            this.targetDir = dir;
            return this;
        }

        public Builder setCompressListener(CompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses every input on the calling thread. */
        public List<File> get() throws IOException {
            List<File> out = new ArrayList<>();
            for (String path : paths) {
                out.add(compressOne(path));
            }
            return Collections.unmodifiableList(out);
        }

        public List<File> compress() throws IOException {
            return get();
        }

        /** Compresses every input and reports each result to the listener. */
        public void launch() {
            for (String path : paths) {
                if (listener != null) {
                    listener.onStart();
                }
                try {
                    File file = compressOne(path);
                    if (listener != null) {
                        listener.onSuccess(file);
                    }
                } catch (Throwable e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            }
        }

        private File compressOne(final String path) throws IOException {
            final File input = new File(path);
            if (!input.isFile()) {
                throw new IOException("no image at " + path);
            }
            if (input.length() <= ignoreByKb * 1024L) {
                return input;
            }
            boolean png = keepAlpha && path.toLowerCase(Locale.ROOT).endsWith(".png");
            File dir = new File(TextUtils.isEmpty(targetDir) ? new File(context.getCacheDir(), "image_compress").getPath() : targetDir);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File output = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + (png ? ".png" : ".jpg"));
            InputStreamImageSource source = new InputStreamImageSource() {
                @Override
                public InputStream createStream() throws IOException {
                    return new FileInputStream(input);
                }

                @Override
                public String getPath() {
                    return path;
                }
            };
            try {
                return new ImageCompressor(source, output, png, quality, downsample).compress();
            } finally {
                source.close();
            }
        }
    }
}
