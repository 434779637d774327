/*
 * Startup task that initializes the advertisement service when one is available, then registers
 * AdvertisementAdvice on the two base-activity onResume pointcuts, registers the CDP H5 plugin and
 * loads cached space information. The pointcut strings must stay identical to the ones
 * AdvertisementAdvice compares against.
 */
package com.mpaas.cdp.trigger;

import com.alipay.mobile.aspect.FrameworkPointCutManager;
import com.mpaas.cdp.CdpAdvertisementService;
import com.mpaas.cdp.api.MCdpApi;
import com.mpaas.cdp.biz.logic.pool.DataPoolWrapper;

/**
 * 广告触动服务相关配置
 */
public class AdvertisementPipeTask implements Runnable {

	@Override
	public void run() {
		CdpAdvertisementService advertisementService = MCdpApi.API.api().getCdpAdvertisementService();
		if(advertisementService != null) {
			advertisementService.initialized(null, null);
		}

		FrameworkPointCutManager.getInstance().registerPointCutAdvice(new String[]{
				"void com.alipay.mobile.framework.app.ui.BaseActivity.onResume()",
				"void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.onResume()"}
				, new AdvertisementAdvice());

		//注册H5Plugin
		AdH5PluginRegister.registerH5lugin();

		//加载缓存的展位信息
		DataPoolWrapper.getInstance().loadCachedSpaceInfos();
	}

}
