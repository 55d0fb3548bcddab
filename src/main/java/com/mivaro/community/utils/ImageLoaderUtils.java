/*
 * Static helpers that build Glide requests to load images into an ImageView, passing remote
 * addresses through CollectionUtils.formatImageUrl first and caching with DiskCacheStrategy.ALL
 * without fade animation. Most helpers attach a listener that changes the view's scale type and
 * background: a failed load shows the fallback centred on a grey fill, while a successful one is
 * cropped to fill on a transparent background. Callers pick a variant by which placeholders they
 * want. loadImage, loadImageDirect and loadImageWithStyle skip the request entirely when
 * NetworkUtils reports no network, leaving whatever the view already shows.
 */
package com.mivaro.community.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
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
        // With no network nothing is requested and the view is left untouched, so a reused view
        // keeps its previous image; otherwise the single drawable default_p serves as both the
        // loading and the error image.
        if (NetworkUtils.isNetworkAvailable(context)) {
            //如果网络可用才调用Glide加载
            Glide.with(context)
                    .load(CollectionUtils.formatImageUrl(url))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // This callback receives the exception. It centres the fallback
                            // drawable on a flat grey background instead of stretching it.
                            view.setScaleType(ImageView.ScaleType.CENTER);
                            view.setBackgroundColor(context.getResources().getColor(R.color.circle_common_F2F2F2));
                            // Returning false lets Glide carry on and set the error drawable on
                            // the view itself; returning true would tell Glide the listener had
                            // already handled the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
                            // This callback receives the loaded resource. Setting CENTER_CROP and
                            // a transparent background undoes the grey box a previous failure may
                            // have left on a reused view.
                            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                            // Returning false here likewise leaves setting the loaded drawable on
                            // the view to Glide.
                            return false;
                        }
                    })
                    .placeholder(R.mipmap.default_p)
                    .error(R.mipmap.default_p)
                    .into(view);
        }
    }

    /**
     * 加载方法可设置是否有图片默认占位符 & 网络图片加载出错占位符
     */
    public static void loadImageWithOptionalPlaceholder(Context context , String url , final ImageView view, boolean placeholder ){
        // Unlike loadImage there is no network check, so the request is always handed to Glide and
        // an offline failure goes through onException.
        DrawableRequestBuilder<String> request = Glide.with(context)
                .load(CollectionUtils.formatImageUrl(url))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        view.setScaleType(ImageView.ScaleType.CENTER);
                        view.setBackgroundColor(context.getResources().getColor(R.color.circle_common_F2F2F2));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                        return false;
                    }
                });
        // With placeholder true, default_p is shown both while loading and on error; with false,
        // the view has no image while loading and, on failure, only the grey background set by the
        // listener.
        if (placeholder){
            request.placeholder(R.mipmap.default_p)
                    .error(R.mipmap.default_p)
                    .into(view);
        }else{
            request.into(view);
        }

    }

    /**
     * 可分别设置是否显示 图片默认占位图 & 网络图片加载出错占位图
     */
    public static void loadImageWithPlaceholders (Context context , String imgUrl , final ImageView view, final boolean placeholder , final boolean errorPlaceholder){
        // The request is built as in loadImageWithOptionalPlaceholder, but the loading and error
        // drawables are switched independently, and the four branches below cover each combination
        // of the two flags.
        DrawableRequestBuilder<String> request = Glide.with(context)
                .load(CollectionUtils.formatImageUrl(imgUrl))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        view.setScaleType(ImageView.ScaleType.CENTER);
                        view.setBackgroundColor(context.getResources().getColor(R.color.circle_common_F2F2F2));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                        return false;
                    }
                });
        // For example, placeholder false with errorPlaceholder true reaches the third branch: the
        // view is empty while loading and shows default_p centred on grey only if the load fails.
        if (placeholder && errorPlaceholder){
            request.placeholder(R.mipmap.default_p)
                    .error(R.mipmap.default_p)
                    .into(view);
        }else if (placeholder && !errorPlaceholder){
            request.placeholder(R.mipmap.default_p).into(view);
        }else if (!placeholder && errorPlaceholder){
            request.error(R.mipmap.default_p)
                    .into(view);
        }else{
            request.into(view);
        }

    }


    /**
     * 根据本地图片路径加载图片压缩缩略图
     */
    public static void loadLocalThumbnail (Context context , final String path, final ImageView imgView, boolean enablePlaceholder){
        // Loads a local file as a Bitmap rather than a GlideDrawable, so the listener types differ
        // from the other helpers. override(800, 800) requests that target size instead of the
        // view's measured size, and dontTransform skips Glide's own crop or fit, leaving scaling
        // to the scale type the listener sets. A missing file surfaces through onException, and
        // there is no network check because nothing is fetched remotely.
        BitmapRequestBuilder<File, Bitmap> request = Glide.with(context)
                .load(new File(path))
                .asBitmap()
                .dontAnimate()
                .dontTransform()
                .override(800, 800)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<File, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, File file, Target<Bitmap> target, boolean isFirstResource) {
                        imgView.setScaleType(ImageView.ScaleType.CENTER);
                        imgView.setBackgroundColor(context.getResources().getColor(R.color.circle_common_F2F2F2));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, File file, Target<Bitmap> target, boolean isFirstResource, boolean isFromMemoryCache) {
                        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imgView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                        return false;
                    }
                });

        // enablePlaceholder behaves like the flag in loadImageWithOptionalPlaceholder: default_p
        // is used for both loading and error, or for neither.
        if (enablePlaceholder){
            request.placeholder(R.mipmap.default_p)
                    .error(R.mipmap.default_p)
                    .into(imgView);
        }else{
            request.into(imgView);
        }

    }

    /**
     * 设置图片加载策略 都没处理 没占位符
     */
    public static void loadImageDirect(Context context , String url , final ImageView view){
        // This is the barest variant, with no listener and no placeholders. The scale type and
        // background stay as the view already has them, and a failure leaves the view without an
        // image.
        if (NetworkUtils.isNetworkAvailable(context)) {
            //如果网络可用才调用Glide加载
            Glide.with(context)
                    .load(CollectionUtils.formatImageUrl(url))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view);
        }

    }

    /**
     * 加载方法可选择加载中和加载出错占位符
     */
    public static void loadImageWithStyle(Context context , String url , final ImageView view, int profile ){
        // profile picks which grey drawable is used for both loading and error: 1, 2 and 3 each
        // map to their own resource. Any other value, such as 0, issues the request with neither.
        if (NetworkUtils.isNetworkAvailable(context)){
            //如果网络可用才调用Glide加载
            DrawableRequestBuilder<String> request = Glide.with(context)
                    .load(CollectionUtils.formatImageUrl(url))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            switch (profile){
                case 1:
                    request.placeholder(R.drawable.placeholder_grey_small)
                            .error(R.drawable.placeholder_grey_small)
                            .into(view);
                    break;

                case 2:
                    request.placeholder(R.drawable.placeholder_grey)
                            .error(R.drawable.placeholder_grey)
                            .into(view);
                    break;

                case 3:
                    request.placeholder(R.drawable.placeholder_grey_big)
                            .error(R.drawable.placeholder_grey_big)
                            .into(view);
                    break;

                // Unlisted profiles end up here. With no listener and no placeholder, a failure
                // leaves the view blank with its background unchanged.
                default:
                    request.into(view);
                    break;
            }

        }
    }
}
