/*
 * Immutable upload description, made by chaining Builder setters and then build(). The final
 * fields are copied once, so later Builder changes do not alter a built config. Fields left unset
 * stay null, and OssUploader checks the listener for null before each call.
 */
package com.dordeno.mobile.component.oss;

import com.dordeno.mobile.component.oss.listener.UploadListener;

/**
 * An upload as the generate screens describe it: the file and who hears of it.
 */
public class OssUploadConfig {
    public final String filePath;
    public final UploadListener listener;

    private OssUploadConfig(Builder builder) {
        this.filePath = builder.filePath;
        this.listener = builder.listener;
    }

    public static class Builder {
        private String filePath;
        private UploadListener listener;

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder listener(UploadListener listener) {
            this.listener = listener;
            return this;
        }

        public OssUploadConfig build() {
            return new OssUploadConfig(this);
        }
    }
}
