/*
 * Lets callers reach the ShadowHelper a view draws shadows with.
 */
package com.ixdato.safekeyboard.view;

/**
 * 持有阴影绘制帮助类的视图.
 */
public interface IShadowHolder {
    ShadowHelper getShadowHelper();
}
