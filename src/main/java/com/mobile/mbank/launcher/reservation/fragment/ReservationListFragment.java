/*
 * Shows a searchable list of bank branches. The host activity sends results to onNetWorkResult,
 * which keeps a non-empty list as the source for searching. search filters that list by a
 * substring in the name or address, and shows an empty-state header when nothing matches. A tap on
 * a row's detail view sends the branch to the activity's getLineNumber. Any other tap stores the
 * branch in the app cache for the H5 side and opens the reservation H5 page. onNetWorkResult and
 * search use mAdapter, which init creates when it is still null.
 */
package com.mobile.mbank.launcher.reservation.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.adapter.RecyclerItemClickListener;
import com.mobile.mbank.common.api.adapter.divider.HorizontalDividerItemDecoration;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.fragment.BaseFragment;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.view.SearchView;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.reservation.activity.ReservationActivity_;
import com.mobile.mbank.launcher.reservation.adapter.BankListAdapter;
import com.mobile.mbank.launcher.reservation.model.BankNetWork;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_reservation_list)
public class ReservationListFragment extends BaseFragment {

    /**
     * Public so it can be set from outside before init. init builds one only if it is still null.
     */
    public BankListAdapter mAdapter;
    @ViewById(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @ViewById(R.id.searchView)
    SearchView mSearchView;

    //传给H5的缓存key
    public static final String KEY_QOUTING = "__quotindata__";
    //网点预约页面
    public static final String URL_QUOTING = "/ynet_assistant/network_reservation/quoting.html";

    /**
     * The full, unfiltered result. It is null until onNetWorkResult gets a non-empty list, and
     * filtering never changes it.
     */
    private List<BankNetWork> bankNetWorks;

    /**
     * Returns the ReservationListFragment_ subclass that AndroidAnnotations generates, which does
     * the view injection that init relies on.
     */
    public static ReservationListFragment_ newInstance(){
        return new ReservationListFragment_();
    }

    /**UI初始化*/
    @AfterViews
    void init() {
        setFragmentAnimator(new FragmentAnimator(R.anim.window_in,R.anim.window_out));
        if (mAdapter == null){
            mAdapter = new BankListAdapter();
        }
        mSearchView.setHintText("请输入名称/区域/街道");//设置搜索提示文字

        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        //设置item之间的间隔
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(getActivity()).sizeProvider(mAdapter).colorProvider(mAdapter).build());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // tv_detail taps come from the detail listener set in BankListAdapter. Any other
                // view id opens the reservation page.
                if (view.getId() == R.id.tv_detail){
                    getLineNumber(mAdapter.getItem(position));
                }else {
                    BankNetWork bankNetWork = mAdapter.getItem(position);
                    // The branch is put in the cache under KEY_QOUTING before the page opens, so
                    // the H5 page can read it.
                    AppCache.getInstance().setNative2H5MemoryCache(KEY_QOUTING,bankNetWork);
                    startH5Page();
                }
            }
        });

        mSearchView.setSearchClicktListener(new SearchView.SearchClickListener() {
            @Override
            public void onClick(String text) {
                search(text);
            }
        });
    }

    /**搜索*/
    private void search(String text){
        // A search before any data has arrived does nothing.
        if (bankNetWorks == null || bankNetWorks.isEmpty()){
            return;
        }
        // An empty query brings back the full list and takes away any empty-state header.
        if (TextUtils.isEmpty(text)){
            mAdapter.removeAllHeaderView();
            mAdapter.setDateList(bankNetWorks,true);
        }else {
            List<BankNetWork> matchedNetWorks = new ArrayList<>();
            for (BankNetWork bankNetWork:bankNetWorks){
                // The match is a plain, case-sensitive substring test, and it needs markName and
                // markAddr to be non-null.
                if (bankNetWork.markName.contains(text) || bankNetWork.markAddr.contains(text)){
                    matchedNetWorks.add(bankNetWork);
                }
            }
            if (matchedNetWorks.isEmpty()){
                // When nothing matches, the list is cleared and the empty view shown, but
                // bankNetWorks is kept so a later search can match again.
                setEmptyView();
            }else {
                mAdapter.removeAllHeaderView();
                mAdapter.setDateList(matchedNetWorks,true);
            }
        }
    }

    private void setEmptyView(){
        if (mAdapter != null){
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty,null);
            mAdapter.setDateList(new ArrayList<BankNetWork>(),true);
            // Repeated empty results would otherwise stack one empty header on top of another.
            if (mAdapter.getHeaderLayoutCount() == 0){
                mAdapter.addHeaderView(view);
            }
        }
    }

    public void onNetWorkResult(List<BankNetWork> ynetMarkList){
        // A null or empty result leaves bankNetWorks as it was, so the previous list can still be
        // searched, and shows the empty view.
        if(ynetMarkList != null && !ynetMarkList.isEmpty()){
            mAdapter.removeAllHeaderView();
            bankNetWorks = ynetMarkList;
            mAdapter.setDateList(ynetMarkList);
        }else {
            setEmptyView();
        }
    }

    public void getLineNumber(BankNetWork bankNetWork){
        // getActivity is null when the fragment is detached. The cast needs the host to be
        // ReservationActivity_.
        if(getActivity() != null){
            ((ReservationActivity_)getActivity()).getLineNumber(bankNetWork);
        }
    }



    /**
     * 启动H5页面
     */
    private void startH5Page() {
        // The H5 helper service is looked up by its interface name. If it is not found, no page
        // opens.
        H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(H5NebulaHeplerService.class.getName());
        if (h5NebulaHeplerService != null) {
            h5NebulaHeplerService.startH5Page(getActivity(), URL_QUOTING, false);
        }
    }
}
