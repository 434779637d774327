package com.mobile.mbank.launcher.rpc.model;

import java.util.List;

public class MC0001BodyResultBean {
    public String splashVersion;
    public List<PageVersion> pageVersionList;
}
