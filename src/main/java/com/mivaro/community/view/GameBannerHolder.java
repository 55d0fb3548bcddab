/*
 * Renders one item of a game-center banner carousel under the same createView-then-onBind
 * contract: createView inflates the layout and caches the views and Context, and onBind fills them
 * from a ListBean. Tapping the image routes to the jump link, writes the route to the debug log,
 * and records a click event whose label joins the bind position and the item id. With a network
 * available the image is loaded through Glide with center-crop scaling; otherwise a placeholder is
 * shown on a light background.
 */
package com.mivaro.community.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gong.mzbanner.BannerViewHolder;
import com.gong.photoPicker.utils.NetworkUtils;
import com.mivaro.community.R;
import com.mivaro.community.entity.result.GameBannerResult;
import com.pp.sports.utils.LogUtils;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ActivityRouter;

/**
 * 轮播图View实现
 */
public class GameBannerHolder implements BannerViewHolder<GameBannerResult.DataBean.ListBean> {
    private ImageView bannerImage;
    private TextView titleView;
    /**
     * Context saved by createView; onBind, the click handler and Glide use it instead of the
     * parameter.
     */
    private Context context;
    /**
     * Backdrop behind the title, visible only when a title is present.
     */
    private View backgroundView;

    @Override
    public View createView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_gamecenter_banner_item, null);
        bannerImage = (ImageView) view.findViewById(R.id.banner_image);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        backgroundView = view.findViewById(R.id.view_iv_bg);
        return view;
    }

    @Override
    public void onBind(Context context, final int position, final GameBannerResult.DataBean.ListBean data) {
        // Exceptions during binding are printed and swallowed, so a bad item leaves its view
        // partly filled rather than stopping the carousel.
        try {
            // Replaced on each bind; position and data are captured as finals, so a recycled view
            // reports the item it currently shows.
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(data.jumpLink)) {
                        ActivityRouter.route(data.jumpLink, GameBannerHolder.this.context, "native", false);
                        LogUtils.debug("GameCenter", "游戏中心—-轮播跳转--路由地址:" + data.jumpLink);
                    }
                    // The label is the position, an underscore, then the id: position 2 with id
                    // "88" gives "2_88". Nothing is sent when the id is empty.
                    if (!TextUtils.isEmpty(data.id)) {
                        StatisticsUtils.onClickEvent("40000106", "我的模块-游戏大厅", position + "_" + data.id, GameBannerHolder.this.context);
                    }
                }
            });
            // An empty picAddr skips both branches and leaves any earlier image in place.
            if (!TextUtils.isEmpty(data.picAddr)) {
                if (NetworkUtils.isAvailable(this.context)) {
                    // The scale type is set in each branch because the same ImageView may have
                    // been switched to CENTER for the offline placeholder on an earlier bind.
                    bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide
                            .with(this.context)
                            .load(data.picAddr)
                            .into(bannerImage);
                } else {
                    bannerImage.setScaleType(ImageView.ScaleType.CENTER);
                    bannerImage.setImageResource(R.mipmap.default_p);
                    bannerImage.setBackgroundColor(this.context.getResources().getColor(R.color.color_F8F8F8));
                }
            }
            // An empty title clears the text and collapses the backdrop, so text from a recycled
            // item does not linger.
            if (!TextUtils.isEmpty(data.title)) {
                titleView.setText(data.title);
                backgroundView.setVisibility(View.VISIBLE);
            } else {
                titleView.setText("");
                backgroundView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String appendImageFormat(final String url) {
        return url + (url.contains("?") ? "&format=" : "?format=") + "325w_160h_1l";
    }
}
