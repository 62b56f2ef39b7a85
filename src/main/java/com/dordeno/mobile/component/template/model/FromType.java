package com.dordeno.mobile.component.template.model;

/**
 * Where an installed template came from; value() is what XytInfo.fromType stores.
 */
public enum FromType {
    /** Bundled with the app (assets). */
    Local(0),
    /** A downloaded or user file. */
    SDCard(1),
    /** A developer's test template. */
    DEV(2);

    private final int value;

    FromType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
