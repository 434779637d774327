package com.mobile.mbank.h5service.bean;

public class AppParam {
    public boolean showTitleBar=true;//是否打开标题栏，默认为true
    public int titleBarColor;//标题栏背景颜色
    public int titleColor;//标题栏文字颜色
    public String defaultBack;// 左上角返回按钮默认图标
}
