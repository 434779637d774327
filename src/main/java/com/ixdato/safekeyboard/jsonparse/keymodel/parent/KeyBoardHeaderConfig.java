/*
 * Header config: as a KeyContainerBroadConfig it is set up like a keyboard page, and it adds its
 * own height, a hidden flag and the component key list, which is null until setComponent.
 */
package com.ixdato.safekeyboard.jsonparse.keymodel.parent;

import com.ixdato.safekeyboard.fix.CloneableArrayList;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyConfig;

/**
 * 键盘头部 ("headInfo"/"accessory"): 高度, 是否隐藏, 按键 "component".
 */
public class KeyBoardHeaderConfig extends KeyContainerBroadConfig {
    public double high;
    public int hidden;
    private CloneableArrayList<KeyConfig> component;

    public double getHigh() {
        return high;
    }

    public int getHidden() {
        return hidden;
    }

    public CloneableArrayList<KeyConfig> getComponent() {
        return component;
    }

    public void setComponent(CloneableArrayList<KeyConfig> component) {
        this.component = component;
    }
}
