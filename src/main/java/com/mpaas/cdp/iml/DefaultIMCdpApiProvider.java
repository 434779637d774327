/*
 * Builds one default implementation of each CDP service interface at construction and hands them
 * out through getters, with setters that let the host replace any of them afterwards. The
 * behavior-logging implementation is picked at runtime by probing the logging library. The
 * download, DA and lifecycle wrappers defer loading their real classes until first use. The
 * application context and advertisement service are not stored but fetched from
 * LauncherApplicationAgent on every call.
 */
package com.mpaas.cdp.iml;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.cdp.CdpAdvertisementService;
import com.mpaas.cdp.api.IMCdpApiProvider;
import com.mpaas.cdp.api.IMCdpDownFileApi;
import com.mpaas.cdp.api.IMCdpEnvApi;
import com.mpaas.cdp.api.IMCdpExportApi;
import com.mpaas.cdp.api.IMCdpLifeCycleApi;
import com.mpaas.cdp.api.IMCdpLogApi;
import com.mpaas.cdp.api.IMCdpMdapApi;
import com.mpaas.cdp.api.IMCdpRequestApi;
import com.mpaas.cdp.api.IMcdpBizApi;
import com.mpaas.cdp.api.IMcdpDAApi;

public class DefaultIMCdpApiProvider implements IMCdpApiProvider {
    private IMCdpMdapApi mdapApi;
    private IMCdpRequestApi requestApi;
    private IMCdpDownFileApi downloadFileApi;
    private IMCdpLogApi logApi;
    private IMCdpEnvApi envApi;

    //增加声明周期处理
    private IMCdpLifeCycleApi lifeCycleApi;

    private IMcdpDAApi daApi =null;
    private IMcdpBizApi bizApi =null;

    private IMCdpExportApi exportApi;//开放接口实现

    /**
     * Every field is filled here, so the getters return these defaults until a setter replaces one
     * with whatever value it is given.
     */
    public DefaultIMCdpApiProvider() {
        mdapApi = createMdapApi();
        requestApi = new DefaultMCdpRequestApi();
        downloadFileApi = new DefaultDownloadFileApi();
        logApi = MCdpLogApiCreator.create();
        envApi = new DefaultMcdpEnvApi();
        lifeCycleApi = new DefaultMCdpLifeCycleApi();
        daApi =new DefaultIMCdpDAApi();
        bizApi =new DefaultMCdpBizApi();
        exportApi = new DefaultExportApi();
    }

    /**
     * Chooses DefaultMCdpMdapApi when NoMPaasMdapApi.isNewMapVersion finds the newer behavior
     * method on the logger, and falls back to NoMPaasMdapApi otherwise.
     */
    private static IMCdpMdapApi createMdapApi() {
        IMCdpMdapApi mdapApi;
        if (NoMPaasMdapApi.isNewMapVersion()) {
            mdapApi = new DefaultMCdpMdapApi();
        } else {// 不支持新版 behavior 接口时，使用 NoMPaasMdapApi
            mdapApi = new NoMPaasMdapApi();
        }
        return mdapApi;
    }

    @Override
    public IMCdpMdapApi getMdapApi() {
        return mdapApi;
    }

    /**
     * Setters that override the interface return this so replacements can be chained, for example
     * provider.setMdapApi(a).setEnvApi(b).
     */
    @Override
    public IMCdpApiProvider setMdapApi(IMCdpMdapApi defaultMCdpMdapApi) {
        this.mdapApi = defaultMCdpMdapApi;
        return this;
    }

    @Override
    public Context getApplicationContext() {
        // Read fresh on every call from the launcher agent singleton rather than cached in a
        // field.
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public IMCdpLogApi getCdpLogApi() {
        return logApi;
    }

    @Override
    public IMCdpDownFileApi getCdpDownFileApi() {
        // Returns the same field as getDownloadFileApi, so setDownloadFileApi changes what both
        // getters return.
        return downloadFileApi;
    }

    @Override
    public CdpAdvertisementService getCdpAdvertisementService() {
        // Looked up through the micro-application context on each call rather than cached, so the
        // result reflects whatever service is registered at that moment.
        CdpAdvertisementService advertisementService =
                (CdpAdvertisementService) LauncherApplicationAgent.getInstance().
                        getMicroApplicationContext().
                        getExtServiceByInterface(CdpAdvertisementService.class.getName());
        return advertisementService;
    }

    /**
     * Returns the same instance as getMdapApi.
     */
    public IMCdpMdapApi getMcdpMdapApi() {
        return mdapApi;
    }

    @Override
    public IMCdpEnvApi getEnvApi() {
        return envApi;
    }

    @Override
    public IMCdpApiProvider setEnvApi(IMCdpEnvApi defaultEnvApi) {
        this.envApi = defaultEnvApi;
        return this;
    }

    @Override
    public IMCdpApiProvider setCdpLogApi(IMCdpLogApi cdpLogApi) {
        this.logApi = cdpLogApi;
        return this;
    }

    @Override
    public IMCdpRequestApi getCdpRequestApi() {
        return requestApi;
    }

    @Override
    public IMCdpApiProvider setCdpRequestApi(IMCdpRequestApi cdpRequestApi) {
        this.requestApi = cdpRequestApi;
        return this;
    }

    @Override
    public IMCdpDownFileApi getDownloadFileApi() {
        return downloadFileApi;
    }

    @Override
    public IMCdpApiProvider setDownloadFileApi(IMCdpDownFileApi downloadFileApi) {
        this.downloadFileApi = downloadFileApi;
        return this;
    }

    @Override
    public IMCdpLifeCycleApi getLifeCycleApi() {
        return lifeCycleApi;
    }

    @Override
    public IMCdpApiProvider setLifeCycleApi(IMCdpLifeCycleApi lifeCycleApi) {
        this.lifeCycleApi = lifeCycleApi;
        return this;
    }

    public IMcdpDAApi  getDaApi(){
        return daApi;
    }
    /**
     * Unlike the interface setters, this and setMCdpBizApi return nothing and cannot be chained.
     */
    public void  setDaApi(IMcdpDAApi  daApi){
        this.daApi =  daApi;
    }

    @Override
    public IMcdpBizApi getMCdpBizApi() {
        return bizApi;
    }

    public void setMCdpBizApi(IMcdpBizApi cdpBizApi) {
        this.bizApi =  cdpBizApi;
    }

    @Override
    public IMCdpExportApi getExportApi() {
        return exportApi;
    }

    @Override
    public IMCdpApiProvider setExportApi(IMCdpExportApi exportApi) {
        this.exportApi = exportApi;
        return this;
    }
}
