/*
 * Single-method callback whose int argument reports the matched validation type.
 */
package com.ixdato.safekeyboard.interfaces;

/**
 * 每次输入或删除后回调当前输入匹配到的验证类型(0 表示没有匹配).
 */
public interface EnterCharacterListener {
    void onEnterCharacter(int validationType);
}
