/*
 * Holds five string values of a UR0060 response body, null until set.
 */
package com.mobile.mbank.face.rpc.model;

public class UR0060BodyResultBean {
    public String securityToolType;
    public String result_code;
    public String errorCode;
    public String errorMsg;
    public String businessSerialNo;

}
