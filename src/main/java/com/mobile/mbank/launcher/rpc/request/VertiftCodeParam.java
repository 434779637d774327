/*
 * Parameter wrapper whose constructor puts a new VertifyCodeReqBody into the inherited body field,
 * so callers can fill it right after construction.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.launcher.rpc.model.VertifyCodeReqBody;

/**
 * <p>
 * desc:获取校验码请求包体
 */
public class VertiftCodeParam extends BaseParam<VertifyCodeReqBody>{
    public VertiftCodeParam(){
        body=new VertifyCodeReqBody();
    }
}
