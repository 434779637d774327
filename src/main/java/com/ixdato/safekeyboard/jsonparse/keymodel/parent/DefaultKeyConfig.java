/*
 * Global "default" config that adds EID and encryption flags, the page shown at first, the
 * keyboard height and a background; isEID and viewBackground have no getters and are read as
 * fields.
 */
package com.ixdato.safekeyboard.jsonparse.keymodel.parent;

import com.ixdato.safekeyboard.jsonparse.keymodel.ParentKeyConfig;

/**
 * "default" 节点: 全局样式, 加密/EID 开关, 默认显示的键盘页, 键盘高度(屏幕的比例).
 */
public class DefaultKeyConfig extends ParentKeyConfig {
    public int isEID;
    public int isEncryption;
    public int showKeyBoard;
    public double keyBoardHigh;
    public String viewBackground;

    public int getIsEncryption() {
        return isEncryption;
    }

    public int getShowKeyBoard() {
        return showKeyBoard;
    }

    public double getKeyBoardHigh() {
        return keyBoardHigh;
    }
}
