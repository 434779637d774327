/*
 * Parameter of the task list request; its constructor puts in an empty MyTaskReqBody, so fields
 * can be set at once.
 */
package com.mobile.mbank.launcher.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.launcher.rpc.model.MyTaskReqBody;

public class MyTaskParam extends BaseParam<MyTaskReqBody> {

    public MyTaskParam() {
        body = new MyTaskReqBody();
    }
}
