package com.android.volley;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int photo_crop_dim_color = 2131099832;
        public static final int photo_crop_highlight_color = 2131099833;
        public static final int solid_black = 2131099851;

        private color() {
        }
    }

    public static final class dimen {
        public static final int photo_crop_stroke_width = 2131165445;
        public static final int photo_crop_width = 2131165446;
        public static final int photo_preview_size = 2131165447;

        private dimen() {
        }
    }

    public static final class string {
        public static final int auth_failed = 2131689530;
        public static final int generic_error = 2131689777;
        public static final int generic_server_down = 2131689778;
        public static final int generic_server_timeout = 2131689779;
        public static final int no_internet = 2131689861;
        public static final int no_network_connection = 2131689862;
        public static final int parsing_failed = 2131689868;

        private string() {
        }
    }
}
