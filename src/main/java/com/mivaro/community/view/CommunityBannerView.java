package com.mivaro.community.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pp.sports.utils.AppUtils;
import com.mivaro.community.R;
import com.mivaro.community.entity.CircleBannerEntity;
import com.mivaro.community.entity.result.CommunityBannerResult;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.ActivityRouter;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommunityBannerView extends LinearLayout {

    private List<String> imageUrls;
    private List<String> titles;
    private BannerView bannerView;
    private Context context;
    private List<CircleBannerEntity> entities = new ArrayList<>();
    private List<String> showFlags;
    private List<String> targetUrls;

    public CommunityBannerView(Context context) {
        super(context);
        init(context);
    }

    public CommunityBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommunityBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        bannerView = new BannerView(context);
        addView(bannerView);
    }

    public void setData(CommunityBannerResult.CommunityBannerPage bannerPage) {
        if (bannerPage != null && bannerPage.list != null) {
            entities.clear();
            entities.addAll(bannerPage.list);
            if (entities != null) {
                imageUrls = new ArrayList<String>();
                titles = new ArrayList<String>();
                targetUrls = new ArrayList<String>();
                showFlags = new ArrayList<String>();

                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
                linearParams.height = (int) (AppUtils.getScreenWidth() * CollectionUtils.getBannerRatio());
                bannerView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                bannerView.setDelayTime(4000);
                bannerView.setIndicatorGravity(5);
                //设置图片加载器
                bannerView.setImageLoader(new GlideImageLaoder());
                //设置banner动画效果
                bannerView.setPageTransformerClass(Transformer.Default);
                bannerView.setBannerStyle(7);

                for (int i = 0; i < entities.size(); i++) {
                    CircleBannerEntity bannerEntity = entities.get(i);
                    titles.add(bannerEntity.title);
                    imageUrls.add(bannerEntity.img);
                    targetUrls.add(bannerEntity.targetUrl);
                    showFlags.add(bannerEntity.showFlag);
                }

                bannerView.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        onItemClick(position);
                        ActivityRouter.route(targetUrls.get(position), context, "", false);
                    }
                });

                //设置图片显示方式
                bannerView.setTitleVisibilities(showFlags);
                //设置标题集合
                bannerView.setTitles(titles);
                //设置图片集合
                bannerView.setImages(imageUrls);
                //banner设置方法全部调用完毕时最后调用
                bannerView.start();
            }
        }
    }

    private void onItemClick(int position) {
        if (position < entities.size()) {
            if (position == 0) {
                StatisticsUtils.onClickEvent("", "", entities.get(position).id, context);
            } else if (position == 1) {
                StatisticsUtils.onClickEvent("", "", entities.get(position).id, context);
            } else if (position == 2) {
                StatisticsUtils.onClickEvent("", "", entities.get(position).id, context);
            } else if (position == 3) {
                StatisticsUtils.onClickEvent("", "", entities.get(position).id, context);
            } else if (position == 4) {
                StatisticsUtils.onClickEvent("", "", entities.get(position).id, context);
            } else if (position == 5) {
                StatisticsUtils.onClickEvent("", "", entities.get(position).id, context);
            }
        }
    }

    private class GlideImageLaoder extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (com.gong.photoPicker.utils.NetworkUtils.isAvailable(CommunityBannerView.this.context)) {
                Glide.with(CommunityBannerView.this.context)
                        .load(CollectionUtils.resizeImageUrl((String) path, "", ""))
                        .error(R.drawable.placeholder_grey)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }

        }

        @Override
        public ImageView createImageView(Context context) {
            return null;
        }
    }
}
