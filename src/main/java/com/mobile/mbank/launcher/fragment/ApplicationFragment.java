/*
 * Shows the application menu tab: a titled RecyclerView of menu groups inside a
 * SmartRefreshLayout, fed by ApplicationPresenter. After view injection, initData styles the
 * title, attaches the adapter, then requests the menus and the user info. Pull-to-refresh repeats
 * both requests, and onResume repeats the menu request. The presenter answers through
 * setApplicationMenusData, which drops groups without children and refills the list the adapter
 * holds, and through initMineInfo, which copies the returned user fields into the user bean cached
 * in AppCache.
 */
package com.mobile.mbank.launcher.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.adapter.AppFragmentAdapter;
import com.mobile.mbank.launcher.adapter.AppListBean;
import com.mobile.mbank.launcher.adapter.ApplicationBean;
import com.mobile.mbank.launcher.presenter.ApplicationPresenter;
import com.mobile.mbank.launcher.rpc.model.ApplicationMenusReqBody;
import com.mobile.mbank.launcher.rpc.model.UserInfoBodyResultBean;
import com.mobile.mbank.launcher.rpc.model.UserInfoReqBody;
import com.mobile.mbank.launcher.utils.SPUtils;
import com.mobile.mbank.launcher.view.IApplicationView;
import com.mobile.mbank.launcher.widget.MyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_app)
public class ApplicationFragment extends NewBasePresenterFragment<IApplicationView, ApplicationPresenter> implements IApplicationView{

    @ViewById(R.id.app_recycler)
    RecyclerView mRecycler;
    @ViewById(R.id.smfl)
    SmartRefreshLayout smartRefreshLayout;
    @ViewById(R.id.titleBar)
    MyTitleBar titleBar;
    AppFragmentAdapter adapter;
    /**
     * This same instance is handed to AppFragmentAdapter, so updateDetail clears and refills it in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    List<AppListBean> list = new ArrayList<>();

    @AfterViews
    public void init(){
        // Wired also when hidden at view injection: onResume asks for the menus either way.
        initData();
        setOnListener();
    }

    @Override
    public String getFragmentName() {
        return "ApplicationFragment";
    }
    @Override
    public void loginSuccess() {
    }
    @Override
    protected ApplicationPresenter CreatePresenter() {
        return new ApplicationPresenter();
    }
    @Override
    public void refreshFinish() {

    }
    @Override
    public void setRefreshing() {

    }
    private  void initData(){
        setTitleBar();
        smartRefreshLayout.setEnableLoadMore(false);
        // The adapter is created and attached before getMenus, so the response path in
        // updateDetail finds it set when it calls notifyDataSetChanged.
        adapter = new AppFragmentAdapter(getActivity(), list);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
         mRecycler.setAdapter(adapter);
        getMenus();
        //获取用户信息
        getUserInfo();
    }

    private void getMenus(){
        ApplicationMenusReqBody applicationMenusReqBody = new ApplicationMenusReqBody();

        // userId falls back to an empty string when none is stored. addrCode comes from the cached
        // user bean, so the menus requested follow the address code that initMineInfo last wrote
        // there, and that bean must already exist.
        applicationMenusReqBody.userId = SPUtils.getString(getContext(), "userId","");
        applicationMenusReqBody.parentMenuCode = "0004";
        applicationMenusReqBody.addrCode = AppCache.getInstance().getUserBean().body.getAddr_code();
        mPresenter.getApplicationMenusInfo(getActivity(),applicationMenusReqBody);
    }

    private void setTitleBar(){
        titleBar.setTitle("应用");
        titleBar.setTitleSize(18.0F);
        titleBar.setLeftIconGone();
        titleBar.setBackgroundColor1(getResources().getColor(R.color.color_home_statusbar));

    }


    private void setOnListener(){
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getMenus();
                //获取用户信息
                getUserInfo();
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(){
        UserInfoReqBody userInfoReqBody = new UserInfoReqBody();
        // interVersion is sent as a fixed string, and userId falls back to an empty string as in
        // getMenus.
        userInfoReqBody.interVersion = "1.0.0";
        AppCache.getInstance().getUserBean();
        userInfoReqBody.userId = SPUtils.getString(getContext(), "userId","");
        mPresenter.getUserInfo(getActivity(), userInfoReqBody);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Requests the menus on every resume, in addition to the requests made by initData and by
        // pull-to-refresh.
        getMenus();
    }
    public void updateDetail(ApplicationBean menusData){
        // The refresh indicator is finished first, so a pull-to-refresh ends even when every group
        // is dropped below.
        smartRefreshLayout.finishRefresh();
        list.clear();
        // 创建对象
        Gson gson = new Gson();
        List<ApplicationBean> applicationBeanList=new ArrayList<>();
        List<AppListBean> menus=menusData.getMenu_list();

        // 去掉没有子菜单的分组
        for(int i=0;i<menus.size();i++){
            if(menus.get(i).childMenuList==null||menus.get(i).childMenuList.size()==0){
                menus.remove(i);
                i--;
            }
        }
        list.addAll(menus);
        adapter.notifyDataSetChanged();
    }


    @Override
            public void setApplicationMenusData(ApplicationBean menusData){
                updateDetail(menusData);
            }


    //初始化用户的个人信息
    @Override
    public void initMineInfo(UserInfoBodyResultBean userInfoBodyResultBean) {
        // Fields are written only when a user bean is cached; the addr code stored here becomes
        // the addrCode that the next getMenus sends.
        if(AppCache.getInstance().getUserBean()!=null) {
            AppCache.getInstance().getUserBean().body
                    .setReal_addr_name(userInfoBodyResultBean.getRealAddrName());
            AppCache.getInstance().getUserBean().body
                    .setRealAddr(userInfoBodyResultBean.getRealAddr());
            AppCache.getInstance().getUserBean().body
                    .setAddr_code(userInfoBodyResultBean.getAddrCode());
            AppCache.getInstance().getUserBean().body
                    .setAddr_name(userInfoBodyResultBean.getAddrName());
            AppCache.getInstance().getUserBean().body
                    .setUser_name(userInfoBodyResultBean.getUser_name());
            AppCache.getInstance().getUserBean().body.
                    setUser_nick_name(userInfoBodyResultBean.getUserNickName());
            AppCache.getInstance().getUserBean().body.
                    setWorkflow_order_status(userInfoBodyResultBean.getWorkflowOrderStatus());
            AppCache.getInstance().getUserBean().body
                    .setRoleList(userInfoBodyResultBean.getRoleList());
        }

    }

}
