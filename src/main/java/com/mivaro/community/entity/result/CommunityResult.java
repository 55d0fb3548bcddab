/*
 * Maps a reply whose data holds a list of CommunityDetail and a newFlag string. Each detail
 * carries its name, address, type and status as strings.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class CommunityResult extends BaseResult {

    public CommunityEntity data;

    public static class CommunityEntity {
        public List<CommunityDetail> list;
        public String newFlag;//是否有新的城镇圈
    }

    public static class CommunityDetail {
        public String name;
        public String address;
        public String type;//社区类型（0-城镇圈列表，1-轮播图）
        public String status;
    }
}
