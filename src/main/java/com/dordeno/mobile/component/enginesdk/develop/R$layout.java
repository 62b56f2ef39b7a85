/*
 * Holds one fixed int constant in a class that cannot be instantiated.
 */
package com.dordeno.mobile.component.enginesdk.develop;

public final class R$layout {
    public static final int qv_layout_player_view = 2131558688;

    private R$layout() {
    }
}
