/*
 * Maps a discovery feed: data holds a list of ListBean blocks, and one ListBean type carries every
 * field a block might use. These include match teams and results, guess choices, pictures, jump
 * targets and a nested second-level list. Nothing here ties a field to a block kind, so any field
 * may be null for a given entry.
 */
package com.mivaro.community.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class DiscoveryListResult extends BaseResult {

    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {

            public String id;
            public String blockName; //模块名称：0：banner，1：足球比赛，2：商品，3：专业比赛，4：综合竞猜
            public String blockType;
            public String matchName;
            public String matchTime;
            public String status;
            public String homeTeamLogo;
            public String awayTeamLogo;
            public String homeTeamName;
            public String awayTeamName;
            public String matchResult;
            public String joinNum;
            public List<ChoiceListBean> choiceList;
            public String secondTitle;
            /**
             * This is the only non-String scalar in ListBean; as a primitive boolean it stays
             * false unless set.
             */
            public boolean isShowGameList;
            public String picUrl;
            public String picJumpUrl;
            public String jumpName;
            public String jumpUrl;
            public List<SecondListBean> secondBlockData;

            /**
             * odds and joinRate are strings, so any arithmetic needs parsing first, for example
             * Double.parseDouble on the odds text.
             */
            public static class ChoiceListBean {
                /**
                 * guessTitle : 你觉得哪队赢？
                 * odds : 1.56
                 * joinRate : 0.52
                 */

                public String guessTitle;
                public String odds;
                public String joinRate;
            }

            /**
             * These are the entries of secondBlockData. Prices are strings, so comparing newPrice
             * with oldPrice means parsing both.
             */
            public static class SecondListBean {
                public String id;
                public String title;
                public String newPrice;
                public String oldPrice;
                public String gameDesc;
                public String picUrl;
                public String jumpLink;
            }
        }
    }
}
