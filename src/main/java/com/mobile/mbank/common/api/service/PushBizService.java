package com.mobile.mbank.common.api.service;

import com.alipay.mobile.framework.service.ext.ExternalService;

/**
 * Push binding contract. Bind and unbind both take the logged in user ID, and token reporting
 * takes none.
 */
public abstract class PushBizService extends ExternalService {

    /**
     * 执行绑定操作
     *
     * @param tddUserId 登录用户ID
     */
    public abstract void doBind(String tddUserId);

    /**
     * 执行退出解除绑定操作
     *
     * @param tddUserId 登录用户ID
     */
    public abstract void doUnBind(String tddUserId);

    /**
     * 执行上报Token操作
     */
    public abstract void doReportToken();
}
