/*
 * One key group within a keyboard page, with its own height values, hidden flag and key list; keys
 * stays null until setKeys, and its type is the project's ArrayList subclass.
 */
package com.ixdato.safekeyboard.jsonparse.keymodel.parent;

import com.ixdato.safekeyboard.fix.CloneableArrayList;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.ParentKeyConfig;

/**
 * 键盘页中的一组按键 ("keys" 数组的一项: group, high, hidden).
 */
public class GroupKeysConfig extends ParentKeyConfig {
    public double keyBoardHigh;
    public double high;
    public int hidden;
    private CloneableArrayList<KeyConfig> keys;

    public CloneableArrayList<KeyConfig> getKeys() {
        return keys;
    }

    public void setKeys(CloneableArrayList<KeyConfig> keys) {
        this.keys = keys;
    }
}
