package com.mivaro.community.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.l;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.b.m;
import com.gong.photoPicker.utils.NetworkUtils;
import com.mivaro.community.R;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;

import java.io.File;

/**
 * 描述：图片加载工具类 根据自身项目需要，以及Glide图片加载框架进行封装
 */

public class ImageLoaderUtils {

    /**
     * 加载图片，默认加载效果图，加载失败显示失败图
     */
    public static void loadImage(Context context , String url , final ImageView view ){
        // When the network is unavailable nothing is requested, so the view keeps whatever image
        // and scale type it already had.
        if (NetworkUtils.isNetworkAvailable(context)) {
            //如果网络可用才调用Glide加载
            l.c(context)
                    .a(CollectionUtils.formatUrl(url))
                    .g()
                    .a(DiskCacheStrategy.ALL)
                    .a(new com.bumptech.glide.request.e<String, com.bumptech.glide.load.resource.b.b>() {
                        @Override
                        public boolean a(Exception e, String s, m<com.bumptech.glide.load.resource.b.b> target, boolean isFirstResource) {
                            // This overload receives the exception. It centres the fallback
                            // drawable on a flat grey background instead of stretching it.
                            view.setScaleType(ImageView.ScaleType.CENTER);
                            view.setBackgroundColor(context.getResources().getColor(R.color.circle_common_F2F2F2));
                            return false;
                        }

                        @Override
                        public boolean a(com.bumptech.glide.load.resource.b.b resource, String s, m<com.bumptech.glide.load.resource.b.b> target, boolean isFirstResource, boolean isFromMemoryCache) {
                            // This overload receives the loaded resource. Setting CENTER_CROP and
                            // a transparent background undoes the grey box a previous failure may
                            // have left on a reused view.
                            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                            return false;
                        }
                    })
                    .d(R.mipmap.default_p)
                    .j(R.mipmap.default_p)
                    .a(view);
        }
    }

    /**
     * 加载方法可设置是否有图片默认占位符 & 网络图片加载出错占位符
     */
    public static void loadImageWithOptionalPlaceholder(Context context , String url , final ImageView view, boolean placeholder ){
        // Unlike loadImage there is no network check here, so the request is always built, even
        // offline.
        com.bumptech.glide.f<String> s = l.c(context)
                .a(CollectionUtils.formatUrl(url))
                .g()
                .a(DiskCacheStrategy.ALL)
                .a(new com.bumptech.glide.request.e<String, com.bumptech.glide.load.resource.b.b>() {
                    @Override
                    public boolean a(Exception e, String s, m<com.bumptech.glide.load.resource.b.b> target, boolean isFirstResource) {
                        view.setScaleType(ImageView.ScaleType.CENTER);
                        view.setBackgroundColor(context.getResources().getColor(R.color.circle_common_F2F2F2));
                        return false;
                    }

                    @Override
                    public boolean a(com.bumptech.glide.load.resource.b.b resource, String s, m<com.bumptech.glide.load.resource.b.b> target, boolean isFirstResource, boolean isFromMemoryCache) {
                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                        return false;
                    }
                });
        // The listener is attached either way; the flag only decides whether the default_p
        // resource is also given to the two calls below.
        if (placeholder){
            s.d(R.mipmap.default_p)
                    .j(R.mipmap.default_p)
                    .a(view);
        }else{
            s.a(view);
        }

    }

    /**
     * 可分别设置是否显示 图片默认占位图 & 网络图片加载出错占位图
     */
    public static void loadImageWithPlaceholders (Context context , String imgUrl , final ImageView view, final boolean placeholder , final boolean errorPlaceholder){
        com.bumptech.glide.f<String> s = l.c(context)
                .a(CollectionUtils.formatUrl(imgUrl))
                .g()
                .a(DiskCacheStrategy.ALL)
                .a(new com.bumptech.glide.request.e<String, com.bumptech.glide.load.resource.b.b>() {
                    @Override
                    public boolean a(Exception e, String s, m<com.bumptech.glide.load.resource.b.b> target, boolean isFirstResource) {
                        view.setScaleType(ImageView.ScaleType.CENTER);
                        view.setBackgroundColor(context.getResources().getColor(R.color.circle_common_F2F2F2));
                        return false;
                    }

                    @Override
                    public boolean a(com.bumptech.glide.load.resource.b.b resource, String s, m<com.bumptech.glide.load.resource.b.b> target, boolean isFirstResource, boolean isFromMemoryCache) {
                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                        return false;
                    }
                });
        if (placeholder && errorPlaceholder){
            s.d(R.mipmap.default_p)
                    .j(R.mipmap.default_p)
                    .a(view);
        }else if (placeholder && !errorPlaceholder){
            s.d(R.mipmap.default_p).a(view);
        }else if (!placeholder && errorPlaceholder){
            s.j(R.mipmap.default_p)
                    .a(view);
        }else{
            s.a(view);
        }

    }


    /**
     * 根据本地图片路径加载图片压缩缩略图
     */
    public static void loadLocalThumbnail (Context context , final String path, final ImageView imgView, boolean enablePlaceholder){
        // The local file is requested at 800 by 800, so large photos are not decoded at full size
        // for a thumbnail.
        com.bumptech.glide.b bb = l.c(context)
                .a(new File(path))
                .j()
                .h()
                .i()
                .a(800, 800)
                .a(DiskCacheStrategy.ALL)
                .a(new com.bumptech.glide.request.e<File, Bitmap>() {
                    @Override
                    public boolean a(Exception e, File file, m<Bitmap> target, boolean isFirstResource) {
                        imgView.setScaleType(ImageView.ScaleType.CENTER);
                        imgView.setBackgroundColor(context.getResources().getColor(R.color.circle_common_F2F2F2));
                        return false;
                    }

                    @Override
                    public boolean a(Bitmap resource, File file, m<Bitmap> target, boolean isFirstResource, boolean isFromMemoryCache) {
                        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imgView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                        return false;
                    }
                });

        // One flag controls both resource calls; they cannot be chosen separately here.
        if (enablePlaceholder){
            bb.b(R.mipmap.default_p)
                    .d(R.mipmap.default_p)
                    .a(imgView);
        }else{
            bb.a(imgView);
        }

    }

    /**
     * 设置图片加载策略 都没处理 没占位符
     */
    public static void loadImageDirect(Context context , String url , final ImageView view){
        // No listener is attached, so the scale type and background set elsewhere on the view are
        // left unchanged.
        if (NetworkUtils.isNetworkAvailable(context)) {
            //如果网络可用才调用Glide加载
            l.c(context)
                    .a(CollectionUtils.formatUrl(url))
                    .g()
                    .a(DiskCacheStrategy.ALL)
                    .a(view);
        }

    }

    /**
     * 加载方法可选择加载中和加载出错占位符
     */
    public static void loadImageWithStyle(Context context , String url , final ImageView view, int profile ){
        if (NetworkUtils.isNetworkAvailable(context)){
            //如果网络可用才调用Glide加载
            com.bumptech.glide.f<String> ss = l.c(context)
                    .a(CollectionUtils.formatUrl(url))
                    .g()
                    .a(DiskCacheStrategy.ALL);
            switch (profile){
                case 1:
                    ss.d(R.drawable.placeholder_grey_small)
                            .j(R.drawable.placeholder_grey_small)
                            .a(view);
                    break;

                case 2:
                    ss.d(R.drawable.placeholder_grey)
                            .j(R.drawable.placeholder_grey)
                            .a(view);
                    break;

                case 3:
                    ss.d(R.drawable.placeholder_grey_big)
                            .j(R.drawable.placeholder_grey_big)
                            .a(view);
                    break;

                default:
                    ss.a(view);
                    break;
            }

        }
    }
}
