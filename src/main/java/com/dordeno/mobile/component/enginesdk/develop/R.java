package com.dordeno.mobile.component.enginesdk.develop;

public final class R {

    public  static final class layout {

        private layout() {}

        public static final int qv_layout_player_view = 0x7f0d00fb;
    }

    public static final class id {

        private id() {}

        public static final int qv_editor_surface_view = 0x7f0a02d3;

        public static final int surface_layout = 0x7f0a034c;
    }
}
