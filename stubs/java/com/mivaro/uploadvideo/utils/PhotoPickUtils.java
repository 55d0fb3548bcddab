/*
 * Stand-in for the host's video upload (com.mivaro.uploadvideo, not in this module): opens the picker on the device's
 * videos; the picked paths come back to onActivityResult with REQUEST_CODE_VIDEO, under
 * PhotoPicker.KEY_SELECTED_PHOTOS.
 */
package com.mivaro.uploadvideo.utils;

import android.app.Activity;
import android.content.Intent;

import com.gong.photoPicker.PhotoPicker;

import java.util.ArrayList;

public class PhotoPickUtils {
    public static final int REQUEST_CODE_VIDEO = 333;

    /** selected: videos to show as already picked, or null. */
    public static void startPick(Activity activity, boolean showCamera, int maxCount, ArrayList<String> selected) {
        Intent intent = PhotoPicker.builder().setPhotoCount(maxCount).setShowCamera(showCamera).getIntent(activity)
                .putExtra(PhotoPicker.EXTRA_PICK_VIDEO, true)
                .putStringArrayListExtra(PhotoPicker.EXTRA_ORIGINAL_PHOTOS, selected);
        activity.startActivityForResult(intent, REQUEST_CODE_VIDEO);
    }
}
