package com.mobile.mbank.launcher.reservation.model;

import java.io.Serializable;

/**
 * 网点 (an outlet of com.alnoria.MP5725's ynetMarkList): shown in the list, on the map and in the
 * navigation window; handed to the H5 reservation page through the memory cache.
 */
public class BankNetWork implements Serializable {

    public String markId;          //网点标识 (the map marker's snippet)
    public String markName;        //网点名称
    public String markAddr;        //网点地址
    public String bussTime;        //营业时间
    public String tel;             //电话
    public String bankId;          //网点号
    public String presidialBankId; //所属分行
    public double latitude;
    public double longitude;
    public int distance;           //距离(米)
    public boolean isNear;         //最近网点
    public int waitNumber;         //排队人数
}
