/*
 * Binds one post of the community feed into a reused row: a header with avatar, nickname, origin,
 * time and badge; a single-line title; one body (notice image, vote options, video cover or up to
 * three pictures); and a footer with counts. convert first settles postType from the vote flag and
 * specialType. postType decides which tag views show and how wide the title indent is. convert
 * then cleans the text, picks the TextView or LineTextView for it, and chooses one body branch.
 * screenWidth is measured once on the first bind and every image size is derived from it. bindAd
 * hides views that convert shows again on normal rows, so each non-ad row has to reset them.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.gong.photoPicker.utils.NetworkUtils;
import com.pp.sports.utils.DensityUtils;
import com.mivaro.community.R;
import com.mivaro.community.entity.result.InformationFlowResult;
import com.mivaro.community.utils.ChannelDao;
import com.mivaro.community.utils.ImageLoaderUtils;
import com.mivaro.community.utils.StringUtils;
import com.mivaro.community.view.LineTextView;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;

import java.util.List;

/**
 * Binds one feed row per post. Row state such as isVote and specialType lives in
 * fields, so a value from an earlier row carries into a later row whenever the current bean leaves
 * that field empty.
 */
public class InformationFlowAdapter2 extends BaseQuickAdapter<InformationFlowResult.InformationFlowPage.ListBean,BaseViewHolder> {

    /**
     * Updated only from a non-empty bean.isVote; read when postType picks between 'b'/'a' and
     * 'd'/'c'.
     */
    private boolean isVote = false;
    /**
     * Reset for each row; set to true only by a "4" specialType row that has a noticeUrl.
     */
    private boolean showAd = false;
    /**
     * Set from a non-empty bean.specialType and read only by the switch that follows in the same
     * row.
     */
    private String specialType = "0";// 0-普通贴 1-话题 2-专栏 3-活动
    /**
     * Recomputed for every row; decides which tag views show and how long the title indent is.
     */
    private String postType = "a";//a 正常文字贴 b 文字+投票 c 文字+活动 d 文字+活动+投票

    /**
     * Non-null only for rows with uuids, where it holds the content with every uuid marker cut
     * out.
     */
    private StringBuilder contentBuilder;
    /**
     * Cleared at the start of each row, then filled from the title or the content, prefixed with
     * the subject tag and capped at 140 characters.
     */
    private String titleText = "";
    /**
     * Leading padding put before the title; chosen by postType.
     */
    private String indent = "";
    /**
     * Not cleared per row, so it keeps the last subject row's '#name#'; it is passed to
     * setTopicText for every row.
     */
    private String subjectTag = "";
    private String standpointText = "";

    /**
     * Fetched only on the first bind; once non-null, screenWidth is never measured again.
     */
    private WindowManager windowManager;
    /**
     * Pixel width of the default display and the base of every computed image size; stays zero if
     * no display was found.
     */
    private int screenWidth;



    /**
     * One item layout serves every row, so it has to contain every view id that convert and bindAd
     * look up.
     */
    public InformationFlowAdapter2(int layoutResId, List<InformationFlowResult.InformationFlowPage.ListBean> list) {
        super(layoutResId, list);
    }

    /**
     * Order matters: postType and showAd must be settled before the title switch and the body
     * branch that read them.
     */
    @Override
    protected void convert(BaseViewHolder helper, final InformationFlowResult.InformationFlowPage.ListBean bean) {

        // Any exception, for example from a non-numeric pariseCount, jumps to the catch and leaves
        // the remaining views showing what the reused holder last held.
        try {
            // Cleared so that a row with neither title nor content shows no text from the previous
            // row.
            titleText = "";
            indent = "";
            //屏幕宽度
            if(windowManager == null){
                windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                if(display != null){
                    screenWidth  = display.getWidth();
                }
            }

            // Child-view taps on praise, comment, avatar, nickname and circle name are routed to
            // the adapter's item-child click listener.
            helper.addOnClickListener(R.id.iv_praise)
                    .addOnClickListener(R.id.tv_parise_count)
                    .addOnClickListener(R.id.user_photo_img)
                    .addOnClickListener(R.id.tv_nickName)
                    .addOnClickListener(R.id.circle_name_tv)
                    .addOnClickListener(R.id.iv_comment)
                    .addOnClickListener(R.id.tv_remark_count);

            // The top divider is visible only for the row at layout position 1.
            helper.setGone(R.id.v_line_top,helper.getLayoutPosition()!=1);


            //用户信息
            if (bean != null && bean.userInfo != null) {
                if (!TextUtils.isEmpty(bean.userInfo.facePic)) {
                    Glide.with(mContext).load(bean.userInfo.facePic)
                            .asBitmap()
                            .dontAnimate()
                            .error(R.drawable.ic_avatar_null)
                            .into((ImageView) helper.getView(R.id.user_photo_img));
                } else {
                    Glide.with(mContext).load(bean.userInfo.facePic)
                            .asBitmap()
                            .dontAnimate()
                            .error(R.drawable.ic_avatar_null)
                            .into((ImageView) helper.getView(R.id.user_photo_img));
                }

                // A null nickname is shown as empty text rather than as the name from a reused
                // row.
                helper.setText(R.id.tv_nickName, bean.userInfo.nickname != null ? bean.userInfo.nickname : "");

                ////来自
                helper.setText(R.id.tv_comefrom, "来自".concat(TextUtils.isEmpty(bean.comeFrom) ? "神秘设备" : bean.comeFrom));
                // Shown again on every bind because bindAd hides it, and holders are reused
                // between ad rows and normal rows.
                helper.setGone(R.id.tv_comefrom, true);
            }

            //是否展示发帖时间
            if (bean != null && !TextUtils.isEmpty(bean.createDate)) {
                helper.setText(R.id.tv_post_time, bean.createDate);
                helper.setGone(R.id.tv_post_time, true);
            } else {
                helper.setGone(R.id.tv_post_time, false);
            }

            //达卡按钮
            if (bean != null && bean.userInfo != null && bean.userInfo.isAuthor != null && bean.userInfo.showType != null) {
                // The badge shows only when isAuthor is '1' and showType is '2'; every other
                // combination, including missing values, hides it.
                if (bean.userInfo.isAuthor.equals("1") && bean.userInfo.showType.equals("2")) {
                    helper.setVisible(R.id.user_daka_icon, true);
                } else {
                    helper.setVisible(R.id.user_daka_icon, false);
                }
            } else {
                helper.setVisible(R.id.user_daka_icon, false);
            }

            //投票
            if (bean != null && !TextUtils.isEmpty(bean.isVote)) {
                isVote = bean.isVote.equals("1");
            }

            //特殊类型-最终展示类型
            postType = isVote ? "b" : "a";
            // Undoes what bindAd did if this holder was last used for an ad row, where rl_bottom
            // is hidden and iv_ad is shown.
            showAd = false;
            helper.setGone(R.id.rl_bottom,true);
            helper.setGone(R.id.iv_ad,false);
            if (bean != null && !TextUtils.isEmpty(bean.specialType)) {
                specialType = bean.specialType;
                // Cases "1"–"3" share postType "c"/"d" and differ only in the tag text; "4"
                // becomes an ad only when noticeUrl is set, otherwise the row stays a normal post.
                switch (specialType) {
                    case "0":// 普通贴
                        postType = isVote ? "b" : "a";

                        showAd = false;
                        helper.setGone(R.id.rl_bottom,true);
                        helper.setGone(R.id.iv_ad,false);
                        break;
                    case "1":// 话题贴
                        postType = isVote ? "d" : "c";

                        showAd = false;
                        // The tag text is written only in cases 1–3; it becomes visible only with
                        // postType 'c' or 'd', which only these cases set.
                        helper.setText(R.id.posts_activity_tv, "话题");
                        helper.setGone(R.id.rl_bottom,true);
                        helper.setGone(R.id.iv_ad,false);
                        break;
                    case "2":// 专栏贴
                        postType = isVote ? "d" : "c";

                        showAd = false;
                        helper.setText(R.id.posts_activity_tv, "专栏");
                        helper.setGone(R.id.rl_bottom,true);
                        helper.setGone(R.id.iv_ad,false);
                        break;
                    case "3":// 活动贴
                        postType = isVote ? "d" : "c";

                        showAd = false;
                        helper.setText(R.id.posts_activity_tv, "活动");
                        helper.setGone(R.id.rl_bottom,true);
                        helper.setGone(R.id.iv_ad,false);
                        break;
                    case "4":// 通知贴
                        if (!TextUtils.isEmpty(bean.noticeUrl)) {
                            // Forces the plain layout so that no tag view shows, whatever isVote
                            // holds.
                            postType = "a";

                            showAd = true;
                        }
                        break;
                    default:
                        break;
                }
            }

            //展示内容处理
            String originalContent = "";

            if (bean != null && !TextUtils.isEmpty(bean.content)) {
                originalContent = bean.content;
            }

            // Cleared so that a row without uuids falls back to the raw content below.
            contentBuilder = null;

            //去掉内容中的uuid占位
            if (bean != null && !TextUtils.isEmpty(bean.uuids)) {
                // Each comma-separated uuid is a marker inside content that must not reach the
                // title.
                String[] uuids = bean.uuids.split(",");

                String content = bean.content;
                contentBuilder = new StringBuilder();
                String[] splitStr;
                if (uuids.length > 0) {
                    // Markers are consumed in list order. Example: content 'A{u1}B{u2}C' with
                    // uuids '{u1},{u2}' appends 'A', then 'B', then the leftover 'C', giving
                    // 'ABC'.
                    for (int i = 0; i < uuids.length; i++) {
                        String uuid = uuids[i];
                        if (!TextUtils.isEmpty(uuid) && content != null) {
                            // 处理特殊字符
                            uuid = uuid.replace("{", "\\{");
                            uuid = uuid.replace("}", "\\}");
                            splitStr = content.split(uuid);
                            if (splitStr.length > 0) {
                                contentBuilder.append(splitStr[0]);
                            }
                            // If the marker is absent, split returns the whole text as one
                            // element, which has already been appended, so nothing is left to
                            // scan.
                            if (splitStr.length > 1) {
                                content = splitStr[1];

                            } else {
                                content = "";
                            }
                        }
                    }
                }

                // Adds the text after the last marker.
                if (!TextUtils.isEmpty(content)) {
                    contentBuilder.append(content);
                }
            }

            //标题显示
            if (bean != null && TextUtils.isEmpty(bean.subjectId) && !TextUtils.isEmpty(bean.title)) {
                titleText = bean.title;

            } else {
                if (contentBuilder != null) {
                    originalContent = contentBuilder.toString();
                }
                // If the content is empty too, titleText stays the empty string set at the top.
                if (!TextUtils.isEmpty(originalContent)) {
                    titleText = originalContent;
                }
            }

            // 'a' and '' show no tag; 'b' shows the vote tag; 'c' shows the activity tag; 'd'
            // shows both. The indent grows as more tags show.
            switch (postType) {
                case "a":
                case "":
                    helper.setGone(R.id.posts_activity_tv, false);
                    helper.setGone(R.id.posts_vote_tv, false);

                    indent = "";
                    break;
                case "b":
                    helper.setGone(R.id.posts_activity_tv, false);
                    helper.setGone(R.id.posts_vote_tv, true);

                    indent = "　     ";
                    break;
                case "c":
                    helper.setGone(R.id.posts_activity_tv, true);
                    helper.setGone(R.id.posts_vote_tv, false);

                    indent = "　     ";
                    break;
                case "d":
                    helper.setGone(R.id.posts_activity_tv, true);
                    helper.setGone(R.id.posts_vote_tv, true);

                    indent = "　　　     ";
                    break;
                default:
                    break;
            }

            // Example: subjectName 'X' with description 'Y' puts '#X#【Y】' before the title; a
            // description that already contains '【' is used as it is.
            if (!TextUtils.isEmpty(bean.subjectId) && !TextUtils.isEmpty(bean.subjectName)) {
                subjectTag = "#" + bean.subjectName + "#";
                if (!TextUtils.isEmpty(bean.subjectStandpointDesc)) {
                    standpointText = bean.subjectStandpointDesc.contains("【") ? bean.subjectStandpointDesc : "【" + bean.subjectStandpointDesc + "】";
                } else {
                    standpointText = "";
                }
                //有话题把话题和标签放在内容前面
                titleText = subjectTag + standpointText + titleText;
            }

            // The cap covers the tag plus the title but not the indent, which is added later, so
            // the final text can be longer than 140 by the indent's length.
            if (titleText != null && titleText.length() > 140) {
                titleText = titleText.substring(0, 140);
            }

            titleText = StringUtils.toHalfWidth(titleText);
            // After toHalfWidth, these steps collapse runs of spaces into one and remove every \r
            // and \n, leaving one line; the <br> steps then only strip any literal '<br>' text.
            titleText = titleText.replaceAll(" +", " ");
            //去除\r
            titleText = titleText.replaceAll("\r", "");
            //去除\n
            titleText = titleText.replaceAll("\n", "");
            //去除\r\n
            titleText = titleText.replaceAll("\r\n", "");
            //去除\n\r
            titleText = titleText.replaceAll("\n\r", "");
            //替换所有换行为html的<br>
            titleText = titleText.replaceAll("(\r\n|\r|\n|\n\r)", "<br>");
            //去除<br>
            titleText = titleText.replaceAll("<br>", "");

            // The indent is added after the cleanup so that its run of spaces is not collapsed.
            final String finalTitleText = indent + titleText;

            //是否带链接内容的用LineTextVeiw
            TextView tv = (TextView) helper.getView(R.id.posts_title_tv);
            final LineTextView lineTv = (LineTextView) helper.getView(R.id.posts_title_linetv);
            // Text with both '[' and ']' goes to the LineTextView, all other text to the plain
            // TextView; the other view is hidden so that only one title shows.
            if (finalTitleText.contains("[") && finalTitleText.contains("]")) {
                //有链接用linelayout
                helper.setGone(R.id.posts_title_linetv, true);
                helper.setGone(R.id.posts_title_tv, false);
                new StringUtils().setTopicText(mContext, lineTv, finalTitleText, subjectTag, Color.parseColor("#009CFF"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A tap opens the subject page only when both subjectId and clubId are
                        // present; otherwise it does nothing.
                        if (bean != null && !TextUtils.isEmpty(bean.subjectId) && !TextUtils.isEmpty(bean.clubId)) {
                            ChannelDao.openSubjectPage(mContext, bean.clubId, bean.subjectId);
                        }


                    }
                });

            } else {
                helper.setGone(R.id.posts_title_linetv, false);
                helper.setGone(R.id.posts_title_tv, true);
                new StringUtils().setTopicText(mContext, tv, finalTitleText, subjectTag, Color.parseColor("#009CFF"), new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (bean != null && !TextUtils.isEmpty(bean.subjectId) && !TextUtils.isEmpty(bean.clubId)) {
                            ChannelDao.openSubjectPage(mContext, bean.clubId, bean.subjectId);
                        }

                    }
                });
            }

            //是否有视频
            InformationFlowResult.InformationFlowPage.ListBean.VideoInfoBean videoBean = null;

            if (bean != null) {
                videoBean = bean.videoInfo;
            }

            //根据类型进行内容展示
            if (showAd) {

                bindAd(helper, bean);

            } else if (bean != null && "1".equals(bean.isVote)) { //有投票

                helper.setGone(R.id.posts_pict_ll, false);
                helper.setGone(R.id.posts_pict_ll_single, false);
                helper.setGone(R.id.post_video_layout, false);


                LinearLayout layout = (LinearLayout) helper.getView(R.id.vote_list_layout);
                List<InformationFlowResult.InformationFlowPage.ListBean.VoteListBean> list = bean.voteList;
                if (bean != null && list != null && list.size() > 0) {
                    // A reused holder still holds the previous row's option views, so they are
                    // removed before new ones are added.
                    layout.removeAllViews();
                    // With more than four options, three titles are shown and a 'more' row takes
                    // the fourth slot; for example, 6 options show options 1–3 plus the 'more'
                    // row. With four or fewer, every non-empty option is shown.
                    if (list.size() > 4) {
                        for (int i = 0; i < 4; i++) {
                            String content = list.get(i).content; //投票标题

                            if (i == 3) {//显示3个标题和"更多投票操作文案"
                                View view = LayoutInflater.from(mContext).inflate(R.layout.more_vote_layout, null);
                                layout.addView(view);
                            } else {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_vote_list, null);
                                TextView voteContent = (TextView) view.findViewById(R.id.vote_content);
                                voteContent.setText(content);
                                layout.addView(view);
                            }
                        }
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            String content = list.get(i).content;
                            if (!TextUtils.isEmpty(content)) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_vote_list, null);
                                TextView voteContent = (TextView) view.findViewById(R.id.vote_content);
                                voteContent.setText(content);
                                layout.addView(view);
                            }
                        }
                    }

                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }


            } else if (videoBean != null) { //有视频
                helper.setGone(R.id.vote_list_layout, false);
                helper.setGone(R.id.posts_pict_ll, false);
                helper.setGone(R.id.posts_pict_ll_single, false);
                helper.setGone(R.id.post_video_layout, true);

                RelativeLayout layout = (RelativeLayout) helper.getView(R.id.post_video_layout);
                TextView video_time = (TextView) helper.getView(R.id.video_time);
                //布局动态赋值
                int width = screenWidth - DensityUtils.dip2px(24);
                int height = width * 192 / 351;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                lp.setMargins(DensityUtils.dip2px(12), DensityUtils.dip2px(14), DensityUtils.dip2px(12), 0);
                layout.setLayoutParams(lp);


                ImageView post_video_cover = (ImageView) helper.getView(R.id.post_video_cover);
                post_video_cover.setScaleType(ImageView.ScaleType.CENTER);
                // The cover is loaded only when videoImg is set; otherwise the view keeps the
                // image it already had.
                if (!TextUtils.isEmpty(videoBean.videoImg)) {
                    ImageLoaderUtils.loadImageWithOptionalPlaceholder(mContext, videoBean.videoImg, post_video_cover,true);
                }

                if (!TextUtils.isEmpty(videoBean.videoTime)) {
                    video_time.setText(videoBean.videoTime);
                    video_time.setVisibility(View.VISIBLE);
                } else {
                    video_time.setVisibility(View.GONE);
                }

            } else { //文字贴的图片
                helper.setGone(R.id.vote_list_layout, false);
                helper.setGone(R.id.post_video_layout, false);

                String[] imageList = null;
                if (bean != null && !TextUtils.isEmpty(bean.imgs)) {
                    // imgs is a comma-separated list of URLs; at most the first three are bound.
                    imageList = bean.imgs.split(",");
                }

                if (imageList != null && imageList.length > 0) {

                    ImageView pict_1 = (ImageView) helper.getView(R.id.pict_1);
                    ImageView pict_2 = (ImageView) helper.getView(R.id.pict_2);
                    ImageView pict_3 = (ImageView) helper.getView(R.id.pict_3);
                    pict_1.setScaleType(ImageView.ScaleType.CENTER);
                    pict_2.setScaleType(ImageView.ScaleType.CENTER);
                    pict_3.setScaleType(ImageView.ScaleType.CENTER);

                    RelativeLayout pict_3_layout = (RelativeLayout) helper.getView(R.id.pict3Layout);
                    LinearLayout pictLayout = (LinearLayout) helper.getView(R.id.posts_pict_ll);
                    //布局动态赋值
                    int width = (screenWidth - DensityUtils.dip2px(36)) / 3;
                    int height = width * 85 / 113;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    lp.setMargins(DensityUtils.dip2px(9), DensityUtils.dip2px(14), DensityUtils.dip2px(9), 0);
                    pictLayout.setLayoutParams(lp);

                    if (imageList.length > 2) {
                        // A picture's GIF icon shows when its URL contains '_gif'.
                        helper.setVisible(R.id.gif_icon_pic_1, imageList[0].contains("_gif"));
                        helper.setVisible(R.id.gif_icon_pic_2, imageList[1].contains("_gif"));
                        helper.setVisible(R.id.gif_icon_pic_3, imageList[2].contains("_gif"));

                        helper.setGone(R.id.posts_pict_ll, true);
                        helper.setGone(R.id.posts_pict_ll_single, false);

                        ImageLoaderUtils.loadImage(mContext, imageList[0], pict_1);
                        ImageLoaderUtils.loadImage(mContext, imageList[1], pict_2);
                        ImageLoaderUtils.loadImage(mContext, imageList[2], pict_3);

                        pict_1.setVisibility(View.VISIBLE);
                        pict_2.setVisibility(View.VISIBLE);
                        pict_3_layout.setVisibility(View.VISIBLE);

                    } else if (imageList.length == 2) {

                        helper.setVisible(R.id.gif_icon_pic_1, imageList[0].contains("_gif"));
                        helper.setVisible(R.id.gif_icon_pic_2, imageList[1].contains("_gif"));

                        helper.setGone(R.id.posts_pict_ll, true);
                        helper.setGone(R.id.posts_pict_ll_single, false);

                        ImageLoaderUtils.loadImage(mContext, imageList[0], pict_1);
                        ImageLoaderUtils.loadImage(mContext, imageList[1], pict_2);

                        pict_1.setVisibility(View.VISIBLE);
                        pict_2.setVisibility(View.VISIBLE);
                        // INVISIBLE rather than GONE keeps the third slot's space, so two pictures
                        // keep the three-column size.
                        pict_3_layout.setVisibility(View.INVISIBLE);

                    } else if (imageList.length == 1) {

                        helper.setVisible(R.id.gif_icon_pic_single, imageList[0].contains("_gif"));

                        final ImageView pict_single = (ImageView) helper.getView(R.id.pict_single);
                        // Clearing drops any Glide request still bound to this reused view, so an
                        // older row's image cannot arrive after the default is set.
                        Glide.clear(pict_single);
                        pict_single.setImageResource(R.mipmap.default_p);
                        pict_single.setScaleType(ImageView.ScaleType.CENTER);

                        View singleView = helper.getView(R.id.posts_pict_ll_single);
                        //布局动态赋值
                        int singleWidth = width * 2 + DensityUtils.dip2px(6);
                        int singleHeight = singleWidth * 175 / 232;
                        LinearLayout.LayoutParams singleLp = new LinearLayout.LayoutParams(singleWidth, singleHeight);
                        singleLp.setMargins(DensityUtils.dip2px(12), DensityUtils.dip2px(14), DensityUtils.dip2px(12), 0);
                        singleView.setLayoutParams(singleLp);

                        helper.setGone(R.id.posts_pict_ll_single, true);
                        helper.setGone(R.id.posts_pict_ll, false);
                        // Without a network the request is skipped and default_p stays in place.
                        if (NetworkUtils.isAvailable(mContext)) {
                            Glide.with(mContext).load(CollectionUtils.formatImageUrl(imageList[0]))
                                    .asBitmap()
                                    .centerCrop()
                                    .dontAnimate()
                                    .override(singleWidth, singleHeight)
                                    .placeholder(R.mipmap.default_p)
                                    .into(pict_single);
                        }
                    }
                } else {
                    helper.setGone(R.id.posts_pict_ll, false);
                    helper.setGone(R.id.posts_pict_ll_single, false);
                }
            }

            // Ad rows skip the footer, whose container bindAd has hidden.
            if (bean != null && !showAd) {
                helper.setText(R.id.circle_name_tv, TextUtils.isEmpty(bean.clubName) ? "未知领域" : bean.clubName);
                helper.setText(R.id.tv_remark_count, CollectionUtils.formatCount(bean.remarkCount));

                // pariseCount is a string parsed to int before formatting, and null shows empty
                // text; remarkCount is formatted directly.
                helper.setText(R.id.tv_parise_count, bean.pariseCount == null ? "" : CollectionUtils.formatCount(Integer.parseInt(bean.pariseCount)));
                helper.setImageResource(R.id.iv_praise, bean.isParise ? R.mipmap.circle_cool_down : R.mipmap.circle_cool_up);
            }

            // Logged every time convert binds a row, so a row bound again on scroll is logged
            // again, with its layout position as the label.
            StatisticsUtils.onClickEvent("30000001","社区模块-社区首页",helper.getLayoutPosition()+"",mContext);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns the row into a notice image: the footer and every other body are hidden, and iv_ad is
     * sized to the screen width minus 24dp at a 351:180 ratio, for example 1008 wide and
     * 1008*180/351 = 516 px high. imgs is passed whole as one URL, not split on commas.
     */
    private void bindAd(BaseViewHolder helper, InformationFlowResult.InformationFlowPage.ListBean bean) {


        helper.setGone(R.id.rl_bottom,false);
        helper.setGone(R.id.iv_ad,true);


        // Hides the origin line; convert shows it again for rows that have userInfo.
        helper.setGone(R.id.tv_comefrom, false);

        helper.setGone(R.id.posts_pict_ll_single, false);
        helper.setGone(R.id.posts_pict_ll, false);
        helper.setGone(R.id.vote_list_layout, false);
        helper.setGone(R.id.post_video_layout, false);

        ImageView imageView = (ImageView) helper.getView(R.id.iv_ad);
        imageView.setScaleType(ImageView.ScaleType.CENTER);

        //布局动态赋值
        int width = screenWidth - DensityUtils.dip2px(24);
        int height = width * 180 / 351;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.setMargins(DensityUtils.dip2px(12), DensityUtils.dip2px(14), DensityUtils.dip2px(12), 0);
        imageView.setLayoutParams(layoutParams);


        if (bean != null && !TextUtils.isEmpty(bean.imgs)) {

            ImageLoaderUtils.loadImage(mContext, bean.imgs, imageView);
        }

    }

}
