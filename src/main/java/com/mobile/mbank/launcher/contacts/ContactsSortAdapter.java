/*
 * Binds a list of SortModel contacts to a RecyclerView with letter-group headers and a capped
 * multi-select. updateRecyclerView sets the backing list, and it must run before any binding
 * because getCount and the section scans read mList directly. onBindViewHolder calls the scans,
 * which walk the list for a section's first and last row, to decide whether a row shows its letter
 * header and its addressView. Row clicks go through toggleChecked, which adds or removes the model
 * in mSelectedList. That list survives list replacement and is returned by getSelectedList.
 */
package com.mobile.mbank.launcher.contacts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.contacts.bean.SortModel;
import com.mpaas.mas.adapter.api.MPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactsSortAdapter extends RecyclerView.Adapter<ContactsSortAdapter.RecyclerViewHolder> implements SectionIndexer {
    /**
     * Tag values stored on each itemView by onBindViewHolder: 1 when the row's section begins at
     * index 0, 2 when sortLetters differs from the previous row, and 3 otherwise.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;
    private List<SortModel> mList;
    private Context mContext;
    /**
     * Overwritten on every onBindViewHolder call, so it refers to whichever row was bound last,
     * not to a fixed position.
     */
    public RecyclerViewHolder viewholder = null;
    /**
     * Cap checked in toggleChecked: once mSelectedList holds this many models, new selections are
     * refused with a toast, and a value of 0 or less refuses every selection.
     */
    private int maxSeletedNum;
    /**
     * Membership uses contains and remove, so it follows SortModel's equals; updateRecyclerView
     * does not clear it, so selections carry over when the list is replaced.
     */
    private List<SortModel> mSelectedList;
    public ContactsSortAdapter(Context mContext, int maxSeletedNum) {
        this.mContext = mContext;
        this.maxSeletedNum = maxSeletedNum;
        mSelectedList = new ArrayList<>();

    }

    @Override
    public int getItemCount() {
     return   mList==null?0:mList.size();
    }

    /**
     * Unlike getItemCount, this has no null guard, so it needs updateRecyclerView to have set
     * mList first.
     */
    public int getCount() {
        return mList.size();
    }

    public long getItemId(int position) {
        return position;
    }
    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        viewholder = holder;
        final SortModel mContent = mList.get(position);
        // section is the char code of the first character of sortLetters, not uppercased; for "B"
        // it is 66.
        int section = getSectionForPosition(position);
        holder.tvName.setText(mList.get(position).name);
        holder.tvNumber.setText(mList.get(position).number);
        holder.cbChecked.setChecked(isSelected(mContent));
        // 标记悬停标题类型
        if (getPositionForSection(section) == 0) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(mContent.sortLetters.replace("##",""));
            holder.itemView.setTag(Integer.valueOf(FIRST_STICKY_VIEW));
            MPLogger.info("CFY", "1-.-");
        } else if (!TextUtils.equals(mContent.sortLetters, mList.get(position - 1).sortLetters)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(mContent.sortLetters.replace("##",""));
            holder.itemView.setTag(Integer.valueOf(HAS_STICKY_VIEW));
            MPLogger.info("CFY", "2-.-");
        } else {
            holder.tvLetter.setVisibility(View.GONE);
            holder.itemView.setTag(Integer.valueOf(NONE_STICKY_VIEW));
            MPLogger.info("CFY", "3-.-");
        }
        // This check overrides the header visibility chosen above, while the tag set above stays:
        // the letter shows only on the first row of its section. With rows A, A, B, rows 0 and 2
        // show a header and row 1 hides it.
        if (position == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(mContent.sortLetters.replace("##",""));
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        // addressView is hidden on the last row of each section; with rows A, A, B it is hidden at
        // rows 1 and 2 and shown at row 0.
        if(position == getPositionForEndSection(section)){
            holder. addressView.setVisibility(View.GONE);
        }else{
            holder. addressView.setVisibility(View.VISIBLE);
        }
        holder.itemView.setContentDescription(mContent.sortLetters.replace("##",""));
        // The listener captures the bind-time position. When toggleChecked refuses a selection at
        // the cap, it returns false and the checkbox is set back to unchecked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelect = toggleChecked(position);
                holder.cbChecked.setChecked(isSelect);
            }
        });
    }
   // RecyclerView.Adapter.onCreateViewHolde(ViewGroup parent,int viewType)的第一个参数parent传进来
    @Override
    public ContactsSortAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View convertView = inflater.inflate(R.layout.address_contacts_list_show_item_layout, parent, false);
        return new RecyclerViewHolder(convertView);
    }

    public Object[] getSections() {
        return null;
    }
/*
* getPositionForSection（）通过侧边栏 Item 的位置来获取 ListView 中要滚的位置
*/
    public int getPositionForSection(int position) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == position) {
                return i;
            }
        }
        return -1;
    }

    public int getSectionForPosition(int position) {
        return mList.get(position).sortLetters.charAt(0);
    }
    //根据返回的position找到id最大的id值
    public int getPositionForEndSection(int position) {
        int postion = -1;
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == position) {
                postion = i;
            }
        }
        return postion;
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvNumber;
        public TextView tvLetter;
        public CheckBox cbChecked;
        public LinearLayout llitem;
        public View addressView;

        /**
         * Looks up the row views once per inflated view so binding can set them directly.
         */
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_address_contacts_itme_title);
            this.tvNumber = (TextView) itemView.findViewById(R.id.tv_address_contacts_itme_number);
            this.tvLetter = (TextView) itemView.findViewById(R.id.tv_address_contacts_sortletter);
            this.cbChecked = (CheckBox) itemView.findViewById(R.id.cb_address_contacts_itme);
            this.llitem = (LinearLayout) itemView.findViewById(R.id.ll_address_contacts_list_item);
            this.addressView= itemView.findViewById(R.id.v_address_contacts_item_view);
        }
    }

    /**
     * 判断是否选中item
     * @param item
     * @return
     */
    private boolean isSelected(SortModel item) {
        return mSelectedList.contains(item);
    }

    /**
     * item被点击时 设置是否选中
     * @param position
     * @return 返回当前状态
     */
    public boolean toggleChecked(int position) {
        // The result stays true only when a new selection is added; deselecting or hitting the cap
        // returns false. With maxSeletedNum 2 and two contacts selected, tapping a third shows the
        // toast and returns false.
        boolean isSelected = true;
        if (isSelected(mList.get(position))) {
            removeSelected(position);
            isSelected = false;
        } else {
            if (mSelectedList.size() >= maxSeletedNum) { // 设置最多选中个数
                Toast.makeText(mContext, "最多可选择" + maxSeletedNum + "个联系人", Toast.LENGTH_SHORT).show();
                isSelected = false;
            } else {
                setSelected(position);
            }
        }
        return isSelected;
    }
    private void setSelected(int position) {
        // The contains guards keep mSelectedList free of duplicates and make a repeated call do
        // nothing.
        if (!mSelectedList.contains(mList.get(position))) {
            mSelectedList.add(mList.get(position));
        }
    }
    public List getSelectList(){
        return mSelectedList;
    }
    private void removeSelected(int position) {
        if (mSelectedList.contains(mList.get(position))) {
            mSelectedList.remove(mList.get(position));
        }
    }
    public List< SortModel> getSelectedList(){
        return mSelectedList;
    }

    /**
     * A null list becomes an empty one so both counts read 0. A non-null list is stored by
     * reference, not copied, so later binds read whatever the caller's list holds.
     */
    public void updateRecyclerView( List<SortModel> list){
        if(list == null){
            mList = new ArrayList<SortModel>();
        }else {
            mList = list;
        }
        notifyDataSetChanged();
    }
}
