package com.mobile.mbank.search.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

/**
 * 根据条件在提供的总菜单中搜索相关信息
 */
public class Mp5936Result extends BaseResponseBean<MenuBeanResult> {

}
