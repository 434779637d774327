/*
 * Holds the three string values of a UR0059 response body.
 */
package com.mobile.mbank.face.rpc.model;

public class UR0059BodyResultBean {

    public String biz_token;
    public String request_id;
    public String time_used;
}
