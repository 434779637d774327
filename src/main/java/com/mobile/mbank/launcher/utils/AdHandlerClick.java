/*
 * Opens the target of a tapped ad by handing its link, link type, login requirement and the bean
 * itself to CommonHandlerClick; a null bean does nothing.
 */
package com.mobile.mbank.launcher.utils;

import android.content.Context;

import com.mobile.mbank.common.api.utils.CommonHandlerClick;
import com.mobile.mbank.launcher.rpc.launchermodel.AdPicBean;

public class AdHandlerClick {

	public static void push(Context mContext,AdPicBean bean){
		if(null != bean){
			CommonHandlerClick.get().pushCommon(mContext, bean.adPicLink, bean.picLinkType, bean.isLoginNeeded, bean);
		}
	}
}
