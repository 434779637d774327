/*
 * Holds the queue-number response: a transaction serial and one entry per business type at a
 * branch. The presenter sums each entry's proWaitNo string into a total wait count.
 */
package com.mobile.mbank.launcher.reservation.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

import java.util.List;

public class LineNumber extends BaseResponseBean<LineNumber> {
    /**
     * 返回数据包
     */
    public String                     mp_gateway_transId_Field;//流水号
    public List<BranchBusinessListBean> branchBusinessList;//号码信息列表

    public static class BranchBusinessListBean {

        public String bussiCode;     //业务编号
        /**
         * Kept as a String. Values that Integer.parseInt rejects are skipped when the total is
         * computed.
         */
        public String proWaitNo;     //业务等待人数
        public String businessName;//业务名称
        public String proServiceTime; //同一业务服务时间
        public String BusinName;    //业务名称
        public String functionType; //业务类型,区别预约类别的标识位,1-无预约,2-普通预约，3-大堂经理预约，4-财富经理预约,5-首次业务办理接口用的设备号不一样handsetId
    }
}
