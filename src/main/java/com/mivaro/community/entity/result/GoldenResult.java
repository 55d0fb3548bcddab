/*
 * Holds a gold-count response; unlike its sibling results, the count sits in a private String
 * reached through its getter and setter.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

public class GoldenResult extends BaseResult {

    public DataBean data;

    public static class DataBean {

        private String goldCount;

        public String getGoldCount() {
            return goldCount;
        }

        public void setGoldCount(String goldCount) {
            this.goldCount = goldCount;
        }
    }

}
