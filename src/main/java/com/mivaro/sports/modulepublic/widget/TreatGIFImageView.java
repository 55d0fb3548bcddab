/*
 * Shows a remote picture through Glide, cropped to fill the view, with a placeholder while it
 * loads. loadImage decodes as a gif when the address contains ".gif" in any letter case, anywhere
 * in the string; any other address loads as a still bitmap.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivaro.sports.modulepublic.R;

/** A post's picture: a gif address plays as a gif, any other shows as a still picture. */
public class TreatGIFImageView extends ImageView {

    public TreatGIFImageView(Context context) {
        this(context, null);
    }

    public TreatGIFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void loadImage(String url) {
        // A null url fails the first test and takes the bitmap branch.
        if (url != null && url.toLowerCase().contains(".gif")) {
            Glide.with(getContext()).load(url).asGif().placeholder(R.drawable.widget_placeholder).into(this);
        } else {
            Glide.with(getContext()).load(url).asBitmap().placeholder(R.drawable.widget_placeholder).into(this);
        }
    }
}
