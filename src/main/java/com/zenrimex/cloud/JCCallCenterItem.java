package com.zenrimex.cloud;

public class JCCallCenterItem {
    /** A service group of the call centre: the number to call, its name and its description. */
    public static class JCCallCenterGroupItem {
        public String callNumber;
        public String groupName;
        public String memo;
    }
}
