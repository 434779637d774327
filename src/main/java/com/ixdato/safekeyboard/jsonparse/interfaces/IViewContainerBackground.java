/*
 * Container whose background color is supplied as a string value.
 */
package com.ixdato.safekeyboard.jsonparse.interfaces;

/**
 * 容器背景色.
 */
public interface IViewContainerBackground {
    String getViewBackground();
}
