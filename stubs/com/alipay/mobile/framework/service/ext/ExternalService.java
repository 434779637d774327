package com.alipay.mobile.framework.service.ext;

import com.alipay.mobile.framework.service.MicroService;

/** Stand-in for the host framework's external service base (services registered by the app). */
public abstract class ExternalService extends MicroService {
}
