/*
 * Top-level RecyclerView adapter for a page of floors. Each floor's view type is its index in
 * mViewTypeInfos. When a holder is created, the floor's server floor and style types are mapped to
 * local codes and TemplateBaseFactory supplies a fresh TemplateGroupAdapter to build it. That
 * group adapter is stored as a view tag and read back at bind time. setDateList refills mList in
 * place and splices adFloors into it, while setDataList swaps the list reference.
 */
package com.mobile.mbank.template.api.common.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.adapter.MultipleRecyclerViewAdapter;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.TemplateBaseFactory;
import com.mobile.mbank.template.api.common.util.TemplateTypeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * getMultipleView gives every distinct row item its own view type, so it gets its own holder
 * and template adapter.
 */
public class TemplateAdapter extends MultipleRecyclerViewAdapter<TemplateGroupInfo> {
	private Context mContext;

	/**
	 * Ad floors, each carrying a target index into mList. The field is public and setAdFloors
	 * replaces it whole.
	 */
	public List<TemplateGroupInfo> adFloors = new ArrayList<TemplateGroupInfo>();

	/**
	 * The index is the view type. getMultipleView only appends and onViewRecycled only nulls
	 * entries, so existing types never shift.
	 */
	private List<TemplateGroupInfo> mViewTypeInfos = new ArrayList<TemplateGroupInfo>();

	private RecyclerView mRecyclerView;

	public TemplateAdapter(Context context) {
		mContext = context;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		// Must be set before any recycle, because onViewRecycled reaches the pool through it.
		mRecyclerView = recyclerView;
	}

	@Override
	public void onViewRecycled(CommonViewHolder holder) {
		// The view type of a floor that left the list is never asked for again: its holder is
		// kept out of the pool.
		int type = holder.getItemViewType();
		// A null mList counts as the floor having left. Membership uses equals.
		if (type < mViewTypeInfos.size() && (mList == null || !mList.contains(mViewTypeInfos.get(type)))) {
			mViewTypeInfos.set(type, null);
			mRecyclerView.getRecycledViewPool().setMaxRecycledViews(type, 0);
		}
	}

	@Override
	public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
		// The view type indexes mViewTypeInfos, which holds the item it was assigned to.
		TemplateGroupInfo info = mViewTypeInfos.get(viewType);
		// An unmapped floor type falls back to factory "-1". So does any floor whose label is not
		// blank unless localAdded is "1". The child type falls back to the group type.
		String groupType = TemplateTypeUtil.server2LocalByGroup(info.floorType);
		String childType = TemplateTypeUtil.server2LocalByChild(info.styleType);
		if (TextUtils.isEmpty(groupType)) {
			groupType = "-1";
		}

		// 不是后台配置的组件兼容处理
		if (!TextUtils.isEmpty(info.label) && !TextUtils.isEmpty(info.label.trim())) {
			if (!TextUtils.equals(info.localAdded, "1")) {
				groupType = "-1";
			}
		}

		if (TextUtils.isEmpty(childType)) {
			childType = groupType;
		}

		// A new group adapter is made for each created holder, so per-instance fields in
		// subclasses belong to that one holder.
		TemplateGroupAdapter adapter = TemplateBaseFactory.getFactory(groupType).newTemplateAdapter(mContext, childType);
		return adapter.onCreateViewHolder(parent, info);
	}

	@Override
	public void onBindViewHolderEvent(CommonViewHolder holder, int position) {
		// The tag is set in TemplateGroupAdapter.onCreateViewHolder.
		TemplateGroupAdapter adapter = (TemplateGroupAdapter) holder.getConvertView()
				.getTag(R.id.template_group_adapter);
		adapter.onBindViewHolder(holder, mList.get(position));
	}

	public void setDataList(List<TemplateGroupInfo> dataList) {
		mList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getMultipleView(int position) {
		// On the first call the list is empty, so the floor is appended and gets type 0. An equal
		// floor later reuses that type.
		TemplateGroupInfo info = getItem(position);
		int type = mViewTypeInfos.indexOf(info);
		if (type < 0) {
			mViewTypeInfos.add(info);
			type = mViewTypeInfos.size() - 1;
		}
		return type;
	}

	@Override
	public void setDateList(List<TemplateGroupInfo> dataList) {
		// Both branches need a non-null mList and dataList. Otherwise nothing changes and no
		// notify is sent.
		if (null == this.adFloors || this.adFloors.size() == 0) {
			if (dataList != null && mList != null) {
				mList.clear();
				mList.addAll(dataList);
				notifyDataSetChanged();
			}
			return;
		} else {
			if (dataList != null && mList != null) {
				mList.clear();
				mList.addAll(dataList);
				// Ads are inserted in list order, and each insert grows mList before the next
				// check. The loop stops at the first position at or past the current size. For
				// example, with 3 items and ad positions 1, 10, 2: position 1 is inserted, 10
				// stops the loop, and 2 is dropped.
				Iterator<TemplateGroupInfo> iter = this.adFloors.iterator();
				while (iter.hasNext()) {
					TemplateGroupInfo adItem = iter.next();
					if (adItem.position < 0) {
						continue;
					} else if (adItem.position < mList.size()) {
						mList.add(adItem.position, adItem);
					} else if (adItem.position >= mList.size()) {
						break;
					}
				}
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Replaces by equals only in adFloors, not mList, and sends no notify.
	 */
	public boolean replaceCell(@Nullable final TemplateGroupInfo oldCell, @Nullable final TemplateGroupInfo newCell) {
		if (oldCell == null || newCell == null) {
			return false;
		}

		int index = adFloors.indexOf(oldCell);
		if (index >= 0) {
			adFloors.set(index, newCell);
			return true;
		} else {
			return false;
		}
	}

	public List<TemplateGroupInfo> getAdFloors() {
		return adFloors;
	}

	public void setAdFloors(List<TemplateGroupInfo> adFloors) {
		this.adFloors = adFloors;
	}

}
