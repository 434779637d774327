package com.mobile.mbank.launcher.reservation.model;

import java.io.Serializable;

/**
 * 自助设备 (ATM) shown by NavigationBottomWindow.
 */
public class AtmBean implements Serializable {

    public String equipName;      //设备名称
    public String equipAddr;      //设备地址
    public String termType1;      //设备类型1
    public String functionState1; //设备状态1
    public String termType2;
    public String functionState2;
    public double distance;       //距离(米)
}
