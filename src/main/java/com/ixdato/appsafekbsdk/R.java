package com.ixdato.appsafekbsdk;

/** Application-specific resources. */
public final class R {
  public static final class anim {
    public static final int safekb_dialog_anim_enter = 604307481;
    public static final int safekb_dialog_anim_exit = 604307482;
  }

  public static final class attr {
    public static final int ixdatoShadowColor = 604045881;
    public static final int autoLoad = 604045714;
    public static final int json_name = 604045713;
    public static final int shadowAlpha = 604045883;
    public static final int shadowRadius = 604045877;
    public static final int shadowX = 604045875;
    public static final int shadowXleft = 604045880;
    public static final int shadowY = 604045876;
    public static final int shadowYTop = 604045879;
    public static final int viewColor = 604045882;
    public static final int viewRadius = 604045878;
  }

  public static final class drawable {
    public static final int ixdato_shape_btn_bg = 604111031;
    public static final int ixdato_shape_btn_white_key = 604111032;
    public static final int ixdato_shape_round_rect = 604111033;
    public static final int bcs_icon_close = 604111036;
    public static final int bcs_icon_delete_dight = 604111037;
    public static final int bcs_icon_delete_letter = 604111038;
    public static final int bcs_icon_logo = 604111039;
    public static final int bcs_icon_shift_lower = 604111040;
    public static final int bcs_icon_shift_upper = 604111041;
    public static final int bcs_xicon_clear_logo = 604111042;
    public static final int test_remove_aaa = 604111309;
    public static final int test_remove_xxx = 604111310;
  }

  public static final class id {
    public static final int ixdato_keyboard_body_layout = 604766683;
    public static final int ixdato_keyboard_head_layout = 604766682;
    public static final int ixdato_keyboard_layout_root = 604766681;
    public static final int ixdato_preview_text = 604766684;
  }

  public static final class integer {
    public static final int ixdato_adject_move_anim_ms = 604831747;
  }

  public static final class layout {
    public static final int ixdato_keyboard_contain_input = 604242008;
    public static final int ixdato_keyboard_dialog_wrap = 604242009;
    public static final int ixdato_preview_keyboard = 604242010;
  }

  public static final class raw {
    public static final int ixdato_keep = 604372992;
    public static final int ixdato_remove = 604372993;
  }

  public static final class string {
    public static final int bcs_string_appname = 604438549;
    public static final int bcs_string_appname_dight = 604438550;
    public static final int bcs_string_appname_letter = 604438551;
    public static final int bcs_string_appname_symbols = 604438552;
    public static final int bcs_string_cancel = 604438553;
    public static final int bcs_string_complete = 604438554;
    public static final int bcs_string_delete = 604438555;
    public static final int bcs_string_hidden = 604438556;
    public static final int bcs_string_more = 604438557;
    public static final int bcs_string_ok = 604438558;
    public static final int bcs_string_shift = 604438559;
    public static final int bcs_string_space = 604438560;
    public static final int bcs_string_switch = 604438561;
    public static final int bcs_string_symbol = 604438562;
  }

  public static final class style {
    public static final int ixdato_keyboard_Dialog = 604569991;
    public static final int ixdato_keyboard_DialogAnim = 604569992;
    public static final int ixdato_license_Dialog = 604569993;
  }

  public static final class styleable {
    /** Attributes that can be used with a NKeyBoardTextField. */
    public static final int[] NKeyBoardTextField = {
      604045713, 604045714
    };
    public static final int NKeyBoardTextField_autoLoad = 1;
    public static final int NKeyBoardTextField_json_name = 0;

    /** Attributes that can be used with a ixdatoShadowView. */
    public static final int[] ixdatoShadowView = {
      604045875, 604045876, 604045877, 604045878, 604045879,
      604045880, 604045881, 604045882, 604045883
    };
    public static final int ixdatoShadowView_ixdatoShadowColor = 6;
    public static final int ixdatoShadowView_shadowAlpha = 8;
    public static final int ixdatoShadowView_shadowRadius = 2;
    public static final int ixdatoShadowView_shadowX = 0;
    public static final int ixdatoShadowView_shadowXleft = 5;
    public static final int ixdatoShadowView_shadowY = 1;
    public static final int ixdatoShadowView_shadowYTop = 4;
    public static final int ixdatoShadowView_viewColor = 7;
    public static final int ixdatoShadowView_viewRadius = 3;
  }
}
