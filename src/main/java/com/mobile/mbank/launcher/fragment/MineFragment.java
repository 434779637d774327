/*
 * Shows the signed-in user's profile page and routes its taps to H5 pages. On every resume,
 * refresh asks the presenter for user info using the stored userId. The presenter answers through
 * initMineInfo, which fills the header, counters and verification badge, and copies address and
 * name fields into the cached user bean; when that bean exists it also requests the menu list,
 * which arrives in setApplicationMenusData. authStatus and role_code are set in initMineInfo and
 * then used by gotoAuthor and the menu adapter, so they only hold real values after a user-info
 * response. A separate photo path checks camera and storage permissions before launching the
 * gallery or camera for a result.
 */
package com.mobile.mbank.launcher.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.framework.permission.RequestPermissionsResultCallback;
import com.bumptech.glide.Glide;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.dialog.BaseDialog;
import com.mobile.mbank.common.api.utils.CommonHandlerClick;
import com.mobile.mbank.common.api.utils.ImageFileUtils;
import com.mobile.mbank.common.api.utils.PermissionsUtil;
import com.mobile.mbank.common.api.utils.ToastUtil;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.activity.IndexActivity;
import com.mobile.mbank.launcher.adapter.AppListBean;
import com.mobile.mbank.launcher.adapter.ApplicationBean;
import com.mobile.mbank.launcher.adapter.MineMenuAdapter;
import com.mobile.mbank.launcher.presenter.MinePresenter;
import com.mobile.mbank.launcher.receiver.LoginSuccessBroadcastReceiver;
import com.mobile.mbank.launcher.rpc.model.ApplicationMenusReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0011BodyResultBean;
import com.mobile.mbank.launcher.rpc.model.UserInfoBodyResultBean;
import com.mobile.mbank.launcher.rpc.model.UserInfoReqBody;
import com.mobile.mbank.launcher.utils.CircleImageView;
import com.mobile.mbank.launcher.utils.CommonUtil;
import com.mobile.mbank.launcher.utils.PopupWIndowSelectPhotoListen;
import com.mobile.mbank.launcher.utils.SPUtils;
import com.mobile.mbank.launcher.utils.ScanBusinessUtil;
import com.mobile.mbank.launcher.view.IMineView;
import com.mobile.mbank.launcher.view.Mine_Tip_Item;
import com.mobile.mbank.launcher.widget.MyFullSizeRecylerView;
import com.mobile.mbank.launcher.widget.dialog.AuthenticationDialog;
import com.mobile.mbank.launcher.widget.popupwindow.CustomPopupWindow;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@EFragment(R.layout.fragment_hf_mine_layout)
public class MineFragment extends NewBasePresenterFragment<IMineView, MinePresenter> implements IMineView, LoginSuccessBroadcastReceiver.LoginSuccessCallback {


    /**
     * 个人信息
     **/
    @ViewById(R.id.cimg_icon)
    CircleImageView cimg_icon;
    @ViewById(R.id.tv_village_name)
    TextView tv_village_name;
    @ViewById(R.id.tv_account_name)
    TextView tv_account_name;
    @ViewById(R.id.officejob)
    TextView officejob;
    /**
     * Tapping this view runs gotoAuthor, whose action depends on authStatus and role_code.
     */
    @ViewById(R.id.mine_identify)
    TextView mShenHet;
    /**
     * Container that initMineInfo hides for company users.
     */
    @ViewById(R.id.mine_shen)
    LinearLayout mShen;
    /**
     * Badge whose text, background and colour initMineInfo chooses from the workflow status; it is
     * hidden for status 0 and unknown values.
     */
    @ViewById(R.id.tv_shenhetips)
    TextView tv_shenhetips;
    @ViewById(R.id.tv_right)
    TextView medit;
    @ViewById(R.id.tv_aboutus)
    TextView tv_aboutus;
    @ViewById(R.id.tv_setting)
    TextView tv_setting;
    @ViewById(R.id.tv_kehuzixun)
    TextView tv_kehuzixun;

    /**
     * 积分、社交等信息
     **/
    @ViewById(R.id.mt_points)
    Mine_Tip_Item myPoints;
    @ViewById(R.id.mt_my_tiezi)
    Mine_Tip_Item mt_my_tiezi;
    @ViewById(R.id.mt_follow)
    Mine_Tip_Item mt_follow;
    @ViewById(R.id.mt_fensi)
    Mine_Tip_Item mt_fensi;
    @ViewById(R.id.mt_collection)
    Mine_Tip_Item mt_collection;

    /**
     * Made visible only when isCommpanyUser is true; initMineInfo never hides it again within this
     * fragment.
     */
    @ViewById(R.id.mine_it5)
    TextView mine_it5;
    /**
     * Shown only for role code "004" and hidden again for company users; tapping it opens the
     * send-orders page.
     */
    @ViewById(R.id.mine_it4)
    TextView tv_mysend;
    @ViewById(R.id.mine_it2)
    TextView tv_minyichangda;
    @ViewById(R.id.mine_it3)
    TextView tv_xiaoxitongzhi;
    @ViewById(R.id.mine_it1)
    TextView tv_zhucunrizhi;

    /**
     * List whose adapter is built in init over the shared menus list.
     */
    @ViewById(R.id.rv_menus)
    MyFullSizeRecylerView rv_menus;
    /**
     * 拍照临时文件
     **/
    private File mTmpFile;

    private boolean isShowLeftMenu;
    /**
     * The same list instance is handed to the adapter, so setApplicationMenusData must change it
     * in place rather than assign a new list, or the adapter would keep showing the old one.
     */
    private List<AppListBean> menus = new ArrayList<>();
    private MineMenuAdapter adapter;
    /**
     * Workflow status parsed in initMineInfo. The switch comments give 0 none, 1 pending, 2
     * verified, 3 rejected and 4 closed; it stays 0 until the first response arrives.
     */
    private int authStatus;
    /**
     * Filled from getIs_authenticate in initMineInfo, not from a role-code getter; gotoAuthor
     * allows submission only when it equals "001", and it is null before the first response.
     */
    private String role_code;

    @Override
    public String getFragmentName() {
        return "MineFragment";
    }

    @Click(604766607)
    public void onClickVideoLive() {

    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void loginSuccess() {

    }

    @Override
    protected MinePresenter CreatePresenter() {
        return new MinePresenter();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    /**
     * Runs once, after the views are bound. The adapter is created here, before any network
     * answer, so setApplicationMenusData always has an adapter to notify.
     */
    @AfterViews
    public void init() {
        adapter = new MineMenuAdapter(menus, getActivity());
        rv_menus.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_menus.setAdapter(adapter);
        // The avatar click and the event-bus registration happen only if the fragment is not
        // hidden at this moment; otherwise updateFollow events are not delivered to this instance.
        if (!isHidden()) {
            cimg_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the avatar starts the scan flow, not the photo picker in
                    // showDialog.
                    ScanBusinessUtil.startScan(getContext());
                }
            });
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init so that the bus stops holding this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile each time the fragment returns to the foreground, so edits made in
        // H5 pages appear when the user comes back.
        refresh();
    }

    /**
     * Builds the request with a fixed interVersion and the userId read from shared preferences,
     * using an empty string when none is stored. The answer arrives asynchronously in
     * initMineInfo.
     */
    private void refresh() {
        /** 初始化信息**/
        UserInfoReqBody userInfoReqBody = new UserInfoReqBody();
        userInfoReqBody.interVersion = "1.0.0";
        AppCache.getInstance().getUserBean();
        userInfoReqBody.userId = SPUtils.getString(getContext(), "userId", "");
        mPresenter.getUserInfo(getActivity(), userInfoReqBody);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Click(R.id.tv_aboutus)
    void gotoAboutUs() {
        // All page paths in this class are relative H5 paths handed to gotoH5Page.
        String url = "/hf_svs_mine/about_me/index.html";
        gotoH5Page(url);
    }

    @Click(R.id.tv_kehuzixun)
    void gotoKehuzixun() {
        String offlineUrl = "/hf_svs_mine/api_test/index.html";
        gotoH5Page(offlineUrl);
    }

    @Click(R.id.mine_logout_btn)
    void logoutClick() {
        // The dialog uses the parent context. The right button confirms the logout and the left
        // button only closes the dialog.
        BaseDialog baseDialog = new BaseDialog.Builder(getParentContext()).setTitle(R.string.mine_logout_tips).setRightButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Posts the string "LOGOUT" under the tag "LOGOUT" so subscribers can react. It
                // then switches the host to its home tab before asking the presenter to log out; a
                // failed logout comes back through safeLogoutFail. The cast requires the host
                // activity to be IndexActivity.
                EventBus.getDefault().post("LOGOUT", "LOGOUT");
                ((IndexActivity) getActivity()).switchToHome();
                mPresenter.safeLogout();
                dialog.dismiss();
            }
        }).setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        baseDialog.show();
    }

    @Click(R.id.tv_setting)
    void gotoSetting() {
        String offlineUrl = "/hf_svs_mine/setting/index.html";
        gotoH5Page(offlineUrl);
    }

    @Click(R.id.mt_my_tiezi)
    void gotoMyTiezi() {
        String offlineUrl = "/hf_svs_mine/my/my_note.html";
        gotoH5Page(offlineUrl);
    }

    @Click(R.id.mt_follow)
    void gotoFollow() {
        String offlineUrl = "/hf_svs_mine/social_contact/attention.html";
        gotoH5Page(offlineUrl);
    }

    @Click(R.id.mt_fensi)
    void gotoFensi() {
        String offlineUrl = "/hf_svs_mine/social_contact/fans.html";
        gotoH5Page(offlineUrl);
    }

    @Click(R.id.mt_collection)
    void gotCollection() {
        String offlineUrl = "/hf_svs_mine/collection/collect.html";
        gotoH5Page(offlineUrl);
    }

    @Click(R.id.mine_it6)
    void gotoMyProducts() {
        String offlineUrl = "/hf_svs_mine/order/mine.html";
        gotoH5Page(offlineUrl);
    }

    @Click(R.id.mine_it7)
    void gotoMyOrders() {
        String offlineUrl = "/hf_svs_mine/order/my_orders.html";
        gotoH5Page(offlineUrl);
    }

    @Click(R.id.mine_it4)
    void gotoSendOrders() {
        String offlineUrl = "/hf_svs_mine/order/send_orders.html";
        gotoH5Page(offlineUrl);
    }


    @Click(R.id.tv_right)
    void gotoEditInfo() {
        String offlineUrl = "/hf_svs_mine/change_userInfo/index.html";
        gotoH5Page(offlineUrl);
    }

    @Click(R.id.mine_identify)
    void gotoAuthor() {
        // Status 0 and 4 lead to the submission dialog for role_code "001" and to a toast for
        // anyone else. Status 1 and 3 open the result page, and status 2 does nothing. Any other
        // value also does nothing.
        switch (authStatus) {
            case 0://无（未提交认证信息）
            case 4://关闭（不跳转）
                if (role_code != null && role_code.equals("001"))
                    showAuthentication();
                else
                    ToastUtil.showCenterToast(getContext(), "您不是村民身份，不能提交认证信息", Toast.LENGTH_LONG);
                break;
            case 1://待审核
            case 3://驳回
                String url = "/hf_svs_mine/identity_authentication/result.html";
                gotoH5Page(url);
                break;
            case 2://已认证
                break;
        }
    }

    /**
     * Opens the choice dialog: confirming opens the service-team page, and the other button opens
     * the secretary page. In both cases the dialog is dismissed after navigation starts.
     */
    private void showAuthentication() {
        new AuthenticationDialog(getContext(), R.style.dialog, new AuthenticationDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                String url;
                if (confirm) {
                    //服务团队
                    url = "/hf_svs_mine/identity_authentication/service_team.html";
                } else {
                    //秘书长
                    url = "/hf_svs_mine/identity_authentication/secretary.html";
                }
                gotoH5Page(url);
                dialog.dismiss();
            }
        }).show();
    }

    private void gotoH5Page(String url) {
        // Every H5 navigation in this fragment goes through this call, with the same fixed extra
        // arguments and the activity as context.
        CommonHandlerClick.get().pushCommon(getActivity(), url, "2", "-1", null);
    }

    /**
     * Reads an asset text file line by line and joins the lines without separators, so line breaks
     * are dropped. For example, a file holding "{" then "\"a\":1" then "}" yields "{\"a\":1}". If
     * an IOException occurs, it returns whatever was read before the error, which may be an empty
     * string. The reader is closed in finally whether or not reading failed.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }


    @Override
    public void initMineInfo(UserInfoBodyResultBean userInfoBodyResult) {
        if (userInfoBodyResult == null || "".equals(userInfoBodyResult))
            return;

        // Only role code "004" in the first role slot shows the three rows; every other value
        // hides them.
        if (userInfoBodyResult.getRoleCode1() != null && "004".equals(userInfoBodyResult.getRoleCode1())) {
            tv_zhucunrizhi.setVisibility(View.VISIBLE);
            tv_minyichangda.setVisibility(View.VISIBLE);
            tv_mysend.setVisibility(View.VISIBLE);
        } else {
            tv_zhucunrizhi.setVisibility(View.GONE);
            tv_minyichangda.setVisibility(View.GONE);
            tv_mysend.setVisibility(View.GONE);
        }

        // This check runs after the role "004" block, so for a company user its GONE settings win
        // over the visibility set just above.
        if (isCommpanyUser(userInfoBodyResult)) {
            mine_it5.setVisibility(View.VISIBLE);
            tv_mysend.setVisibility(View.GONE);
            tv_xiaoxitongzhi.setVisibility(View.GONE);
            tv_minyichangda.setVisibility(View.GONE);
            mShen.setVisibility(View.GONE);
            tv_zhucunrizhi.setVisibility(View.GONE);
        }

        // Loads the image URL from getBak03 into the avatar, cropped to a circle, with the default
        // avatar shown while loading and on error. It is skipped when the activity is no longer
        // alive.
        if (CommonUtil.isActivityAlive(getActivity()))
            Glide.with(getActivity()).load(userInfoBodyResult.getBak03()).
                    bitmapTransform(new CropCircleTransformation(getActivity())).placeholder(R.drawable
                    .icon_avatar).
                    error(R.drawable.icon_avatar).into(cimg_icon);

        /**村**/
        String addr_name = userInfoBodyResult.getRealAddrName();
        // Placeholder text used when the resident address name is empty.
        if (CommonUtil.isEmpty(addr_name)) {
            addr_name = "未获取地址信息";
        }

        role_code = userInfoBodyResult.getIs_authenticate();

        tv_village_name.setText(Html.fromHtml("<b>" + addr_name + "</b>"));
        // Role "301" shows the company name. Any other role shows user_name, or the nickname if
        // user_name is empty. For example, an empty user_name with the nickname "Tom" shows "Tom"
        // in bold.
        tv_account_name.setText(Html.fromHtml("<b>" + ("301".equals(userInfoBodyResult.getRoleCode1()) ? userInfoBodyResult.getCompanyName() : (TextUtils.isEmpty(userInfoBodyResult.getUser_name()) ? userInfoBodyResult.getUserNickName() : userInfoBodyResult.getUser_name())) + "</b>"));

        // Each count string goes through Integer.parseInt, so a null or non-numeric value throws
        // NumberFormatException. The badge, cache update and menu request below then do not run.
        mt_my_tiezi.setCountText(Integer.parseInt(userInfoBodyResult.getThreadsCount()));
        mt_follow.setCountText(Integer.parseInt(userInfoBodyResult.getFollowCount()));
        mt_fensi.setCountText(Integer.parseInt(userInfoBodyResult.getFansCount()));
        mt_collection.setCountText(Integer.parseInt(userInfoBodyResult.getFavourCount()));
        // Role "301" gets the white-text badge style and every other role the red-text style; the
        // role name is shown in both cases.
        if ("301".equals(userInfoBodyResult.getRoleCode1())) {
            officejob.setBackgroundResource(R.drawable.bg_mine_37);
            officejob.setTextColor(Color.parseColor("#FFFFFF"));
            officejob.setText(userInfoBodyResult.getRoleName());
        } else {
            officejob.setBackgroundResource(R.drawable.bg_my_id);
            officejob.setTextColor(Color.parseColor("#B20004"));
            officejob.setText(userInfoBodyResult.getRoleName());
        }

        //同时更新缓存的用户信息，保证常住地相关信息全局一致
        if (AppCache.getInstance().getUserBean() != null) {
            AppCache.getInstance().getUserBean().body.setReal_addr_name(userInfoBodyResult.getRealAddrName());
            AppCache.getInstance().getUserBean().body.setRealAddr(userInfoBodyResult.getRealAddr());
            AppCache.getInstance().getUserBean().body.setAddr_code(userInfoBodyResult.getAddrCode());
            AppCache.getInstance().getUserBean().body.setAddr_name(userInfoBodyResult.getAddrName());
            AppCache.getInstance().getUserBean().body.setUser_name(userInfoBodyResult.getUser_name());
            AppCache.getInstance().getUserBean().body.setUser_nick_name(userInfoBodyResult.getUserNickName());
            AppCache.getInstance().getUserBean().body.setWorkflow_order_status(userInfoBodyResult.getWorkflowOrderStatus());
            AppCache.getInstance().getUserBean().body.setRoleList(userInfoBodyResult.getRoleList());

            ApplicationMenusReqBody applicationMenusReqBody = new ApplicationMenusReqBody();
            applicationMenusReqBody.userId = SPUtils.getString(getContext(), "userId", "");
            // The menu request uses parent code "0005" and the address code just written into the
            // cache, so the menu matches the freshly loaded address.
            applicationMenusReqBody.parentMenuCode = "0005";
            applicationMenusReqBody.addrCode = AppCache.getInstance().getUserBean().body.getAddr_code();
            mPresenter.getApplicationMenusInfo(getActivity(), applicationMenusReqBody);
        }

        // A null or non-numeric workflow status throws here. Status 4, and any value not listed,
        // falls to default and hides the badge.
        authStatus = Integer.parseInt(userInfoBodyResult.getWorkflowOrderStatus());
        switch (authStatus) {
            case 3://驳回
                tv_shenhetips.setVisibility(View.VISIBLE);
                tv_shenhetips.setText("未通过");
                tv_shenhetips.setBackgroundResource(R.mipmap.weitongguo);
                tv_shenhetips.setTextColor(getResources().getColor(R.color.color_B90202));
                break;
            case 2://工作流结束
                tv_shenhetips.setVisibility(View.VISIBLE);
                tv_shenhetips.setText("已认证");
                tv_shenhetips.setBackgroundResource(R.mipmap.yitongguo);
                tv_shenhetips.setTextColor(getResources().getColor(R.color.color_006E9E));
                break;
            case 1://工作流生效中
                tv_shenhetips.setVisibility(View.VISIBLE);
                tv_shenhetips.setText("待审核");
                tv_shenhetips.setBackgroundResource(R.mipmap.daishenhe);
                tv_shenhetips.setTextColor(getResources().getColor(R.color.color_00766C));
                break;
            case 0://无（未提交认证信息）
            default:
                tv_shenhetips.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Returns true when all three role codes are null, or when the first one is "301". For
     * example, role1 null with role2 "001" gives false, and role1 "301" gives true whatever the
     * others hold. The argument must not be null.
     */
    public static boolean isCommpanyUser(UserInfoBodyResultBean userInfoBodyResult) {
        String role1 = userInfoBodyResult.getRoleCode1();
        String role2 = userInfoBodyResult.getRoleCode2();
        String role3 = userInfoBodyResult.getRoleCode3();
        return (role2 == null && role3 == null && role1 == null) || (role1 != null && role1.equals("301"));
    }

    @Override
    public void updateUserInfo(JSONObject body) {

    }

    @Override
    public void safeLogoutFail() {
        // Shown by the presenter when safe logout fails; the dialog only offers a confirm button
        // that closes it.
        BaseDialog baseDialog = new BaseDialog.Builder(getParentContext()).setTitle(R.string.title_tips).setContent(R.string.mine_safe_logout_fail_tips).setRightButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        baseDialog.show();
    }

    @Override
    public void refreshFinish() {

    }

    @Override
    public void setRefreshing() {

    }

    @Override
    public void setDateList(MC0011BodyResultBean bodyResult, boolean refreshFloor) {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setMyWealth(boolean isSuccess) {

    }

    @Override
    public void loadUserLogo(byte[] bytes) {

    }

    @Override
    public void userLogoResultBitmap(byte[] bytes) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setUserAvatarSuccess() {

    }

    /**
     * Before KitKat it uses a generic GET_CONTENT request for images; from KitKat on it picks
     * directly from the external MediaStore images. The result returns with request code 12.
     */
    private void openAlbum() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        startActivityForResult(intent, 12);
    }


    /**
     * 跳转系统相机
     */
    private void openCamera() {
        // Creates a temporary file as the photo target and starts the camera with request code 11.
        // If the file cannot be created or does not exist, the camera is not started and the user
        // sees nothing.
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 创建存储照片的临时文件
        try {
            mTmpFile = ImageFileUtils.createTmpFile(getActivity());
        } catch (IOException e) {
            mTmpFile = null;
            e.printStackTrace();
        }
        if (mTmpFile != null && mTmpFile.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //如果在Android7.0以上,使用FileProvider获取Uri
                Uri contentUri = FileProvider.getUriForFile(getActivity(),
                        getActivity().getPackageName() + ".fileprovider", mTmpFile);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentFromCapture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
            }
            startActivityForResult(intentFromCapture, 11);
        }
    }

    /**
     * 弹出拍照和相册选择弹窗
     */
    public void showDialog(Activity activity) {
        if (activity != null) {
            CustomPopupWindow customPopupWindow = new CustomPopupWindow();
            customPopupWindow.createSelectPhotoPopupWindow(activity, new PopupWIndowSelectPhotoListen() {
                @Override
                public void jumpToAlbum() {
                    doCheckPermission((IndexActivity) getActivity(), 0);
                }

                @Override
                public void jumpToSysCamera() {
                    doCheckPermission((IndexActivity) getActivity(), 1);
                }
            });
        }
    }

    /**
     * 检测权限
     */
    private void doCheckPermission(BaseFragmentActivity baseFragmentActivity, int type) {
        // Both write-storage and camera permission must be granted, even for the album. If either
        // is missing, control passes to requestPermission with the same type.
        if (baseFragmentActivity != null) {
            boolean readStorage = false;
            boolean cameraPermission = false;
            PackageManager pkgManager = baseFragmentActivity.getPackageManager();
            // 写sd卡权限
            readStorage = pkgManager.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, baseFragmentActivity.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            cameraPermission = pkgManager.checkPermission(android.Manifest.permission.CAMERA, baseFragmentActivity.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (readStorage == true && cameraPermission == true) {
                //有权限，直接跳转
                jump(type);
            } else {
                requestPermission(baseFragmentActivity, type);
            }
        }
    }

    /**
     * 请求权限
     */
    private void requestPermission(BaseFragmentActivity baseFragmentActivity, int type) {
        if (baseFragmentActivity != null) {
            String[] permissions = new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Below Android M there is no runtime request, so it only checks and then shows a tip
            // for the first missing permission, camera first. If both are granted it jumps
            // straight to the chosen action.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if ((PermissionsUtil.checkPermissionlowVersion(baseFragmentActivity, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                    showPermissionTips(R.string.h5_no_camera_permissions);
                } else if (PermissionsUtil.checkPermissionlowVersion(baseFragmentActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionTips(R.string.h5_no_write_storage_permissions);
                } else {
                    jump(type);
                }
            } else {
                // From Android M on it checks again and, if either permission is missing, requests
                // both with request code 0. The answer arrives in the callback below.
                if (PermissionsUtil.checkPermissionlowVersion(baseFragmentActivity, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && PermissionsUtil.checkPermissionlowVersion(baseFragmentActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    jump(type);
                } else {
                    baseFragmentActivity.requestPermissions(permissions, 0, new RequestPermissionsResultCallback() {

                        @Override
                        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                            // Walks the permission and result arrays in pairs. The first denied
                            // camera or storage entry shows its tip and stops; if none is denied
                            // it jumps to the chosen action. Other request codes and null arrays
                            // are ignored.
                            if (requestCode == 0 && permissions != null && grantResults != null) {
                                for (int i = 0; (i < grantResults.length) && (i < permissions.length); i++) {
                                    if (permissions[i].equals(android.Manifest.permission.CAMERA) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                        showPermissionTips(R.string.h5_no_camera_permissions);
                                        return;
                                    } else if (permissions[i].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                        showPermissionTips(R.string.h5_no_write_storage_permissions);
                                        return;
                                    }
                                }
                                //已经授权，直接跳转
                                jump(type);
                                return;
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 跳转
     */
    private void jump(int type) {
        // Type 0 opens the album and type 1 the camera; any other value does nothing.
        switch (type) {
            case 0:
                openAlbum();
                break;
            case 1:
                openCamera();
                break;
        }
    }

    /**
     * 提示用户没有权限
     */
    private void showPermissionTips(int messageId) {
        // Single-button dialog that uses the message resource as its title.
        BaseDialog.Builder builder = new BaseDialog.Builder(getActivity());
        builder.setTitle(messageId);
        BaseDialog dialog = builder.setRightButton(R.string.confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        }).create();
        dialog.show();
    }


    @Override
    public void setApplicationMenusData(ApplicationBean bean) {
        // Replaces the list contents in place so the adapter, which holds this same list, sees the
        // new items. A null menu_list makes addAll throw.
        menus.clear();
        menus.addAll(bean.menu_list);
        // Passes the status and role from the latest user info to the adapter before redrawing.
        // This response is requested from inside initMineInfo, after both values are set.
        adapter.setAuthStatus(authStatus);
        adapter.setRole_code(role_code);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on the posting thread for events tagged "updateFollow" and reloads the profile; the
     * flag value is not used. It is only delivered while the registration made in init is active.
     */
    @Subscriber(mode = ThreadMode.POST, tag = "updateFollow")
    private void updateForum(int flag) {
        refresh();
    }
}
