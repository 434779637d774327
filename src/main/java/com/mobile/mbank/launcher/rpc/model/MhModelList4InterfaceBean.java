package com.mobile.mbank.launcher.rpc.model;

/**
 * One module of the credit-card page (MP2084): its name, its picture (a path under the answer's
 * MPSImageUrl) and its second-level page.
 */
public class MhModelList4InterfaceBean {
    public String modelName;
    public String modelPic;
    public String modelUrl;
}
