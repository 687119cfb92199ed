package com.android.volley;

/** Resource identifiers used by the library. */
public final class R {

    private R() {}

    /** Color resources. */
    public static final class color {
        private color() {}

        /** Color for covering up the non-selected areas of the original photo. */
        public static final int photo_crop_dim_color = 0x7f050084;

        /** Color of the stroke around the photo crop area. */
        public static final int photo_crop_highlight_color = 0x7f050085;

        /** Solid black color. */
        public static final int solid_black = 0x7f050094;
    }

    /** Dimension resources. */
    public static final class dimen {
        private dimen() {}

        /** Size of the stroke around the photo crop area. */
        public static final int photo_crop_stroke_width = 0x7f0600e4;

        /** Size of the photo crop area. */
        public static final int photo_crop_width = 0x7f0600e5;

        /** Size of the photo preview image. */
        public static final int photo_preview_size = 0x7f0600e6;
    }

    /** String resources. */
    public static final class string {
        private string() {}

        /** String used when alerting the user that their login failed. */
        public static final int auth_failed = 0x7f0e002a;

        /** String used when alerting the user that there was a generic problem with their request. */
        public static final int generic_error = 0x7f0e0048;

        /** String used when alerting the user that the server is currently down. */
        public static final int generic_server_down = 0x7f0e0049;

        /** String used when alerting the user that their request to the server timed out. */
        public static final int generic_server_timeout = 0x7f0e004a;

        /** String used when alerting the user that the network appears to be unavailable. */
        public static final int no_internet = 0x7f0e0058;

        /** String used when alerting the user that their phone is not connected to the network. */
        public static final int no_network_connection = 0x7f0e0059;

        /** String used when alerting the user that there was a problem parsing the server response. */
        public static final int parsing_failed = 0x7f0e005b;
    }
}
