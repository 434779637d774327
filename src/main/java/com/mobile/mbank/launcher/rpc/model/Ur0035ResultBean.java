package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

/**
 * 文件上传返回
 */

public class Ur0035ResultBean extends BaseResponseBean<Ur0035BodyResultBean>{

}
