package com.ixdato.safekeyboard.jsonparse.keymodel;

/**
 * 键盘头部的功能键: 切换页面时在 targetID 与 targetID_Turn 之间往返.
 */
public class CommonFunKeyInfo extends FunKeyInfo {
}
