/*
 * One URL authorization record: the URL and its name, a user level, a group id and a list of
 * denial entries.
 */
package com.mobile.mbank.common.api.model;

import java.util.List;

//cim 参数
public class UrlAuthInfoList {

    public int cuaId;
    public String cuaUserLevel;
    public String cuaUrlName;
    public String cuaUrl;
    public String cuaGroupId;
    public List<UrlDeniedList> urlDeniedList;

    @Override
    public String toString() {
        return "UrlAuthInfoList{" +
                "cuaId=" + cuaId +
                ", cuaUserLevel='" + cuaUserLevel + '\'' +
                ", cuaUrlName='" + cuaUrlName + '\'' +
                ", cuaUrl='" + cuaUrl + '\'' +
                ", cuaGroupId='" + cuaGroupId + '\'' +
                ", urlDeniedList=" + urlDeniedList +
                '}';
    }
}
