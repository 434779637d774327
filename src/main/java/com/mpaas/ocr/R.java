package com.mpaas.ocr;

public final class R {
    public static final class attr {
        public static final int detectAreaHeightWidthRatio=0x49010004;
        public static final int detectAreaMarginTop=0x49010005;
        public static final int detectAreaWidthPercent=0x49010003;
        public static final int detectCornerColor=0x49010009;
        public static final int detectCornerHeight=0x4901000b;
        public static final int detectCornerLength=0x4901000a;
        public static final int detectEdgeColor=0x49010007;
        public static final int detectEdgeWidth=0x49010008;
        public static final int lefticon=0x4901000c;
        public static final int lefttext=0x4901000d;
        public static final int lefttextcolor=0x4901000e;
        public static final int lefttextsize=0x4901000f;
        public static final int maskBackgroundColor=0x49010006;
        public static final int righticon=0x49010010;
        public static final int tiptext=0x49010000;
        public static final int tiptextcolor=0x49010002;
        public static final int tiptextsize=0x49010001;
    }
    public static final class color {
        public static final int AU_COLOR16=0x49050000;
        public static final int AU_COLOR6=0x49050001;
        public static final int AU_COLOR_BUTTON_PRESS=0x49050002;
        public static final int AU_COLOR_SUB_CONTENT=0x49050003;
        public static final int captureBlue=0x49050004;
        public static final int colorLandscapeBarBg=0x49050005;
        public static final int colorPortraitBarBg=0x49050006;
        public static final int colorRecordCancel=0x49050007;
        public static final int colorRecordNormal=0x49050008;
        public static final int colorRed=0x49050009;
        public static final int colorWhite=0x4905000a;
        public static final int default_cover_color=0x4905000b;
        public static final int default_drawable_color=0x4905000c;
        public static final int effect_package_bg=0x4905000d;
        public static final int et_hint_color=0x4905000e;
        public static final int feed_content_user_name_color=0x4905000f;
        public static final int feed_message_left_text_delete=0x49050010;
        public static final int feed_message_left_text_normal=0x49050011;
        public static final int feed_option_seprator=0x49050012;
        public static final int filter_et_bg=0x49050013;
        public static final int filter_genericbtn_color=0x49050014;
        public static final int filter_selected_color=0x49050015;
        public static final int filter_unselected_color=0x49050016;
        public static final int home_feed_name_link_pressed=0x49050017;
        public static final int home_feed_text_pressed=0x49050018;
        public static final int home_header_seprator_line=0x49050019;
        public static final int item_update_bg_normal=0x4905001a;
        public static final int item_update_bg_pressed=0x4905001b;
        public static final int life_emotion_line_color=0x4905001c;
        public static final int life_item_text_color=0x4905001d;
        public static final int life_item_unknown_back_color=0x4905001e;
        public static final int life_item_unknown_text_color=0x4905001f;
        public static final int list_background=0x49050020;
        public static final int list_divider=0x49050021;
        public static final int list_footer_normal=0x49050022;
        public static final int list_footer_pressed=0x49050023;
        public static final int list_selected=0x49050024;
        public static final int live_entrance_bg=0x49050025;
        public static final int option_menu_normal=0x49050026;
        public static final int option_menu_pressed=0x49050027;
        public static final int option_str_color=0x49050028;
        public static final int option_str_pressed_color=0x49050029;
        public static final int personal_text_type_bg_color=0x4905002a;
        public static final int press_cover_color=0x4905002b;
        public static final int press_personal_text_type_bg_color=0x4905002c;
        public static final int record_btn_inside=0x4905002d;
        public static final int record_console_bg=0x4905002e;
        public static final int send_to_activity_name=0x4905002f;
        public static final int send_to_activity_permissions_tip=0x49050030;
        public static final int send_to_activity_tip=0x49050031;
        public static final int send_to_bg=0x49050032;
        public static final int seprator_line=0x49050033;
        public static final int social_searchTextColor=0x49050034;
        public static final int social_searchTextColorHT=0x49050035;
        public static final int social_search_Blue=0x49050036;
        public static final int social_search_BlueHT=0x49050037;
        public static final int textBlack=0x49050038;
        public static final int textBlack_username_shadow=0x49050039;
        public static final int textColorRed=0x4905003a;
        public static final int text_color_grey=0x4905003b;
        public static final int text_color_red=0x4905003c;
        public static final int title_resource_alpha=0x4905003d;
        public static final int tl_edit_line_color=0x4905003e;
        public static final int tl_home_background=0x4905003f;
        public static final int tl_homeline_edit_color=0x49050040;
        public static final int tl_life_personal_bg=0x49050041;
        public static final int tl_life_personal_list_pull_bg=0x49050042;
        public static final int tl_reply_bg=0x49050043;
    }
    public static final class dimen {
        public static final int AU_AMOUNT_CLEAR_ICON_SIZE=0x49060000;
        public static final int AU_AMOUNT_INPUT_EDIT_HEIGHT=0x49060001;
        public static final int AU_AMOUNT_UNIT_TEXT_SIZE=0x49060002;
        public static final int AU_CORNER1=0x49060003;
        public static final int AU_CORNER2=0x49060004;
        public static final int AU_CORNER3=0x49060005;
        public static final int AU_CURSOR_WIDTH=0x49060006;
        public static final int AU_DEFAULT_RADIUS=0x49060007;
        public static final int AU_DIVIDER_SPACE1=0x49060008;
        public static final int AU_DIVIDER_SPACE2=0x49060009;
        public static final int AU_DIVIDER_SPACE3=0x4906000a;
        public static final int AU_DIVIDER_SPACE4=0x4906000b;
        public static final int AU_HEIGHT1=0x4906000c;
        public static final int AU_HEIGHT10=0x4906000d;
        public static final int AU_HEIGHT2=0x4906000e;
        public static final int AU_HEIGHT3=0x4906000f;
        public static final int AU_HEIGHT4=0x49060010;
        public static final int AU_HEIGHT5=0x49060011;
        public static final int AU_HEIGHT6=0x49060012;
        public static final int AU_HEIGHT7=0x49060013;
        public static final int AU_HEIGHT8=0x49060014;
        public static final int AU_HEIGHT9=0x49060015;
        public static final int AU_HOTSPACE1=0x49060016;
        public static final int AU_HOTSPACE2=0x49060017;
        public static final int AU_HOTSPACE3=0x49060018;
        public static final int AU_ICONSIZE1=0x49060019;
        public static final int AU_ICONSIZE2=0x4906001a;
        public static final int AU_ICONSIZE3=0x4906001b;
        public static final int AU_ICONSIZE4=0x4906001c;
        public static final int AU_ICONSIZE5=0x4906001d;
        public static final int AU_ICONSIZE6=0x4906001e;
        public static final int AU_ICONSIZE7=0x4906001f;
        public static final int AU_ICONSIZE8=0x49060020;
        public static final int AU_ICONSIZE9=0x49060021;
        public static final int AU_INPUT_MIN_HEIGHT=0x49060022;
        public static final int AU_MARGIN_ARROW_RIGHT=0x49060023;
        public static final int AU_MARGIN_UNIVERSAL=0x49060024;
        public static final int AU_SPACE1=0x49060025;
        public static final int AU_SPACE10=0x49060026;
        public static final int AU_SPACE11=0x49060027;
        public static final int AU_SPACE12=0x49060028;
        public static final int AU_SPACE13=0x49060029;
        public static final int AU_SPACE14=0x4906002a;
        public static final int AU_SPACE15=0x4906002b;
        public static final int AU_SPACE16=0x4906002c;
        public static final int AU_SPACE17=0x4906002d;
        public static final int AU_SPACE18=0x4906002e;
        public static final int AU_SPACE19=0x4906002f;
        public static final int AU_SPACE2=0x49060030;
        public static final int AU_SPACE20=0x49060031;
        public static final int AU_SPACE3=0x49060032;
        public static final int AU_SPACE4=0x49060033;
        public static final int AU_SPACE5=0x49060034;
        public static final int AU_SPACE6=0x49060035;
        public static final int AU_SPACE7=0x49060036;
        public static final int AU_SPACE8=0x49060037;
        public static final int AU_SPACE9=0x49060038;
        public static final int AU_TEXTSIZE1=0x49060039;
        public static final int AU_TEXTSIZE2=0x4906003a;
        public static final int AU_TEXTSIZE3=0x4906003b;
        public static final int AU_TEXTSIZE4=0x4906003c;
        public static final int AU_TEXTSIZE5=0x4906003d;
        public static final int AU_TEXTSIZE6=0x4906003e;
        public static final int AU_TEXTSIZE7=0x4906003f;
        public static final int AU_TEXTSIZE8=0x49060040;
        public static final int AU_TEXTSIZE9=0x49060041;
        public static final int amount_space_size_1=0x49060042;
        public static final int amount_space_size_2=0x49060043;
        public static final int amount_space_size_3=0x49060044;
        public static final int amount_space_size_4=0x49060045;
        public static final int assistant_text_size=0x49060046;
        public static final int back_icon_size=0x49060047;
        public static final int border_arrow_height=0x49060048;
        public static final int border_arrow_width=0x49060049;
        public static final int common_dimen_118dp=0x4906004a;
        public static final int common_dimen_4px=0x4906004b;
        public static final int coupons_assist_text_height=0x4906004c;
        public static final int coupons_assist_text_size=0x4906004d;
        public static final int coupons_card_height=0x4906004e;
        public static final int dialog_min_height=0x4906004f;
        public static final int dialog_padding_top=0x49060050;
        public static final int filer_15=0x49060051;
        public static final int flag_left_margin=0x49060052;
        public static final int flag_top_margin=0x49060053;
        public static final int flow_step_line_width=0x49060054;
        public static final int flow_step_view_lengthen_margin_top=0x49060055;
        public static final int flow_step_view_normal_margin_top=0x49060056;
        public static final int image_dialog_img_width=0x49060057;
        public static final int list_dialog_max_height=0x49060058;
        public static final int menu_margin_vertical=0x49060059;
        public static final int menu_min_width=0x4906005a;
        public static final int net_error_icon_size=0x4906005b;
        public static final int notice_max_button_width=0x4906005c;
        public static final int notice_size=0x4906005d;
        public static final int operation_divider_margin_top=0x4906005e;
        public static final int operation_title_margin_top=0x4906005f;
        public static final int qr_code_bg_corner=0x49060060;
        public static final int qr_code_bg_padding=0x49060061;
        public static final int qr_code_bg_padding_bottom=0x49060062;
        public static final int search_bar_hint_icon_space=0x49060063;
        public static final int search_inputbox_line_margin=0x49060064;
        public static final int switch_tab_line_height=0x49060065;
        public static final int titlebar_icon_special_size=0x49060066;
        public static final int titlebar_segment_width=0x49060067;
        public static final int toast_min_width=0x49060068;
    }
    public static final class drawable {
        public static final int au_button_bg_for_main=0x49020000;
        public static final int au_pullrefresh_progress=0x49020001;
        public static final int big_progress_bar=0x49020002;
        public static final int ic_back_normal=0x49020003;
        public static final int ic_back_pressed=0x49020004;
        public static final int ic_capture_normal=0x49020005;
        public static final int ic_capture_pressed=0x49020006;
        public static final int ic_change_camera=0x49020007;
        public static final int ic_close=0x49020008;
        public static final int ic_credit=0x49020009;
        public static final int ic_flash_off=0x4902000a;
        public static final int ic_flash_on=0x4902000b;
        public static final int line=0x4902000c;
        public static final int selector_btn_back=0x4902000d;
        public static final int selector_capture_v2_btn=0x4902000e;
    }
    public static final class id {
        public static final int bottomBar=0x4907000d;
        public static final int cameraContainer=0x49070005;
        public static final int capture_mask=0x49070006;
        public static final int card_img=0x49070000;
        public static final int card_number=0x49070001;
        public static final int contrast=0x49070003;
        public static final int credit_tip=0x49070011;
        public static final int icon=0x49070015;
        public static final int img1=0x49070009;
        public static final int img2=0x4907000a;
        public static final int ivBack=0x49070013;
        public static final int left_icon=0x49070017;
        public static final int left_text=0x49070018;
        public static final int loadingview=0x49070014;
        public static final int previewIv=0x4907000c;
        public static final int progressBar=0x4907001c;
        public static final int progress_container=0x49070012;
        public static final int progress_current_text=0x4907001d;
        public static final int progress_layout=0x4907001b;
        public static final int progress_loading_text=0x4907001e;
        public static final int quality_tip=0x49070010;
        public static final int result=0x49070008;
        public static final int right_icon=0x4907001a;
        public static final int root_view=0x49070004;
        public static final int takeAgain=0x4907000e;
        public static final int title=0x49070019;
        public static final int title_ly=0x49070002;
        public static final int tv_rect_tip=0x4907000b;
        public static final int txt=0x49070016;
        public static final int usePhoto=0x4907000f;
        public static final int white_bottom=0x49070007;
    }
    public static final class layout {
        public static final int activity_bank_identify=0x49030000;
        public static final int activity_detect=0x49030001;
        public static final int activity_detect_maskarea=0x49030002;
        public static final int activity_record_preview=0x49030003;
        public static final int common_iconview=0x49030004;
        public static final int common_titlebar=0x49030005;
        public static final int loading_view=0x49030006;
    }
    public static final class string {
        public static final int ai_recognizing_tip=0x49040007;
        public static final int app_name=0x49040008;
        public static final int back=0x49040009;
        public static final int cancel=0x49040000;
        public static final int capture=0x4904000a;
        public static final int capture_rect_tip=0x49040001;
        public static final int clear_water_mark=0x4904000b;
        public static final int confirm=0x49040002;
        public static final int credit_tip=0x4904000c;
        public static final int engine_init_fail=0x49040003;
        public static final int filter_name_heibai=0x4904000d;
        public static final int filter_name_rixi=0x4904000e;
        public static final int filter_name_tianmei=0x4904000f;
        public static final int filter_name_yuanpian=0x49040010;
        public static final int flashlight_closed=0x49040011;
        public static final int flashlight_opend=0x49040012;
        public static final int id_front=0x49040013;
        public static final int id_rear=0x49040014;
        public static final int identify_bank_number=0x49040015;
        public static final int identify_bank_number_tip=0x49040016;
        public static final int image_quality_low=0x49040017;
        public static final int latest_14day_video=0x49040018;
        public static final int latest_used=0x49040019;
        public static final int license_tip_illegal=0x4904001a;
        public static final int license_tip_illegal_overdue=0x4904001b;
        public static final int license_tip_illegal_properties=0x4904001c;
        public static final int license_tip_illegal_success=0x4904001d;
        public static final int license_tip_illegal_trial=0x4904001e;
        public static final int license_tip_illegal_version=0x4904001f;
        public static final int loadingview_loadingText=0x49040020;
        public static final int network_tip=0x49040004;
        public static final int no_face_detected=0x49040021;
        public static final int no_network=0x49040005;
        public static final int ocr_failure=0x49040022;
        public static final int ocr_upload=0x49040023;
        public static final int open_filter_panel=0x49040024;
        public static final int open_water_mark_panel=0x49040025;
        public static final int record_again=0x49040026;
        public static final int record_video=0x49040027;
        public static final int remove_filter_panel=0x49040028;
        public static final int remove_guide=0x49040029;
        public static final int remove_water_mark_panel=0x4904002a;
        public static final int scan_card=0x49040006;
        public static final int scan_id_card_back=0x4904002b;
        public static final int scan_id_card_front=0x4904002c;
        public static final int str_add_one_more=0x4904002d;
        public static final int str_cancel=0x4904002e;
        public static final int str_done=0x4904002f;
        public static final int str_retry=0x49040030;
        public static final int switch_to_back_camera=0x49040031;
        public static final int switch_to_front_camera=0x49040032;
        public static final int tips_beauty_off=0x49040033;
        public static final int tips_beauty_on=0x49040034;
        public static final int tips_camera_error=0x49040035;
        public static final int tips_leave_to_cancel=0x49040036;
        public static final int tips_mic_error=0x49040037;
        public static final int tips_press_to_record=0x49040038;
        public static final int tips_record_too_short=0x49040039;
        public static final int tips_sdcard_error=0x4904003a;
        public static final int tips_sdcard_not_enough=0x4904003b;
        public static final int tips_take_pic_error=0x4904003c;
        public static final int tips_unable_to_flush=0x4904003d;
        public static final int tips_up_to_cancel=0x4904003e;
        public static final int turn_off_beauty=0x4904003f;
        public static final int turn_off_flash=0x49040040;
        public static final int turn_on_beauty=0x49040041;
        public static final int turn_on_flash=0x49040042;
        public static final int use_photo=0x49040043;
        public static final int video=0x49040044;
        public static final int video_tips_double_click=0x49040045;
        public static final int wait=0x49040046;
    }
    public static final class styleable {
        /** Attributes that can be used with a BankIdentifyView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #BankIdentifyView_tiptext com.mpaas.ocr:tiptext}</code></td><td>提示语</td></tr>
           <tr><td><code>{@link #BankIdentifyView_tiptextcolor com.mpaas.ocr:tiptextcolor}</code></td><td>提示语颜色</td></tr>
           <tr><td><code>{@link #BankIdentifyView_tiptextsize com.mpaas.ocr:tiptextsize}</code></td><td>提示语大小</td></tr>
           </table>
           @see #BankIdentifyView_tiptext
           @see #BankIdentifyView_tiptextcolor
           @see #BankIdentifyView_tiptextsize
         */
        public static final int[] BankIdentifyView={
                0x49010000, 0x49010001, 0x49010002
        };
        /**
          <p>This symbol is the offset where the {@link com.mpaas.ocr.R.attr#tiptext}
          attribute's value can be found in the {@link #BankIdentifyView} array.


          <p>Must be a string value, using '\\;' to escape characters such as
<ul>
<li>\\n for a newline,
<li>\\t for a tab,
<li>\\uxxxx for a unicode character &#92;u0123,
<li>\\' for a single quote, or
<li>\\\\ for a backslash,
</ul>

          @attr description
          提示语
          @attr name com.mpaas.ocr:tiptext
        */
        public static final int BankIdentifyView_tiptext=0;
        /**
          <p>This symbol is the offset where the {@link com.mpaas.ocr.R.attr#tiptextcolor}
          attribute's value can be found in the {@link #BankIdentifyView} array.


          <p>Must be a color value, in form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
"<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".

          @attr description
          提示语颜色
          @attr name com.mpaas.ocr:tiptextcolor
        */
        public static final int BankIdentifyView_tiptextcolor=2;
        /**
          <p>This symbol is the offset where the {@link com.mpaas.ocr.R.attr#tiptextsize}
          attribute's value can be found in the {@link #BankIdentifyView} array.
          @attr name com.mpaas.ocr:tiptextsize
        */
        public static final int BankIdentifyView_tiptextsize=1;
        /** Attributes that can be used with a CaptureMaskView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CaptureMaskView_detectAreaHeightWidthRatio com.mpaas.ocr:detectAreaHeightWidthRatio}</code></td><td>检测框高宽比</td></tr>
           <tr><td><code>{@link #CaptureMaskView_detectAreaMarginTop com.mpaas.ocr:detectAreaMarginTop}</code></td><td>检测框距离顶部的距离</td></tr>
           <tr><td><code>{@link #CaptureMaskView_detectAreaWidthPercent com.mpaas.ocr:detectAreaWidthPercent}</code></td><td>检测框宽度 占整个预览显示宽度的 百分比</td></tr>
           <tr><td><code>{@link #CaptureMaskView_detectCornerColor com.mpaas.ocr:detectCornerColor}</code></td><td>角颜色</td></tr>
           <tr><td><code>{@link #CaptureMaskView_detectCornerHeight com.mpaas.ocr:detectCornerHeight}</code></td><td>角高度</td></tr>
           <tr><td><code>{@link #CaptureMaskView_detectCornerLength com.mpaas.ocr:detectCornerLength}</code></td><td>角长度</td></tr>
           <tr><td><code>{@link #CaptureMaskView_detectEdgeColor com.mpaas.ocr:detectEdgeColor}</code></td><td>框颜色</td></tr>
           <tr><td><code>{@link #CaptureMaskView_detectEdgeWidth com.mpaas.ocr:detectEdgeWidth}</code></td><td>框宽度</td></tr>
           <tr><td><code>{@link #CaptureMaskView_maskBackgroundColor com.mpaas.ocr:maskBackgroundColor}</code></td><td>检测框之外的背景 的颜色</td></tr>
           </table>
           @see #CaptureMaskView_detectAreaHeightWidthRatio
           @see #CaptureMaskView_detectAreaMarginTop
           @see #CaptureMaskView_detectAreaWidthPercent
           @see #CaptureMaskView_detectCornerColor
           @see #CaptureMaskView_detectCornerHeight
           @see #CaptureMaskView_detectCornerLength
           @see #CaptureMaskView_detectEdgeColor
           @see #CaptureMaskView_detectEdgeWidth
           @see #CaptureMaskView_maskBackgroundColor
         */
        public static final int[] CaptureMaskView={
                0x49010003, 0x49010004, 0x49010005, 0x49010006,
                0x49010007, 0x49010008, 0x49010009, 0x4901000a,
                0x4901000b
        };
        /**
          <p>This symbol is the offset where the {@link com.mpaas.ocr.R.attr#detectAreaHeightWidthRatio}
          attribute's value can be found in the {@link #CaptureMaskView} array.
          @attr name com.mpaas.ocr:detectAreaHeightWidthRatio
        */
        public static final int CaptureMaskView_detectAreaHeightWidthRatio=1;
        /**
          <p>This symbol is the offset where the {@link com.mpaas.ocr.R.attr#detectAreaMarginTop}
          attribute's value can be found in the {@link #CaptureMaskView} array.
          @attr name com.mpaas.ocr:detectAreaMarginTop
        */
        public static final int CaptureMaskView_detectAreaMarginTop=2;
        /**
          <p>This symbol is the offset where the {@link com.mpaas.ocr.R.attr#detectAreaWidthPercent}
          attribute's value can be found in the {@link #CaptureMaskView} array.
          @attr name com.mpaas.ocr:detectAreaWidthPercent
        */
        public static final int CaptureMaskView_detectAreaWidthPercent=0;
        /**
          <p>This symbol is the offset where the {@link com.mpaas.ocr.R.attr#detectCornerColor}
          attribute's value can be found in the {@link #CaptureMaskView} array.
          @attr name com.mpaas.ocr:detectCornerColor
        */
        public static final int CaptureMaskView_detectCornerColor=6;
        /**
          <p>This symbol is the offset where the {@link com.mpaas.ocr.R.attr#detectCornerHeight}
          attribute's value can be found in the {@link #CaptureMaskView} array.
          @attr name com.mpaas.ocr:detectCornerHeight
        */
        public static final int CaptureMaskView_detectCornerHeight=8;
        /**
          <p>This symbol is the offset where the {@link com.mpaas.ocr.R.attr#detectCornerLength}
          attribute's value can be found in the {@link #CaptureMaskView} array.
          @attr name com.mpaas.ocr:detectCornerLength
        */
        public static final int CaptureMaskView_detectCornerLength=7;
        /**
          <p>This symbol is the offset where the {@link com.mpaas.ocr.R.attr#detectEdgeColor}
          attribute's value can be found in the {@link #CaptureMaskView} array.
          @attr name com.mpaas.ocr:detectEdgeColor
        */
        public static final int CaptureMaskView_detectEdgeColor=4;
        /**
          <p>This symbol is the offset where the {@link com.mpaas.ocr.R.attr#detectEdgeWidth}
          attribute's value can be found in the {@link #CaptureMaskView} array.
          @attr name com.mpaas.ocr:detectEdgeWidth
        */
        public static final int CaptureMaskView_detectEdgeWidth=5;
        /**
          <p>This symbol is the offset where the {@link com.mpaas.ocr.R.attr#maskBackgroundColor}
          attribute's value can be found in the {@link #CaptureMaskView} array.
          @attr name com.mpaas.ocr:maskBackgroundColor
        */
        public static final int CaptureMaskView_maskBackgroundColor=3;
        /** Attributes that can be used with a CommonTitleBar.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CommonTitleBar_lefticon com.mpaas.ocr:lefticon}</code></td><td>左侧按钮图标</td></tr>
           <tr><td><code>{@link #CommonTitleBar_lefttext com.mpaas.ocr:lefttext}</code></td><td>左侧按钮文案</td></tr>
           <tr><td><code>{@link #CommonTitleBar_lefttextcolor com.mpaas.ocr:lefttextcolor}</code></td><td>左侧按钮文案颜色</td></tr>
           <tr><td><code>{@link #CommonTitleBar_lefttextsize com.mpaas.ocr:lefttextsize}</code></td><td>左侧按钮文案大小</td></tr>
           <tr><td><code>{@link #CommonTitleBar_righticon com.mpaas.ocr:righticon}</code></td><td>在右边的图标</td></tr>
           </table>
           @see #CommonTitleBar_lefticon
           @see #CommonTitleBar_lefttext
           @see #CommonTitleBar_lefttextcolor
           @see #CommonTitleBar_lefttextsize
           @see #CommonTitleBar_righticon
         */
        public static final int[] CommonTitleBar={
                0x4901000c, 0x4901000d, 0x4901000e, 0x4901000f,
                0x49010010
        };
        /**
          <p>This symbol is the offset where the {@link com.mpaas.ocr.R.attr#lefticon}
          attribute's value can be found in the {@link #CommonTitleBar} array.


          <p>Must be a reference to another
   resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".

          @attr description
          左侧按钮图标
          @attr name com.mpaas.ocr:lefticon
        */
        public static final int CommonTitleBar_lefticon=0;
        /**
          <p>This symbol is the offset where the {@link com.mpaas.ocr.R.attr#lefttext}
          attribute's value can be found in the {@link #CommonTitleBar} array.


          <p>Must be a string value, using '\\;' to escape characters such as
<ul>
<li>\\n for a newline,
<li>\\t for a tab,
<li>\\uxxxx for a unicode character &#92;u0123,
<li>\\' for a single quote, or
<li>\\\\ for a backslash,
</ul>

          @attr description
          左侧按钮文案
          @attr name com.mpaas.ocr:lefttext
        */
        public static final int CommonTitleBar_lefttext=1;
        /**
          <p>This symbol is the offset where the {@link com.mpaas.ocr.R.attr#lefttextcolor}
          attribute's value can be found in the {@link #CommonTitleBar} array.


          <p>Must be a color value, in form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
"<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".

          @attr description
          左侧按钮文案颜色
          @attr name com.mpaas.ocr:lefttextcolor
        */
        public static final int CommonTitleBar_lefttextcolor=2;
        /**
          <p>This symbol is the offset where the {@link com.mpaas.ocr.R.attr#lefttextsize}
          attribute's value can be found in the {@link #CommonTitleBar} array.


          <p>Must be a dimension value, which is a floating point number appended with a
unit such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels),
sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).

          @attr description
          左侧按钮文案大小
          @attr name com.mpaas.ocr:lefttextsize
        */
        public static final int CommonTitleBar_lefttextsize=3;
        /**
          <p>This symbol is the offset where the {@link com.mpaas.ocr.R.attr#righticon}
          attribute's value can be found in the {@link #CommonTitleBar} array.


          <p>Must be a reference to another
   resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".

          @attr description
          在右边的图标
          @attr name com.mpaas.ocr:righticon
        */
        public static final int CommonTitleBar_righticon=4;
    };
}
