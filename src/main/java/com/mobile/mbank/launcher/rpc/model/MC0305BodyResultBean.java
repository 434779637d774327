/*
 * Flat MC0305 result that puts paging counters such as currentPage and turnPageTotalPage next to
 * the fields of a single cwl entry. Its int and boolean fields read 0 and false when never set, so
 * an unset value cannot be told apart from a real zero or false.
 */
package com.mobile.mbank.launcher.rpc.model;

public class MC0305BodyResultBean {
    public int turnPageTotalPage;
    public boolean successFlag;
    public int turnPageShowNum;
    public String coverUrl;
    public String csviDesc;
    public String titleName;
    public String cwlLabelName;
    public int turnPageTotalNum;
    public String cwlUrl;
    public int cwlId;
    public int currentPage;
    public int cwlStatus;

    @Override
    public String toString() {
        // Prints fields in a slightly different order than they are declared, with turnPageShowNum
        // before successFlag; string fields appear quoted, and a null one prints as 'null'.
        return "MC0305BodyResultBean{" +
                "turnPageTotalPage=" + turnPageTotalPage +
                ", turnPageShowNum=" + turnPageShowNum +
                ", successFlag=" + successFlag +
                ", coverUrl='" + coverUrl + '\'' +
                ", csviDesc='" + csviDesc + '\'' +
                ", titleName='" + titleName + '\'' +
                ", cwlLabelName='" + cwlLabelName + '\'' +
                ", turnPageTotalNum=" + turnPageTotalNum +
                ", cwlUrl='" + cwlUrl + '\'' +
                ", cwlId=" + cwlId +
                ", currentPage=" + currentPage +
                ", cwlStatus=" + cwlStatus +
                '}';
    }
}
