package com.mivaro.sports.modulepublic.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** How a share sent from the share board ended; override the outcomes of interest. */
public abstract class ShareActionListener {
    public void onSuccess(SHARE_MEDIA shareMedia) {
    }

    public void onError(SHARE_MEDIA shareMedia) {
    }

    public void onCancel(SHARE_MEDIA shareMedia) {
    }
}
