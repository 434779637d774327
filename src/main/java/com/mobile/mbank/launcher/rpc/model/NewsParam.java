/*
 * Builds the news request with a fresh NewsReqBody assigned to the inherited body field.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;

public class NewsParam extends BaseParam<NewsReqBody> {
    public NewsParam(){
        body=new NewsReqBody();
    }
}
