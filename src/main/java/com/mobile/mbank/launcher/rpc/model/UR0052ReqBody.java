package com.mobile.mbank.launcher.rpc.model;

/**
 * 从统一认证平台交叉登录惠享缓存获取token
 */

public class UR0052ReqBody {
}
