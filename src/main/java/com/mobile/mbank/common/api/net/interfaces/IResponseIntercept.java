/*
 * Hook given each parsed response after the network call; the task worker ignores its boolean
 * result.
 */
package com.mobile.mbank.common.api.net.interfaces;

import com.mobile.mbank.common.api.model.BaseResponseBean;

/**
 * 类描述：返回分析器
 */

public interface IResponseIntercept {

    boolean responseIntercept(BaseResponseBean responseBean);
}
