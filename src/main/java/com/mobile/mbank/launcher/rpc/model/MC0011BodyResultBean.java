/*
 * Describes a page: ids, name, colour and version strings, plus floorInfoList of TemplateGroupInfo
 * entries. MC0006ResultBean and MC0011ResultBean both use it as their body.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

import java.util.List;

public class MC0011BodyResultBean {
    public String mp_sId;
    public String pageId;
    public String modelType;
    public String pageName;
    public String bgColor;
    public String pageVersion;
    public List<TemplateGroupInfo> floorInfoList;

}
