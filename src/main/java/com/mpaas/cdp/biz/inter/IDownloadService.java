package com.mpaas.cdp.biz.inter;

import com.mpaas.cdp.api.IMCdpDownFileApi;

/**
 * The download implementation loaded by DefaultDownloadFileApi, which uses it as an
 * IMCdpDownFileApi.
 */
public interface IDownloadService extends IMCdpDownFileApi {
}
