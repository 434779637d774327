/*
 * Root of the parsed keyboard config: global defaults, the header and the list of keyboard pages,
 * with currentIndex choosing the page in use, which getCurrentKeyBoardConfig looks up.
 */
package com.ixdato.safekeyboard.jsonparse.keymodel;

import com.ixdato.safekeyboard.jsonparse.keymodel.parent.DefaultKeyConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyBoardHeaderConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyContainerBroadConfig;

import java.util.List;

/**
 * 整个键盘配置: "default" 全局配置, 头部, 键盘页列表与当前页.
 */
public class JSONKeyConfig {
    private DefaultKeyConfig defaultconfig;
    private KeyBoardHeaderConfig keyboardHeadConfig;
    private List<KeyContainerBroadConfig> keyboardPage;
    /**
     * Starts at 0, the first page, until setCurrentIndex changes it; nothing here checks it
     * against the page count.
     */
    private int currentIndex;

    public DefaultKeyConfig getDefaultconfig() {
        return defaultconfig;
    }

    public void setDefaultconfig(DefaultKeyConfig defaultconfig) {
        this.defaultconfig = defaultconfig;
    }

    public KeyBoardHeaderConfig getKeyboardHeadConfig() {
        return keyboardHeadConfig;
    }

    public void setKeyboardHeadConfig(KeyBoardHeaderConfig keyboardHeadConfig) {
        this.keyboardHeadConfig = keyboardHeadConfig;
    }

    public List<KeyContainerBroadConfig> getKeyboardPage() {
        return keyboardPage;
    }

    public void setKeyboardPage(List<KeyContainerBroadConfig> keyboardPage) {
        this.keyboardPage = keyboardPage;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public KeyContainerBroadConfig getCurrentKeyBoardConfig() {
        // Throws IndexOutOfBoundsException when currentIndex is outside the list, e.g. index 2
        // with two pages, and NullPointerException before keyboardPage is set.
        return keyboardPage.get(currentIndex);
    }
}
