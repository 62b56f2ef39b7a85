/*
 * Single shared b_2 implementation, reached through INSTANCE; construction elsewhere is blocked.
 */
package com.evvozo.facee.tools;

import pe.b_2;

public final class DefaultConfig implements b_2 {

    public static final DefaultConfig INSTANCE = new DefaultConfig();

    private DefaultConfig() {
    }

}
