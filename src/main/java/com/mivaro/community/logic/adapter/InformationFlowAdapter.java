/*
 * Binds one community feed entry into a recycled row: the author header, the post text, one media
 * block and the bottom counters. convert hands each item to bindPostItem, which resets the per-row
 * fields, classifies the item from isVote and specialType into a layout letter and an ad flag, and
 * builds the display text. It then picks one media branch, checking ad first, then vote, then
 * video, then images. Row state lives in instance fields that are reused across binds. screenWidth
 * is read once, on the first bind, and then sets the size of every image. Clicks on header and
 * counter views go to one OnItemClickListener, and findItemView lets callers reach a view inside a
 * row that is currently laid out.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gong.photoPicker.utils.NetworkUtils;
import com.pp.sports.utils.DensityUtils;
import com.mivaro.adapter.BaseViewHolder;
import com.mivaro.community.R;
import com.mivaro.community.entity.result.InformationFlowResult;
import com.mivaro.community.logic.listener.OnItemClickListener;
import com.mivaro.community.utils.ChannelDao;
import com.mivaro.community.utils.ImageLoaderUtils;
import com.mivaro.community.utils.StringUtils;
import com.mivaro.community.view.LineTextView;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class InformationFlowAdapter extends BaseViewHolder<InformationFlowResult.InformationFlowPage.ListBean> {
    /**
     * True when the current item's isVote is exactly "1". It is reset to false at the start of
     * each bind and picks between the vote and non-vote layout letters.
     */
    private boolean isVote = false;
    private OnItemClickListener listener;
    private WindowManager windowManager;

    /**
     * Width in pixels of the default display, taken once when windowManager is first fetched. It
     * stays 0 if no display is returned.
     */
    private int screenWidth;

    /**
     * True only for specialType "4" items that carry a noticeUrl. It routes the row to bindAdItem
     * and skips the bottom counters.
     */
    private boolean noticeMode = false;

    /**
     * Holds the last non-empty specialType seen. It is not reset between binds, only overwritten
     * when the next item has one.
     */
    private String specialType = "0";

    //a普通显示文本框和图片
    //b显示投票
    //c显示话题或者专栏或者活动
    //d显示投票、话题或者活动
    private String layoutType = "a";

    /**
     * Text being built for the title view. It is cleared at the start of each bind, so an item
     * with neither title nor content shows no body text beyond any indent or subject prefix.
     */
    private String contentText = "";
    /**
     * Blank prefix placed in front of contentText, chosen by layoutType. It is empty for "a".
     */
    private String indent = "";

    /**
     * Holds the content with its uuid markers cut out. It is set to null on each bind, so it only
     * replaces the raw content when the item lists uuids.
     */
    private StringBuilder textBuilder;

    /**
     * The "#name#" prefix for the item's subject. It is assigned only when subjectId and
     * subjectName are both present, and it is passed to setTopicText along with the text.
     */
    private String subjectTag = "";
    private String standpointText = "";

    /**
     * Entry point called by the base class for each row; all of the binding work is done in
     * bindPostItem.
     */
    @Override
    protected void convert(ViewHolder viewHolder, InformationFlowResult.InformationFlowPage.ListBean item, int position) {
        bindPostItem(viewHolder, item, position);
    }

    /**
     * Passes the layout and list to the base class, then stores the context used for inflation,
     * image loading and system services.
     */
    public InformationFlowAdapter(Context context, @LayoutRes int layoutId, List<InformationFlowResult.InformationFlowPage.ListBean> list) {
        super(context, layoutId, list);
        this.mContext = context;
    }

    /**
     * The listener is read at click time, so it can be set before or after rows are bound.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Every view that some item type hides is set shown or hidden here again, because rows are
     * recycled and would otherwise keep the previous item's state.
     */
    protected void bindPostItem(ViewHolder viewHolder, final InformationFlowResult.InformationFlowPage.ListBean item, final int position) {
        try {
            contentText = "";
            indent = "";

            // The screen width is fetched lazily, once, because it needs mContext and is reused by
            // the video, image and ad size calculations.
            if (windowManager == null) {
                windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    screenWidth = display.getWidth();
                }
            }

            // Each listed view forwards its click together with this row's position at bind time.
            bindItemClick(viewHolder, position, R.id.iv_praise);
            bindItemClick(viewHolder, position, R.id.tv_parise_count);
            // 用户头像绑定点击监听
            bindItemClick(viewHolder, position, R.id.user_photo_img);
            // 用户名点击监听
            bindItemClick(viewHolder, position, R.id.tv_nickName);
            // 点击领域名
            bindItemClick(viewHolder, position, R.id.circle_name_tv);
            bindItemClick(viewHolder, position, R.id.iv_comment);
            bindItemClick(viewHolder, position, R.id.tv_remark_count);

            // 显示隐藏一像素的分割横线
            viewHolder.setVisible(R.id.v_line_top, viewHolder.getLayoutPosition() != 1);


            if (null != item && item.userInfo != null) {
                if (!TextUtils.isEmpty(item.userInfo.facePic)) {

                    // Loads the avatar as a static bitmap with no animation, falling back to the
                    // placeholder drawable on failure.
                    Glide.with(mContext).load(item.userInfo.facePic).asBitmap().dontAnimate().error(R.drawable.ic_avatar_null).into((ImageView) viewHolder.getView(R.id.user_photo_img));

                } else {
                    Glide.with(mContext).load(item.userInfo.facePic).asBitmap().dontAnimate().error(R.drawable.ic_avatar_null).into((ImageView) viewHolder.getView(R.id.user_photo_img));
                }

                //非空
                String userName = "";
                if (item.userInfo.nickname != null) { //非空
                    userName = item.userInfo.nickname;
                }
                viewHolder.setText(R.id.tv_nickName, userName);

                // A missing source shows a fixed fallback label after the "来自" prefix.
                String fromText = TextUtils.isEmpty(item.comeFrom) ? "神秘设备" : item.comeFrom;
                viewHolder.setText(R.id.tv_comefrom, "来自" + fromText);
                viewHolder.setVisible(R.id.tv_comefrom, true);

            }

            if (item != null && !TextUtils.isEmpty(item.createDate)) {

                viewHolder.setText(R.id.tv_post_time, item.createDate);
                viewHolder.setVisible(R.id.tv_post_time, true);


            } else {
                viewHolder.setVisible(R.id.tv_post_time, false);
            }

            //这里判断是否显示打卡标记

            if (item != null && item.userInfo != null && item.userInfo.isAuthor != null && item.userInfo.showType != null) {
                if (item.userInfo.isAuthor.equals("1") && item.userInfo.showType.equals("2")) {
                    viewHolder.setVisible(R.id.user_daka_icon, true);
                } else {
                    viewHolder.setVisible(R.id.user_daka_icon, false);
                }
            } else {
                viewHolder.setVisible(R.id.user_daka_icon, false);
            }

            // isVote, layoutType and noticeMode are reset on every bind and then set from the
            // item's isVote and specialType. An item with an empty specialType, or type "4"
            // without noticeUrl, is shown as a normal post.
            isVote = false;
            layoutType = "a";
            noticeMode = false;
            viewHolder.setVisible(R.id.rl_bottom, true);
            viewHolder.setVisible(R.id.iv_ad, false);
            if (item != null && !TextUtils.isEmpty(item.isVote)) {
                isVote = item.isVote.equals("1");
            }

            if (item != null && !TextUtils.isEmpty(item.specialType)) {

                specialType = item.specialType;

                // Types "1" to "3" also set the text of the activity label. Any other value leaves
                // layout "a" and normal mode in place.
                switch (specialType) {
                    case "0":
                        //普通文本显示
                        layoutType = isVote ? "b" : "a";
                        noticeMode = false;
                        viewHolder.setVisible(R.id.rl_bottom, true);
                        viewHolder.setVisible(R.id.iv_ad, false);
                        break;
                    case "1":
                        //话题
                        layoutType = isVote ? "d" : "c";
                        noticeMode = false;
                        viewHolder.setText(R.id.posts_activity_tv, "话题");
                        viewHolder.setVisible(R.id.rl_bottom, true);
                        viewHolder.setVisible(R.id.iv_ad, false);
                        break;
                    case "2":
                        //专栏
                        layoutType = isVote ? "d" : "c";
                        noticeMode = false;
                        viewHolder.setText(R.id.posts_activity_tv, "专栏");
                        viewHolder.setVisible(R.id.rl_bottom, true);
                        viewHolder.setVisible(R.id.iv_ad, false);
                        break;
                    case "3":
                        //活动
                        layoutType = isVote ? "d" : "c";
                        noticeMode = false;
                        viewHolder.setText(R.id.posts_activity_tv, "活动");
                        viewHolder.setVisible(R.id.rl_bottom, true);
                        viewHolder.setVisible(R.id.iv_ad, false);
                        break;
                    case "4":
                        //广告
                        //主要看noticeUrl字段如果有值，就显示广告图片样式
                        if (!TextUtils.isEmpty(item.noticeUrl)) {
                            layoutType = "a";
                            noticeMode = true;
                        }
                        break;
                }

            }


            // 内容
            String text;
            if (item != null && !TextUtils.isEmpty(item.content)) {
                text = item.content;
            } else {
                text = "";
            }

            textBuilder = null;

            //表示用户自己添加了话题，则根据uuid处理成话题样式，否则则不处理
            if (item != null && !TextUtils.isEmpty(item.uuids)) {

                // Each uuid marks a placeholder inside content, and the loop cuts them out in
                // order. Example: content "A{x}B{y}C" with uuids "{x},{y}" appends "A" and
                // continues with "B{y}C". It then appends "B" and continues with "C", and the tail
                // adds "C", giving "ABC".
                String[] uuids = item.uuids.split(",");
                String src = item.content;

                if (textBuilder == null) {
                    textBuilder = new StringBuilder();
                }

                for (int i = 0; i < uuids.length; i++) {
                    String uuid = uuids[i];
                    if (TextUtils.isEmpty(uuid) || src == null) {
                        continue;
                    }

                    // Only braces are escaped before the uuid is used as a regex. Only arr[0] and
                    // arr[1] are kept, so any text after a second occurrence of the same uuid is
                    // dropped. If the uuid is absent, arr holds the whole remainder, which is
                    // appended and leaves src empty.
                    String[] arr = src.split(uuid.replace("{", "\\{").replace("}", "\\}"));

                    if (arr.length > 0) {
                        textBuilder.append(arr[0]);
                    }

                    if (arr.length > 1) {
                        src = arr[1];
                    }
                    else {
                        src = "";
                    }
                }

                // Appends whatever text follows the last marker.
                if (!TextUtils.isEmpty(src)) {
                    textBuilder.append(src);
                }
            }


            // Items with no subject but with a title show the title. All others show the
            // uuid-stripped content, or the raw content when no uuids were given.
            if (item != null && TextUtils.isEmpty(item.subjectId) && !TextUtils.isEmpty(item.title)) {
                contentText = item.title;
            } else {
                if (textBuilder != null) {
                    text = textBuilder.toString();
                }

                if (!TextUtils.isEmpty(text)) {
                    contentText = text;
                }
            }


            // layoutType decides which of the two label views show and how much blank space the
            // text starts with. "d" gets the longest prefix because both labels are visible.
            switch (layoutType) {
                case "":
                case "a":
                    viewHolder.setVisible(R.id.posts_activity_tv, false);
                    viewHolder.setVisible(R.id.posts_vote_tv, false);
                    indent = "";
                    break;
                case "b":
                    viewHolder.setVisible(R.id.posts_activity_tv, false);
                    viewHolder.setVisible(R.id.posts_vote_tv, true);
                    indent = "\u3000     ";
                    break;
                case "c":
                    viewHolder.setVisible(R.id.posts_activity_tv, true);
                    viewHolder.setVisible(R.id.posts_vote_tv, false);
                    indent = "\u3000     ";
                    break;
                case "d":
                    viewHolder.setVisible(R.id.posts_activity_tv, true);
                    viewHolder.setVisible(R.id.posts_vote_tv, true);
                    indent = "\u3000\u3000\u3000     ";
                    break;
            }


            //动态加话题文本
            if (!TextUtils.isEmpty(item.subjectId) && !TextUtils.isEmpty(item.subjectName)) {
                subjectTag = "#" + item.subjectName + "#";

                if (!TextUtils.isEmpty(item.subjectStandpointDesc)) {
                    standpointText = item.subjectStandpointDesc.contains("【") ? item.subjectStandpointDesc : "【" + item.subjectStandpointDesc + "】";
                } else {
                    standpointText = "";
                }

                contentText = subjectTag + standpointText + contentText;
            }

            // The 140-character cap applies before the indent is added, so the final text can be
            // longer than 140 by the indent's length. The cap counts any subject prefix.
            if (contentText != null && contentText.length() > 140) {
                contentText = contentText.substring(0, 140);
            }


            // Converts the text to half-width, collapses runs of spaces into one, and strips every
            // CR and LF, so the post shows as a single run of text.
            contentText = indent + StringUtils.toHalfWidth(contentText).replaceAll(" +", " ").replaceAll("\r", "").replaceAll("\n", "").replaceAll("\r\n", "").replaceAll("\n\r", "");

            // Line breaks are already gone at this point, so the net effect here is to remove any
            // literal "<br>" text.
            contentText = contentText.replaceAll("(\r\n|\r|\n|\n\r)", "<br>").replaceAll("<br>", "");

            TextView postContentTV = (TextView) viewHolder.getView(R.id.posts_title_tv);
            LineTextView postContentLineTV = (LineTextView) viewHolder.getView(R.id.posts_title_linetv);

            // Text holding both "[" and "]" goes to the LineTextView, and all other text goes to
            // the plain TextView. The unused view is hidden.
            if (contentText.contains("[") && contentText.contains("]")) {
                postContentTV.setVisibility(View.GONE);
                postContentLineTV.setVisibility(View.VISIBLE);

                // setTopicText receives subjectTag and the highlight colour. Tapping opens the
                // subject page only when both subjectId and clubId are present.
                new StringUtils().setTopicText(mContext, postContentLineTV, contentText, subjectTag, Color.parseColor("#009CFF"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item != null && !TextUtils.isEmpty(item.subjectId) && !TextUtils.isEmpty(item.clubId)) {
                            ChannelDao.openSubjectPage(mContext, item.clubId, item.subjectId);
                        }
                    }
                });
            } else {
                postContentTV.setVisibility(View.VISIBLE);
                postContentLineTV.setVisibility(View.GONE);

                new StringUtils().setTopicText(mContext, postContentTV, contentText, subjectTag, Color.parseColor("#009CFF"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item != null && !TextUtils.isEmpty(item.subjectId) && !TextUtils.isEmpty(item.clubId)) {
                            ChannelDao.openSubjectPage(mContext, item.clubId, item.subjectId);
                        }
                    }
                });
            }


            // The media branches below are checked in priority order: ad, vote, video, then the
            // image grid.
            InformationFlowResult.InformationFlowPage.ListBean.VideoInfoBean videoInfo = item != null ? item.videoInfo : null;
            // 广告数据
            if (noticeMode) {
                bindAdItem(viewHolder, item);
            }
            // item是投票帖
            else if (item != null && "1".equals(item.isVote)) {
                viewHolder.setVisible(R.id.posts_pict_ll, false);
                viewHolder.setVisible(R.id.posts_pict_ll_single, false);
                viewHolder.setVisible(R.id.post_video_layout, false);

                LinearLayout voteList = (LinearLayout) viewHolder.getView(R.id.vote_list_layout);

                List<InformationFlowResult.InformationFlowPage.ListBean.VoteListBean> voteListBeanList = item.voteList;

                if (item != null && voteListBeanList != null && voteListBeanList.size() > 0) {
                    // Old option rows are removed first because the container is reused across
                    // binds.
                    voteList.removeAllViews();

                    //超过4项时只显示前3项，第4个位置显示“更多”
                    if (voteListBeanList.size() > 4) {

                        String content = "";

                        // Example: six options give three option rows plus one "more" row. Empty
                        // option text is not filtered in this branch, unlike in the branch below.
                        for (int i = 0; i < 4; i++) {

                            content = voteListBeanList.get(i).content;

                            if (i == 3) {
                                View moreView = LayoutInflater.from(mContext).inflate(R.layout.more_vote_layout, null);
                                voteList.addView(moreView);
                            } else {
                                View subView = LayoutInflater.from(mContext).inflate(R.layout.item_vote_list, null);
                                TextView voteContentText = (TextView) subView.findViewById(R.id.vote_content);
                                voteContentText.setText(content);
                                voteList.addView(subView);
                            }
                        }
                    } else {
                        // Four or fewer options each get a row, but options with empty content are
                        // skipped, so fewer rows can appear.
                        for (int i = 0; i < voteListBeanList.size(); i++) {
                            String content = voteListBeanList.get(i).content;

                            if (!TextUtils.isEmpty(content)) {
                                View subView = LayoutInflater.from(mContext).inflate(R.layout.item_vote_list, null);
                                TextView voteContentText = (TextView) subView.findViewById(R.id.vote_content);
                                voteContentText.setText(content);
                                voteList.addView(subView);
                            }
                        }
                    }

                    voteList.setVisibility(View.VISIBLE);
                } else {
                    voteList.setVisibility(View.GONE);
                }

            }
            //这里判断是否有视频数据，如果有显示视频样式
            else if (videoInfo != null) {
                viewHolder.setVisible(R.id.vote_list_layout, false);
                viewHolder.setVisible(R.id.posts_pict_ll, false);
                viewHolder.setVisible(R.id.posts_pict_ll_single, false);
                viewHolder.setVisible(R.id.post_video_layout, true);

                RelativeLayout videoLayout = (RelativeLayout) viewHolder.getView(R.id.post_video_layout);

                TextView videoTimeText = (TextView) viewHolder.getView(R.id.video_time);

                // The video box keeps a 351:192 ratio to its width, which is the screen minus 24dp
                // of side margins. Example: screenWidth 1080 and dip2px(24) = 72 give 1008 * 192 /
                // 351 = 551 px.
                int videoHeight = (screenWidth - DensityUtils.dip2px(24)) * 192 / 351;

                LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
                videoParams.setMargins(DensityUtils.dip2px(12), DensityUtils.dip2px(14), DensityUtils.dip2px(12), 0);
                videoLayout.setLayoutParams(videoParams);

                ImageView videoCoverView = (ImageView) viewHolder.getView(R.id.post_video_cover);
                videoCoverView.setScaleType(ScaleType.CENTER);

                if (!TextUtils.isEmpty(videoInfo.videoImg)) {
                    ImageLoaderUtils.loadImageWithOptionalPlaceholder(mContext, videoInfo.videoImg, videoCoverView, true);
                }

                // The duration label is hidden when videoTime is empty.
                if (!TextUtils.isEmpty(videoInfo.videoTime)) {
                    videoTimeText.setText(videoInfo.videoTime);
                    videoTimeText.setVisibility(View.VISIBLE);
                } else {
                    videoTimeText.setVisibility(View.GONE);
                }

            } else {
                viewHolder.setVisible(R.id.vote_list_layout, false);
                viewHolder.setVisible(R.id.post_video_layout, false);
                //按图片数量（单张、两张或三张）切换显示

                String[] imgArr = null;

                if (item != null && !TextUtils.isEmpty(item.imgs)) {
                    // imgs is treated as a comma-separated list of URLs.
                    imgArr = item.imgs.split(",");
                }

                if (imgArr != null && imgArr.length > 0) {

                    ImageView pict1 = (ImageView) viewHolder.getView(R.id.pict_1);
                    ImageView pict2 = (ImageView) viewHolder.getView(R.id.pict_2);
                    ImageView pict3 = (ImageView) viewHolder.getView(R.id.pict_3);

                    pict1.setScaleType(ScaleType.CENTER);
                    pict2.setScaleType(ScaleType.CENTER);
                    pict3.setScaleType(ScaleType.CENTER);


                    RelativeLayout pict3Layout = (RelativeLayout) viewHolder.getView(R.id.pict3Layout);

                    LinearLayout pictLayout = (LinearLayout) viewHolder.getView(R.id.posts_pict_ll);

                    //根据屏幕宽度计算单张图宽度 (屏幕宽 - 36dp) / 3
                    int itemWidth = (screenWidth - DensityUtils.dip2px(36)) / 3;
                    // Each grid cell keeps a 113:85 ratio. Example: screenWidth 1080 and
                    // dip2px(36) = 108 give itemWidth (1080 - 108) / 3 = 324 and itemHeight 324 *
                    // 85 / 113 = 243.
                    int itemHeight = itemWidth * 85 / 113;


                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
                    linearLayoutParams.setMargins(DensityUtils.dip2px(9), DensityUtils.dip2px(14), DensityUtils.dip2px(9), 0);
                    pictLayout.setLayoutParams(linearLayoutParams);

                    // With three or more URLs, the first three are shown and the rest are ignored.
                    // A URL containing "_gif" turns on the GIF badge for its cell.
                    if (imgArr.length > 2) {

                        viewHolder.setVisible(R.id.gif_icon_pic_1, imgArr[0].contains("_gif"));
                        viewHolder.setVisible(R.id.gif_icon_pic_2, imgArr[1].contains("_gif"));
                        viewHolder.setVisible(R.id.gif_icon_pic_3, imgArr[2].contains("_gif"));


                        viewHolder.setVisible(R.id.posts_pict_ll, true);
                        viewHolder.setVisible(R.id.posts_pict_ll_single, false);

                        ImageLoaderUtils.loadImage(mContext, imgArr[0], pict1);
                        ImageLoaderUtils.loadImage(mContext, imgArr[1], pict2);
                        ImageLoaderUtils.loadImage(mContext, imgArr[2], pict3);

                        pict1.setVisibility(View.VISIBLE);
                        pict2.setVisibility(View.VISIBLE);
                        pict3Layout.setVisibility(View.VISIBLE);

                    } else if (imgArr.length == 2) {
                        viewHolder.setVisible(R.id.gif_icon_pic_1, imgArr[0].contains("_gif"));
                        viewHolder.setVisible(R.id.gif_icon_pic_2, imgArr[1].contains("_gif"));

                        viewHolder.setVisible(R.id.posts_pict_ll, true);
                        viewHolder.setVisible(R.id.posts_pict_ll_single, false);
                        ImageLoaderUtils.loadImage(mContext, imgArr[0], pict1);
                        ImageLoaderUtils.loadImage(mContext, imgArr[1], pict2);
                        pict1.setVisibility(View.VISIBLE);
                        pict2.setVisibility(View.VISIBLE);
                        // INVISIBLE keeps the third slot's space, so the two images keep the same
                        // cell size and position as in a three-image grid.
                        pict3Layout.setVisibility(View.INVISIBLE);
                    } else if (imgArr.length == 1) {

                        viewHolder.setVisible(R.id.gif_icon_pic_single, imgArr[0].contains("_gif"));

                        final ImageView imageViewSingle = (ImageView) viewHolder.getView(R.id.pict_single);
                        // Cancels any pending Glide load and resets the view to the default image,
                        // so a recycled view does not flash its previous picture.
                        Glide.clear(imageViewSingle);
                        imageViewSingle.setImageResource(R.mipmap.default_p);
                        imageViewSingle.setScaleType(ScaleType.CENTER);
                        View singleLayout = viewHolder.getView(R.id.posts_pict_ll_single);

                        // Example: itemWidth 324 and dip2px(6) = 18 give singleWidth 666 and
                        // singleHeight 666 * 175 / 232 = 502.
                        int singleWidth = itemWidth * 2 + DensityUtils.dip2px(6);
                        //原比例是232*175
                        int singleHeight = singleWidth * 175 / 232;


                        LinearLayout.LayoutParams singleParams = new LinearLayout.LayoutParams(singleWidth, singleHeight);
                        singleParams.setMargins(DensityUtils.dip2px(12), DensityUtils.dip2px(14), DensityUtils.dip2px(12), 0);
                        singleLayout.setLayoutParams(singleParams);


                        viewHolder.setVisible(R.id.posts_pict_ll_single, true);
                        viewHolder.setVisible(R.id.posts_pict_ll, false);

                        // With no network, no request is made and the default image set above
                        // stays.
                        boolean isNetConnected = NetworkUtils.isNetworkAvailable(mContext);

                        final String url = imgArr[0];

                        if (isNetConnected) {

                            // The URL goes through formatImageUrl, is centre-cropped, and is
                            // decoded at the computed single size via override.
                            Glide.with(mContext).load(CollectionUtils.formatImageUrl(url)).asBitmap().centerCrop().dontAnimate().placeholder(R.mipmap.default_p).error(R.mipmap.default_p).override(singleWidth, singleHeight).into(imageViewSingle);
                        }
                    }
                } else {
                    viewHolder.setVisible(R.id.posts_pict_ll, false);
                    viewHolder.setVisible(R.id.posts_pict_ll_single, false);
                }

            }


            // Ad rows skip the club name, the counts and the praise icon.
            if (null != item && !noticeMode) {
                viewHolder.setText(R.id.circle_name_tv, TextUtils.isEmpty(item.clubName) ? "未知领域" : item.clubName);
                viewHolder.setText(R.id.tv_remark_count, CollectionUtils.formatCount(item.remarkCount));
                // pariseCount is a string parsed as an int. A non-numeric value throws, and the
                // catch below then ends the bind at this point, skipping the statistics event.
                viewHolder.setText(R.id.tv_parise_count, (item.pariseCount == null ? "" : CollectionUtils.formatCount(Integer.parseInt(item.pariseCount))));
                viewHolder.setImageResource(R.id.iv_praise, item.isParise ? R.mipmap.circle_cool_down : R.mipmap.circle_cool_up);

            }


            // Sends a statistics event on every bind, with the row's layout position as its label.
            StatisticsUtils.onClickEvent("30000001", "社区模块-社区首页", viewHolder.getLayoutPosition() + "", mContext);

        } catch (Exception e) {
            // Any exception during binding is printed, and the row stays as far as binding got.
            e.printStackTrace();
        }

    }


    /**
     * Turns the row into an ad: it hides the bottom bar, the source label and every media block,
     * then shows one image. imgs is used whole as a single URL and is not split on commas.
     */
    private void bindAdItem(ViewHolder viewHolder, InformationFlowResult.InformationFlowPage.ListBean item) {

        viewHolder.setVisible(R.id.rl_bottom, false);
        viewHolder.setVisible(R.id.iv_ad, true);

        viewHolder.setVisible(R.id.tv_comefrom, false);

        viewHolder.setVisible(R.id.posts_pict_ll_single, false);
        viewHolder.setVisible(R.id.posts_pict_ll, false);
        viewHolder.setVisible(R.id.vote_list_layout, false);
        viewHolder.setVisible(R.id.post_video_layout, false);

        ImageView adView = (ImageView) viewHolder.getView(R.id.iv_ad);
        adView.setScaleType(ScaleType.CENTER);

        // The ad image keeps a 351:180 ratio to the screen minus 24dp. Example: screenWidth 1080
        // and dip2px(24) = 72 give 1008 * 180 / 351 = 516 px.
        int itemHeight = (screenWidth - DensityUtils.dip2px(24)) * 180 / 351;

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        linearLayoutParams.setMargins(DensityUtils.dip2px(12), DensityUtils.dip2px(14), DensityUtils.dip2px(12), 0);
        adView.setLayoutParams(linearLayoutParams);

        if (item != null && !TextUtils.isEmpty(item.imgs)) {
            ImageLoaderUtils.loadImage(mContext, item.imgs, adView);
        }

    }

    /**
     * position is captured when the row is bound. The click passes this adapter, the clicked view
     * and that position to the listener.
     */
    private void bindItemClick(ViewHolder viewHolder, final int position, int viewId) {
        viewHolder.getView(viewId).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(InformationFlowAdapter.this, v, position);
                }
            }
        });
    }

    /**
     * 根据对应的position位置和id找到对应的View
     *
     * @param recyclerView RecyclerView
     * @param position     int
     * @param id           int:viewId
     * @return View
     */
    @Nullable
    public View findItemView(RecyclerView recyclerView, int position, @IdRes int id) {
        // Returns null when recyclerView is null or when no holder is laid out at that position,
        // for example when the row has scrolled off screen.
        if (recyclerView == null) {
            return null;
        }
        ViewHolder holder = (ViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        return holder == null ? null : holder.getView(id);
    }
}
