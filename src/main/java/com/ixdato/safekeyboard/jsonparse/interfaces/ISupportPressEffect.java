/*
 * Single query for whether a view's background reacts to pressing.
 */
package com.ixdato.safekeyboard.jsonparse.interfaces;

/**
 * 是否支持按下背景效果.
 */
public interface ISupportPressEffect {
    boolean isSupportBackgroundPressEffect();
}
