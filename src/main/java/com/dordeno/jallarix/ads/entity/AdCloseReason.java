package com.dordeno.jallarix.ads.entity;

/** A reason the user picked when closing a native ad. */
public class AdCloseReason {
    public String reason;

    @Override
    public String toString() {
        return String.valueOf(reason);
    }
}
