/*
 * Has the same page fields as MC0011BodyResultBean except pageId; its floorInfoList holds
 * TemplateGroupInfo entries.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

import java.util.List;

public class MC0013BodyResultBean {
    public String mp_sId;
    public String modelType;
    public String pageName;
    public String bgColor;
    public String pageVersion;
    public List<TemplateGroupInfo> floorInfoList;
}
