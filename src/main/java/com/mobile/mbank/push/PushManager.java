/*
 * Connects the mPaaS push SDK to the app. It binds and unbinds a user id against the device token,
 * reports the third-party token, and turns incoming push payloads into notifications, H5 bridge
 * events and page openings. Network calls run as runnables on the framework's RPC executor, and an
 * RpcException is only logged. The tokens come from PushMsgService's static fields, so these calls
 * send whatever that service last stored, which is an empty string before any token arrives.
 * pushMsgReceiver is the entry point PushMsgService uses, and it branches on push_type.
 */
package com.mobile.mbank.push;

import alipay.yunpushcore.rpc.ResultPbPB;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.pushsdk.data.BDataBean;
import com.alipay.pushsdk.data.PushOsType;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mpaas.mps.adapter.api.MPPush;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 역할：push
 */
@EBean
public class PushManager {
	private static final String TAG = PushManager.class.getSimpleName();
	/**
	 * Injected by AndroidAnnotations as the context passed to PushManager_.getInstance_. Callers
	 * pass a Service or a receiver context, not necessarily an Activity.
	 */
	@RootContext
	Context context;

	/** push 공지 창 핵심 type */
	private NotificationHelper notificationHelper;


	/**
	 *해제바인딩
	 * @param userid
	 */
	public void doUnBind(final String userid) {
		// A null user id does nothing, but an empty string is still sent to the server.
		if (userid != null) {
			Runnable r = new Runnable() {
				@Override
				public void run() {
					try {
						ResultPbPB unBindResult = MPPush.unbind(context, userid, PushMsgService.mAdToken);
						LoggerFactory.getTraceLogger().debug(TAG,
								"unBind code:" + unBindResult.code +" status:"+unBindResult.success+" msg:"+unBindResult.message);
					}  catch (RpcException e) {
						LoggerFactory.getTraceLogger().error(TAG, e);
					}
				}
			};
			getTaskScheduleService().acquireExecutor(TaskScheduleService.ScheduleType.RPC).execute(r);
		}
	}

	/**
	 * 바인딩
	 * 
	 * @param userid
	 */
	public void doBind(final String  userid) {
		if (userid != null) {
			Runnable r = new Runnable() {
				@Override
				public void run() {
					try {
						ResultPbPB bindResult = MPPush.bind(context, userid, PushMsgService.mAdToken);
						LoggerFactory.getTraceLogger().debug(TAG,
								"bind code:" + bindResult.code +" status:"+bindResult.success+" msg:"+bindResult.message);
					} catch (RpcException e) {
						LoggerFactory.getTraceLogger().error(TAG, e);
					}
				}
			};
			getTaskScheduleService().acquireExecutor(TaskScheduleService.ScheduleType.RPC).execute(r);
		}
	}

	/**
	 * 서버에 제3자노드 보고
	 */
	public void doReportToken() {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				try {
					// The OS type is the fixed HUAWEI value here; it is not taken from
					// PushMsgService.mPlatform.
					ResultPbPB reportResult = MPPush.report(context, PushMsgService.mAdToken,
							PushOsType.HUAWEI.value(), PushMsgService.mThirdToken);
					LoggerFactory.getTraceLogger().debug(TAG,
							"report code:" + reportResult.code +" status:"+reportResult.success+" msg:"+reportResult.message);
				}   catch (RpcException e) {
					LoggerFactory.getTraceLogger().error(TAG, e);
				}
			}
		};
		getTaskScheduleService().acquireExecutor(TaskScheduleService.ScheduleType.RPC).execute(r);
	}

	/**
	 * 메시지 발송
	 * 
	 * @param pushBean
	 *            ：bean
	 */
	public void clickNotice(BDataBean pushBean) {
		if (pushBean != null) {
			sendMessage(pushBean);
		}
	}

	/**
	 * 메시지 발송
	 * 
	 * @param bean
	 *            ：bean
	 */
	public void sendMessage(BDataBean bean) {
		if (bean != null) {

			// NEW_TASK is needed because the root context here may not be an Activity; the
			// message's page opens from the top activity.
			Intent intent = new Intent(context,TransparentForPushJumpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			// The top activity is read right after startActivity returns, which happens before the
			// new activity is shown. The page therefore opens from whichever activity is on top at
			// that moment, and never as a login page.
			startH5Page(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get(), bean.getUrl(), false);

		}
	}

	public TaskScheduleService getTaskScheduleService() {
		return (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
				.findServiceByInterface(TaskScheduleService.class.getName());
	}

	/**
	 * @param activity 
	 * @param url   url
	 * @param isLogin
	 */
	private void startH5Page(Activity activity, String url, boolean isLogin) {
		// A null or empty URL, or a missing H5NebulaHeplerService, skips the page quietly.
		if (!TextUtils.isEmpty(url)) {
			H5NebulaHeplerService h5Service = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance()
					.getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
			if (h5Service != null) {
				h5Service.startH5Page(activity, url, isLogin);
			}
		}
	}

	/**
	 * push数 수신 ，
	 * @param msgInfo 
	 */
	public void pushMsgReceiver(JSONObject msgInfo) {
		// A new helper is built on every call. notifyNotification relies on this field being set
		// here first.
		notificationHelper = new NotificationHelper(context);
		
		// fastjson's getIntValue returns 0 for a missing key, and 0 matches none of the negative
		// type codes, so such a payload does nothing.
		int type = msgInfo.getIntValue("push_type");
		if(type == PushConfig.TYPE_MSG){
			String msgkey = msgInfo.getString("push_key");
			String msgvalue = msgInfo.getString("push_value");
			boolean clicked = msgInfo.getBoolean("push_clicked");
			
			// Only unclicked messages raise a notification; PushMsgService runs the bean's action
			// for clicked ones. Every message, clicked or not, still goes to the web page.
			if(!clicked){
				notifyNotification(msgvalue);
			}
			
			handlePushWeb(msgvalue);
		}else if(type ==PushConfig.TYPE_INNER_PUSH_INIT)
		{
			String adToken = msgInfo.getString("push_token");
	        
		}else if(type ==PushConfig.TYPE_THIRD_PUSH_INIT)
		{
			String thirdtoken = msgInfo.getString("push_thirdToken");
			int thirdType = msgInfo.getIntValue("push_channel");
			
			if(thirdType  == PushOsType.XIAOMI.value())
			{
			}else if(thirdType  == PushOsType.HUAWEI.value())
			{
			}
		}
	}
	
	private void notifyNotification(String msgvalue){
		BDataBean bean = BDataBean.create(msgvalue);
		// A value that yields no bean raises no notification.
		if(bean != null){
			notificationHelper.notify(bean);
		}
	} 
	
	/**
	 * 현재 H5 페이지에 push 메시지를 tuisong 이벤트로 전달
	 * @param msgvalue
	 */
	private void handlePushWeb(String msgvalue){
		// Sends the raw message value to the top H5 page as the "tuisong" event; nothing is sent
		// when no H5 page is on top. The value must parse as a JSON object for parseObject.
		H5Service h5Service = (H5Service)H5Utils.findServiceByInterface(H5Service.class.getName());
		H5Page h5Page = h5Service.getTopH5Page();
		if (null != h5Page) {
			h5Page.getBridge().sendDataWarpToWeb("tuisong", JSONObject.parseObject(msgvalue), null);
		}
	}
}
