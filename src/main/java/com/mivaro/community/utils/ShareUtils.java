/*
 * Share helpers that copy a share link to the clipboard, or fill the share item's image bytes
 * before showing the share popup. The bytes come either from a bundled resource or from an icon
 * loaded by Glide.
 */
package com.mivaro.community.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mivaro.sports.modulepublic.bean.ShareEntity;
import com.mivaro.sports.modulepublic.widget.popwindow.ShareBitmapHelper;
import com.mivaro.sports.modulepublic.widget.popwindow.SharePopupWindow;

public class ShareUtils {

    /**
     * 复制分享链接
     */
    public static void copyShareUrl(Context context,ShareEntity shareEntity){


        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty url still overwrites the clipboard, here with empty text, and shows a failure
        // toast. A non-empty url is stored as a raw Uri.
        if (!shareEntity.url.isEmpty()){
            clipboard.setPrimaryClip(ClipData.newRawUri("lable",Uri.parse(shareEntity.url)));
            Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();
        }else{
            clipboard.setPrimaryClip(ClipData.newPlainText("lable", ""));
            Toast.makeText(context,"复制失败",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 分享预览图片资源
     */
    public static void prepareShareImage(Context context, ShareEntity shareEntity,SharePopupWindow sharePopupWindow,int resID) {
        // decodeResource yields null for a resource that is not a decodable bitmap; in that case
        // the existing imgsBytes are kept and the popup is still shown.
        Bitmap iconImage = BitmapFactory.decodeResource(context.getResources(), resID);
        if (iconImage!=null&&shareEntity.shareItem!=null){
            shareEntity.shareItem.imgsBytes = BitmapBytesConverter.bitmapToBytes(iconImage);
        }
        if (sharePopupWindow != null) {
            sharePopupWindow.showShare(shareEntity);
        }
    }

    /**
     * 加载图片，转成bitmap默认
     */
    public static void loadShareIcon(Context context,final ShareEntity shareEntity,final SharePopupWindow sharePopupWindow){
        // The icon loads asynchronously, so the popup opens only once Glide delivers a bitmap or
        // fails; on failure shareItem keeps whatever imgsBytes it already had. shareItem and
        // sharePopupWindow must both be non-null, since neither is checked here.
        Glide.with(context).load(shareEntity.icon).asBitmap().into(new SimpleTarget<Bitmap>() {

            // The bitmap is first passed through ShareBitmapHelper.createShareBitmap, and the
            // result is stored as bytes before the popup opens.
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                //有头像  的赋值情况
                shareEntity.shareItem.imgsBytes = BitmapBytesConverter.bitmapToBytes(ShareBitmapHelper.createShareBitmap(context, bitmap,1.25f,0));
                sharePopupWindow.showShare(shareEntity);
            }


            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                //没头像  的赋值情况
                sharePopupWindow.showShare(shareEntity);
            }
        });
    }


}
