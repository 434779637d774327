/*
 * Lets the user reorder home-page module groups and add or remove them, then saves the result and
 * broadcasts it. init parses a JSON list of TemplateGroupInfo from the launching intent.
 * initRecyclerView groups those entries by title into mTemplateMap and builds the row list mList,
 * which UserCustomAdapter shows. Drags (CustomItemTouchHelperCallback) and add/remove taps (the
 * adapter) change the adapter's rows. Saving writes each group's localAdded flag, reorders
 * mTemplateMap after any drag, stores it as JSON and posts the rebuilt list on EventBus as
 * "DataChanged"; leaving with differences first opens a dialog.
 */
package com.mobile.mbank.launcher.activity.custom;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.mobile.mbank.common.api.activity.BaseActivity;
import com.mobile.mbank.common.api.dialog.BaseDialog;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.StatusBarUtil;
import com.mobile.mbank.common.api.utils.ToastUtil;
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.reservation.model.UserCustom;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_user_custom)
public class UserCustomActivity extends BaseActivity {



    private static final String TAG = "UserCustomActivity";

    @ViewById(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private UserCustomAdapter mUserCustomAdapter;
    /**
     * Rows as first built: isDataChanged compares the adapter's current rows against it, and the
     * save button copies the adapter rows back over it.
     */
    private List<UserCustom> mList = null;
    /**
     * Both stay -1 until onMove accepts a move and are never reset; they are only read as a flag
     * that the order was dragged.
     */
    private int indexFromPosition = -1;
    private int indexToPosition = -1;
    /**
     * Maps each group title to its TemplateGroupInfo entries; the LinkedHashMap iteration order is
     * the group order that gets saved.
     */
    private LinkedHashMap<String, List<TemplateGroupInfo>> mTemplateMap = null;
    /**
     * Every entry from the intent: entries with a non-blank label are rebuilt from the map on
     * save, and the others are kept in front.
     */
    private List<TemplateGroupInfo> indexHomeDataList = new ArrayList<>();

    private CustomUserDividerDecoration mCustomUserDividerDecoration;

    /**
     * The title-bar back button behaves like the system back key: if anything differs it opens the
     * tip dialog instead of closing.
     */
    @Click(R.id.ll_back_btn)
    public void titleLeftClick() {
        if (isDataChanged()) {
            showTipDialog();
        } else {
            finish();
        }
    }

    @Click(R.id.ll_save_btn)
    public void titleRightClick() {


        // With no difference the save button does nothing: the screen stays open and nothing is
        // stored or posted.
        if (isDataChanged()) {
            // dealChange must run first so the stored JSON carries the new localAdded flags and,
            // after a drag, the new group order.
            dealChange();

            UserCustomUtil.templateMapToJsonAndSave(UserCustomUtil.getTemplateJsonKey(), mTemplateMap);

            // Collections.copy overwrites mList slot by slot and throws IndexOutOfBoundsException
            // if the source is longer; adapter taps remove and reinsert a row, so the row count
            // does not change.
            Collections.copy(mList, mUserCustomAdapter.getData());

            // templateGroupInfos is the same object as the field, so the removal and re-add below
            // rewrite indexHomeDataList itself.
            List<TemplateGroupInfo> templateGroupInfos = indexHomeDataList;
            Iterator<TemplateGroupInfo> iterator = templateGroupInfos.iterator();
            while(iterator.hasNext()){
                TemplateGroupInfo first = iterator.next();
                // Drops every labelled entry and keeps those whose label is null, empty or
                // whitespace, which then stay ahead of the entries appended next.
                if(!TextUtils.isEmpty(first.label) && !TextUtils.isEmpty(first.label.trim())){
                    iterator.remove();
                }
            }


            // Appends each group's entries in map order; a map A, B yields all of A's entries
            // before any of B's.
            for (List<TemplateGroupInfo> mapItem : mTemplateMap.values()) {
                templateGroupInfos.addAll(mapItem);
            }
            // Subscribers to the "DataChanged" tag receive the rebuilt list.
            EventBus.getDefault().post(templateGroupInfos,"DataChanged");

            ToastUtil.showCenterToast(this, "保存成功");
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        if (isDataChanged()) {
            showTipDialog();
        } else {
            super.onBackPressed();

        }
    }

    @AfterViews
    public void init() {
        // The status bar is transparent with dark icons, and the white spacer view below is sized
        // to its measured height.
        StatusBarUtil.setStatusColor(this, getResources().getColor(R.color.transparent));
        StatusBarUtil.setStatusBarDarkMode(getWindow(), true);
        int statusHeight = WindowUtils.getStatusBarHeight(this);

        View vStatusBar = findViewById(R.id.v_status_bar);
        ViewGroup.LayoutParams statsusLp = vStatusBar.getLayoutParams();
        statsusLp.height = statusHeight;
        vStatusBar.setLayoutParams(statsusLp);
        vStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));
        vStatusBar.setVisibility(View.VISIBLE);


        // The 45dp title container is pushed down by the status bar height, and the content
        // container by that height plus the title's 45dp.
        FrameLayout fr_container = (FrameLayout) findViewById(R.id.fr_container);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(this, 45));
        params.setMargins(0, statusHeight, 0, 0);
        fr_container.setLayoutParams(params);

        LinearLayout ll_container = (LinearLayout) findViewById(R.id.ll_container);

        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params2.setMargins(0, DensityUtil.dp2px(this, 45) + statusHeight, 0, 0);
        ll_container.setLayoutParams(params2);
        // The extra must hold a JSON array of TemplateGroupInfo, parsed before initRecyclerView
        // because everything below is built from indexHomeDataList.
        String indexHomeDataStr = getIntent().getStringExtra("indexHomeDataList");

        indexHomeDataList.clear();
        indexHomeDataList.addAll(JSONArray.parseArray(indexHomeDataStr, TemplateGroupInfo.class));


        initRecyclerView();
    }

    private void initRecyclerView() {

        // The map, its key list and the row list are derived in that order; mList is passed to
        // both the decoration and the adapter.
        mTemplateMap = UserCustomUtil.listToLinkedHashMap(indexHomeDataList);
        String[] keyList = UserCustomUtil.getMapKeyList(mTemplateMap);

        mList = UserCustomUtil.generateUserCustomList(keyList, mTemplateMap);



        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mCustomUserDividerDecoration = new CustomUserDividerDecoration(this);
        mCustomUserDividerDecoration.setUserCustomList(mList);
        mRecyclerView.addItemDecoration(mCustomUserDividerDecoration);

        // The callback turns long-press drag off, so drags start only from onLongClick below,
        // which lets only added child rows be picked up.
        final CustomItemTouchHelperCallback mCallback = new CustomItemTouchHelperCallback();
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(mCallback);

        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        //触发Adapter手势
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {

            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder viewHolder) {
                final int toPosition = viewHolder.getLayoutPosition();
                // 只有已添加的子模块可以拖动
                if (mUserCustomAdapter.getData().get(toPosition).itemType == 2
                        && mUserCustomAdapter.getData().get(toPosition).isAdded) {
                    itemTouchHelper.startDrag(viewHolder);
                }
            }
        });

        // The adapter is assigned after the touch listener is registered; onLongClick reads it
        // through the field when a touch arrives.
        mUserCustomAdapter = new UserCustomAdapter();
        mUserCustomAdapter.setDateList(mList);
        mUserCustomAdapter.setItemDecoration(mCustomUserDividerDecoration);

        mRecyclerView.setAdapter(mUserCustomAdapter);

    }

    /**
     * Compares each row's toString with the adapter row at the same index and returns true at the
     * first mismatch. A null mList, or one with exactly two rows, counts as unchanged. Only
     * mList's length bounds the loop, so the adapter must hold at least that many rows.
     */
    private boolean isDataChanged() {

        if (null == mList || mList.size() == 2) {
            return false;
        }

        for (int i = 0; i < mList.size(); i++) {
            if (!TextUtils.equals(mList.get(i).toString(), mUserCustomAdapter.getItem(i).toString())) {
                return true;
            }
        }

        return false;
    }
    /**
     * The dialog asks whether to save the edited custom home page. The left button ("return
     * directly") closes without saving, and the right button ("save and return") saves through
     * dealWithGroup, then closes.
     */
    private void showTipDialog() {
        new BaseDialog.Builder(this).setTitle("温馨提示").setClickBgToHide("1")
                .setContent("是否保存当前编辑的自定义首页")
                .setLeftButton("直接返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        UserCustomActivity.this.finish();

                    }
                })
                .setRightButton("保存并返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dealWithGroup();
                        dialog.dismiss();
                        UserCustomActivity.this.finish();

                    }
                }).create().show();
    }

    /**
     * Save path for the exit dialog. Unlike dealChange, it also copies the flags onto
     * indexHomeDataList, stores and posts the data itself, and shows no toast.
     */
    private void dealWithGroup() {
        for (UserCustom userCustom : mUserCustomAdapter.getData()) {
            if (mTemplateMap.containsKey(userCustom.title)) {
                List<TemplateGroupInfo> list = mTemplateMap.get(userCustom.title);
                for (int i = 0; i < list.size(); i++) {
                    // "1" marks a group as added and "2" as not added; every entry in the group
                    // gets the same flag.
                    list.get(i).localAdded = userCustom.isAdded ? "1" : "2";
                }
                // The key already exists, so putting the same list back leaves the map order
                // unchanged.
                mTemplateMap.put(userCustom.title, list);
            }
        }

        for (UserCustom userCustom : mUserCustomAdapter.getData()) {

            // Rows match entries where title equals label, so every entry with that label gets the
            // flag; rows with an empty title are skipped.
            if (!TextUtils.isEmpty(userCustom.title)) {
                for (int i = 0; i < indexHomeDataList.size(); i++) {
                    if (TextUtils.equals(userCustom.title, indexHomeDataList.get(i).label)) {
                        indexHomeDataList.get(i).localAdded = userCustom.isAdded ? "1" : "2";
                    }
                }
            }
        }
        for (TemplateGroupInfo g : indexHomeDataList){
            if(!TextUtils.isEmpty(g.label) && !TextUtils.isEmpty(g.label.trim())){
                Log.e(TAG, "改变后的列表:" + g.localAdded + "，" + g.label);
            }

        }

        // Either index still -1 means no move was accepted, so the map keeps its original order
        // and indexHomeDataList is posted in its original order.
        if (indexFromPosition == -1 || indexToPosition == -1) {
            //没有拖动过排序 则保存数据为当前数据
            UserCustomUtil.templateMapToJsonAndSave(UserCustomUtil.getTemplateJsonKey(), mTemplateMap);
            EventBus.getDefault().post(indexHomeDataList,"DataChanged");
        } else {
            // The two header rows ("not-added modules" and "added modules") are dropped by exact
            // title, leaving group rows in on-screen order.
            List<UserCustom> list = new ArrayList<>();
            for (UserCustom userCustom : mUserCustomAdapter.getData()) {
                if (!TextUtils.equals(userCustom.title, "未添加模块") && !TextUtils.equals(userCustom.title, "已添加模块")) {
                    list.add(userCustom);
                }
            }
            // Rebuilding a LinkedHashMap in that order makes the screen order the saved order:
            // rows B, A give a map B, A, and a repeated title keeps its first position.
            LinkedHashMap<String, List<TemplateGroupInfo>> copyMap = new LinkedHashMap<>();

            for (UserCustom userCustom : list) {
                copyMap.put(userCustom.title, mTemplateMap.get(userCustom.title));
            }
            Log.e(TAG, "copyMap 排序后:" + copyMap.keySet());
            mTemplateMap = copyMap;

            UserCustomUtil.templateMapToJsonAndSave(UserCustomUtil.getTemplateJsonKey(), mTemplateMap);
            // Same rebuild as the save button: unlabelled entries first, then each group's entries
            // in the new map order.
            List<TemplateGroupInfo> templateGroupInfos = indexHomeDataList;
            Iterator<TemplateGroupInfo> iterator = templateGroupInfos.iterator();
            while(iterator.hasNext()){
                TemplateGroupInfo first = iterator.next();
                if(!TextUtils.isEmpty(first.label) && !TextUtils.isEmpty(first.label.trim())){
                    iterator.remove();

                }
            }
            for (List<TemplateGroupInfo> mapItem : mTemplateMap.values()) {
                templateGroupInfos.addAll(mapItem);
            }
            EventBus.getDefault().post(templateGroupInfos,"DataChanged");
        }
    }
    /**
     * Does the same flag update and reorder as dealWithGroup but leaves indexHomeDataList alone
     * and stores nothing; titleRightClick stores and posts afterwards.
     */
    private void dealChange() {
        for (UserCustom userCustom : mUserCustomAdapter.getData()) {
            if (mTemplateMap.containsKey(userCustom.title)) {
                List<TemplateGroupInfo> list = mTemplateMap.get(userCustom.title);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).localAdded = userCustom.isAdded ? "1" : "2";
                }
                mTemplateMap.put(userCustom.title, list);
            }
        }

        if (indexFromPosition == -1 || indexToPosition == -1) {
            //没有拖动过排序
        } else {
            List<UserCustom> list = new ArrayList<>();
            for (UserCustom userCustom : mUserCustomAdapter.getData()) {
                if (!TextUtils.equals(userCustom.title, "未添加模块") && !TextUtils.equals(userCustom.title, "已添加模块")) {
                    list.add(userCustom);
                }
            }
            LinkedHashMap<String, List<TemplateGroupInfo>> copyMap = new LinkedHashMap<>();

            for (UserCustom userCustom : list) {
                copyMap.put(userCustom.title, mTemplateMap.get(userCustom.title));
            }
            Log.e(TAG, "copyMap 排序后:" + copyMap.keySet());
            mTemplateMap = copyMap;

        }
    }
    /**
     * Handles drag-to-reorder directly on the adapter's data list and records that a move
     * happened.
     */
    class CustomItemTouchHelperCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // The list is vertical, so only up and down apply; a grid layout would also allow
            // sideways moves. Swiping is disabled.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;

            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);

        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

            // Headers and not-added children refuse drops; because && binds tighter than ||, the
            // test reads "header, or child that is not added".
            int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
            // 不能拖到分组标题或未添加的子模块上
            if(mUserCustomAdapter.getData().get(toPosition).itemType == 1
                    || mUserCustomAdapter.getData().get(toPosition).itemType == 2
                    && !mUserCustomAdapter.getData().get(toPosition).isAdded){
                return false;
            }

            // Adjacent swaps carry the dragged row to the target: from 2 to 5 swaps (2,3), (3,4),
            // (4,5), so rows 3 to 5 each move up one.
            if (fromPosition < toPosition) {
                //分别把中间所有的item的位置重新交换
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mUserCustomAdapter.getData(), i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mUserCustomAdapter.getData(), i, i - 1);
                }
            }
            // The data is already reordered, so notifyItemMoved only has to animate this one move.
            mUserCustomAdapter.notifyItemMoved(fromPosition, toPosition);

            // Only the fact that a move happened is used later; the saved order comes from the
            // adapter rows themselves.
            indexFromPosition = fromPosition;
            indexToPosition = toPosition;

            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }

        /**
         * Long-press drag is off so that only the filtered startDrag call in onLongClick can begin
         * a drag.
         */
        @Override
        public boolean isLongPressDragEnabled() {
            return false;

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // The picked-up row turns light grey while it is held; clearView turns it white again
            // on release.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);

            }

            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(Color.WHITE);

        }
    }
}
