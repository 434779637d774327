/*
 * Lets the user choose which home-page modules are shown and drag the added ones into a new order.
 * The home list arrives as a JSON intent extra and is grouped by title into mTemplateMap, then
 * turned into UserCustom rows for the RecyclerView. A drag can start only from a long press on an
 * added row, and every move records its positions. The submit button and the dialog's save button
 * write added flags ("1" added, "2" not) into the groups and rebuild the map's key order when a
 * move happened. They then save the map through UserCustomUtil and post the list on EventBus under
 * the tag "DataChanged".
 */
package com.mobile.mbank.launcher.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.mobile.mbank.launcher.adapter.UserCustomAdapter;
import com.mobile.mbank.launcher.divider.CustomUserDividerDecoration;
import com.mobile.mbank.launcher.listener.OnRecyclerItemClickListener;
import com.mobile.mbank.launcher.model.UserCustom;
import com.mobile.mbank.launcher.utils.UserCustomUtil;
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

/***
 * 个人首页自定义模块页面
 */

@EActivity(R.layout.activity_user_custom)
public class UserCustomActivity extends BaseActivity {

    private static final String TAG = "UserCustomActivity";

    /**
     * Rows as first built from the intent data. isDataChanged compares these by toString against
     * the adapter's current rows.
     */
    private List<UserCustom> mList = null;
    @ViewById(R.id.recyclerView)
    RecyclerView                          mRecyclerView;
    private UserCustomAdapter mUserCustomAdapter;

    /**自定义的分割线*/
    private CustomUserDividerDecoration mCustomUserDividerDecoration;

    /**整体排序前的index*/
    private int indexFromPosition = -1;
    /**整体排序后的index*/
    private int indexToPosition = -1;

    @Click(R.id.rl_title_back)
    public void titleLeftClick(){
        // Leaving with unsaved edits asks first, and otherwise closes at once. onBackPressed
        // follows the same rule.
        if (isDataChanged()) {
            showTipDialog();
        } else {
            finish();
        }
    }

    @Click(R.id.tv_btn_submit)
    public void titleRightClick(){
        // When nothing changed, submit does nothing and the screen stays open.
        if (isDataChanged()) {

            // dealChange must run first, so the saved map already carries the new added flags and
            // the reordered keys.
            dealChange();

            UserCustomUtil.templateMapToJsonAndSave(UserCustomUtil.getTemplateJsonKey(),mTemplateMap);

            // Collections.copy overwrites mList position by position with the adapter's rows, so
            // isDataChanged sees no difference afterwards. It throws IndexOutOfBoundsException if
            // mList is shorter than the source.
            Collections.copy(mList, mUserCustomAdapter.getData());

            // This is the same list object as indexHomeDataList, so the removals below change the
            // field itself.
            List<TemplateGroupInfo> templateGroupInfos = indexHomeDataList;
            for (Iterator<TemplateGroupInfo> iterator = templateGroupInfos.iterator(); iterator.hasNext(); ) {
                TemplateGroupInfo value = iterator.next();
                // Entries with a blank or empty label are kept in their place, and every labelled
                // entry is removed. The labelled groups are then re-added in map order. For
                // example, [blank P, x-group, y-group] with the map ordered y, x becomes [P,
                // y-group, x-group].
                if (!TextUtils.isEmpty(value.label) && !TextUtils.isEmpty(value.label.trim())) {
                    iterator.remove();
                }
            }

            for (List<TemplateGroupInfo> value : mTemplateMap.values()){
                templateGroupInfos.addAll(value);
            }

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

    /**首页模块原始的所有模板数据集合*/
    private LinkedHashMap<String,List<TemplateGroupInfo>> mTemplateMap = null;
    /**
     * Parsed home data from the intent. dealWithGroup sets localAdded on its labelled entries, and
     * the save paths rebuild it before posting it.
     */
    private List<TemplateGroupInfo>                        indexHomeDataList = new ArrayList<>();

    @AfterViews
    public void init() {
        StatusBarUtil.setStatusColor(this, getResources().getColor(R.color.transparent));
        StatusBarUtil.setStatusBarDarkMode(getWindow(), true);
        // The status-bar height offsets both containers below. For example, a 24 px status bar and
        // 45 dp at density 2 (90 px) put the title bar's top at 24 px and the content's top at 114
        // px.
        int statusHeight = WindowUtils.getStatusBarHeight(this);
        View vStatusBar = (View) findViewById(R.id.v_status_bar);
        ViewGroup.LayoutParams statsusLp = vStatusBar.getLayoutParams();
        statsusLp.height = statusHeight;
        vStatusBar.setLayoutParams(statsusLp);
        vStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));
        vStatusBar.setVisibility(View.VISIBLE);

        FrameLayout fr_container = (FrameLayout) findViewById(R.id.fr_container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(this, 45));
        params.setMargins(0, statusHeight, 0, 0);
        fr_container.setLayoutParams(params);

        LinearLayout ll_container = (LinearLayout) findViewById(R.id.ll_container);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params2.setMargins(0, statusHeight + DensityUtil.dp2px(this, 45), 0, 0);
        ll_container.setLayoutParams(params2);

        String indexHomeDataStr = getIntent().getStringExtra("indexHomeDataList");

        // Clearing first keeps a second init from appending the same entries twice.
        indexHomeDataList.clear();
        indexHomeDataList.addAll(JSONArray.parseArray(indexHomeDataStr, TemplateGroupInfo.class));

        initRecyclerView();
    }

    private void initRecyclerView() {
        // mTemplateMap, keyList and mList are built in this order, because each step reads the
        // result of the one before.
        mTemplateMap = UserCustomUtil.listToLinkedHashMap(indexHomeDataList);

        String[] keyList = UserCustomUtil.getMapKeyList(mTemplateMap);

        mList = UserCustomUtil.generateUserCustomList(keyList, mTemplateMap);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());

        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        mCustomUserDividerDecoration = new CustomUserDividerDecoration(this);
        // The decoration gets the initial row list so it can decide its drawing from the rows.
        mCustomUserDividerDecoration.setUserCustomList(mList);
        mRecyclerView.addItemDecoration(mCustomUserDividerDecoration);

        // Long-press dragging is switched off in the callback, so drags start only through
        // startDrag in onLongClick below.
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new CustomItemTouchHelperCallback());

        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
            }
            @Override
            public void onLongClick(RecyclerView.ViewHolder viewHolder) {
                final int toPosition = viewHolder.getLayoutPosition();
                // Only rows of itemType 2 that are marked added can be picked up. Other rows
                // ignore a long press.
                if (mUserCustomAdapter.getData().get(toPosition).itemType == 2 &&
                    mUserCustomAdapter.getData().get(toPosition).isAdded) {
                    itemTouchHelper.startDrag(viewHolder);
                }
            }
        });

        // The adapter is created after the touch listener. The listener reads mUserCustomAdapter
        // only when a touch happens, so the field is set by then.
        mUserCustomAdapter = new UserCustomAdapter();
        mUserCustomAdapter.setDateList(mList);
        mUserCustomAdapter.setItemDecoration(mCustomUserDividerDecoration);
        mRecyclerView.setAdapter(mUserCustomAdapter);
    }


    class CustomItemTouchHelperCallback extends ItemTouchHelper.Callback {

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // The layout manager set above is linear, so only up and down moves apply. The swipe
            // flags are 0, so rows cannot be swiped away.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager)
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            else
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            final int fromPosition = viewHolder.getAdapterPosition();
            final int toPosition = target.getAdapterPosition();
            int i = 0;
            // A row of itemType 1 is never a drop target, nor is an itemType 2 row that is not
            // added. Any other target is accepted.
            if (mUserCustomAdapter.getData().get(toPosition).itemType == 1) {
                return false;
            }
            if (mUserCustomAdapter.getData().get(toPosition).itemType == 2 &&
                !mUserCustomAdapter.getData().get(toPosition).isAdded) {
                return false;
            }
            // Adjacent swaps move the dragged row and shift every row in between by one. For
            // example, moving 2 to 5 swaps (2,3), (3,4) and (4,5), so rows 3 to 5 move up to 2 to
            // 4.
            if (fromPosition < toPosition) {
                for (i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mUserCustomAdapter.getData(), i, i + 1);
                }
            } else {
                for (i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mUserCustomAdapter.getData(), i, i - 1);
                }
            }
            mUserCustomAdapter.notifyItemMoved(fromPosition, toPosition);
            // Only the latest move is kept. Later code uses the pair just as a flag, and -1 in
            // either field means no move happened.
            indexFromPosition = fromPosition;
            indexToPosition = toPosition;
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Any active state (drag) tints the row grey. clearView restores white once the row is
            // released.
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

    /**
     * 判断数据初始数据是否已经发生改变了
     */
    private boolean isDataChanged() {
        // A null list, or one of exactly two rows, counts as unchanged. Otherwise the first pair
        // of rows whose toString differs marks a change.
        boolean hadChanged = false;
        if (mList == null || mList.size() == 2){
            return hadChanged;
        }
        for (int i = 0; i < mList.size(); i++) {
            if (!TextUtils.equals(mList.get(i).toString(),mUserCustomAdapter.getItem(i).toString())) {
                hadChanged = true;
                break;
            }
        }
        return hadChanged;
    }

    /**
     * 创建并显示弹框
     */
    private void showTipDialog() {
        // The left button closes without saving. The right button runs dealWithGroup, which saves
        // and posts, and then closes.
        new BaseDialog.Builder(this).setTitle("温馨提示").setClickBgToHide("1").setContent("是否保存当前编辑的自定义首页").setLeftButton(
            "直接返回", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            }).setRightButton("保存并返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dealWithGroup();
                dialog.dismiss();
                finish();
            }
        }).create().show();
    }

    private void dealWithGroup(){
        //处理本地是否添加的数据到原始数据中
        for (UserCustom value : mUserCustomAdapter.getData()){
            // Every group under an adapter row's title gets that row's added flag. Rows whose
            // title is not a map key are skipped.
            if (mTemplateMap.containsKey(value.title)){
                List<TemplateGroupInfo> list = mTemplateMap.get(value.title);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).localAdded = value.isAdded ? "1" : "2";
                }
                // Putting an existing key back into a LinkedHashMap keeps its original position,
                // so this leaves the key order unchanged.
                mTemplateMap.put(value.title,list);
            }
        }

        for (UserCustom value : mUserCustomAdapter.getData()){
            if (!TextUtils.isEmpty(value.title)){
                for (int i = 0; i < indexHomeDataList.size(); i++){
                    // The same flag is copied onto home-list entries whose label equals the row
                    // title, so the posted list carries the user's choice.
                    if (TextUtils.equals(value.title,indexHomeDataList.get(i).label)){
                        indexHomeDataList.get(i).localAdded = value.isAdded ? "1" : "2";
                    }
                }
            }
        }
        for (TemplateGroupInfo value : indexHomeDataList){
            if (!TextUtils.isEmpty(value.label) && !TextUtils.isEmpty(value.label.trim())){
                Log.e(TAG, "改变后的列表:" + value.localAdded +"，"+value.label);
            }

        }

        // With a recorded move, the map is rebuilt in adapter order and the home list is
        // regenerated from it before posting. Without a move, the map and home list are saved and
        // posted unchanged in order.
        if (indexFromPosition != -1 && indexToPosition != -1) {
            List<UserCustom> userCustomList = new ArrayList<>();
            //顺序发生改变了的情况下要做的事情
            for (UserCustom value : mUserCustomAdapter.getData()){
                // Rows titled with either of the two fixed section titles are not map keys, so
                // they stay out of the new key order.
                if (!TextUtils.equals(value.title,"未添加模块") && !TextUtils.equals(value.title,"已添加模块"))
                userCustomList.add(value);
            }

            LinkedHashMap<String, List<TemplateGroupInfo>> copyMap = new LinkedHashMap<>();
            for (UserCustom value : userCustomList){
                copyMap.put(value.title,mTemplateMap.get(value.title));
            }
            Log.e(TAG, "copyMap 排序后:" + copyMap.keySet());
            // Replacing the map makes its key order follow the rows' order in the adapter.
            mTemplateMap = copyMap;

            UserCustomUtil.templateMapToJsonAndSave(UserCustomUtil.getTemplateJsonKey(),mTemplateMap);

            //将排序结果 和 本地是否加上的状态 通知给首页
            List<TemplateGroupInfo> templateGroupInfos = indexHomeDataList;
            // As in titleRightClick, labelled entries are dropped and then re-added group by group
            // in the new map order. Blank-labelled entries stay in their place.
            for (Iterator<TemplateGroupInfo> iterator = templateGroupInfos.iterator(); iterator.hasNext(); ) {
                TemplateGroupInfo value = iterator.next();
                if (!TextUtils.isEmpty(value.label) && !TextUtils.isEmpty(value.label.trim())) {
                    iterator.remove();
                }
            }

            for (List<TemplateGroupInfo> value : mTemplateMap.values()){
                templateGroupInfos.addAll(value);
            }

            EventBus.getDefault().post(templateGroupInfos,"DataChanged");
        }else {
            UserCustomUtil.templateMapToJsonAndSave(UserCustomUtil.getTemplateJsonKey(),mTemplateMap);

            //将排序结果 和 本地是否加上的状态 通知给首页
            EventBus.getDefault().post(indexHomeDataList,"DataChanged");
        }
    }

    /**1、mTemplateMap 存储着 Key（模块名），value(模块名称下的所有模板数据)
     * 2、mTemplateMap.key 中有一部分会被放在“未添加模块” 板块中
     * 3、当保存关闭时 需要把key根据排序后 按照顺序重新生成  这样才能显示
     *
     */
    private void dealChange(){
        //处理本地是否添加的数据到原始数据中
        for (UserCustom value : mUserCustomAdapter.getData()){
            // Sets flags and reorders the map the same way dealWithGroup does, but leaves saving
            // and posting to titleRightClick.
            if (mTemplateMap.containsKey(value.title)){
                List<TemplateGroupInfo> list = mTemplateMap.get(value.title);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).localAdded = value.isAdded ? "1" : "2";
                }
                mTemplateMap.put(value.title,list);
            }
        }

        if (indexFromPosition != -1 && indexToPosition != -1) {
            //顺序发生改变了的情况下要做的事情
            List<UserCustom> userCustomList = new ArrayList<>();
            for (UserCustom value : mUserCustomAdapter.getData()){
                if (!TextUtils.equals(value.title,"未添加模块") && !TextUtils.equals(value.title,"已添加模块"))
                    userCustomList.add(value);
            }
            LinkedHashMap<String, List<TemplateGroupInfo>> copyMap = new LinkedHashMap<>();
            for (UserCustom value : userCustomList){
                copyMap.put(value.title,mTemplateMap.get(value.title));
            }
            Log.e(TAG, "copyMap 排序后:" + copyMap.keySet());
            mTemplateMap = copyMap;
        }
    }

}
