package com.alipay.mobile.framework.service;

/** Stand-in for the host framework's own (common) services: RPC, task scheduling, config, H5... */
public abstract class CommonService extends MicroService {
}
