package com.ixdato.safekeyboard.fix;

import java.util.ArrayList;

/**
 * 可克隆的按键列表.
 */
public class CloneableArrayList<E> extends ArrayList<E> {
}
