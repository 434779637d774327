package com.alipay.mobile.nebula.view;

/** Stand-in for the title bar's pop-up menu type (only stored and handed on). */
public interface IH5TinyPopMenu {
}
