/*
 * Fills one recycled list row from a PostsEntity: the author header, the top and elite badges, a
 * title built from the post text, a publishing or review status line, one media block (vote
 * options, a video cover or up to three pictures), and the praise and comment counts. The base
 * class calls convert, which hands off to bindPost. bindPost caches the screen width on first use,
 * wires the click handlers, then works out the per-row flags that decorateTitle reads later in the
 * same call. The flags and the subject tag are instance fields shared by every row, so each bind
 * overwrites them. Clicks report the position captured at bind time through itemClickListener or
 * adminCallback. findItemView lets a caller reach a child view of a row that is currently laid
 * out.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gong.photoPicker.utils.NetworkUtils;
import com.pp.sports.utils.DensityUtils;
import com.mivaro.ActivityIntents;
import com.mivaro.adapter.BaseViewHolder;
import com.mivaro.community.R;
import com.mivaro.community.entity.PostsEntity;
import com.mivaro.community.logic.listener.OnItemClickListener;
import com.mivaro.community.logic.listener.OnPositionListener;
import com.mivaro.community.utils.ChannelDao;
import com.mivaro.community.utils.ImageLoaderUtils;
import com.mivaro.community.utils.StringUtils;
import com.mivaro.community.view.LineTextView;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 帖子列表适配器
 */
public class PostsAdapter3 extends BaseViewHolder<PostsEntity> {

    /**
     * Used for inflating views, loading images, starting activities and getting the window
     * service. It is the same context passed to the base class.
     */
    private Context context;
    /**
     * When true, bindPost shows the per-row admin icon, and tapping it reports the row to
     * adminCallback. Set it before the rows are bound, because already bound rows keep their old
     * state until they are bound again.
     */
    private boolean adminMode = false;
    /**
     * Reset to false at the start of every bindPost and set from post.topFlag. decorateTitle reads
     * it within the same call, so it is only meaningful during a bind.
     */
    private boolean topPost = false;
    /**
     * Like topPost, but set from post.essence. It controls the elite badge and the title padding.
     */
    private boolean elite = false;
    private boolean votePost = false;

    /**
     * Written only when a post has both a subjectId and a subjectName, as "#name#". It is passed
     * to StringUtils.setTopicText together with the title.
     */
    private String subjectTag = "";
    /**
     * The standpoint text placed between the subject tag and the title. If the description already
     * contains "【" it is used as is, otherwise it is wrapped in 【】.
     */
    private String subjectStandpoint = "";

    private int padding;

    /**
     * Called with the row position when the admin icon is tapped, in admin mode only.
     */
    private OnPositionListener adminCallback;
    /**
     * Receives clicks from the praise, avatar, nickname, circle name and comment views through
     * bindItemClick.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Read once from the default display on the first bind and reused for every row. It stays 0 if
     * no display was returned, which makes the media sizes below start from 0 instead of the
     * screen width.
     */
    private int screenWidth;
    /**
     * Non-null once bindPost has run, which is what stops the screen width from being read again.
     */
    private WindowManager windowManager;

    public PostsAdapter3(Context context, @LayoutRes int layoutId, List<PostsEntity> datas) {
        super(context, layoutId, datas);

        this.context = context;
        // Converts 10 dp to pixels once, at construction time.
        padding = DensityUtils.dip2px(10);
    }

    /**
     * Only affects rows bound after this call.
     */
    public void setAdminMode(boolean mode) {
        adminMode = mode;
    }

    public void setAdminCallback(OnPositionListener listener) {
        adminCallback = listener;
    }

    public void setItemClickListener(OnItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    /**
     * Entry point called by the base adapter for each visible row. All the work is done in
     * bindPost.
     */
    @Override
    protected void convert(ViewHolder viewHolder, PostsEntity item, int position) {
        bindPost(viewHolder, item, position);
    }

    protected void bindPost(ViewHolder helper, final PostsEntity post, final int position) {

        try {
            // Lazy one-time lookup. The width is needed to size the video and picture blocks
            // further down.
            if (windowManager == null) {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    screenWidth = display.getWidth();
                }
            }

            // Each of these views reports its clicks to itemClickListener with this row's
            // position. The listener is looked up at click time, so setting it after binding still
            // works.
            bindItemClick(helper, position, R.id.iv_praise);
            bindItemClick(helper, position, R.id.tv_parise_count);

            // A View holds a single OnClickListener, so bindAvatarClick below replaces this one
            // whenever the post is non-null. The avatar then opens the personal page instead of
            // calling itemClickListener.
            bindItemClick(helper, position, R.id.user_photo_img);
            bindItemClick(helper, position, R.id.tv_nickName);

            bindItemClick(helper, position, R.id.circle_name_tv);
            bindItemClick(helper, position, R.id.iv_comment);
            bindItemClick(helper, position, R.id.tv_remark_count);


            // These flags are fields, so they are cleared here to keep the previous row's values
            // from reaching this row.
            topPost = false;
            elite = false;
            votePost = false;

            if (post != null) {
                if (post.userInfo != null) {
                    if (!TextUtils.isEmpty(post.userInfo.facePic)) {
                        // Glide shows ic_avatar_null if the load fails. Both branches make the
                        // same call.
                        com.bumptech.glide.Glide.with(context).load(post.userInfo.facePic).asBitmap().dontAnimate().error(com.mivaro.community.R.drawable.ic_avatar_null).into((ImageView) helper.getView(R.id.user_photo_img));
                    } else {
                        com.bumptech.glide.Glide.with(context).load(post.userInfo.facePic).asBitmap().dontAnimate().error(com.mivaro.community.R.drawable.ic_avatar_null).into((ImageView) helper.getView(R.id.user_photo_img));
                    }
                    helper.setText(R.id.tv_nickName, post.userInfo.nickname != null ? post.userInfo.nickname : "");
                    // Falls back to a fixed label when comeFrom is empty, so the row always shows
                    // a source.
                    helper.setText(R.id.tv_comefrom, "来自" + (TextUtils.isEmpty(post.comeFrom) ? "神秘设备" : post.comeFrom));
                    helper.setVisible(R.id.tv_comefrom, true);

                    // The time view is hidden when there is no createDate, so a recycled row does
                    // not keep another post's time.
                    if (TextUtils.isEmpty(post.createDate)) {
                        helper.setVisible(R.id.tv_post_time, false);
                    } else {
                        helper.setText(R.id.tv_post_time, post.createDate);
                        helper.setVisible(R.id.tv_post_time, true);
                    }

                    // The badge shows only when isAuthor is "1" and showType is "2". Any null
                    // value or other value hides it.
                    if (post.userInfo.isAuthor != null && post.userInfo.showType != null) {
                        if (post.userInfo.isAuthor.equals("1") && post.userInfo.showType.equals("2")) {
                            helper.setVisible(R.id.user_daka_icon, true);
                        } else {
                            helper.setVisible(R.id.user_daka_icon, false);
                        }
                    } else {
                        helper.setVisible(R.id.user_daka_icon, false);
                    }
                }
            }

            // Must run after the bindItemClick calls so that its avatar listener is the one left
            // in place.
            bindAvatarClick(helper, post);

            // Only the exact string "1" counts. An empty or null topFlag leaves topPost false from
            // the reset above.
            if (post != null && !TextUtils.isEmpty(post.topFlag)) {
                topPost = post.topFlag.equals("1");
            }

            if (post != null && !TextUtils.isEmpty(post.essence)) {
                elite = post.essence.equals("1");
            }

            if (!TextUtils.isEmpty(post.isVote)) {
                votePost = post.isVote.equals("1");
            }

            if (topPost) {
                helper.setVisible(R.id.posts_top_tv, true);
            } else {
                helper.setVisible(R.id.posts_top_tv, false);
            }

            if (elite) {
                helper.setVisible(R.id.posts_elite, true);
            } else {
                helper.setVisible(R.id.posts_elite, false);
            }

            // Builds the body text by cutting out every comma-separated token in post.uuids. For
            // example, content "a{x}b{y}c" with uuids "{x},{y}" gives "a", then "ab", and the
            // remaining "c" is appended to give "abc".
            String title = "";
            if (post != null) {
                if (!TextUtils.isEmpty(post.uuids)) {
                    String[] uuids = post.uuids.split(",");
                    String content = post.content;
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < uuids.length; i++) {
                        String uuid = uuids[i];
                        if (!TextUtils.isEmpty(uuid) && content != null) {

                            // String.split takes a regular expression, so braces are escaped to
                            // match them literally.
                            uuid = uuid.replace("{", "\\{").replace("}", "\\}");
                            String[] splitStr = content.split(uuid);
                            if (splitStr.length > 0) {
                                sb.append(splitStr[0]);
                            }
                            // Only the text between this token and its next match carries on to
                            // the next token. If a token is not found, split returns the whole
                            // text, which is appended, and the remainder becomes empty.
                            if (splitStr.length > 1) {
                                content = splitStr[1];
                            } else {
                                content = "";
                            }
                        }
                    }
                    // Appends whatever is left after the last token.
                    if (!TextUtils.isEmpty(content)) {
                        sb.append(content);
                    }
                    title = sb.toString();
                } else {
                    title = post.content;
                }
            }

            helper.setVisible(R.id.rl_title, true);
            final TextView titleTv = (TextView) helper.getView(R.id.posts_title_tv);
            final LineTextView linetv = (LineTextView) helper.getView(R.id.posts_title_linetv);

            // A post's own title wins only when it has no subjectId. Otherwise the title built
            // from the content above is used in the next branch.
            if (post != null && !TextUtils.isEmpty(post.title) && TextUtils.isEmpty(post.subjectId)) {
                title = post.title;
                // Truncation happens before the subject tag and standpoint are added, so they are
                // not counted in the 140-character limit.
                if (title != null && title.length() > 140) {
                    title = title.substring(0, 140);
                }

                // Collapses runs of spaces to one space and turns every line break into a space.
                // The break is passed through "<br>", so any literal "<br>" already in the text
                // also becomes a space.
                title = title.replaceAll(" +", " ")
                        .replaceAll("(\r\n|\r|\n|\n\r)", "<br>")
                        .replaceAll("<br>", " ");

                if (!TextUtils.isEmpty(post.subjectId) && !TextUtils.isEmpty(post.subjectName)) {
                    subjectTag = "#" + post.subjectName + "#";
                    if (!TextUtils.isEmpty(post.subjectStandpointDesc)) {
                        subjectStandpoint = post.subjectStandpointDesc.contains("【") ? post.subjectStandpointDesc : "【" + post.subjectStandpointDesc + "】";
                    } else {
                        subjectStandpoint = "";
                    }
                    title = subjectTag + subjectStandpoint + title;
                }

                // Converts the text to half width and then adds the badge padding. The order
                // matters, since the padding contains full-width spaces that the conversion would
                // otherwise change.
                title = decorateTitle(StringUtils.toHalfWidth(title));
                // A title that contains both "[" and "]" is shown in the LineTextView; any other
                // title goes to the plain TextView. Exactly one of the two is visible.
                if (title.contains("[") && title.contains("]")) {
                    titleTv.setVisibility(View.GONE);
                    linetv.setVisibility(View.VISIBLE);
                    // Tapping the topic text opens the subject page, but only when the post has
                    // both a subjectId and a clubId.
                    new StringUtils().setTopicText(context, linetv, title, subjectTag, Color.parseColor("#009CFF"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (post != null) {
                                if (!TextUtils.isEmpty(post.subjectId) && !TextUtils.isEmpty(post.clubId)) {
                                    ChannelDao.openSubjectPage(context, post.clubId, post.subjectId);
                                }
                            }
                        }
                    });
                } else {
                    titleTv.setVisibility(View.VISIBLE);
                    linetv.setVisibility(View.GONE);
                    new StringUtils().setTopicText(context, titleTv, title, subjectTag, Color.parseColor("#009CFF"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (post != null) {
                                if (!TextUtils.isEmpty(post.subjectId) && !TextUtils.isEmpty(post.clubId)) {
                                    ChannelDao.openSubjectPage(context, post.clubId, post.subjectId);
                                }
                            }
                        }
                    });
                }
            } else if (!TextUtils.isEmpty(title)) {

                // Same steps as the branch above, applied to the body text built from
                // post.content.
                if (title != null && title.length() > 140) {
                    title = title.substring(0, 140);
                }

                title = title.replaceAll(" +", " ")
                        .replaceAll("(\r\n|\r|\n|\n\r)", "<br>")
                        .replaceAll("<br>", " ");

                if (!TextUtils.isEmpty(post.subjectId) && !TextUtils.isEmpty(post.subjectName)) {
                    subjectTag = "#" + post.subjectName + "#";
                    if (!TextUtils.isEmpty(post.subjectStandpointDesc)) {
                        subjectStandpoint = post.subjectStandpointDesc.contains("【") ? post.subjectStandpointDesc : "【" + post.subjectStandpointDesc + "】";
                    } else {
                        subjectStandpoint = "";
                    }
                    title = subjectTag + subjectStandpoint + title;
                }

                title = decorateTitle(StringUtils.toHalfWidth(title));
                if (title.contains("[") && title.contains("]")) {
                    titleTv.setVisibility(View.GONE);
                    linetv.setVisibility(View.VISIBLE);
                    new StringUtils().setTopicText(context, linetv, title, subjectTag, Color.parseColor("#009CFF"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (post != null) {
                                if (!TextUtils.isEmpty(post.subjectId) && !TextUtils.isEmpty(post.clubId)) {
                                    ChannelDao.openSubjectPage(context, post.clubId, post.subjectId);
                                }
                            }
                        }
                    });
                } else {
                    titleTv.setVisibility(View.VISIBLE);
                    linetv.setVisibility(View.GONE);
                    new StringUtils().setTopicText(context, titleTv, title, subjectTag, Color.parseColor("#009CFF"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (post != null) {
                                if (!TextUtils.isEmpty(post.subjectId) && !TextUtils.isEmpty(post.clubId)) {
                                    ChannelDao.openSubjectPage(context, post.clubId, post.subjectId);
                                }
                            }
                        }
                    });
                }

            } else {
                // With no text at all, the plain view is shown with only the badge padding, so the
                // top and elite badges still have their spacing.
                linetv.setVisibility(View.GONE);
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(decorateTitle(""));
            }

            if (post != null) {
                if (adminMode) {
                    // While a post is uploading, the progress text replaces the admin icon.
                    if (post.isPublishing) {
                        helper.setVisible(R.id.posts_admin_iv, false);
                        helper.setVisible(R.id.publish_progress, true);

                        // Once upload progress reaches "100", isPublishing is set to isTransCode,
                        // which changes the entity itself. A post that is not transcoding then
                        // takes one of the other branches the next time it is bound.
                        if ("100".equals(post.upProgress)) {
                            helper.setText(R.id.publish_progress, post.descProgress);
                            if (post.isTransCode) {
                                post.isPublishing = true;
                            } else {
                                post.isPublishing = false;
                            }
                        } else {
                            helper.setText(R.id.publish_progress, post.descProgress);
                        }
                    } else if (post.videoInfo != null && post.videoInfo.videoStatus == 1) {
                        helper.setVisible(R.id.posts_admin_iv, false);
                        helper.setVisible(R.id.publish_progress, true);
                        helper.setText(R.id.publish_progress, "视频审核中，下拉刷新状态");
                    } else {
                        helper.setVisible(R.id.publish_progress, false);
                        helper.setVisible(R.id.posts_admin_iv, true);
                        // Even when not publishing, an upProgress of "100" still shows the review
                        // text and hides the admin icon.
                        if ("100".equals(post.upProgress)) {
                            helper.setText(R.id.publish_progress, "视频审核中，下拉刷新状态");
                            helper.setVisible(R.id.publish_progress, true);
                            helper.setVisible(R.id.posts_admin_iv, false);
                        } else {
                            helper.setVisible(R.id.publish_progress, false);
                            helper.setVisible(R.id.posts_admin_iv, true);
                        }
                    }

                    // Captures the position from this bind. The callback reports that index even
                    // if the list has changed since then.
                    helper.setOnClickListener(R.id.posts_admin_iv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (adminCallback != null) {
                                adminCallback.onPositionSelected(position);
                            }
                        }
                    });
                } else {
                    // Outside admin mode the admin icon is always hidden, but the publishing and
                    // review status rules still apply.
                    helper.setVisible(R.id.posts_admin_iv, false);

                    if (post.isPublishing) {
                        helper.setVisible(R.id.publish_progress, true);
                        if ("100".equals(post.upProgress)) {
                            helper.setText(R.id.publish_progress, post.descProgress);
                            if (post.isTransCode) {
                                post.isPublishing = true;
                            } else {
                                post.isPublishing = false;
                            }
                        } else {
                            helper.setText(R.id.publish_progress, post.descProgress);
                        }
                    } else if (post.videoInfo != null && post.videoInfo.videoStatus == 1) {
                        helper.setVisible(R.id.posts_admin_iv, false);
                        helper.setVisible(R.id.publish_progress, true);
                        helper.setText(R.id.publish_progress, "视频审核中，下拉刷新状态");
                    } else {
                        helper.setVisible(R.id.publish_progress, false);
                        helper.setVisible(R.id.posts_admin_iv, false);
                    }
                }


                // Exactly one media block is shown per row, chosen in this order: vote options,
                // then video, then pictures. The other blocks are hidden explicitly because views
                // are recycled.
                if ("1".equals(post.isVote)) {
                    helper.setVisible(R.id.posts_pict_ll, false);
                    helper.setVisible(R.id.posts_pict_ll_single, false);
                    helper.setVisible(R.id.post_video_layout, false);
                    helper.setVisible(R.id.vote_list_layout, true);
                    final LinearLayout voteList = (LinearLayout) helper.getView(R.id.vote_list_layout);
                    if (post != null && post.voteList != null && post.voteList.size() > 0) {
                        // Clears the option rows added by an earlier bind of this recycled layout.
                        voteList.removeAllViews();
                        // With more than four options, the first three are shown and the fourth
                        // slot becomes a "more" row. For example, six options give three option
                        // rows plus one more_vote_layout. Text is read for index 3 but not used.
                        if (post.voteList.size() > 4) {
                            for (int i = 0; i < 4; i++) {
                                String voteContent = post.voteList.get(i).content;
                                if (i == 3) {
                                    voteList.addView(LayoutInflater.from(context).inflate(R.layout.more_vote_layout, null));
                                } else {
                                    View voteItemView = LayoutInflater.from(context).inflate(R.layout.item_vote_list, null);
                                    ((TextView) voteItemView.findViewById(R.id.vote_content)).setText(voteContent);
                                    voteList.addView(voteItemView);
                                }
                            }

                        } else {
                            // With four or fewer options, every non-empty option gets a row. Empty
                            // ones are skipped, so the list can end up with no rows.
                            for (int i = 0; i < post.voteList.size(); i++) {
                                String voteContent = post.voteList.get(i).content;
                                if (!TextUtils.isEmpty(voteContent)) {
                                    View voteItemView = LayoutInflater.from(context).inflate(R.layout.item_vote_list, null);
                                    ((TextView) voteItemView.findViewById(R.id.vote_content)).setText(voteContent);
                                    voteList.addView(voteItemView);
                                }
                            }
                        }

                        voteList.setVisibility(View.VISIBLE);
                    } else {
                        voteList.setVisibility(View.GONE);
                    }
                } else if (post.videoInfo != null) {

                    helper.setVisible(R.id.vote_list_layout, false);
                    helper.setVisible(R.id.posts_pict_ll, false);
                    helper.setVisible(R.id.posts_pict_ll_single, false);
                    helper.setVisible(R.id.post_video_layout, true);

                    RelativeLayout videoLayout = (RelativeLayout) helper.getView(R.id.post_video_layout);
                    TextView videoTimeText = (TextView) helper.getView(R.id.video_time);

                    // The cover is sized from the screen width. For example, a width of 1080 with
                    // dip2px(24) returning 72 gives 1008, and 1008*192/351 is 551 after integer
                    // division.
                    int width = (screenWidth - DensityUtils.dip2px(24));
                    int height = width * 192 / 351;
                    LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    videoParams.setMargins(DensityUtils.dip2px(12), DensityUtils.dip2px(14), DensityUtils.dip2px(12), 0);
                    videoLayout.setLayoutParams(videoParams);

                    ImageView videoImg = (ImageView) helper.getView(R.id.post_video_cover);
                    // A default image and background are set first, so a recycled view never shows
                    // another post's cover while the new one loads.
                    videoImg.setScaleType(ImageView.ScaleType.CENTER);
                    videoImg.setImageResource(R.mipmap.default_p);
                    videoImg.setBackgroundColor(context.getResources().getColor(R.color.circle_common_F2F2F2));

                    if (!TextUtils.isEmpty(post.videoInfo.videoImg)) {
                        // A path containing ".mp4" is loaded as a local video thumbnail; anything
                        // else is loaded as an image URL.
                        if (post.videoInfo.videoImg.contains(".mp4")) {
                            ImageLoaderUtils.loadLocalThumbnail(context, post.videoInfo.videoImg, videoImg, false);
                        } else {
                            ImageLoaderUtils.loadImageWithOptionalPlaceholder(context, post.videoInfo.videoImg, videoImg, true);
                        }
                    }

                    // The duration label is hidden when videoTime is empty.
                    if (!TextUtils.isEmpty(post.videoInfo.videoTime)) {
                        videoTimeText.setText(post.videoInfo.videoTime);
                        videoTimeText.setVisibility(View.VISIBLE);
                    } else {
                        videoTimeText.setVisibility(View.GONE);
                    }
                } else {
                    helper.setVisible(R.id.vote_list_layout, false);
                    helper.setVisible(R.id.post_video_layout, false);
                    String[] photos = null;
                    // Pictures are a comma-separated list in post.imgs. An empty value hides both
                    // picture layouts.
                    if (!TextUtils.isEmpty(post.imgs)) {
                        photos = post.imgs.split(",");
                    }
                    if (photos != null && photos.length > 0) {

                        final ImageView img1 = (ImageView) helper.getView(R.id.pict_1);
                        final ImageView img2 = (ImageView) helper.getView(R.id.pict_2);
                        ImageView img3 = (ImageView) helper.getView(R.id.pict_3);

                        img1.setScaleType(ImageView.ScaleType.CENTER);
                        img2.setScaleType(ImageView.ScaleType.CENTER);
                        img3.setScaleType(ImageView.ScaleType.CENTER);

                        RelativeLayout pict3Layout = (RelativeLayout) helper.getView(R.id.pict3Layout);

                        LinearLayout picLayout = (LinearLayout) helper.getView(R.id.posts_pict_ll);

                        // Three columns share the width left after dip2px(36). For example, 1080
                        // wide with dip2px(36) returning 108 gives 324 per cell and a row height
                        // of 324*85/113 = 243.
                        int width = (screenWidth - DensityUtils.dip2px(36)) / 3;
                        //根据显示的设计来动态设置单一图片的高为多高
                        int height = width * 85 / 113;
                        LinearLayout.LayoutParams picParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                        picParams.setMargins(DensityUtils.dip2px(9), DensityUtils.dip2px(14), DensityUtils.dip2px(9), 0);
                        picLayout.setLayoutParams(picParams);

                        // More than two pictures shows only the first three. The "_gif" marker in
                        // a URL decides whether each gif icon is shown.
                        if (photos.length > 2) {
                            helper.setVisible(R.id.gif_icon_pic_1, photos[0].contains("_gif"));
                            helper.setVisible(R.id.gif_icon_pic_2, photos[1].contains("_gif"));
                            helper.setVisible(R.id.gif_icon_pic_3, photos[2].contains("_gif"));
                            helper.setVisible(R.id.posts_pict_ll, true);
                            helper.setVisible(R.id.posts_pict_ll_single, false);
                            ImageLoaderUtils.loadImage(context, photos[0], img1);
                            ImageLoaderUtils.loadImage(context, photos[1], img2);
                            ImageLoaderUtils.loadImage(context, photos[2], img3);
                            img1.setVisibility(View.VISIBLE);
                            img2.setVisibility(View.VISIBLE);
                            pict3Layout.setVisibility(View.VISIBLE);
                        } else if (photos.length == 2) {
                            helper.setVisible(R.id.gif_icon_pic_1, photos[0].contains("_gif"));
                            helper.setVisible(R.id.gif_icon_pic_2, photos[1].contains("_gif"));
                            helper.setVisible(R.id.posts_pict_ll, true);
                            helper.setVisible(R.id.posts_pict_ll_single, false);
                            ImageLoaderUtils.loadImage(context, photos[0], img1);
                            ImageLoaderUtils.loadImage(context, photos[1], img2);
                            img1.setVisibility(View.VISIBLE);
                            img2.setVisibility(View.VISIBLE);
                            // With two pictures the third slot is made INVISIBLE rather than GONE,
                            // so it still takes up its place in the row.
                            pict3Layout.setVisibility(View.INVISIBLE);
                        } else if (photos.length == 1) {
                            helper.setVisible(R.id.gif_icon_pic_single, photos[0].contains("_gif"));
                            final ImageView img = (ImageView) helper.getView(R.id.pict_single);
                            // Cancels any load still pending on this recycled view before the
                            // placeholder is set.
                            com.bumptech.glide.Glide.clear(img);
                            img.setImageResource(R.mipmap.default_p);
                            img.setScaleType(ImageView.ScaleType.CENTER);

                            View picLayoutSingle = helper.getView(R.id.posts_pict_ll_single);

                            // The single picture spans two cells plus a gap. Continuing the
                            // example above, 324*2 + 18 = 666 wide, and 666*175/232 = 502 high.
                            int width2 = width * 2 + DensityUtils.dip2px(6);
                            //根据显示的设计来动态设置单一图片的高为多高
                            int height2 = width2 * 175 / 232;
                            LinearLayout.LayoutParams picParams2 = new LinearLayout.LayoutParams(width2, height2);
                            picParams2.setMargins(DensityUtils.dip2px(9), DensityUtils.dip2px(14), DensityUtils.dip2px(9), 0);
                            picLayoutSingle.setLayoutParams(picParams2);

                            helper.setVisible(R.id.posts_pict_ll_single, true);
                            helper.setVisible(R.id.posts_pict_ll, false);
                            // The picture is requested only when NetworkUtils allows image
                            // loading; otherwise the placeholder stays.
                            if (NetworkUtils.canLoadImage(context)) {
                                String picUrl = CollectionUtils.formatImageUrl(photos[0]);
                                // Glide decodes at the exact size computed for the layout and
                                // center-crops to fill it.
                                com.bumptech.glide.Glide.with(context).load(picUrl).asBitmap().centerCrop().dontAnimate().placeholder(R.mipmap.default_p).error(R.mipmap.default_p).override(width2, height2).into(img);
                            }
                        }
                    } else {
                        helper.setVisible(R.id.posts_pict_ll, false);
                        helper.setVisible(R.id.posts_pict_ll_single, false);
                    }
                }

                // An empty clubName is replaced by a fixed label.
                helper.setText(R.id.circle_name_tv, TextUtils.isEmpty(post.clubName) ? "未知领域" : post.clubName);
                helper.setImageResource(R.id.iv_praise, post.isParise ? R.mipmap.circle_cool_down : R.mipmap.circle_cool_up);
                // pariseCount is parsed with Integer.parseInt and remarkTotal with
                // Double.parseDouble. A value that does not parse throws and ends the bind in the
                // catch below.
                helper.setText(R.id.tv_parise_count, post.pariseCount == null ? "" : CollectionUtils.formatCount(Integer.parseInt(post.pariseCount)));
                helper.setText(R.id.tv_remark_count, CollectionUtils.formatCount(Double.parseDouble(post.remarkTotal)));

            }

        } catch (Exception e) {
            // Any exception thrown while binding stops at the failing step. Only the stack trace
            // is printed, and views that were not reached keep whatever the previous bind of this
            // holder set.
            e.printStackTrace();
        }
    }

    /**
     * The position is captured when the listener is set, so a click reports the index from this
     * bind.
     */
    private void bindItemClick(ViewHolder helper, final int position, int resId) {
        helper.getView(resId).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(PostsAdapter3.this, v, position);
                }
            }
        });
    }

    /**
     * Adds a run of spaces in front of the title based on topPost and elite, so it must be called
     * after bindPost has set both flags. Both flags give the longer prefix; either one alone gives
     * the same shorter prefix; neither leaves the title unchanged.
     */
    private String decorateTitle(String title) {
        if (topPost && elite) {
            title = "　　　     " + title;
        } else if (topPost) {
            title = "　     " + title;
        } else if (elite) {
            title = "　     " + title;
        }
        return title;
    }

    /**
     * Opens the personal center intent with the post's username. A null post leaves whatever
     * listener the view already had.
     */
    private void bindAvatarClick(ViewHolder helper, final PostsEntity post) {
        if (post != null) {
            helper.getView(R.id.user_photo_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = ActivityIntents.personalCenterIntent(context);
                    intent.putExtra("username", post.username);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * 根据列表的位置找到对应的view
     */
    @Nullable
    public View findItemView(RecyclerView recyclerView, int position, @IdRes int resId) {
        // Returns null when there is no RecyclerView or when no holder is laid out at that
        // position, for example when the row is off screen. Callers must handle null.
        if (recyclerView == null)
            return null;

        // Looks the row up by layout position, not adapter position, so the index refers to the
        // rows as currently drawn.
        ViewHolder helper = (ViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (helper == null)
            return null;

        return helper.getView(resId);
    }
}
