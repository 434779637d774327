package com.mobile.mbank.launcher.rpc.model;

public class MhModelList4InterfaceBean {
}
