/*
 * Renders one item of a discovery-page banner carousel. createView inflates the item layout once
 * and caches the image, title and title-backdrop views plus the Context, and onBind then fills
 * those cached views from a ListBean. Tapping the image routes to the item's jump link and records
 * a click event labelled with its title. The picture loads from the network only when a connection
 * is available; otherwise a bundled placeholder is shown on a flat background. createView must run
 * before onBind, because onBind relies on the cached fields and Context.
 */
package com.mivaro.community.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gong.mzbanner.BannerViewHolder;
import com.gong.photoPicker.utils.NetworkUtils;
import com.mivaro.community.R;
import com.mivaro.community.entity.result.DiscoveryBannerResult;
import com.mivaro.community.utils.ImageLoaderUtils;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ActivityRouter;

/**
 * 发现页轮播图View实现
 */
public class DiscoveryBannerHolder implements BannerViewHolder<DiscoveryBannerResult.DataBean.ListBean> {
    /**
     * Backdrop behind the title, shown only when the bound item has a title.
     */
    private View backgroundView;
    private ImageView bannerImage;
    private TextView titleView;
    /**
     * Context captured in createView; onBind and the click listener use this one, not the Context
     * argument passed to onBind.
     */
    private Context context;

    @Override
    public View createView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_discovery_banner_item, null);
        bannerImage = (ImageView) view.findViewById(R.id.banner_image);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        backgroundView = view.findViewById(R.id.view_iv_bg);
        return view;
    }

    @Override
    public void onBind(Context context, int position, final DiscoveryBannerResult.DataBean.ListBean data) {
        // Any exception while binding, such as from a null data item, is caught and only printed,
        // which leaves the item partly bound.
        try {
            // A new listener is set on every bind and replaces the previous one, so a recycled
            // view always acts on the item it was most recently bound to.
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(data.jumpLink)) {
                        ActivityRouter.route(data.jumpLink, DiscoveryBannerHolder.this.context, "native", false);
                    }
                    // The click statistic is sent only for items that have a title, and the title
                    // becomes the event label.
                    if (!TextUtils.isEmpty(data.title)) {
                        StatisticsUtils.onClickEvent("30000105", "社区模块-社区首页-发现页", data.title, DiscoveryBannerHolder.this.context);
                    }
                }
            });
            bannerImage.setScaleType(ImageView.ScaleType.CENTER);
            // With an empty picAddr neither branch runs, so the image view keeps whatever an
            // earlier bind left in it.
            if (!TextUtils.isEmpty(data.picAddr)) {
                if (NetworkUtils.isAvailable(this.context)) {
                    ImageLoaderUtils.loadImage(this.context, data.picAddr, bannerImage);
                } else {
                    bannerImage.setScaleType(ImageView.ScaleType.CENTER);
                    bannerImage.setImageResource(R.mipmap.default_p);
                    bannerImage.setBackgroundColor(DiscoveryBannerHolder.this.context.getResources().getColor(R.color.circle_common_f2));
                }
            }
            // An empty title clears the text and hides the backdrop with GONE, so it takes no
            // layout space and a recycled view shows no stale title.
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
}
