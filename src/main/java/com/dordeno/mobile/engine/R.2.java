/*
 * Holds integer resource constants, two view ids and one layout, in nested final classes whose
 * private constructors block instantiation.
 */
package com.dordeno.mobile.engine;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int surface_layout = 2131362636;
        public static final int qv_editor_surface_view = 2131362515;
    }

    public static final class layout {
        private layout() {
        }

        public static final int qv_layout_player_view = 2131558651;
    }
}
