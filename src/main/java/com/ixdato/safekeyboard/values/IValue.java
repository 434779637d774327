package com.ixdato.safekeyboard.values;

/**
 * 按键盘页设置的开关值.
 */
public interface IValue {
}
