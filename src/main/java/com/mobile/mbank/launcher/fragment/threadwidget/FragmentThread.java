/*
 * Shows one menu's forum threads in a paged RecyclerView under a SmartRefreshLayout, and keeps
 * each row's likes, favourites, follows and comments in step with what the user does. refresh()
 * and loadmore() set isRefreshing or isLoadmore and the page counter loadmoreTime, then
 * getMoments() sends the request through ForumThreadPresenter. The presenter answers through
 * getThreadListSuccess or getThreadListFailed, which replace or append rows in threads_list and
 * report to an optional MomentsCallBack. Adapter clicks check login, build a request body and pass
 * the row position along, so the presenter's success callback can flip that row's flags. EventBus
 * subscribers, registered in onCreate and unregistered in onDestroy, patch or remove rows matched
 * by threads_code when other screens post changes.
 */
package com.mobile.mbank.launcher.fragment.threadwidget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.utils.CommonHandlerClick;
import com.mobile.mbank.common.api.utils.ToastUtil;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.adapter.HomeForumListAdapter;
import com.mobile.mbank.launcher.fragment.NewBasePresenterFragment;
import com.mobile.mbank.launcher.h5nebula.bean.ThreadBean;
import com.mobile.mbank.launcher.presenter.ForumThreadPresenter;
import com.mobile.mbank.launcher.rpc.model.AddCommentReqBody;
import com.mobile.mbank.launcher.rpc.model.CommentListBean;
import com.mobile.mbank.launcher.rpc.model.FirstSecretaryForumItemBean;
import com.mobile.mbank.launcher.rpc.model.FirstSecretaryForumListResponse;
import com.mobile.mbank.launcher.rpc.model.FollowReqBody;
import com.mobile.mbank.launcher.rpc.model.ForumeThreadReqBody;
import com.mobile.mbank.launcher.rpc.model.LikeBean;
import com.mobile.mbank.launcher.rpc.model.SendLikeReqBody;
import com.mobile.mbank.launcher.rpc.model.UserRoleBean;
import com.mobile.mbank.launcher.utils.CommonUtil;
import com.mobile.mbank.launcher.utils.SPUtils;
import com.mobile.mbank.launcher.view.IThreadView;
import com.mobile.mbank.launcher.view.NestedRecyclerView3;
import com.mobile.mbank.launcher.view.iEnableNestedRecyler;
import com.mobile.mbank.launcher.widget.dialog.InputTextMsgDialog;
import com.mpaas.mas.adapter.api.MPLogger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@EFragment(R.layout.layout_sy_tab_fragment_thread)
public class FragmentThread extends NewBasePresenterFragment<IThreadView, ForumThreadPresenter> implements iLuntanInterface, IThreadView, iEnableNestedRecyler {
    private boolean isFirst = true;
    @ViewById(R.id.refreshLayout)
    SmartRefreshLayout        smartRefreshLayout;
    @ViewById(R.id.fragment_moments_recylerview)
    NestedRecyclerView3 recyclerView;

    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * The adapter is built with this same list object. Every update mutates it in place and then
     * notifies the adapter or hands it back through setList, so it must never be replaced by a new
     * list.
     */
    List<FirstSecretaryForumItemBean> threads_list = new ArrayList<>();
    /**
     * Read from the fragment arguments in initAdapter. It is sent as parent_menu_code in each list
     * request and passed to both MomentsCallBack methods.
     */
    String menu_code;
    HomeForumListAdapter forumListAdapter;
    /**
     * Row whose comment button was tapped last. addCommentSuccess inserts the new comment into
     * this row, not into a row found by threads_code, so the position must still point at the same
     * thread when the reply arrives.
     */
    int commentPosition;
    MomentsCallBack momentsCallBack;
    /**
     * Marks a pending first-page request, so getThreadListSuccess clears the list before adding
     * rows.
     */
    private volatile boolean isRefreshing = false;
    /**
     * Marks a pending next-page request, so getThreadListSuccess appends rows instead of replacing
     * them.
     */
    private volatile boolean isLoadmore = false;
    /**
     * Page number sent as page_num. It starts at 1, goes back to 1 on refresh and goes up by one
     * per load-more; for example, a refresh followed by two load-mores requests page 3.
     */
    private volatile int loadmoreTime = 1;
    /**
     * Compared with the page carried by SYFragmentEvents in updateThreadbyOrder. Only events that
     * carry the same value trigger a refresh.
     */
    int current_page = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, and unregistering in onDestroy, lets the subscriber methods below
        // receive events for the fragment's whole lifetime, even while its views are gone.
        EventBus.getDefault().register(this);
    }

    @AfterViews
    public void init() {
        // A fragment that is hidden when its views are injected gets no first load from here.
        // Pull-to-refresh is off. Reloads come only from refresh() or the REFRESH_THREAD
        // event.
        smartRefreshLayout.setEnableRefresh(false);
        // With auto load-more on, the next page is requested as soon as the list scrolls to its
        // end. Nested scrolling lets the layout work with the nested recycler inside a scrolling
        // parent.
        smartRefreshLayout.setEnableNestedScroll(true);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        // initAdapter reads menu_code, so it must run before refresh(), whose request sends that
        // code.
        initData();
        initAdapter();
        if (!isHidden()) {
            refresh();
        }
    }

    public void initData() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // loadmore ignores both arguments. Each trigger simply advances one page.
                loadmore(1, true);
            }
        });
    }

    /**
     * Optional. Every place that calls the callback checks it for null first.
     */
    public void setCallBack(MomentsCallBack callBack) {
        momentsCallBack = callBack;
    }

    /**
     * Called after each list request ends and given this fragment's menu_code, so a container that
     * holds several of these lists can tell which one finished.
     */
    public interface MomentsCallBack {
        void LoadmoreFinish(String menuCode);

        void Refreshfinish(String menuCode);

    }


    @Override
    public void enableNest(boolean isEnable) {
        // Lets a parent switch the recycler's own nested scrolling on or off.
        recyclerView.setNestedScrollingEnabled(isEnable);
    }

    public interface MomentsScrollListenerCallback {
        void enableLoadmoreFromMoments(boolean isEnable);
    }

    /**
     * The answer comes back through getThreadListSuccess or getThreadListFailed. The request
     * builder does not touch isRefreshing or isLoadmore, so callers must set them first.
     */
    private void getMoments() {
        ForumeThreadReqBody reqBody = new ForumeThreadReqBody();
        reqBody.inter_version = "1.0.0";
        reqBody.parent_menu_code = menu_code;
        reqBody.page_num = loadmoreTime;
        reqBody.page_size = 10;
        // The sort order comes from the saved preference "sy_order" and falls back to "1". The
        // user id falls back to an empty string when none is saved.
        reqBody.sort_order = SPUtils.getStringValue(getContext(), "sy_order", "1");
        reqBody.user_id = SPUtils.getString(getContext(), "userId", "");
        mPresenter.getThreadList(getActivity(), reqBody);

    }


    public void showCommentDialog(final String code) {

        // A new dialog is built on every tap, so the listener below always holds the thread code
        // of the latest tap.
        inputTextMsgDialog = new InputTextMsgDialog(getActivity(), R.style.dialog);

        inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                // Checked again at send time, so a message typed after the login state changes is
                // dropped without any request.
                if (AppCache.getInstance().isLogin()) {
                    sendForumComment(code, msg);//发送评论
                }

            }
        });


        // Caps the comment text at 50 characters before show().
        inputTextMsgDialog.setMaxNumber(50);
        inputTextMsgDialog.show();
    }

    private void sendForumComment(String code, String msg) {
        AddCommentReqBody addCommentReqBody = new AddCommentReqBody();
        addCommentReqBody.threads_code = code;
        addCommentReqBody.user_id = SPUtils.getString(getContext(), "userId", "");
        addCommentReqBody.commet_context = msg;
        addCommentReqBody.comment_user_name = AppCache.getInstance().getUserBean().body.getUser_name();
        // The result arrives in addCommentSuccess, which finds the target row through
        // commentPosition because this request carries no position.
        mPresenter.addComment(addCommentReqBody);
    }

    /**
     * isCancel carries the row's is_follow state from the adapter. The position is handed to the
     * presenter so opreateFollowSuccess can flip that same row.
     */
    private void doFollow(int position, String code, boolean isCancel) {
        FollowReqBody followReqBody = new FollowReqBody();
        followReqBody.follow_id = code;
        followReqBody.user_id = SPUtils.getString(getContext(), "userId", "");
        followReqBody.inter_version = "1.0.0";
        mPresenter.operatFollow(position, followReqBody, isCancel);
    }

    /**
     * Used for both likes and favourites, which differ only in laction_flag. The position comes
     * back unchanged in sendLikeSeccuss.
     */
    private void sendLike(int position, String code, String laction_flag) {
        SendLikeReqBody sendLikeReqBody = new SendLikeReqBody();
        sendLikeReqBody.laction_flag = laction_flag;
        sendLikeReqBody.threads_code = code;
        sendLikeReqBody.user_id = SPUtils.getString(getContext(), "userId", "");
        mPresenter.sendLike(position, sendLikeReqBody);

    }

    @Override
    public void loadmore(int page, boolean isLoadmoreEnable) {
        // The page goes up before the request. getThreadListFailed steps it back when isLoadmore
        // is set, so a failed page is asked for again on the next load-more.
        loadmoreTime++;
        isLoadmore = true;
        MPLogger.error("yanbo", "loadmore " + loadmoreTime);
        getMoments();
    }


    @Override
    public void refresh() {
        // When the host activity is not alive, nothing changes: no request is sent and
        // isRefreshing stays false.
        if (CommonUtil.isActivityAlive(getActivity())) {

            isRefreshing = true;
            // Sets the page back to the first one. The success handler then clears the old rows
            // instead of appending to them.
            loadmoreTime = 1;
            getMoments();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result from a screen that reports back with request 1000 and result 10001. It sends
        // extras named position, isDel, isLiked, isCollect, Liked and list.
        if (requestCode == 1000 && resultCode == 10001) {
            int position = data.getIntExtra("position", 0);
            if (data.getBooleanExtra("isDel", false)) {
                threads_list.remove(position);
            } else {
                // Compares the row's old like state with the returned one to add or remove the
                // current user's name. For example, an old "false" with a returned true adds the
                // name, and an old "true" with a returned false removes every entry with that
                // name.
                if ("false".equals(threads_list.get(position).isLiked)) {

                    if (data.getBooleanExtra("isLiked", false)) {
                        LikeBean bean = new LikeBean();
                        bean.name = AppCache.getInstance().getUserBean().body.getUser_name();
                        threads_list.get(position).like_user_name.add(bean);

                    }
                } else {
                    if (!data.getBooleanExtra("isLiked", false)) {
                        for (int i = 0; i < threads_list.get(position).like_user_name.size(); i++) {
                            if (threads_list.get(position).like_user_name.get(i).name.equals(AppCache.getInstance().getUserBean().body.getUser_name())) {
                                threads_list.get(position).like_user_name.remove(i);
                            }
                        }
                    }
                }


                // Booleans are stored as the text "true" or "false" because every other check in
                // this class compares strings. If the Liked extra is missing, the + "" turns it
                // into the text "null".
                threads_list.get(position).isFav = data.getBooleanExtra("isCollect", false) + "";
                threads_list.get(position).isLiked = data.getBooleanExtra("isLiked", false) + "";
                threads_list.get(position).threads_liked = data.getStringExtra("Liked") + "";
                FirstSecretaryForumItemBean bean = (FirstSecretaryForumItemBean) data.getSerializableExtra("list");
                // The whole comment list is replaced by the one inside the serialized item in the
                // list extra.
                threads_list.get(position).commentList = bean.commentList;

            }

            forumListAdapter.setList(threads_list);

        }
    }

    private void initAdapter() {

        // Builds the adapter, its click listeners and the recycler setup only once for each
        // fragment instance.
        if (forumListAdapter == null) {
            forumListAdapter = new HomeForumListAdapter(getActivity(), threads_list, 0);
            // Read here, before init() makes its first request.
            menu_code = getArguments().getString("menu_code");
            forumListAdapter.setOnItemLikeClickListener(new HomeForumListAdapter.OnItemLikeClickListener() {
                @Override
                public void onItemFollowClick(int position, String code, // 关注
                                              boolean is_follow) {
                    // Every click handler that sends a request checks login first. When the user
                    // is not logged in, the tap does nothing and shows no message.
                    if (AppCache.getInstance().isLogin()) {
                        doFollow(position, code, is_follow);
                    }
                }
            });

            forumListAdapter.setOnItemCommentClickListener(new HomeForumListAdapter.OnItemCommentClickListener() {
                @Override
                public void onItemCommentClick(int position, String threads_code// 评论
                        , String user_id, String user_name) {
                    // The position is saved even when no dialog opens because the user is not
                    // logged in.
                    commentPosition = position;
                    if (AppCache.getInstance().isLogin()) {
                        showCommentDialog(threads_code);
                    }
                }
            });

            forumListAdapter.setOnItemCollectClickListener(new HomeForumListAdapter.OnItemCollectClickListener() {
                @Override
                public void onItemCollectClick(int position, String code) {//收藏
                    String iszan;
                    if (threads_list != null) {

                        // Sends flag "3" when isFav is "false" and "4" otherwise. sendLikeSeccuss
                        // puts every flag other than "1" and "2" through its favourite branch.
                        if ("false".equals(threads_list.get(position).isFav)) {
                            iszan = "3";
                        } else {
                            iszan = "4";
                        }
                        if (AppCache.getInstance().isLogin()) {
                            sendLike(position, code, iszan);
                        }
                    }
                }
            });

            forumListAdapter.setOnItemClickListener(new HomeForumListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick1(int position, String threds_code) {
                    if (threads_list != null) {
                        ThreadBean bean = new ThreadBean();
                        // The code is read from threads_list at the tapped position; the
                        // threds_code argument is not used.
                        bean.setThreads_code(threads_list.get(position).threads_code);
                        String url = "/hf_svs_mine/my/forum_detail.html?threads_code=" + bean.getThreads_code();
                        CommonHandlerClick.get().pushCommon(getActivity(), url, "2", "1", bean);
                    }
                }
            });
            forumListAdapter.setOnItemBrowseClickListener(new HomeForumListAdapter.OnItemBrowseClickListener() {//点赞
                @Override
                public void onItemBrowseClick(int position, String code) {
                    String iszan;
                    // Sends flag "1" when isLiked is "false" and "2" otherwise. sendLikeSeccuss
                    // then flips the like state from whatever the row holds at that moment.
                    if ("false".equals(threads_list.get(position).isLiked)) {
                        iszan = "1";
                    } else {
                        iszan = "2";
                    }
                    if (AppCache.getInstance().isLogin()) {
                        sendLike(position, code, iszan);
                    }
                }
            });

            forumListAdapter.setOnItemHeardClickListener(new HomeForumListAdapter.OnItemHeardClickListener() {
                @Override
                public void onItemHeardClick(String userId) {
                    // Opens the tapped author's page without a login check, with the user id
                    // passed as a query parameter.
                    String url = "/hf_svs_VillageDynamic/village_dynamic/person.html?userId=" + userId;

                    CommonUtil.gotoH5Page(getContext(), url);
                }
            });

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(forumListAdapter);
            recyclerView.requestFocus();
        }


    }

    @Override
    public void setMomentsTitle(String title, String code) {


    }

    @Override
    public void searchMoments(String content, boolean isLoadmore) {
        // Only sets the page counter and the mode flag the same way loadmore and refresh do. It
        // sends no request itself, so getThreadListSuccess applies that state to the next response
        // that arrives.
        if (isLoadmore) {
            this.isLoadmore = true;
            loadmoreTime++;
        } else {
            isRefreshing = true;
            loadmoreTime = 1;
        }
    }

    //首秘书动态刷新
    @Subscriber(mode = ThreadMode.POST, tag = "REFRESH_THREAD")
    private void updateThreadbyOrder(SYFragmentEvents events) {
        // With ThreadMode.POST the handler runs on the thread that posted. The is_loadmore flag is
        // only logged, and a refresh happens only when both the page matches and is_refresh is
        // true.
        MPLogger.info("-----onevent", current_page + "   " + events.isIs_refresh() + " " + events.isIs_loadmore());
        if (events.getCurrent_page() == current_page && events.isIs_refresh()) {
            refresh();
        }

    }

    //粘性刷新


    @Subscriber(tag = "StickyEvent")
    public void onEvent(StickyEvent stickyEvent) {
        // Updates only the first row whose threads_code matches, then stops. It fixes the like
        // names from the old and new like state before copying the count, flags and comments.
        for (FirstSecretaryForumItemBean threadsInfoData : threads_list) {
            if (threadsInfoData.threads_code.equals(stickyEvent.id)) {
                if ("false".equals(threadsInfoData.isLiked)) {
                    if (stickyEvent.isLiked.equals("true")) {
                        LikeBean likebean = new LikeBean();
                        likebean.name = AppCache.getInstance().getUserBean().body.getUser_name();
                        threadsInfoData.like_user_name.add(likebean);
                    }
                } else {
                    if (!stickyEvent.isLiked.equals("true")) {
                        for (int i = 0; i < threadsInfoData.like_user_name.size(); i++) {
                            if (threadsInfoData.like_user_name.get(i).name.equals(AppCache.getInstance().getUserBean().body.getUser_name())) {
                                threadsInfoData.like_user_name.remove(i);
                            }
                        }
                    }
                }

                threadsInfoData.threads_liked = stickyEvent.Likedcount;
                threadsInfoData.isLiked = stickyEvent.isLiked;
                threadsInfoData.isFav = stickyEvent.isFav;
                // This is copied even when it is null, which happens with the four-argument
                // StickyEvent constructor. updateForum, by contrast, keeps the old comments when
                // the incoming list is null.
                threadsInfoData.commentList = stickyEvent.commentListBeans;
                forumListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the bus stops calling a fragment that has been destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getFragmentName() {
        return "FragmentThread";
    }

    @Override
    protected ForumThreadPresenter CreatePresenter() {
        return new ForumThreadPresenter();
    }

    @Override
    public void loginSuccess() {

    }

    @Override
    public void getThreadListSuccess(FirstSecretaryForumListResponse response) {
        // Stops the load-more footer for every response, including a refresh, before the rows are
        // updated.
        smartRefreshLayout.finishLoadMore();
        if (isRefreshing) {
            // Clears and refills the same list, so the adapter's reference stays valid.
            threads_list.clear();

            threads_list.addAll(response.threads_list);

            forumListAdapter.notifyDataSetChanged();
            isRefreshing = false;
            if (momentsCallBack != null) {
                momentsCallBack.Refreshfinish(menu_code);
            }

        }

        // Checked separately from the refresh branch, so if both flags are set the first page is
        // put in and then appended a second time.
        if (isLoadmore) {
            // An empty page leaves the list alone but still clears the flag and reports
            // LoadmoreFinish, so the caller can end its loading state.
            if (!response.threads_list.isEmpty()) {
                threads_list.addAll(response.threads_list);
                forumListAdapter.notifyDataSetChanged();
            }
            isLoadmore = false;
            if (momentsCallBack != null) {
                momentsCallBack.LoadmoreFinish(menu_code);
            }
        }
    }

    @Override
    public void getThreadListFailed(String reason) {
        // Reports Refreshfinish for failed refreshes and failed load-mores alike. isRefreshing is
        // left as it was; a failed load-more clears isLoadmore and steps the page back.
        smartRefreshLayout.finishLoadMore();
        if (isLoadmore) {
            isLoadmore = false;
            loadmoreTime--;
        }
        if (momentsCallBack != null) {
            momentsCallBack.Refreshfinish(menu_code);
        }
    }

    private FirstSecretaryForumItemBean testData() {
        FirstSecretaryForumItemBean resultBean = new FirstSecretaryForumItemBean();
        resultBean.threads_code = "b8c78da61b2c48f6896a628034be97cf";
        resultBean.commentList = new ArrayList<>();
        resultBean.is_follow = "0";
        resultBean.service_name = "";
        resultBean.user_name = "测试用户0001";
        resultBean.pub_time = "2020-08-07 10:42:13";
        resultBean.threads_context = "这里狮子山好";
        resultBean.isLiked = "false";
        resultBean.threads_comment = "0";
        resultBean.user_nick_name = "testnick";
        resultBean.threads_fav = 0;
        resultBean.isFav = "false";
        resultBean.addr_name = "示例村";
        resultBean.role_name = "第一书记";
        resultBean.like_user_name = new ArrayList<>();
        resultBean.is_push = "1";
        resultBean.user_id = "94D6A0923F5AA6D5FCD735B2DEC80A5B";
        resultBean.user_role_list = new ArrayList<>();
        UserRoleBean testBean = new UserRoleBean();
        testBean.addrCode = "13240103";
        testBean.roleCode = "004";
        testBean.roleName = "第一书记";
        testBean.userId = "94D6A0923F5AA6D5FCD735B2DEC80A5B";
        resultBean.user_role_list.add(testBean);
        resultBean.user_icons = "http://203.0.113.10:10103/image/20200404115353507205.jpg";
        resultBean.pic_url = "http://192.168.101.2:8080/image/20200807104213578571.JPEG";
        resultBean.threads_liked = "0";
        resultBean.share_level = "1";
        resultBean.threads_title = "";
        return resultBean;
    }

    @Override
    public void opreateFollowSuccess(int Position) {
        // Posts the position under "updateFollow" before the flip. Then "1" becomes "0", and any
        // other value, null included, becomes "1".
        EventBus.getDefault().post(Position, "updateFollow");
        threads_list.get(Position).is_follow = (threads_list.get(Position).is_follow != null && "1".equals(threads_list.get(Position).is_follow)) ? "0" : "1";
        forumListAdapter.setList(threads_list);
    }

    @Override
    public void opreateFailed(String mistake) {
        ToastUtil.showCenterToast(getContext(), mistake);
    }

    @Override
    public void addCommentSuccess(String content) {
        CommentListBean listBean = new CommentListBean();
        listBean.comment_user_name = AppCache.getInstance().getUserBean().body.getUser_name();
        listBean.role_name = AppCache.getInstance().getUserBean().body.getRole_name();
        listBean.commet_context = content;
        // The new comment always goes first. An empty list gets it added in place; otherwise a new
        // list is built. For example, [a, b] runs i from 0 to 2 and becomes [new, a, b].
        if (threads_list.get(commentPosition).commentList.size() == 0) {
            threads_list.get(commentPosition).commentList.add(listBean);
        } else {
            List<CommentListBean> list = new ArrayList<>();
            for (int i = 0; i <= threads_list.get(commentPosition).commentList.size(); i++) {
                if (i == 0) {
                    list.add(listBean);
                } else {
                    list.add(threads_list.get(commentPosition).commentList.get(i - 1));
                }
            }
            threads_list.get(commentPosition).commentList = list;
        }
        forumListAdapter.setList(threads_list);
    }

    @Override
    public void sendLikeSeccuss(int position, String laction_flag) {
        // Flags "1" and "2" both toggle the like based on the row's current isLiked, not on which
        // flag was sent. For example, a count of "4" with isLiked "false" becomes "5", the user's
        // name is added and isLiked becomes "true".
        if ("1".equals(laction_flag) || "2".equals(laction_flag)) {
            if (threads_list.get(position).isLiked.equals("false")) {
                // threads_liked must hold a decimal integer, or Integer.valueOf throws
                // NumberFormatException.
                threads_list.get(position).threads_liked = (Integer.valueOf(threads_list.get(position).threads_liked) + 1) + "";
                LikeBean bean = new LikeBean();
                bean.name = AppCache.getInstance().getUserBean().body.getUser_name();
                threads_list.get(position).like_user_name.add(bean);
            } else {
                threads_list.get(position).threads_liked = (Integer.valueOf(threads_list.get(position).threads_liked) - 1) + "";
                for (int i = 0; i < threads_list.get(position).like_user_name.size(); i++) {
                    if (threads_list.get(position).like_user_name.get(i).name.equals(AppCache.getInstance().getUserBean().body.getUser_name())) {
                        threads_list.get(position).like_user_name.remove(i);
                    }
                }
            }
            // Flipped only after the count change, because the branch above reads the old value.
            threads_list.get(position).isLiked = threads_list.get(position).isLiked.equals("false") ? "true" : "false";
        } else {
            // Any flag other than "1" or "2" posts the position under "updateFollow" and flips
            // isFav between "false" and "true".
            EventBus.getDefault().post(position, "updateFollow");
            threads_list.get(position).isFav = threads_list.get(position).isFav.equals("false") ? "true" : "false";
        }

        forumListAdapter.setList(threads_list);
    }


    @Subscriber(mode = ThreadMode.POST, tag = "updateForum")
    private void updateForum(FirstSecretaryForumItemBean bean) {
        // Updates only the first row with a matching threads_code. Like names and counts change
        // only when that row has a non-null isLiked. isFav and comments are overwritten only when
        // the incoming values are non-null.
        for (FirstSecretaryForumItemBean threadsInfoData : threads_list) {
            if (threadsInfoData.threads_code.equals(bean.threads_code)) {
                if (threadsInfoData.isLiked != null) {

                    if ("false".equals(threadsInfoData.isLiked)) {
                        if (bean.isLiked.equals("true")) {
                            LikeBean likebean = new LikeBean();
                            likebean.name = AppCache.getInstance().getUserBean().body.getUser_name();
                            threadsInfoData.like_user_name.add(likebean);
                        }
                    } else {
                        if (!bean.isLiked.equals("true")) {
                            for (int i = 0; i < threadsInfoData.like_user_name.size(); i++) {
                                if (threadsInfoData.like_user_name.get(i).name.equals(AppCache.getInstance().getUserBean().body.getUser_name())) {
                                    threadsInfoData.like_user_name.remove(i);
                                }
                            }
                        }
                    }

                    threadsInfoData.threads_liked = bean.threads_liked;

                    threadsInfoData.isLiked = bean.isLiked;
                }
                if (bean.isFav != null) {
                    threadsInfoData.isFav = bean.isFav;

                }
                if (bean.commentList != null) {
                    threadsInfoData.commentList = bean.commentList;
                }
                forumListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscriber(mode = ThreadMode.POST, tag = "delForum")
    private void DelForum(FirstSecretaryForumItemBean object) {
        // Removes only the first row with a matching threads_code and then refreshes the adapter.
        for (int i = 0; i < threads_list.size(); i++) {
            FirstSecretaryForumItemBean sonBean = threads_list.get(i);
            if (sonBean.threads_code.equals(object.threads_code)) {
                threads_list.remove(i);
                forumListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
