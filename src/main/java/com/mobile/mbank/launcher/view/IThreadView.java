/*
 * Forum thread list callbacks. Follow and like results are identified by list position, one
 * failure callback serves all operations, and comment success reports a name.
 */
package com.mobile.mbank.launcher.view;

import com.mobile.mbank.common.api.view.IBaseView;
import com.mobile.mbank.launcher.rpc.model.FirstSecretaryForumListResponse;

/**
 * 首席秘书页面
 *
 */
public interface IThreadView extends IBaseView {
    void getThreadListSuccess(FirstSecretaryForumListResponse threadListBean);
    void getThreadListFailed(String error);
    void opreateFollowSuccess(int position);
    void opreateFailed(String error);
    void sendLikeSeccuss(int position,String type);
    void addCommentSuccess(String name);
}
