/*
 * Holds two fixed int constants in a class that cannot be instantiated.
 */
package com.dordeno.mobile.component.enginesdk.develop;

public final class R$id {
    public static final int qv_editor_surface_view = 2131362604;
    public static final int surface_layout = 2131362732;

    private R$id() {
    }
}
