/*
 * Sends the forum calls behind the thread view (loading a thread list, following or unfollowing,
 * posting a comment and liking) and turns each reply into a call on the attached IThreadView. Each
 * public method builds a BaseRequest through RpcRequestModel and passes it to the inherited
 * performTaskNProgress together with a callback. A reply counts as success only when its header's
 * errorCode is the string "0". Replies that are null or have no header produce no view call at
 * all, so the view gets neither success nor failure.
 */
package com.mobile.mbank.launcher.presenter;

import android.app.Activity;
import android.util.Log;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.AddCommentReqBody;
import com.mobile.mbank.launcher.rpc.model.FollowReqBody;
import com.mobile.mbank.launcher.rpc.model.ForumThreadResultBean;
import com.mobile.mbank.launcher.rpc.model.ForumeThreadReqBody;
import com.mobile.mbank.launcher.rpc.model.NullDatainfoBodyResultBean;
import com.mobile.mbank.launcher.rpc.model.SendLikeReqBody;
import com.mobile.mbank.launcher.view.IThreadView;
import com.mpaas.mas.adapter.api.MPLogger;

public class ForumThreadPresenter extends BasePresenter<IThreadView> {



    /**
     * reqBody must not be null, because its user_id is read for the log line before the request is
     * built.
     */
    public void getThreadList( Activity activity ,ForumeThreadReqBody reqBody ) {

        MPLogger.error("ForumThreadPresenter","request by userid is "+reqBody.user_id);

        BaseRequest request = RpcRequestModel.getThreads(reqBody );

        performTaskNProgress(request, ForumThreadResultBean.class, new OnTaskCallback<ForumThreadResultBean>() {
            @Override
            public void onResponse(  ForumThreadResultBean applicationMenusResultBean) {


                if (applicationMenusResultBean != null && applicationMenusResultBean.header != null) {
                    if ("0".equals(applicationMenusResultBean.header.errorCode)) {
                         // A successful reply whose body is null is dropped without any view call,
                         // so the view never leaves its loading state through this path.
                         if(applicationMenusResultBean.body != null){
                             getView().getThreadListSuccess(applicationMenusResultBean.body );
                         }
                    } else {
                        getView().getThreadListFailed( applicationMenusResultBean.header.errorMsg);
                        Log.e("TAG---", "" + applicationMenusResultBean.header.errorMsg);
                    }

                }
            }

            @Override
            public boolean onFailure(int code, String error) {
                MPLogger.info("rpc", "" + error);
                // Transport failures hand the raw error string to the same callback that receives
                // server error messages, so the view cannot tell the two apart.
                getView().getThreadListFailed( error);
                return false;

            }
        });

    }

    public void operatFollow(int postion ,FollowReqBody followReqBody, boolean isCancel){

        BaseRequest request ;

        // isCancel picks the endpoint: false sends addFollow and true sends cancleFollow, and both
        // share one reply handler and one success callback.
        if( !isCancel ){
             request = RpcRequestModel.addFollow(followReqBody);
        }else {
             request = RpcRequestModel.cancleFollow(followReqBody);
        }

        performTaskNProgress(request, NullDatainfoBodyResultBean.class, new OnTaskCallback<NullDatainfoBodyResultBean>() {
            @Override
            public void onResponse(NullDatainfoBodyResultBean applicationMenusResultBean) {


                if (applicationMenusResultBean != null && applicationMenusResultBean.header != null) {
                    if ("0".equals(applicationMenusResultBean.header.errorCode)) {

                        // postion is never sent to the server; it is captured from the call only
                        // so it can be echoed back to the view.
                        getView().opreateFollowSuccess( postion );

                    } else {
                        // Follow, comment and like errors all go through opreateFailed, so the
                        // view cannot tell from the callback which operation failed.
                        getView().opreateFailed( applicationMenusResultBean.header.errorMsg);
                        Log.e("TAG---", "" + applicationMenusResultBean.header.errorMsg);
                    }

                }
            }

            @Override
            public boolean onFailure(int code, String error) {
                MPLogger.info("rpc", "" + error);
                getView().opreateFailed( error);
                return false;

            }
        });


    }


    public void addComment( AddCommentReqBody followReqBody ){

        BaseRequest request  = RpcRequestModel.addComment(followReqBody);

        performTaskNProgress(request, NullDatainfoBodyResultBean.class, new OnTaskCallback<NullDatainfoBodyResultBean>() {
            @Override
            public void onResponse(NullDatainfoBodyResultBean applicationMenusResultBean) {


                if (applicationMenusResultBean != null && applicationMenusResultBean.header != null) {
                    if ("0".equals(applicationMenusResultBean.header.errorCode)) {
                        // The comment text given to the view is read from the request body held by
                        // the closure, not from the reply.
                        getView().addCommentSuccess( followReqBody.commet_context);

                    } else {
                        getView().opreateFailed( applicationMenusResultBean.header.errorMsg);
                        Log.e("TAG---", "" + applicationMenusResultBean.header.errorMsg);
                    }

                }
            }

            @Override
            public boolean onFailure(int code, String error) {
                MPLogger.info("rpc", "" + error);
                getView().opreateFailed( error);
                return false;

            }
        });


    }


    public void sendLike( int position,  SendLikeReqBody followReqBody ){

        BaseRequest request  = RpcRequestModel.sendLikes(followReqBody);

        performTaskNProgress(request, NullDatainfoBodyResultBean.class, new OnTaskCallback<NullDatainfoBodyResultBean>() {
            @Override
            public void onResponse(NullDatainfoBodyResultBean applicationMenusResultBean) {


                if (applicationMenusResultBean != null && applicationMenusResultBean.header != null) {
                    if ("0".equals(applicationMenusResultBean.header.errorCode)) {

                        // Both values come from the call: position is echoed back, and
                        // laction_flag is read from the request object when the reply arrives, so
                        // changing that object before then changes what the view receives.
                        getView().sendLikeSeccuss( position ,followReqBody.laction_flag);

                    } else {
                        getView().opreateFailed( applicationMenusResultBean.header.errorMsg);
                        Log.e("TAG---", "" + applicationMenusResultBean.header.errorMsg);
                    }

                }
            }

            @Override
            public boolean onFailure(int code, String error) {
                MPLogger.info("rpc", "" + error);
                getView().opreateFailed( error);
                return false;

            }
        });


    }



}
