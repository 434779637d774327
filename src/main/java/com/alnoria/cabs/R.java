package com.alnoria.cabs;

public final class R {
    public static final class anim {
        public static final int h5_fading_in=0x7f040010;
        public static final int h5_fading_out=0x7f040011;
        public static final int h5_slide_in_left=0x7f040012;
        public static final int h5_slide_in_right=0x7f040013;
        public static final int h5_slide_out_left=0x7f040014;
        public static final int h5_slide_out_right=0x7f040015;
        public static final int photo_dialog_in_anim=0x7f040016;
        public static final int photo_dialog_out_anim=0x7f040017;
        public static final int window_in=0x7f040018;
        public static final int window_out=0x7f040019;
    }
    public static final class attr {
        public static final int fastScrollEnabled=0x7f0101a1;
        public static final int fastScrollHorizontalThumbDrawable=0x7f0101a4;
        public static final int fastScrollHorizontalTrackDrawable=0x7f0101a5;
        public static final int fastScrollVerticalThumbDrawable=0x7f0101a2;
        public static final int fastScrollVerticalTrackDrawable=0x7f0101a3;
        public static final int layoutManager=0x7f01019d;
        public static final int reverseLayout=0x7f01019f;
        public static final int spanCount=0x7f01019e;
        public static final int stackFromEnd=0x7f0101a0;
    }
    public static final class color {
        public static final int bright_foreground_dark=0x7f0b0062;
        public static final int colorAccent=0x7f0b0063;
        public static final int colorPrimary=0x7f0b0064;
        public static final int colorPrimaryDark=0x7f0b0065;
        public static final int contents_text=0x7f0b0066;
        public static final int encode_view=0x7f0b0067;
        public static final int help_button_view=0x7f0b0068;
        public static final int help_view=0x7f0b0069;
        public static final int map_accent=0x7f0b006a;
        public static final int map_blue=0x7f0b006b;
        public static final int map_gray=0x7f0b006c;
        public static final int map_gray_light=0x7f0b006d;
        public static final int map_my_location_ring=0x7f0b006e;
        public static final int map_plugin_location_layer_blue=0x7f0b006f;
        public static final int map_plugin_location_layer_gray=0x7f0b0070;
        public static final int map_primary=0x7f0b0071;
        public static final int map_primaryDark=0x7f0b0072;
        public static final int possible_result_points=0x7f0b0073;
        public static final int result_image_border=0x7f0b0074;
        public static final int result_minor_text=0x7f0b0075;
        public static final int result_points=0x7f0b0076;
        public static final int result_text=0x7f0b0077;
        public static final int result_view=0x7f0b0078;
        public static final int sbc_header_text=0x7f0b0079;
        public static final int sbc_header_view=0x7f0b007a;
        public static final int sbc_layout_view=0x7f0b007b;
        public static final int sbc_list_item=0x7f0b007c;
        public static final int sbc_page_number_text=0x7f0b007d;
        public static final int sbc_snippet_text=0x7f0b007e;
        public static final int share_text=0x7f0b007f;
        public static final int share_view=0x7f0b0080;
        public static final int status_text=0x7f0b0081;
        public static final int status_view=0x7f0b0082;
        public static final int transparent=0x7f0b0083;
        public static final int transparent_background=0x7f0b0084;
        public static final int viewfinder_box=0x7f0b0085;
        public static final int viewfinder_frame=0x7f0b0086;
        public static final int viewfinder_laser=0x7f0b0087;
        public static final int viewfinder_mask=0x7f0b0088;
        public static final int white_color=0x7f0b0089;
    }
    public static final class dimen {
        public static final int fastscroll_default_thickness=0x7f07009e;
        public static final int fastscroll_margin=0x7f07009f;
        public static final int fastscroll_minimum_range=0x7f0700a0;
        public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f0700a1;
        public static final int item_touch_helper_swipe_escape_max_velocity=0x7f0700a2;
        public static final int item_touch_helper_swipe_escape_velocity=0x7f0700a3;
    }
    public static final class drawable {
        public static final int download_cancel_btn_selector=0x7f020071;
        public static final int download_cancel_normal=0x7f020072;
        public static final int download_cancel_press=0x7f020073;
        public static final int download_icon=0x7f020074;
        public static final int download_progress_horizontal=0x7f020075;
        public static final int layer_laucher_bg=0x7f020070;
        public static final int ocr_id_front_side=0x7f020076;
        public static final int ocr_id_reverse_side=0x7f020077;
        public static final int scan_line_portrait=0x7f020078;
        public static final int watermark=0x7f020079;
        public static final int yw_1222=0x7f02007a;
    }
    public static final class id {
        public static final int IDpreview_view=0x7f0c00b4;
        public static final int about_process_icon=0x7f0c00b5;
        public static final int auto_focus=0x7f0c00ba;
        public static final int cordova=0x7f0c00bb;
        public static final int decode=0x7f0c00bc;
        public static final int decode_failed=0x7f0c00bd;
        public static final int decode_succeeded=0x7f0c00be;
        public static final int download_process_bar=0x7f0c00b8;
        public static final int download_process_title_txt=0x7f0c00b7;
        public static final int encode_failed=0x7f0c00bf;
        public static final int encode_succeeded=0x7f0c00c0;
        public static final int fl_id=0x7f0c00c1;
        public static final int item_touch_helper_previous_elevation=0x7f0c00c2;
        public static final int launch_product_query=0x7f0c00c3;
        public static final int lp_native_numkeyboard_delbutton=0x7f0c00c4;
        public static final int native_keyboard_capitalswitchbutton=0x7f0c00c5;
        public static final int native_keyboard_delbutton=0x7f0c00c6;
        public static final int native_keyboard_switchbutton1=0x7f0c00c7;
        public static final int native_keyboard_switchbutton2=0x7f0c00c8;
        public static final int native_keyboard_switchbutton3=0x7f0c00c9;
        public static final int progress_text=0x7f0c00b9;
        public static final int promt=0x7f0c00ca;
        public static final int quit=0x7f0c00cb;
        public static final int relativeLayout1=0x7f0c00cc;
        public static final int restart_preview=0x7f0c00cd;
        public static final int return_scan_result=0x7f0c00ce;
        public static final int search_book_contents_failed=0x7f0c00cf;
        public static final int search_book_contents_succeeded=0x7f0c00d0;
        public static final int update_cancel_btn=0x7f0c00b6;
        public static final int version_tv_id=0x7f0c00d1;
    }
    public static final class layout {
        public static final int download_progress=0x7f030033;
        public static final int idcardpreview=0x7f030034;
        public static final int init=0x7f030035;
    }
    public static final class mipmap {
        public static final int app_logo=0x7f0d0000;
        public static final int ic_launcher=0x7f0d0001;
        public static final int launcher_img_hf=0x7f0d0002;
        public static final int scan_line_portrait=0x7f0d0003;
    }
    public static final class raw {
        public static final int beep=0x7f0f0000;
    }
    public static final class string {
        public static final int aiddescription=0x7f060027;
        public static final int app_name=0x7f060028;
        public static final int servicedesc=0x7f060029;
    }
    public static final class style {
        public static final int AnimationActivity=0x7f08017f;
        public static final int AppThemeNew=0x7f080180;
        public static final int IndexTheme=0x7f080181;
        public static final int Permission_Theme=0x7f080182;
        public static final int PopupWindowAnimation=0x7f080183;
        public static final int Theme_NoAnima_Full=0x7f080189;
        public static final int Theme_NoTitle=0x7f08018a;
        public static final int Theme_Transparent=0x7f080188;
        public static final int Theme_Welcome_Full=0x7f08018b;
        public static final int TranslucentPushTheme=0x7f08018c;
        public static final int Transparent=0x7f08018d;
        public static final int TransparentNoAnimationTheme=0x7f08018e;
        public static final int Download_ProgressBar_Horizontal=0x7f080186;
        public static final int SplashTheme=0x7f080187;
        public static final int guide_translucent=0x7f08018f;
        public static final int h5_transparent=0x7f080190;
        public static final int notify_progress=0x7f080185;
        public static final int notify_title=0x7f080184;
        public static final int sdkTheme=0x7f080191;
        public static final int share_select_dialog=0x7f080192;
        public static final int tablauncher_theme=0x7f080193;
        public static final int transparent_act=0x7f080194;
    }
    public static final class styleable {
        public static final int[] RecyclerView=new int[]{16842948,16842993,2130772381,2130772382,2130772383, 2130772384,2130772385,2130772386,2130772387,2130772388, 2130772389};
        public static final int RecyclerView_android_descendantFocusability=1;
        public static final int RecyclerView_android_orientation=0;
        public static final int RecyclerView_fastScrollEnabled=6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable=9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable=10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable=7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable=8;
        public static final int RecyclerView_layoutManager=2;
        public static final int RecyclerView_reverseLayout=4;
        public static final int RecyclerView_spanCount=3;
        public static final int RecyclerView_stackFromEnd=5;
    }
    public static final class xml {
        public static final int file_paths=0x7f0e0000;
        public static final int network_security_config=0x7f0e0001;
    }
}
