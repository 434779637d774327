package com.mobile.mbank.h5service.provider;

/**
 * 小程序页面同样使用应用的标题栏 (H5TitleInitPlugin 在每个页面上操作 H5TitleViewImpl) 和网页内容视图
 */
public class H5MiniAppViewProviderImpl extends H5ViewProviderImpl {
}
