/*
 * Holds a popup response whose data carries one picture address and one jump link.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

public class GamePopupResult extends BaseResult {

    public DataBean data;

    public static class DataBean {

        public String picAddr;
        public String jumpLink;
    }
}
