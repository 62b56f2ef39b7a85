package com.dordeno.mobile.component.valmevik.callback;

/**
 * Kind of a media file sent to the cloud composite service; value() is the number the service takes.
 */
public enum FileType {
    IMAGE(1),
    VIDEO(2);

    private final long value;

    FileType(long value) {
        this.value = value;
    }

    public long value() {
        return value;
    }
}
