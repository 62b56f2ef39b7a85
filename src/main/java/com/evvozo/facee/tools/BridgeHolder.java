/*
 * Single shared Bridge implementation; the private constructor leaves INSTANCE as the only
 * instance.
 */
package com.evvozo.facee.tools;

import bridge.Bridge;

public final class BridgeHolder implements Bridge {
    public static final BridgeHolder INSTANCE = new BridgeHolder();

    private BridgeHolder() {
    }
}
