/*
 * Binds RecommendEntity items into item_recommend_child rows through BaseItemAdapter, setting a
 * title and an image for each. GIF images load animated from their original URL, and other images
 * load resized to 46dp square, center-cropped with rounded corners. No image load starts while the
 * network is unavailable. Row taps go to the base class's listener along with the position.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.gong.photoPicker.utils.NetworkUtils;
import com.pp.sports.utils.DensityUtils;
import com.mivaro.community.R;
import com.mivaro.community.entity.RecommendEntity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * @description:社区
 */

public class RecommendAdapter extends BaseItemAdapter<RecommendEntity> {
    private Context context;

    public RecommendAdapter(Context context, List<RecommendEntity> mList) {
        super(R.layout.item_recommend_child, mList);
        this.context = context;
    }

    @Override
    protected void bindItem(CommonViewHolder holder, final int position) {
        // A null item leaves the row exactly as it was last bound.
        RecommendEntity entity = getItem(position);
        if (entity != null) {
            TextView titleTv = (TextView) holder.getView(R.id.recommend_title);
            ImageView imageView = (ImageView) holder.getView(R.id.recommend_img);
            titleTv.setText(entity.title);
            // GIF detection is by substring, so an img containing "_gif" or ".gif" anywhere, e.g.
            // "a.gif?x=1", counts. img must be non-null here.
            if (entity.img.contains("_gif") || entity.img.contains(".gif")) {
                if (NetworkUtils.isAvailable(context)) {
                    String url = CollectionUtils.getOriginalUrl(entity.img);
                    // The SOURCE disk cache keeps the downloaded data, and the memory cache is
                    // skipped for these animated images.
                    Glide.with(context).load(url).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).skipMemoryCache(true).dontAnimate().placeholder(R.drawable.placeholder_grey).error(R.drawable.placeholder_grey).into(imageView);
                }
            } else {
                if (NetworkUtils.isAvailable(context)) {
                    // Width and height are both dip2px(46) passed as strings, and the corners are
                    // rounded with radius dip2px(8), zero margin, on all four corners.
                    String url = CollectionUtils.resizeImageUrl(entity.img, DensityUtils.dip2px(46) + "",
                            DensityUtils.dip2px(46) + "");
                    Glide.with(context).load(url).bitmapTransform(new CenterCrop(context),
                            new RoundedCornersTransformation(context, DensityUtils.dip2px(8),
                                    0, RoundedCornersTransformation.CornerType.ALL)).dontAnimate().crossFade().error(R.drawable.placeholder_grey).into(imageView);
                }
            }

            View view = holder.getView(R.id.outerView);
            // The click handler is attached only if the base class's listener is already set when
            // the row is bound.
            if (listener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(position, view);
                    }
                });
            }
        }
    }
}
