package com.mobile.mbank.scan;

public final class R {

    public static final class attr {
        public static final int shadowColor = 1040252928;
    }

    public static final class drawable {
        public static final int icon_back = 1040318464;
        public static final int icon_torch_off = 1040318465;
        public static final int icon_torch_on = 1040318466;
        public static final int scan_from_gallery_normal = 1040318467;
        public static final int scan_from_gallery_pressed = 1040318468;
        public static final int scan_ray = 1040318469;
        public static final int scan_window_corner_left_bottom = 1040318470;
        public static final int scan_window_corner_left_top = 1040318471;
        public static final int scan_window_corner_right_bottom = 1040318472;
        public static final int scan_window_corner_right_top = 1040318473;
        public static final int selector_scan_from_gallery = 1040318474;
        public static final int selector_torch = 1040318475;
    }

    public static final class id {
        public static final int back = 1040515075;
        public static final int finder_view = 1040515074;
        public static final int gallery = 1040515076;
        public static final int ray_view = 1040515078;
        public static final int scan_view = 1040515073;
        public static final int surface_view = 1040515072;
        public static final int tip_tv = 1040515079;
        public static final int torch = 1040515077;
    }

    public static final class layout {
        public static final int activity_custom_scan = 1040384000;
        public static final int view_scan = 1040384001;
    }

    public static final class string {
        public static final int camera_no_permission = 1040449536;
        public static final int camera_open_error = 1040449537;
    }

    public static final class styleable {
        public static final int[] scan = {R.attr.shadowColor};
        public static final int scan_shadowColor = 0;
    }
}
