/*
 * Shows the photo grid of a post editor, where each ShowPhotoEntity is either a picked photo or
 * the add-image tile, chosen by isAddImage. setPhotos replaces the whole list and redraws it. Taps
 * on a tile's delete button or on the add tile go to the PhotoActionListener. Tile sizes are
 * worked out from the screen width, which is read on the first bind and then reused.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pp.sports.utils.DensityUtils;
import com.mivaro.community.R;
import com.mivaro.community.entity.ShowPhotoEntity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:发布贴
 */

public class PushImageAdapter extends RecyclerView.Adapter<PushImageAdapter.PushImageViewHolder> {

    private Context context;
    /**
     * Owned by the adapter, because setPhotos copies entries into it, so later changes to the
     * caller's list do not reach the rows.
     */
    private List<ShowPhotoEntity> photos = new ArrayList<>();
    PhotoActionListener listener;
    private int screenWidth;
    private WindowManager windowManager;

    public PushImageAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * list must be non-null. Its items replace the current ones, and notifyDataSetChanged rebinds
     * every row, which also refreshes the positions captured by the delete handlers.
     */
    public void setPhotos(List<ShowPhotoEntity> list) {
        if (photos == null) {
            photos = new ArrayList<>();
        }

        photos.clear();
        photos.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public PushImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PushImageViewHolder(LayoutInflater.from(context).inflate(R.layout.view_push_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PushImageViewHolder holder, final int position) {
        // windowManager also marks that the screen has already been measured, so the display is
        // queried only once. If the display is null, screenWidth stays 0 and tiles keep their
        // layout sizes.
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            if (display != null) {
                screenWidth = display.getWidth();
            }
        }
        if (screenWidth > 0) {
            // Three tiles share the width left after 27dp. For example, if the screen is 1080 px,
            // dip2px(27) returns 81 and dip2px(5) returns 15, then (1080 - 81) / 3 = 333 and the
            // add tile is 318 px square.
            int width = (screenWidth - DensityUtils.dip2px(27)) / 3 - DensityUtils.dip2px(5);
            LinearLayout.LayoutParams layoutParamsAdd = new LinearLayout.LayoutParams(width, width);
            layoutParamsAdd.setMargins(0, DensityUtils.dip2px(9), DensityUtils.dip2px(9), 0);
            holder.addLayout.setLayoutParams(layoutParamsAdd);

            // The photo frame takes the full third, 333 px in that example, but keeps the add
            // tile's 318 px height.
            int showWidth = (screenWidth - DensityUtils.dip2px(27)) / 3;
            LinearLayout.LayoutParams layoutParamsShowImage = new LinearLayout.LayoutParams(showWidth, width);
            // These margins go on the image frame's params.
            layoutParamsShowImage.setMargins(0, DensityUtils.dip2px(4), DensityUtils.dip2px(4), 0);
            holder.imageFrame.setLayoutParams(layoutParamsShowImage);
        }

        /**
         是否是添加图片项
         */
        if (photos.get(position).isAddImage) {
            // Each branch hides one view and shows the other, so a reused row never shows both the
            // add tile and a photo.
            holder.imageFrame.setVisibility(View.GONE);
            holder.addLayout.setVisibility(View.VISIBLE);
        } else {
            holder.addLayout.setVisibility(View.GONE);
            holder.imageFrame.setVisibility(View.VISIBLE);
            // As with circle logos, the path goes through formatImageUrl with "180" and then "100"
            // before it is loaded.
            String sizedPhotoUrl = CollectionUtils.formatImageUrl(photos.get(position).path, "180");
            String photoUrl = CollectionUtils.formatImageUrl(sizedPhotoUrl, "100");
            com.bumptech.glide.Glide.with(context).load(photoUrl).dontAnimate().placeholder(R.drawable.placeholder_grey).
                    into(holder.addSelectView);
        }

        // The listener must be set before the first tap; it receives the position bound here.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteImage(position);
            }
        });

        // Only the add tile's layout opens picking, and it is visible only on the isAddImage item.
        holder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddImage();
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public void setListener(PhotoActionListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the tile's views once for each holder created.
     */
    class PushImageViewHolder extends RecyclerView.ViewHolder {

        ImageView deleteView;//删除按钮
        ImageView addSelectView;
        LinearLayout addLayout;
        FrameLayout imageFrame;
        LinearLayout itemLayout;

        public PushImageViewHolder(View itemView) {
            super(itemView);
            deleteView = (ImageView) itemView.findViewById(R.id.delete_photo);
            addSelectView = (ImageView) itemView.findViewById(R.id.add_select_image);
            addLayout = (LinearLayout) itemView.findViewById(R.id.add_image_layout);
            imageFrame = (FrameLayout) itemView.findViewById(R.id.frame_show_image);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.addimage_item_layout);
        }
    }

    /**
     * onDeleteImage receives the position of the tapped tile; onAddImage is called from the add
     * tile.
     */
    public interface PhotoActionListener {
        void onDeleteImage(int position);

        void onAddImage();
    }
}
