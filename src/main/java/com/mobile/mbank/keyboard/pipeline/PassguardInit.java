/*
 * Sets up the secure password keyboard when run. The native library is loaded once at class load,
 * and PassGuardEdit gets its license. A random factor is then requested over the UR0051
 * transaction and stored in AppCache under passguard_cipherkey. run takes its context from the
 * current top activity and stores it in mContext. getRandomNO builds its request from that field,
 * so initPassGuard and getRandomNO must come after the assignment.
 */
package com.mobile.mbank.keyboard.pipeline;

import android.content.Context;
import android.text.TextUtils;

import cn.passguard.PassGuardEdit;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.keyboard.rpc.KeyboardRpcRequestModel;
import com.mobile.mbank.keyboard.rpc.UR0051BodyResultBean;
import com.mobile.mbank.keyboard.rpc.UR0051DoPostReq;
import com.mobile.mbank.keyboard.rpc.UR0051ResultBean;

/**
 * 安全键盘初始化
 */
public class PassguardInit extends BasePresenter implements Runnable {
	static {
			// Loaded in the static initializer, so the native code is present before run or any
			// PassGuardEdit call on this class.
			System.loadLibrary("PassGuard");		
	}
	
	private Context mContext;

	@Override
	public void run() {
		// Kept in a field because getRandomNO builds its request header from this context.
		mContext = (Context) LauncherApplicationAgent.getInstance()
				.getMicroApplicationContext().getTopActivity().get();
		initPassGuard();
		getRandomNO();
	}

	private void initPassGuard() {
		PassGuardEdit
				.setLicense("R213T2FjbWlsdVN5aFplVDlhRW1tWlFCMWxqSkFuUXRHWXphS3lFNXdqc0xvdmNxYXYrQXBDMmlrR3pxTEJjOS9NdHRodDZ2"
						+ "dENnL08vZWh1bndWVGh5eFdkMnBuY2Y1R0daVDFPSHlEcmc2SGZGWmtEeHhvU2ZoMEVWQXhhZk9CS09qSmlkZXVaOWVS"
						+ "b2xQRUNLcGtkMGJjeTFtM29QNVd2ZTh0cnNXelBzPXsiaWQiOjAsInR5cGUiOiJwcm9kdWN0IiwicGFja2FnZSI6WyJj"
						+ "b20ubW9iaWxlLnluZXRiYW5rIl0sImFwcGx5bmFtZSI6WyJ5bmV0YmFuayJdLCJwbGF0Zm9ybSI6Mn0=");

	}

	/**
	 * 取随机因子
	 */
	private void getRandomNO() {
		// The builder returns a BaseRequest; the cast holds because getUr0051Request always
		// creates a UR0051DoPostReq.
		UR0051DoPostReq request = (UR0051DoPostReq) KeyboardRpcRequestModel.getUr0051Request(mContext);
		performTaskNProgress(
				request, UR0051ResultBean.class,
				new OnTaskCallback<UR0051ResultBean>() {

					@Override
					public boolean onFailure(int code, String msg) {
						// Nothing is stored on failure, so the cache keeps whatever cipher key it
						// held before.
						return false;
					}

					@Override
					public void onResponse(UR0051ResultBean response) {
						// Only an errorCode of exactly "0" counts as success; an empty or any
						// other code leaves the cached key unchanged.
						if (!TextUtils.isEmpty(response.header.errorCode)
								&& response.header.errorCode.equals("0")) {
							AppCache.getInstance().putStorageData(
									"passguard_cipherkey",
									response.body.mathRandom);
						}
					}
				});
	}
}
