/*
 * Registry of the service interfaces the CDP code reaches: logging, requests, environment,
 * lifecycle, file download, analytics, export, business calls, the advertisement service and the
 * application context. Each setter returns the provider, so registrations can be chained, for
 * example setCdpLogApi(a).setEnvApi(b).
 */
package com.mpaas.cdp.api;

import android.content.Context;

import com.mpaas.cdp.CdpAdvertisementService;

public interface IMCdpApiProvider {

    IMCdpLogApi getCdpLogApi();

    IMCdpRequestApi getCdpRequestApi();

    IMCdpEnvApi getEnvApi();

    IMCdpLifeCycleApi getLifeCycleApi();

    IMCdpDownFileApi getDownloadFileApi();

    IMCdpDownFileApi getCdpDownFileApi();

    IMCdpMdapApi getMdapApi();

    IMCdpExportApi getExportApi();

    CdpAdvertisementService getCdpAdvertisementService();

    IMcdpBizApi getMCdpBizApi();

    Context getApplicationContext();

    IMCdpApiProvider setDownloadFileApi(IMCdpDownFileApi api);

    IMCdpApiProvider setEnvApi(IMCdpEnvApi api);

    IMCdpApiProvider setCdpRequestApi(IMCdpRequestApi api);

    IMCdpApiProvider setLifeCycleApi(IMCdpLifeCycleApi cycleApi);

    IMCdpApiProvider setExportApi(IMCdpExportApi exportApi);

    IMCdpApiProvider setMdapApi(IMCdpMdapApi apashApi);

    IMCdpApiProvider setCdpLogApi(IMCdpLogApi api);
}
