package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

import java.util.List;

/**
 * 热点相关列表
 **/

public class ThemeListResultBean extends BaseResponseBean<List<ThemeBean>> {

}
