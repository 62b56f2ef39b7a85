package com.dordeno.mobile.engine;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int qv_editor_surface_view = 2131362604;
        public static final int surface_layout = 2131362732;

        private id() {
        }
    }

    public static final class layout {
        public static final int qv_layout_player_view = 2131558688;

        private layout() {
        }
    }
}
