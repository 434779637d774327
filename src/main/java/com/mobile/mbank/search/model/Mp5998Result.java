/*
 * Mirrors a message split into a header of String metadata, including errorCode and errorMsg, and
 * a body whose result is a single String. Unlike most response models here, it has no base class.
 */
package com.mobile.mbank.search.model;

public class Mp5998Result {

    public HeaderBean header;
    public BodyBean body;

    public static class HeaderBean {

        public String versionNo;
        public String transId;
        public String model;
        public String mp_sId;
        public String UUID;
        public String UTDID;
        public String channel;
        public String channelIP;
        public String type;
        public String transTime;
        public String transCode;
        public String errorCode;
        public String errorMsg;
    }

    public static class BodyBean {

        public String mp_gateway_transId_Field;
        public String result;
    }
}
