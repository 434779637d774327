/*
 * Random and preview switches shared by container configs, held as public int fields with bean
 * accessors; both start at 0 until set.
 */
package com.ixdato.safekeyboard.jsonparse.keymodel;

/**
 * 容器类配置(默认配置、键盘页、按键组)的公共部分: 是否随机、是否预览.
 */
public class ParentKeyConfig extends BaseKeyConfig {
    public int isRandom;
    public int isPreview;

    public int getIsRandom() {
        return isRandom;
    }

    public void setIsRandom(int isRandom) {
        this.isRandom = isRandom;
    }

    public int getIsPreview() {
        return isPreview;
    }

    public void setIsPreview(int isPreview) {
        this.isPreview = isPreview;
    }
}
