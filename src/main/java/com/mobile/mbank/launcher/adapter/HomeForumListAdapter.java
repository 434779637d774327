/*
 * Binds forum posts into a RecyclerView, one inflated item_home_forum row per
 * FirstSecretaryForumItemBean. onBindViewHolder fills the author, body text, image grid, like
 * summary and the first comments, then attaches click handlers. Those handlers forward the row
 * position and the post's threads_code or user_id to whichever listener interfaces the host has
 * set, and most of them first check login and real-name status through AppCache and CommonUtil.
 * The listener setters must be called before rows bind, since each handler is attached only if its
 * listener is non-null at bind time. Posts tied to a theme get an HTML body whose #theme# link
 * setTextLink turns into a clickable span.
 */
package com.mobile.mbank.launcher.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.utils.ToastUtil;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.activity.PhotoViewerActivity;
import com.mobile.mbank.launcher.manager.FullyGridLayoutManager;
import com.mobile.mbank.launcher.rpc.model.CommentListBean;
import com.mobile.mbank.launcher.rpc.model.FirstSecretaryForumItemBean;
import com.mobile.mbank.launcher.utils.CircleImageView;
import com.mobile.mbank.launcher.utils.CommonUtil;
import com.mobile.mbank.launcher.widget.CantScrollRecylerview;
import com.mobile.mbank.launcher.widget.FoldTextView;
import com.mobile.mbank.launcher.widget.MyFullSizeRecylerView;
import com.mpaas.mas.adapter.api.MPLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Adapter state is the post list, the hosting Activity, a layout mode and six optional callbacks.
 * Every callback is read inside onBindViewHolder, so setting one after rows are shown has no
 * effect until those rows bind again.
 */
public class HomeForumListAdapter extends RecyclerView.Adapter<HomeForumListAdapter.ViewHolder> {
    private List<FirstSecretaryForumItemBean> list;
    private Activity context;
    private OnItemLikeClickListener mOnItemLikeClickListener = null;
    private OnItemClickListener mItemClickListener = null;
    private OnItemCollectClickListener mOnItemCollectClickListener = null;
    private OnItemCommentClickListener mOnItemCommentClickListener = null;
    private OnItemBrowseClickListener mOnItemBrowseClickListener = null;
    private OnItemHeardClickListener mOnItemHeardClickListener =null;
    /**
     * Layout mode chosen by the caller: 1 hides both the follow and comment areas, 2 hides only
     * the comment area, and any other value shows the comment area when the post has likers or
     * comments.
     */
    private int type;

    /**
     * The list is kept by reference, so later changes to it show only after a notify call or
     * setList.
     */
    public HomeForumListAdapter(Activity context, List<FirstSecretaryForumItemBean> list, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored and views are looked up once per
        // holder in the ViewHolder constructor.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_forum, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Closures below capture data and position as they are at bind time, and both are passed
        // to callbacks when clicked.
        final FirstSecretaryForumItemBean data = list.get(position);
        // The touch listener only logs and returns false, so the touch still reaches the click
        // listeners set further down.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MPLogger.info("ontouchevent"," holder.itemView return false;");
                return false;
            }
        });
        // A post with no theme shows plain text: the title, a newline only when the title is
        // non-empty, then the body. For example, title "Hi" and body "There" show as "Hi\nThere",
        // while an empty title shows just "There".
        if(CommonUtil.isEmpty(data.theme_name)){
            holder.mFtv.setText(data.threads_title + ("".equals(data.threads_title) ? "" : "\n") + data.threads_context);
        }else{//区分哪个活动
            StringBuilder conent=new StringBuilder();
            // The theme name is wrapped in an anchor, and title and body are escaped by htmlText
            // so their own characters are not read as markup. The href value is never used,
            // because setTextLink replaces every link span with its own click handler.
            conent.append("<a href='gotoThemelist'>#").append(data.theme_name).append("#</a>").append(htmlText(data.threads_title + ("".equals(data.threads_title) ? "" : "\n"))).append(htmlText(data.threads_context));
            // LinkMovementMethod is needed for the ClickableSpan from setTextLink to receive taps.
            holder.mFtv.setMovementMethod(LinkMovementMethod.getInstance());
            holder.mFtv.setText(setTextLink(context,conent.toString(),data.parent_menu_code,data.theme_code,data.parent_menu_name,data.theme_status));
        }



        // Glide loads the avatar cropped to a circle and shows the default avatar while loading
        // and on failure.
        Glide.with(context).load(data.user_icons).
                bitmapTransform(new CropCircleTransformation(context)).
                placeholder(R.drawable.icon_avatar).
                error(R.drawable.icon_avatar).
                into(holder.mHeard);
        //党员
        if(data.party_flag.equals("1")){
            // The icon after the name is shown only when party_flag is exactly "1".
            holder.mNameIv.setVisibility(View.VISIBLE);
        }else{
            holder.mNameIv.setVisibility(View.GONE);
        }
        //姓名
        if(TextUtils.isEmpty(data.user_name)){

            // Falls back to the nickname when the real name is null or empty.
            holder.mName.setText(data.user_nick_name);
        }else{
            holder.mName.setText(data.user_name);
        }
        //收藏
        if (data.isFav != null && "true".equals(data.isFav)) {
            // Only the exact string "true" shows the filled collect icon; null or anything else
            // shows the plain one.
            holder.mCollectIv.setImageResource(R.drawable.shoucangclick);
        } else {
            holder.mCollectIv.setImageResource(R.drawable.shoucang);
        }
        if (!TextUtils.isEmpty(data.role_name)){
            // The role is shown in parentheses after the name, for example "(Secretary)".
            holder.mPosition.setVisibility(View.VISIBLE);
            holder.mPosition.setText("(" + data.role_name + ")");
        }else{
            holder.mPosition.setVisibility(View.GONE);
        }
        holder.mVillage.setText(data.addr_name);
        if (data.pub_time != null && !"".equals(data.pub_time)) {
            // Drops the first five and last three characters, so a 19-character value shows
            // indexes 5 to 15 (11 characters). A non-empty value shorter than 8 characters throws
            // StringIndexOutOfBoundsException. An empty or null value clears the text.
            holder.mTime.setText(data.pub_time.substring(5,data.pub_time.length()-3));
        } else {
            holder.mTime.setText("");
        }


        if (!"".equals(data.is_push)) {
            // Any value other than the empty string, null included, shows the tag.
            holder.mTab.setVisibility(View.VISIBLE);
        } else {
            holder.mTab.setVisibility(View.GONE);
        }
        // threads_liked is a numeric string shown as the like count and parsed again below.
        holder.mBrowseNumber.setText(data.threads_liked);


        //现在只显示3条
        if(data.commentList.size()>3){
            // "More comments" appears only when there are more than three, matching the three-item
            // cap applied to the comment list further down.
            holder.mMoreComment.setVisibility(View.VISIBLE);
        }else{
            holder.mMoreComment.setVisibility(View.GONE);
        }


        //点赞图标
        if (data.isLiked.equals("false")){
            // Only "false" shows the empty like icon; any other value shows the clicked one.
            holder.mBrowseIv.setImageResource(R.drawable.zan);
        }else{
            holder.mBrowseIv.setImageResource(R.drawable.zanclick);
        }
        // Liker names are joined with commas, so "A" and "B" become "A,B". An empty list leaves
        // the string empty, which hides mPop below.
        String user_name = "";
        //拼接用户的名字与字符串
        if (data.like_user_name.size() > 0) {
            for (int i = 0; i < data.like_user_name.size(); i++) {
                if ("".equals(user_name)) {
                    user_name = data.like_user_name.get(i).name;
                } else {
                    user_name = user_name + "," + data.like_user_name.get(i).name;
                }
            }
        }
        if ("".equals(user_name)) {
            holder.mPop.setVisibility(View.GONE);
        } else {
            holder.mPop.setVisibility(View.VISIBLE);
        }

        // threads_liked must parse as an integer here, or Integer.valueOf throws
        // NumberFormatException. A value of 5 shows "等5人觉得很赞", and 0 hides the line.
        if (Integer.valueOf(data.threads_liked) >= 1) {
            holder.mPopTv.setVisibility(View.VISIBLE);
            holder.mPopTv.setText("等" + data.threads_liked + "人觉得很赞");
        } else {
            holder.mPopTv.setVisibility(View.GONE);
        }
        holder.mPop.setText(user_name);
        // The follow visibility set in this block is always replaced by the ownership check that
        // follows, so only the comment-area setting from here lasts.
        if (type == 1){
            holder.mGuanZhuLl.setVisibility(View.GONE);
            holder.mCommentLl.setVisibility(View.GONE);
        }else if (type == 2){
            holder.mGuanZhuLl.setVisibility(View.VISIBLE);
            holder.mCommentLl.setVisibility(View.GONE);
        }else{
            if ("".equals(user_name) && data.commentList.size() == 0 ){
                holder.mCommentLl.setVisibility(View.GONE);
            }else{
                holder.mCommentLl.setVisibility(View.VISIBLE);
            }
        }
        // Hides the follow button on the user's own posts by comparing the post's user_id with the
        // cached user. With no cached user the button is shown, reading "已关注" on a grey background
        // when is_follow is "1" and "关注" with an icon otherwise.
        if (AppCache.getInstance().getUserBean() != null && data.user_id.equals(AppCache.getInstance().getUserBean().body.getUser_id())) {
            holder.mGuanZhuLl.setVisibility(View.GONE);
        } else {
            holder.mGuanZhuLl.setVisibility(View.VISIBLE);
            if (data.is_follow != null && "1".equals(data.is_follow)) {
                holder.mGuanZhuIv.setVisibility(View.GONE);
                holder.mGuanZhuLl.setBackgroundResource(R.drawable.shape_guanzhu_on);
                holder.mGuanZhu.setText("已关注");
            } else {
                holder.mGuanZhuIv.setVisibility(View.VISIBLE);
                holder.mGuanZhuLl.setBackgroundResource(R.drawable.shape_guanzhu_no);
                holder.mGuanZhu.setText("关注");
            }
        }

        if ("".equals(data.pic_url)) {
            // Exactly the empty string hides the image grid.
            holder.mImageRecycler.setVisibility(View.GONE);
        } else {
            List<String> images;
            images = new ArrayList<>();
            holder.mImageRecycler.setVisibility(View.VISIBLE);
            // pic_url is a comma-separated list, so "a.jpg,b.jpg" yields two images laid out three
            // per row. A new adapter and layout manager are created on each bind so a recycled row
            // never keeps another post's images.
            images.addAll(Arrays.asList(data.pic_url.split(",")));
            ForumImageAdapter imageAdapter = new ForumImageAdapter(context, images);
            FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 3,
                    LinearLayoutManager.VERTICAL, false);
            holder.mImageRecycler.setLayoutManager(manager);// 设置管理器
            holder.mImageRecycler.setAdapter(imageAdapter);// 设置Adapter
            holder.mImageRecycler.setNestedScrollingEnabled(false);
            imageAdapter.setOnImageClickListener(new ForumImageAdapter.OnImageClickListener() {
                @Override
                public void onImageClick(View view, int position, List<String> images) {
                    //获取view的从左上角的坐标
                    int[] xy = new int[2];
                    view.getLocationOnScreen(xy);
                    // The tapped image's on-screen top-left corner is passed so the viewer can
                    // start its animation from there.
                    PhotoViewerActivity.startPhotoViewerActivity(xy[0],xy[1],context,images,position);
                }
            });
        }




        // Copies at most the first three comments. For example, five comments show indexes 0 to 2
        // plus the "more" button.
        List<CommentListBean> commentList = new ArrayList<>();
        //评论
        if(data.commentList.size()>3){//现在只显示3条
            for (int i =0;i<3;i++){
                commentList.add(data.commentList.get(i));
            }
        }else{
            commentList.addAll(data.commentList);
        }
        // A fresh comment adapter per bind keeps recycled rows from showing another post's
        // comments.
        ForumCommentAdapter commentAdapter = new ForumCommentAdapter(context, commentList,0);
        holder.mCommentRecycler.setLayoutManager(new LinearLayoutManager(context));// 设置管理器
        holder.mCommentRecycler.setAdapter(commentAdapter);// 设置Adapter
        holder.mCommentRecycler.setNestedScrollingEnabled(false);//禁用 滑动 惯性
        // Tip clicks are disabled here, so the tip handler set below runs only if FoldTextView
        // enables them itself.
        holder.mFtv.setTipClickable(false);
        if (mItemClickListener != null) {
            // A tap on any shown comment opens the post itself, sending the row position and
            // threads_code and ignoring the comment's own position and code.
            commentAdapter.setItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick1(int position1, String code) {
                    if (data.threads_code != null) {
                        mItemClickListener.onItemClick1(position, data.threads_code);
                    }
                }
            });

            holder.mFtv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.threads_code != null) {
                        mItemClickListener.onItemClick1(position, data.threads_code);
                    }
                }
            });

            // Only a tip click reporting true sets the tip to stay after expanding and then opens
            // the post.
            holder.mFtv.setOnTipClickListener(new FoldTextView.onTipClickListener() {
                @Override
                public void onTipClick(boolean status) {
                    if (status) {
                        holder.mFtv.setShowTipAfterExpand(true);
                        if (data.threads_code != null) {
                            mItemClickListener.onItemClick1(position, data.threads_code);
                        }
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.threads_code != null) {
                        mItemClickListener.onItemClick1(position, data.threads_code);
                    }
                }
            });
            // Tapping the comment area opens the post only for real-name users; others get the
            // real-name prompt.
            holder.mCommentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.threads_code != null) {
                        if (CommonUtil.isRealName()){
                            mItemClickListener.onItemClick1(position, data.threads_code);
                        }else{
                            CommonUtil.showTipsForRealName(context,"评论");
                        }
                    }
                }
            });
        }
        //关注
        if (mOnItemLikeClickListener != null) {
            // Follow does nothing when logged out, prompts when the user has no real name, and
            // otherwise sends the author id plus the current follow state so the host can toggle
            // it.
            holder.mGuanZhuLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppCache.getInstance().isLogin()) {
                        if (CommonUtil.isRealName()){
                            if (data.user_id != null) {
                                mOnItemLikeClickListener.onItemFollowClick(position, data.user_id, (data.is_follow != null && "1".equals(data.is_follow)));
                            }
                        }else{
                            CommonUtil.showTipsForRealName(context,"关注");
                        }
                    }
                }
            });
        }
        //收藏
        if (mOnItemCollectClickListener != null) {
            // Collect needs only login and a threads_code, with no real-name check.
            holder.mCollectRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppCache.getInstance().isLogin()) {
                        if (data.threads_code != null) {
                            mOnItemCollectClickListener.onItemCollectClick(position, data.threads_code);
                        }
                    }
                }
            });
        }
        //评论
        if (mOnItemCommentClickListener != null) {
            // Comment needs login, a threads_code and a real name, and passes the author's id and
            // real name to the host.
            holder.mMessageRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppCache.getInstance().isLogin()) {
                        if (data.threads_code != null) {
                            if (CommonUtil.isRealName()){
                                mOnItemCommentClickListener.onItemCommentClick(position, data.threads_code, data.user_id, data.user_name);
                            }else{
                                CommonUtil.showTipsForRealName(context,"评论");
                            }
                        }
                    }
                }
            });
        }
        //点赞
        if (mOnItemBrowseClickListener != null) {
            // Like follows the same gates as comment: login, a threads_code, then a real name.
            holder.mBrowseLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppCache.getInstance().isLogin()) {
                        if (data.threads_code != null) {
                            if (CommonUtil.isRealName()){
                                mOnItemBrowseClickListener.onItemBrowseClick(position,data.threads_code);
                            }else{
                                CommonUtil.showTipsForRealName(context,"点赞");
                            }
                        }
                    }
                }
            });
        }
        //头像
        if (mOnItemHeardClickListener != null) {
            // An avatar tap forwards only the author id, with no login or real-name check.
            holder.mHeard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.user_id != null) {
                        mOnItemHeardClickListener.onItemHeardClick(data.user_id);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing.
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each field caches one view from item_home_forum so binding avoids repeated findViewById
         * lookups.
         */
        CircleImageView mHeard;//头像
        TextView mName;//姓名
        TextView mPosition;//职位
        TextView mVillage;//所在村庄
        LinearLayout mGuanZhuLl;//关注布局
        ImageView mGuanZhuIv, mNameIv;//关注图标  名字后面+（党图标）
        TextView mGuanZhu;//关注文字
        FoldTextView mFtv;//折叠文字
        CantScrollRecylerview mImageRecycler;//图片列表
        TextView mTime;//时间tv
        TextView mTab;//标签tv
        ImageView mCollectIv;//收藏图标
        RelativeLayout mCollectRl;//收藏布局
        RelativeLayout mMessageRl;//评论布局
        ImageView mBrowseIv;//点赞的图标
        TextView mBrowseNumber;//点赞的数量
        LinearLayout mBrowseLl;//点赞的布局
        TextView mPop;//哪些人员点赞
        TextView mPopTv;//点赞  等$$人觉得很赞
        MyFullSizeRecylerView mCommentRecycler;//评论列表
        TextView mMoreComment;//更多评论按钮
        LinearLayout mCommentLl;//评论布局

        public ViewHolder(View itemView) {
            super(itemView);
            mHeard = itemView.findViewById(R.id.forum_heard);
            mName = itemView.findViewById(R.id.forum_name);
            mPosition = itemView.findViewById(R.id.forum_position);
            mVillage = itemView.findViewById(R.id.forum_village);
            mGuanZhuLl = itemView.findViewById(R.id.forum_guanzhu_ll);
            mGuanZhuIv = itemView.findViewById(R.id.forum_guanzhu_iv);
            mNameIv = itemView.findViewById(R.id.forum_name_iv);
            mGuanZhu = itemView.findViewById(R.id.forum_guanzhu);
            mFtv = itemView.findViewById(R.id.forum_ftv);
            mImageRecycler = itemView.findViewById(R.id.forum_recycler);
            mTime = itemView.findViewById(R.id.forum_time);
            mTab = itemView.findViewById(R.id.forum_tab);
            mCollectIv = itemView.findViewById(R.id.forum_collect_iv);
            mCollectRl = itemView.findViewById(R.id.forum_collect_rl);
            mMessageRl = itemView.findViewById(R.id.forum_message_rl);
            mBrowseIv = itemView.findViewById(R.id.forum_browse_iv);
            mBrowseNumber = itemView.findViewById(R.id.forum_browse_number);
            mBrowseLl = itemView.findViewById(R.id.forum_browse_ll);
            mPop = itemView.findViewById(R.id.forum_pop);
            mPopTv = itemView.findViewById(R.id.forum_pop_tv);
            mCommentRecycler = itemView.findViewById(R.id.forum_comment_recycler);
            mMoreComment = itemView.findViewById(R.id.forum_more_comment);
            mCommentLl = itemView.findViewById(R.id.forum_comment_ll);
        }
    }

    /**
     * Replaces the list reference and redraws every row. Because listeners are read during
     * binding, any setters called earlier also take effect on this refresh.
     */
    public void setList(List<FirstSecretaryForumItemBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Despite its name, this callback reports follow taps, with isFollow true when the author is
     * already followed.
     */
    public interface OnItemLikeClickListener {
        void onItemFollowClick(int position, String userId, boolean isFollow);
    }

    /**
     * Opens a post's detail; it is raised from the row, the body text, the comment list and the
     * comment area.
     */
    public interface OnItemClickListener {
        void onItemClick1(int position, String code);
    }

    public interface OnItemCollectClickListener {
        void onItemCollectClick(int position, String code);
    }

    public interface OnItemCommentClickListener {
        void onItemCommentClick(int position, String code, String userId, String userName);
    }

    public interface OnItemBrowseClickListener {
        void onItemBrowseClick(int position,String code);
    }

    public interface OnItemHeardClickListener {
        void onItemHeardClick(String userId);
    }

    public void setOnItemLikeClickListener(OnItemLikeClickListener mOnItemLikeClickListener) {
        this.mOnItemLikeClickListener = mOnItemLikeClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setOnItemCollectClickListener(OnItemCollectClickListener mOnItemCollectClickListener) {
        this.mOnItemCollectClickListener = mOnItemCollectClickListener;
    }

    public void setOnItemCommentClickListener(OnItemCommentClickListener mOnItemCommentClickListener) {
        this.mOnItemCommentClickListener = mOnItemCommentClickListener;
    }

    public void setOnItemBrowseClickListener(OnItemBrowseClickListener mOnItemBrowseClickListener) {
        this.mOnItemBrowseClickListener = mOnItemBrowseClickListener;
    }

    public void setOnItemHeardClickListener(OnItemHeardClickListener mOnItemHeardClickListener) {
        this.mOnItemHeardClickListener = mOnItemHeardClickListener;
    }

    //文本内部添加WEBVIEW链接 样式处理
    public SpannableStringBuilder setTextLink(final Context context, String answerstring,  String parent_menu_code, final String theme_code, final String menu_name, final int theme_status) {
        // Parses the HTML with Html.fromHtml and replaces every URLSpan with a ClickableSpan plus
        // a blue ForegroundColorSpan over the same range. The tap opens the village H5 page with
        // the URI-encoded theme code and name, or shows a toast when theme_status is 1. If parsing
        // does not return a SpannableStringBuilder, or the input is empty, the raw string is
        // wrapped unparsed.
        SpannableStringBuilder mCurrentMsgBuilder  ;
        if(!TextUtils.isEmpty(answerstring)) {
            Spanned mCurrentMsgSpanned;
            mCurrentMsgSpanned = Html.fromHtml(answerstring);
            if (mCurrentMsgSpanned instanceof SpannableStringBuilder) {
                mCurrentMsgBuilder = (SpannableStringBuilder) mCurrentMsgSpanned;
                URLSpan[] objs = mCurrentMsgBuilder.getSpans(0, mCurrentMsgBuilder.length(), URLSpan.class);
                if (objs == null || objs.length == 0) {
                } else {
                    for (Object obj : objs) {
                        // Range bounds are read before removeSpan, because after removal the
                        // builder no longer reports them.
                        final int start = mCurrentMsgBuilder.getSpanStart(obj);
                        final int end = mCurrentMsgBuilder.getSpanEnd(obj);
                        if (obj instanceof URLSpan) {
                            URLSpan urlSpan = (URLSpan) obj;
                            urlSpan.getURL();
                            mCurrentMsgBuilder.removeSpan(obj);
                            mCurrentMsgBuilder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    if(theme_status!=1){
                                        CommonUtil.gotoH5Page(context,"/hf_svs_VillageDynamic/village_dynamic/village_vary.html?menuCode="+Uri.encode(theme_code)+"&themeName="+Uri.encode(menu_name));
                                    }else{
                                        ToastUtil.showCenterToast(context,"该活动已被删除");
                                    }
                                }
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    // Removes the default link underline, leaving only the colour
                                    // span to mark the theme.
                                    ds.setUnderlineText(false);
                                }
                            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            // The cast requires the Context passed in to be an Activity, which
                            // holds for calls from onBindViewHolder.
                            mCurrentMsgBuilder.setSpan(new ForegroundColorSpan(((Activity) context).getResources().getColor(R.color.color_308AF3)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
            else {
                mCurrentMsgBuilder = new SpannableStringBuilder(answerstring);
            }
        }
        else {
            mCurrentMsgBuilder = new SpannableStringBuilder(answerstring);
        }
        return mCurrentMsgBuilder;
    }

    public List<FirstSecretaryForumItemBean> getList() {
        return list;
    }

    /**
     * Escapes HTML-special characters and turns each newline into <br>, because Html.fromHtml
     * would otherwise collapse the newline into a space. For example, "a<b\nc" becomes
     * "a&lt;b<br>c". String.valueOf turns a null argument into the text "null".
     */
    private static String htmlText(String s) {
        return TextUtils.htmlEncode(String.valueOf(s)).replace("\n", "<br>");
    }
}
