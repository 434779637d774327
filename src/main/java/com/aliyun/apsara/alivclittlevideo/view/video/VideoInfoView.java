/*
 * Right-side overlay for one feed page. It shows the video's title, description and like, share
 * and comment counts, and turns taps on its controls into OnRightItemClickListener calls tagged
 * with an ItemType. The adapter calls setVideoInfo on every bind, which refreshes the labels and
 * then installs new handlers tied to that video's model, so a tap reports the video currently
 * shown. Handlers read the listener field when tapped, so setOnRightItemClickListener may be
 * called before or after setVideoInfo. The like count is kept here and updated on each tap without
 * waiting for the listener.
 */
package com.aliyun.apsara.alivclittlevideo.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.mbank.videolive.R;

/**
 * 描述:右侧回调函数
 */
public class VideoInfoView extends RelativeLayout {
    private CheckBox cbVoice;//声音开启状态
    private CheckBox cbLike;//点赞状态
    private ImageView ivHeader;
    private ImageView ivShare;
    private ImageView ivComment;
    private RelativeLayout rlLive;
    private TextView tvCommentCount;
    private TextView tvLive;
    private TextView tvTitle;
    private TextView tvDesp;
    private TextView tvLikeCount;
    private TextView tvShareCount;
    /**
     * Like count shown on screen. Each bind sets it from the model's thumbs count, and each like
     * tap moves it by one.
     */
    private int countLikes;
    private LittleVideoListAdapter.OnRightItemClickListener onRightItemClickListener;

    public VideoInfoView(Context context) {
        this(context,null);
    }

    public VideoInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Attaching makes the inflated layout a child of this view, so the lookups in initViews
        // search inside this overlay.
        View viewRoot = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_cotent_view, this, true);
        initViews(viewRoot);
    }
    public void setLiveStatus(boolean isLive) {
        tvLive.setVisibility(isLive ? VISIBLE : GONE);
    }

    /**
     * A zero count shows a text label instead of the number. For example, 0 likes shows "点赞" and
     * 12 likes shows "12". Shares and comments follow the same rule.
     */
    public void setVideoInfo(BaseVideoSourceModel videoInfo){
        if(videoInfo.getUser() != null){
        }
        tvTitle.setText(videoInfo.actionParam.videoTitle);
        tvDesp.setText(videoInfo.csviTitlename);
        countLikes = videoInfo.csvvThumbsNum;
        // The like box is reset to unchecked with the default icon on each bind, so a recycled
        // overlay does not keep the previous video's like state.
        cbLike.setChecked(false);
        cbLike.setBackgroundResource(R.mipmap.icon_like_default);
        if(countLikes == 0){
            tvLikeCount.setText("点赞");
        }else {
            tvLikeCount.setText(String.valueOf(countLikes));
        }
        if(videoInfo.csvvShareNum == 0){
            tvShareCount.setText("分享");
        }else {
            tvShareCount.setText(String.valueOf(videoInfo.csvvShareNum));
        }
        if(videoInfo.csvvCommentNum == 0){
            tvCommentCount.setText("评论");
        }else {
            tvCommentCount.setText(String.valueOf(videoInfo.csvvCommentNum));
        }
        initEvents(videoInfo);
    }
    public void setOnRightItemClickListener(LittleVideoListAdapter.OnRightItemClickListener onRightItemClickListener) {
        this.onRightItemClickListener = onRightItemClickListener;
    }

    private void initViews(View contentView) {
        tvTitle = contentView.findViewById(R.id.tvTitle);
        tvDesp = contentView.findViewById(R.id.tvDesp);
        cbVoice = contentView.findViewById(R.id.cbVoice);
        rlLive = contentView.findViewById(R.id.rlLive);
        ivHeader = contentView.findViewById(R.id.ivHeader);
        tvLive = contentView.findViewById(R.id.tvLive);
        cbLike = contentView.findViewById(R.id.cbLike);
        tvLikeCount = contentView.findViewById(R.id.tvLikeCount);
        ivShare = contentView.findViewById(R.id.ivShare);
        tvShareCount = contentView.findViewById(R.id.tvShareCount);
        ivComment = contentView.findViewById(R.id.ivComment);
        tvCommentCount = contentView.findViewById(R.id.tvCommentCount);
    }

    private void initEvents(final BaseVideoSourceModel baseVideoSourceModel){
        cbVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means sound on, so the model's mute flag is set to the opposite. This
                // runs on every change of checked state, and setVideoInfo does not reset the box.
                if(isChecked){
                    buttonView.setBackgroundResource(R.mipmap.icon_voice_open);
                }else {
                    buttonView.setBackgroundResource(R.mipmap.icon_voice_close);
                }
                baseVideoSourceModel.mute = !isChecked;
                if(onRightItemClickListener != null) {
                    onRightItemClickListener.onItemClick(buttonView, ItemType.CLICK_VOLUME,baseVideoSourceModel);
                }
            }
        });
        // Reports CLICK_LIVE on any tap of the live area, whether or not the live badge is
        // visible.
        rlLive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onRightItemClickListener != null) {
                    onRightItemClickListener.onItemClick(v, ItemType.CLICK_LIVE,baseVideoSourceModel);
                }
            }
        });
        cbLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so checked means a new like.
                // Example: from 12, a tap that checks gives 13 and a second tap gives 12. A count
                // that falls back to 0 shows the label text again.
                if(cbLike.isChecked()){

                    countLikes++;
                    cbLike.setBackgroundResource(R.mipmap.icon_like_select);
                }else {

                    countLikes--;
                    cbLike.setBackgroundResource(R.mipmap.icon_like_default);
                }
                if(countLikes == 0){
                    tvLikeCount.setText("点赞");
                }else {
                    tvLikeCount.setText(String.valueOf(countLikes));
                }
                if(onRightItemClickListener != null) {
                    onRightItemClickListener.onItemClick(v, ItemType.CLICK_LIKE,baseVideoSourceModel);
                }
            }
        });
        // Share and comment taps only forward their ItemType; their counts are not changed here.
        ivShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onRightItemClickListener != null) {
                    onRightItemClickListener.onItemClick(v, ItemType.CLICK_SHARE,baseVideoSourceModel);
                }
            }
        });
        ivComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onRightItemClickListener != null) {
                    onRightItemClickListener.onItemClick(v, ItemType.CLICK_COMMENT,baseVideoSourceModel);
                }
            }
        });
    }
}
