package com.dordeno.mobile.component.common;

/**
 * Thrown when an AI client is used before its init(Context).
 */
public class AINoInitException extends RuntimeException {
    public AINoInitException() {
        super("AI component is not initialised: call init(Context) first");
    }
}
