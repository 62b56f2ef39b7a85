/*
 * Singleton Handler with no members of its own; use INSTANCE.
 */
package com.evvozo.facee.tools;

import handler.Handler;

public final class DefaultHandler implements Handler {
    public static final DefaultHandler INSTANCE = new DefaultHandler();

    private DefaultHandler() {
    }
}
