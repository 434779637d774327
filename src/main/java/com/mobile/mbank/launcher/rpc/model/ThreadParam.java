/*
 * Thread list request whose constructor installs a ThreadsReqBody, so page_size 10 and page_num 1
 * apply by default.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

/**
 * 帖子列表
 */

public class ThreadParam extends BaseParam<ThreadsReqBody> {

    public ThreadParam() {
        body = new ThreadsReqBody();
    }

}
