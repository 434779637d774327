/*
 * Shows a full-screen, page-by-page short-video feed inside the host's tab and routes taps on each
 * video's overlays to mini-apps, web pages, services or a live-stream screen. initView builds the
 * list view, wires its listeners, shows any stored copy of the feed and then asks the presenter
 * for page 1. The presenter answers through onMc0302ResultSuccess or onMc0302ResultFail, which
 * either replace or append list items depending on the isLoadMoreData flag that loadPlayList set
 * before the request. Each page change sends an MC0305 request to mark the current video as live
 * or not, and an MC0304 reply supplies the stream URL used when the live button is tapped.
 * Lifecycle callbacks start and stop the network watchdog and move the list into the background on
 * pause or hide.
 */
package com.mobile.mbank.launcher.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.common.utils.PermissionUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.service.ShareService;
import com.aliyun.apsara.alivclittlevideo.view.video.BaseVideoSourceModel;
import com.aliyun.apsara.alivclittlevideo.view.video.ItemType;
import com.aliyun.apsara.alivclittlevideo.view.video.LittleVideoListAdapter;
import com.aliyun.apsara.alivclittlevideo.view.video.VideoDropupModel;
import com.aliyun.apsara.alivclittlevideo.view.video.utils.LittleVideoUtils;
import com.aliyun.apsara.alivclittlevideo.view.video.videolist.AlivcVideoListView;
import com.aliyun.apsara.alivclittlevideo.view.video.videolist.BaseVideoListAdapter;
import com.aliyun.apsara.alivclittlevideo.view.video.videolist.IVideoSourceModel;
import com.aliyun.apsara.alivclittlevideo.view.video.videolist.VideoSourceType;
import com.aliyun.player.IPlayer;
import com.aliyun.svideo.common.utils.NetUtils;
import com.aliyun.sys.AlivcSdkCore;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.common.api.net.interfaces.IResponseCallback;
import com.mobile.mbank.common.api.service.LoginService;
import com.mobile.mbank.common.api.service.MiniAppService;
import com.mobile.mbank.common.api.service.SmartService;
import com.mobile.mbank.common.api.utils.CommonHandlerClick;
import com.mobile.mbank.common.api.utils.StringUtils;
import com.mobile.mbank.common.api.utils.ToastUtil;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.activity.IndexActivity;
import com.mobile.mbank.launcher.presenter.DiscoveryPresenter;
import com.mobile.mbank.launcher.receiver.LoginSuccessBroadcastReceiver;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.MC0302BodyResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0304BodyResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0305ResultBean;
import com.mobile.mbank.launcher.view.IDiscoveryView;
import com.mobile.mbank.videolive.activity.VideoLiveActivity;
import com.mobile.mbank.videolive.utils.NetWatchdog;
import com.mpaas.framework.adapter.api.MPFramework;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

/**
 * 发现
 */
@EFragment(R.layout.fragment_hf_discovery)
public class DiscoveryFragment extends NewBasePresenterFragment<IDiscoveryView, DiscoveryPresenter> implements IDiscoveryView, LoginSuccessBroadcastReceiver.LoginSuccessCallback {
    /**
     * Returned by getFragmentName.
     */
    private static final String TAG = "DiscoveryFragment";
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so both places must
     * use the same value.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;
    private static Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * Built lazily on the first denial and reused afterwards, so repeated denials never stack more
     * than one settings prompt.
     */
    AlertDialog openAppDetDialog;
    /**
     * Storage read and write permissions that checkPermission requires together; if either one is
     * missing, both are requested.
     */
    String[] permission = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Set in onAttach and used as the context for the list view, the adapter, the presenter
     * requests and the dialogs, so it must be set before initView runs.
     */
    private Activity activity;
    private AlivcVideoListView videoListView;
    private FrameLayout viewContainer;
    /**
     * Limits the non-wifi data-usage toast to one showing per fragment instance.
     */
    private boolean hasShown4GTip;
    /**
     * Passed as the videoId argument of loadPlayList and set back to -1 on pull-to-refresh.
     */
    private int mLastVideoId = -1;
    /**
     * Read by onMc0302ResultSuccess to choose between replacing the list (false) and appending to
     * it (true); it is reset to false on a failed request.
     */
    private boolean isLoadMoreData = false;
    private boolean isHome = true;
    /**
     * Page number sent with MC0302: it is reset to 1 for a refresh and increased by one for each
     * load-more request.
     */
    private int mCurrentPage = 1;
    /**
     * Last MC0302 result. While it is null, onResume and onHiddenChanged request page 1 again, and
     * its currentPage and turnPageTotalPage values decide whether load-more may continue.
     */
    private MC0302BodyResultBean mBodyResultBean = null;
    private AlivcVideoListView.OnRefreshDataListener onRefreshDataListener;
    /**
     * Set from the MC0305 reply for the selected page, and cleared to null when that page is not
     * live.
     */
    private String inLiveVideoId;//正在直播视频id
    /**
     * Filled by onMC0304ResultSuccess and stays null until a usable URL arrives.
     */
    private String videoliveurl = null;//直播视频流地址

    /**
     * Runs on each show or hide of the tab. It requests page 1 again while no result is held, and
     * then pauses or resumes the list to match the new visibility.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //尚无列表数据时重新请求
        if (mBodyResultBean == null) {
            loadPlayList(1, false);
        }
        if (videoListView != null) {
            // isHidden() already reflects the new state here, so hiding the tab puts the players
            // in the background and showing it brings them back.
            videoListView.setOnBackground(isHidden());
        }
    }

    /**
     * Registers the video SDK with the application context and turns on debug logging, but only on
     * API 18 and above; on older releases nothing is registered.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //初始化SDK
            AlivcSdkCore.register(MPFramework.getApplicationContext());
            //设置日志等级
            AlivcSdkCore.setLogLevel(AlivcSdkCore.AlivcLogLevel.AlivcLogDebug);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * The order of steps matters. The container must be set before initPlayListView adds the list
     * view to it, the watchdog must exist before onStart calls startWatch, and the stored feed is
     * shown first so there is content before the network reply arrives.
     */
    @AfterViews
    protected void initView(){
        // The root view of the layout is cast to FrameLayout, so the layout root must be a
        // FrameLayout or the cast throws.
        viewContainer = (FrameLayout) getView();
        checkPermission();
        copyAssets();
        initNetWatchDog();
        initPlayListView();
        // Reads a previously stored copy of the MC0302 result under this key, and parses it only
        // when the stored text is non-empty.
        String json = AppCache.getInstance().getStorageData("MC0302BodyResultBean");
        if (!TextUtils.isEmpty(json)) {
            // A parse failure is only printed, so a corrupt stored copy just leaves the list empty
            // until the network reply arrives.
            try {
                MC0302BodyResultBean resultBean = JSON.parseObject(json, MC0302BodyResultBean.class);
                onMc0302ResultSuccess(resultBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // mLastVideoId is still -1 here, and loadMore is false, so this always requests page 1 and
        // the reply replaces the list.
        loadPlayList(mLastVideoId, false);
        loadVideoLiveList();//加载视频直播流数据
    }

    /**
     * 视频列表界面初始化
     */
    private void initPlayListView() {
        // The list view is built in code with the attached activity, configured below, and added
        // to the container by addSubView at the end of this method.
        videoListView = new AlivcVideoListView(activity);
        LittleVideoListAdapter adapter = new LittleVideoListAdapter(activity);
        videoListView.setAdapter(adapter);
        //显示列表视图
        videoListView.setVisibility(View.VISIBLE);
        //开启loading缓冲动画
        videoListView.enableLoadingView(true);
        //开启播放进度动画
        videoListView.enableProgressView(true);
        //设置预渲染播放器个数
        videoListView.setPlayerCount(3);
        //刷新数据监听器
        videoListView.setOnRefreshDataListener(new MyRefreshDataListener(this));
        /*
          页面选择监听器
          查询当前页视频是否正在直播
         */
        videoListView.setOnPageSelectedListener(new AlivcVideoListView.OnPageSelectedListener() {

            // On each page change, sends MC0305 with the selected item's csviLabel. A reply whose
            // body reports success marks that page as live. A failed request changes nothing, so
            // inLiveVideoId and the adapter keep their previous state.
            @Override
            public void onPageSelected(final List<IVideoSourceModel> list, final int position) {
                BaseRequest baseRequest = RpcRequestModel.getMC0305Request(((BaseVideoSourceModel) list.get(position)).csviLabel);
                RpcTaskHelper.getInstance().performTask(baseRequest, MC0305ResultBean.class, new IResponseCallback<MC0305ResultBean>() {
                    @Override
                    public void onResponse(MC0305ResultBean bean) {
                        boolean isLive = false;
                        // A reply with a null body counts as not live.
                        if(bean.body !=null  && bean.body.successFlag){
                            isLive = true;
                        }
                        if(isLive){//有人开播
                            inLiveVideoId = ((BaseVideoSourceModel)list.get(position)).csviLabel;
                        }else{
                            inLiveVideoId = null;
                        }
                        BaseVideoListAdapter videoListAdapter = videoListView.getAdapter();
                        // Only LittleVideoListAdapter offers setLiveStatus, so other adapter types
                        // are skipped.
                        if(videoListAdapter instanceof LittleVideoListAdapter){
                            LittleVideoListAdapter adapter = (LittleVideoListAdapter)videoListAdapter;
                            adapter.setLiveStatus(isLive,position);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {

                    }
                });
            }
        });

        /*
          列表左边区域点击事件监听器
         */
        adapter.setOnLeftItemClickListener(new LittleVideoListAdapter.OnLeftItemClickListener() {

            @Override
            public void onItemClick(View view, VideoDropupModel mVideoDropupModel) {
                String url = mVideoDropupModel.getOfflineUrl();
                boolean isBeingLogin = mVideoDropupModel.isNeedLogin();
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("app://")) {//小程序
                        CommonHandlerClick.get().pushCommon(getActivity(), url, "5",
                                isBeingLogin ? "1" : "-1", null);
                    } else {//h5
                        CommonHandlerClick.get().pushCommon(getActivity(), url, "2",
                                isBeingLogin ? "1" : "-1", null);
                    }
                } else {
                    String type = mVideoDropupModel.getTypeId();
                    if ("znyy".equals(type)) {//投顾
                        Bundle bundle = new Bundle();
                        bundle.putInt("redirct_type", 101);//跳转到投资理财
                        bundle.putString("EVENT_PARAM", "投资理财");
                        bundle.putString("jump_type", "financ");
                        // Starts the target from the current top application's id, or from an
                        // empty source id when there is no top application.
                        MicroApplicationContext microContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                        ActivityApplication topApplication = microContext.getTopApplication();
                        microContext.startApp(topApplication != null ? topApplication.getAppId() : "", "8000910", bundle);
                    } else if ("calendar".equals(type)) {//日历
                        toFinanceCalendar();
                    } else if ("app".equals(type)){//app
                        // The service lookup may return null, in which case nothing is opened.
                        MiniAppService miniAppService =  (MiniAppService)LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                                .findServiceByInterface(MiniAppService.class.getName());
                        if(miniAppService != null){
                            miniAppService.openMiniApp("2019121610480001",null);
                        }
                    }else if("customer".equals(type)){//客服
                        SmartService smartService = (SmartService)LauncherApplicationAgent.getInstance() .getMicroApplicationContext()
                                .findServiceByInterface(SmartService.class.getName());
                        // When no SmartService is registered, the tap does nothing.
                        if(smartService != null){
                            smartService.start(activity);
                        }
                    }
                }
            }
        });

        /*
          列表右边区域点击事件监听器,音量/点赞/转发/评论/直播点击事件
         */
        adapter.setOnRightItemClickListener(new LittleVideoListAdapter.OnRightItemClickListener() {
            @Override
            public void onItemClick(View view, ItemType type, final BaseVideoSourceModel model) {
                switch (type) {
                case CLICK_VOLUME://音量
                    videoListView.volumeMute(model.mute);
                    break;
                case CLICK_LIVE://直播
                    // The live screen opens only when the tapped item's label matches the one the
                    // latest MC0305 reply marked live. It receives the stream URL from MC0304,
                    // which is null until that reply arrives.
                    if(model.csviLabel.equals(inLiveVideoId)){
                        Intent intent=new Intent();
                        intent.setClass(getActivity(), VideoLiveActivity.class);
                        intent.putExtra("videoliveurl", videoliveurl);
                        intent.putExtra("labelName", model.csviLabel);
                        startActivity(intent);
                    }
                    break;
                case CLICK_LIKE://点赞
                    // A like reports the counters 1, 0, 0 for the video's csvvId; a completed
                    // share reports 0, 1, 0.
                    mPresenter.requestMC0303(activity,model.csvvId,1,0,0);
                    break;
                case CLICK_SHARE://转发
                    LittleVideoUtils.showSharePad(activity, model.actionParam.videoTitle, model.csviTitlename, model.csviPlayUrl, new ShareService.ShareActionListener() {
                        @Override
                        public void onComplete(int errorCode) {
                            // The share is counted only after the share pad reports completion;
                            // share exceptions report nothing.
                            mPresenter.requestMC0303(activity,model.csvvId,0,1,0);
                        }

                        @Override
                        public void onException(int errorCode, ShareException exception) {
                        }
                    });
                    break;
                case CLICK_COMMENT://评论
                    ToastUtil.showCenterToast(activity,"尽请期待");
                    break;
                }
            }

        });

        // Only the end of a drag acts: the player seeks to the value passed to onSeekEnd, and the
        // start and progress callbacks are ignored.
        adapter.setOnSeekListener(new LittleVideoListAdapter.OnSeekListener() {
            @Override
            public void onSeekStart(int position) {
            }

            @Override
            public void onProgressChanged(int max) {
            }

            @Override
            public void onSeekEnd(int max) {
                // 拖动结束后seek
                videoListView.seekTo(max);
            }
        });

        /*
         单个视频缓冲监听器，非wifi环境下首次缓冲结束时提示流量消耗
         */
        videoListView.setLoadingListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {
            }

            @Override
            public void onLoadingEnd() {
                // Checked at the end of each buffering. The toast appears the first time buffering
                // ends without wifi, and never again for this instance.
                if (!hasShown4GTip && !NetUtils.isWifiConnected(getActivity())) {
                    ToastUtil.showCenterToast(getActivity(), "当前为非wifi环境，请注意流量消耗");
                    hasShown4GTip = true;
                }
            }
        });

        addSubView(videoListView);
    }

    /**
     * Logged-out users are sent to the login service instead, and this call does not open the
     * calendar. Logged-in users get the mini-app started from the top application's id, or from an
     * empty id when there is no top application.
     */
    private void toFinanceCalendar() {
        if (!AppCache.getInstance().isLogin()) {
            LoginService loginService = (LoginService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().
                    findServiceByInterface(LoginService.class.getName());
            if (loginService != null) {
                loginService.loginStart(getActivity());
            }
        } else {//跳转金融日历
            MicroApplicationContext microApplicationContext = MPFramework.getMicroApplicationContext();
            String appId = "";
            ActivityApplication actApplication = microApplicationContext.getTopApplication();
            if (actApplication != null) {
                appId = actApplication.getAppId();
            }
            String minAppId = "33330006"; // 金融日历小程序id
            Bundle bundle = new Bundle();
            microApplicationContext.startApp(appId, minAppId, bundle);
        }
    }

    private void addSubView(View view){
        // The child fills the container in both directions.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        viewContainer.addView(view, params);
    }

    private void copyAssets() {
    }

    /**
     * 初始化网络连接监听器
     */
    public void initNetWatchDog() {
        // The watchdog is created here but only started in onStart and stopped in onStop.
        netWatchdog = new NetWatchdog(activity);
        netWatchdog.setNetConnectedListener(new MyNetConnectedListener(this));
    }

    /**
     * 检查读写内存权限
     */
    private void checkPermission() {
        // Requests the permissions only when at least one is missing; the result is handled in
        // onRequestPermissionsResult.
        boolean checkResult = PermissionUtils.hasSelfPermissions(activity, permission);
        if (!checkResult) {
            PermissionUtils.requestPermissions(activity, permission, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 加载播放列表
     */
    private void loadPlayList(int videoId, boolean loadMore) {
        // Example: from page 1, two load-more calls send pages 2 and 3, and a refresh sends page 1
        // again. The flag is recorded before the request so that the reply knows whether to
        // replace or append.
        if (loadMore) {
            mCurrentPage++;
        } else {
            mCurrentPage = 1;
        }
        isLoadMoreData = loadMore;
        mPresenter.requestMC0302(activity, mCurrentPage, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied result opens the settings prompt. An empty grantResults array passes the loop
        // and counts as all granted.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean haveAllPermission = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    haveAllPermission = false;
                    break;
                }
            }
            if (haveAllPermission) {
                return;
            }

            showPermissionDialog();
        }
    }

    /**
     * 显示提示信息
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The message is the app name followed by the permission tip. The positive button opens
        // this package's system settings page, and the negative button only closes the dialog.
        builder.setMessage(getString(R.string.app_name) + getResources().getString(R.string.alivc_little_dialog_permission_tips));
        builder.setPositiveButton(getResources().getString(R.string.alivc_little_main_dialog_setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                // Opens the settings screen in its own task, kept out of history and out of the
                // recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        // Back cannot dismiss the dialog, so the user must choose one of the two buttons.
        builder.setCancelable(false);
        builder.setNegativeButton(getResources().getString(R.string.alivc_little_main_dialog_not_setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // A builder is made on every call, but only the first one is turned into a dialog; later
        // calls show that same dialog again only if it is not already showing.
        if (openAppDetDialog == null) {
            openAppDetDialog = builder.create();
        }
        if (openAppDetDialog != null && !openAppDetDialog.isShowing()) {
            openAppDetDialog.show();
        }
    }

    private NetWatchdog netWatchdog;

    @Override
    public void onResume() {
        // Requests page 1 again if no list result has arrived yet, for example after a failed
        // first request.
        super.onResume();
        //尚无列表数据时重新请求
        if (mBodyResultBean == null) {
            loadPlayList(1, false);
        }
        // The host is cast to IndexActivity, so this fragment must be hosted by that activity.
        IndexActivity indexActivity = (IndexActivity) getActivity();
        if (getActivity() != null && TextUtils.equals(IndexActivity.FRAGMENT_DISCOVERY, indexActivity.getCurrentFragmentTag())) {
            if (videoListView != null) {
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        //退到后台时列表视频暂停
        if (videoListView != null) {
            // Puts the list players in the background so videos stop while the fragment is paused.
            videoListView.setOnBackground(true);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Watching starts and stops with the fragment, so netWatchdog must already have been
        // created in initView.
        netWatchdog.startWatch();
    }

    @Override
    public void onStop() {
        super.onStop();
        netWatchdog.stopWatch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMc0302ResultSuccess(MC0302BodyResultBean bean) {
        mBodyResultBean = bean;
        if (bean != null && bean.contents != null && bean.contents.size() > 0) {
            List<IVideoSourceModel> mList = new ArrayList<>();
            for (BaseVideoSourceModel.HFVideListBean videoListBean : bean.contents) {
                BaseVideoSourceModel videoInfo = new BaseVideoSourceModel() {
                    @Override
                    public VideoSourceType getSourceType() {
                        return VideoSourceType.TYPE_LIVE;
                    }

                    @Override
                    public String getUUID() {
                        return null;
                    }
                };

                // Set to 110 for every item instead of being copied from the server item.
                videoInfo.csvvCommentNum = 110;
                videoInfo.csvvId = videoListBean.csvvId;
                videoInfo.csviTitlename = videoListBean.csviTitlename;
                videoInfo.csviStatus = videoListBean.csviStatus;
                videoInfo.csviId = videoListBean.csviId;
                videoInfo.csviCoverUrl = videoListBean.csviCoverUrl;
                videoInfo.csvvThumbsNum = videoListBean.csvvThumbsNum;
                videoInfo.csviOntableStatus = videoListBean.csviOntableStatus;
                videoInfo.csviPlayUrl = videoListBean.csviPlayUrl;
                videoInfo.csvvShareNum = videoListBean.csvvShareNum;
                videoInfo.modifiedTime = videoListBean.modifiedTime;
                videoInfo.creatTime = videoListBean.creatTime;
                videoInfo.csviLabel = videoListBean.csviLabel;
                // The cover URL also serves as the item's first frame.
                videoInfo.setFirstFrameUrl(videoListBean.csviCoverUrl);
                // The model returned by appendExtraInfo replaces the one built above.
                videoInfo = LittleVideoUtils.appendExtraInfo(videoInfo);
                mList.add(videoInfo);
            }
            // Relies on isLoadMoreData having been set by loadPlayList before the request.
            // It starts false, so the first result always replaces the list.
            if (!isLoadMoreData) {
                videoListView.refreshData(mList);
            } else {
                videoListView.addMoreData(mList);
            }
        }
    }

    @Override
    public void onMc0302ResultFail() {
        // On failure, the flag is cleared and the stored copy is shown instead. Because the flag
        // is now false, that copy replaces the list.
        isLoadMoreData = false;
        String json = AppCache.getInstance().getStorageData("MC0302BodyResultBean");
        if (!TextUtils.isEmpty(json)) {
            try {
                MC0302BodyResultBean resultBean = JSON.parseObject(json, MC0302BodyResultBean.class);
                onMc0302ResultSuccess(resultBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMc0303ResultComplete(boolean success) {
    }

    @Override
    public void onLoginSuccess() {
    }


    /**
     * Holds the fragment only weakly; a reconnect does nothing, and a disconnect is only logged.
     */
    private static class MyNetConnectedListener implements NetWatchdog.NetConnectedListener {
        private WeakReference<DiscoveryFragment> weakReference;

        MyNetConnectedListener(DiscoveryFragment activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
        }

        @Override
        public void onNetUnConnected() {
            Log.e("Test", "onNetUnConnected......");
        }
    }

    /**
     * Static with a weak reference, so pull-to-refresh and load-more do nothing once the fragment
     * has been collected.
     */
    private static class MyRefreshDataListener implements AlivcVideoListView.OnRefreshDataListener {
        WeakReference<DiscoveryFragment> weakReference;

        MyRefreshDataListener(DiscoveryFragment discoveryFragment) {
            weakReference = new WeakReference<>(discoveryFragment);
        }

        //下拉刷新监听
        @Override
        public void onRefresh() {
            DiscoveryFragment homeFragment = weakReference.get();
            if (homeFragment != null) {
                // A refresh always resets to the first page and asks for the reply to replace the
                // list.
                homeFragment.isLoadMoreData = false;
                homeFragment.mLastVideoId = -1;
                homeFragment.loadPlayList(homeFragment.mLastVideoId, false);
            }
        }

        //上拉加载更多监听
        @Override
        public void onLoadMore() {
            DiscoveryFragment homeFragment = weakReference.get();
            if (homeFragment != null) {
                // Stops paging once the server's current page has reached its total. For example,
                // with currentPage 3 and turnPageTotalPage 3, no request is sent. When no result
                // is held yet, the request goes ahead.
                if (homeFragment.mBodyResultBean != null
                        && homeFragment.mBodyResultBean.currentPage >= homeFragment.mBodyResultBean.turnPageTotalPage) {
                    return;
                }
                homeFragment.isLoadMoreData = true;
                homeFragment.loadPlayList(homeFragment.mLastVideoId, true);
            }
        }
    }



    @Override
    public String getFragmentName() {
        return TAG;
    }



    @Override
    protected DiscoveryPresenter CreatePresenter() {
        return new DiscoveryPresenter();
    }

    @Override
    public void loginSuccess() {
    }

    @Override
    public void onMC0305Success(MC0305ResultBean mc0305ResultBean){

    }

    /**
     * 加载视频直播流
     */
    private void loadVideoLiveList(){
        // Its reply arrives in onMC0304ResultSuccess, which sets the stream URL used by the live
        // button.
        mPresenter.requestMC0304(activity);
    }

    @Override
    public void onMC0304ResultSuccess(MC0304BodyResultBean resultBean) {
            // Takes the first entry with a non-empty cwlUrl; for example, contents of null, an
            // empty URL and then "u" give "u". When no such entry exists, the previous URL is
            // kept.
            if(resultBean != null && resultBean.contents != null && resultBean.contents.size() > 0) {
                for(BaseVideoSourceModel.VideoRoomBean videoListBean : resultBean.contents){
                    if(videoListBean != null && !StringUtils.emptyString(videoListBean.cwlUrl)) {
                        videoliveurl = videoListBean.cwlUrl;
                        break;
                    }
                }

            }
    }

    @Override
    public void onMC0304ResultFail() {

    }
}
