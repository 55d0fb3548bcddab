/*
 * Stand-in for the PhotoPicker variant (com.gong.photoPicker, not served): keeps a pending pick's state (the path of
 * a photo being taken) in the host activity's saved state. The stand-in picker takes no photos, so there is none to
 * keep unless one was restored.
 */
package com.gong.photoPicker.utils;

import android.app.Activity;
import android.os.Bundle;

public class InstanceStateHelper {
    private static final String KEY_CURRENT_PHOTO_PATH = "mCurrentPhotoPath";

    private String currentPhotoPath;

    public InstanceStateHelper(Activity activity) {
    }

    public void saveState(Bundle outState) {
        if (outState != null && currentPhotoPath != null) {
            outState.putString(KEY_CURRENT_PHOTO_PATH, currentPhotoPath);
        }
    }

    public void restoreState(Bundle savedState) {
        if (savedState != null && savedState.containsKey(KEY_CURRENT_PHOTO_PATH)) {
            currentPhotoPath = savedState.getString(KEY_CURRENT_PHOTO_PATH);
        }
    }
}
