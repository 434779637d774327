/*
 * Config tree node; getParent walks up toward the root.
 */
package com.ixdato.safekeyboard.jsonparse.interfaces;

/**
 * 配置树节点, 样式从父节点继承.
 */
public interface INode {
    INode getParent();
}
