/*
 * Stand-in for youth Banner 1.4.9 (com.youth.banner, not served): makes a banner page's view and loads its image.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
