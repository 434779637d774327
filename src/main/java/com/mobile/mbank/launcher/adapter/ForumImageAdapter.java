/*
 * RecyclerView adapter that loads each image URL or path with Glide into a grid cell from
 * item_first_image. Binding also sets per-cell margins for a three-column layout and, when a
 * listener is set, hands the tapped position and the whole image list to OnImageClickListener. A
 * private helper grabs a frame from a video through MediaMetadataRetriever.
 */
package com.mobile.mbank.launcher.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.launcher.R;

import java.util.HashMap;
import java.util.List;

public class ForumImageAdapter extends RecyclerView.Adapter<ForumImageAdapter.ViewHolder> {

    Context context;
    List<String> images;
    OnImageClickListener onImageClickListener = null;

    public ForumImageAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_first_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        Glide.with(context)
                .load(images.get(position))
                .into(holder.mImage);

        // The listener is only attached if set before binding; setting it later affects rows from
        // their next bind.
        if (onImageClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole list is passed, not just the tapped URL, so the receiver can open
                    // a gallery at that position.
                    if (images != null)
                        onImageClickListener.onImageClick(v, position, images);
                }
            });
        }

        // The cast needs a GridLayoutManager on the RecyclerView; any other layout manager's
        // params would fail here.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_2);
        // Assumes three columns: positions 0, 3, 6 sit at the left edge and get no left margin,
        // other cells get a dp_2 left gap, and every cell gets a dp_2 top gap.
        if (position % 3 == 0) {
            lp.setMargins(0, padding, 0, 0);
        } else {
            lp.setMargins(padding, padding, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        return images != null ? images.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImage;

        public ViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.item_first_image);
        }
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * 图片点击事件
     */
    public interface OnImageClickListener {
        void onImageClick(View view, int position, List<String> images);
    }

    /**
     * 获取视频的缩略图
     *
     * @param videoPath 视频的路径
     * @param width     指定输出视频缩略图的宽度
     * @param height    指定输出视频缩略图的高度度
     * @return 视频缩略图
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private Bitmap createVideoThumbnail(String videoPath, int width, int height) {
        // Stays null when the data source cannot be set or no frame can be read, since those
        // exceptions are swallowed below.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int kind = MediaStore.Video.Thumbnails.MINI_KIND;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // The header-map overload is chosen on ICE_CREAM_SANDWICH and later; older
                // releases fall back to the path-only call.
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoPath);
            }
            // getFrameAtTime() with no argument returns a representative frame chosen by the
            // retriever rather than a given timestamp.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {

        } catch (RuntimeException ex) {

        } finally {
            // The retriever is released in finally so native resources are freed even when reading
            // the frame fails.
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                // Ignore failures while cleaning up (release() declares IOException from API 29).
            }
        }
        if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }
}
