package com.dordeno.mobile.component.valmevik.core;

/**
 * An upload that the uploader reported as failed, with the uploader's code and message.
 */
class UploadException extends Exception {
    private final int code;

    UploadException(int code, String message) {
        super(message);
        this.code = code;
    }

    int getCode() {
        return code;
    }
}
