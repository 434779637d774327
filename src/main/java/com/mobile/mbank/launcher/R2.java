package com.mobile.mbank.launcher;

/**
 * Constant copies of the R ids that annotations read (IndexHomeFragment's click handlers).
 */
public final class R2 {

    public static final class id {
        public static final int iv_scan = R.id.iv_scan;
        public static final int iv_voice = R.id.iv_voice;
        public static final int top_view = R.id.top_view;
        public static final int tv_search = R.id.tv_search;
        public static final int rl_search_bg = R.id.rl_search_bg;
        public static final int iv_msg = R.id.iv_msg;
    }
}
