/*
 * Binds PostsEntity posts into list rows: convert hands each item to bindPost, which fills the
 * author header, a cleaned and prefixed title, the upload or review status, one of a vote list,
 * video cover or image grid, and then the circle name and counts. Clicks on the praise, comment,
 * name and circle views go to one OnItemClickListener, the admin icon goes to an
 * OnPositionListener, and the avatar opens a personal center screen. Per-row flags are kept in
 * adapter fields that bindPost resets on every call. Screen width is read on the first bind and
 * reused to size media.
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

import com.bumptech.glide.Glide;
import com.gong.photoPicker.utils.NetworkUtils;
import com.pp.sports.utils.DensityUtils;
import com.mivaro.ActivityIntents;
import com.mivaro.adapter.BaseViewHolder;
import com.mivaro.community.R;
import com.mivaro.community.entity.PostsEntity;
import com.mivaro.community.logic.listener.OnItemClickListener;
import com.mivaro.community.logic.listener.OnPositionListener;
import com.mivaro.community.utils.ImageLoaderUtils;
import com.mivaro.community.utils.StringUtils;
import com.mivaro.community.view.EllipsisTextview;
import com.mivaro.community.view.LineTextView;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 帖子类型适配器
 */
public class PostsAdapter extends BaseViewHolder<PostsEntity> {

    /**
     * Used for Glide requests, inflating vote rows, reading resources and starting the personal
     * center activity.
     */
    private Context context;
    private int spacingPx;
    /**
     * Stays null until the first bind, so it also marks whether screenWidth has been read yet.
     */
    private WindowManager windowManager;
    /**
     * Width in pixels from the default display; it stays 0 if no display is returned, and every
     * media size below is derived from it.
     */
    private int screenWidth;
    /**
     * When true, rows show the admin icon, whose clicks go to actionListener instead of being
     * hidden.
     */
    private boolean adminMode = false;
    private OnPositionListener actionListener;
    private OnItemClickListener itemListener;

    public PostsAdapter(Context context, @LayoutRes int layoutId, List<PostsEntity> items) {
        super(context, layoutId, items);
        this.context = context;
        // Ten dp converted to pixels once at construction.
        spacingPx = DensityUtils.dip2px(10.0F);
    }

    public void setAdminMode(boolean adminMode) {
        this.adminMode = adminMode;
    }

    public void setActionListener(OnPositionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    protected void convert(ViewHolder holder, PostsEntity entity, int position) {
        bindPost(holder, entity, position);
    }

    /**
     * These fields are shared by all rows, not stored per item, so bindPost must reset them before
     * reading each entity, or a pinned post would leave its flag on the next row. addIndent reads
     * topFlag and indented.
     */
    private boolean topFlag = false;
    private boolean indented = false;
    private boolean isVote = false;

    /**
     * The whole bind runs inside one try block. Any exception, such as a count that fails to
     * parse, is printed, and the remaining steps for that row are skipped, so later views keep
     * whatever they showed before.
     */
    protected void bindPost(ViewHolder holder, final PostsEntity entity, final int position) {
        try {
            // The lookup runs once per adapter; later binds reuse the stored screenWidth.
            if (windowManager == null) {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    screenWidth = display.getWidth();
                }
            }

            // Each listener captures the position passed to this bind and reports the adapter, the
            // clicked view and that position. The avatar's listener is replaced by bindAvatarClick
            // further down whenever entity is non-null, because a view holds only one click
            // listener.
            bindItemClick(holder, position, R.id.iv_praise);
            bindItemClick(holder, position, R.id.tv_parise_count);
            bindItemClick(holder, position, R.id.user_photo_img);
            bindItemClick(holder, position, R.id.tv_nickName);
            bindItemClick(holder, position, R.id.circle_name_tv);
            bindItemClick(holder, position, R.id.iv_comment);
            bindItemClick(holder, position, R.id.tv_remark_count);

            indented = false;
            topFlag = false;
            isVote = false;

            // 用户信息
            if (entity != null && entity.userInfo != null) {
                if (!TextUtils.isEmpty(entity.userInfo.facePic)) {
                    Glide.with(context)
                            .load(entity.userInfo.facePic)
                            .asBitmap()
                            .dontAnimate()
                            .error(R.drawable.ic_avatar_null)
                            .into((ImageView) holder.getView(R.id.user_photo_img));
                } else {
                    Glide.with(context)
                            .load(entity.userInfo.facePic)
                            .asBitmap()
                            .dontAnimate()
                            .error(R.drawable.ic_avatar_null)
                            .into((ImageView) holder.getView(R.id.user_photo_img));
                }

                // A null nickname becomes an empty string, and an empty comeFrom falls back to a
                // fixed label after the same prefix.
                holder.setText(R.id.tv_nickName, entity.userInfo.nickname != null ? entity.userInfo.nickname : "");
                holder.setText(R.id.tv_comefrom, "来自" + (TextUtils.isEmpty(entity.comeFrom) ? "神秘设备" : entity.comeFrom));
                holder.setVisible(R.id.tv_comefrom, true);
                if (TextUtils.isEmpty(entity.createDate)) {
                    holder.setVisible(R.id.tv_post_time, false);
                } else {
                    holder.setText(R.id.tv_post_time, entity.createDate);
                    holder.setVisible(R.id.tv_post_time, true);
                }
                // The badge shows only when isAuthor is "1" and showType is "2"; a null in either
                // field hides it.
                if (entity.userInfo.isAuthor != null && entity.userInfo.showType != null) {
                    if (entity.userInfo.isAuthor.equals("1") && entity.userInfo.showType.equals("2")) {
                        holder.setVisible(R.id.user_daka_icon, true);
                    } else {
                        holder.setVisible(R.id.user_daka_icon, false);
                    }
                } else {
                    holder.setVisible(R.id.user_daka_icon, false);
                }
            }
            // Runs after bindItemClick so the avatar tap opens the personal center rather than
            // calling itemListener.
            bindAvatarClick(holder, entity);

            // 是否置顶
            if (entity != null && !TextUtils.isEmpty(entity.topFlag)) {
                // Only the string "1" counts as pinned; any other non-empty value clears the flag.
                topFlag = entity.topFlag.equals("1");
            }

            // 是否投票帖子
            if (!TextUtils.isEmpty(entity.isVote)) {
                isVote = entity.isVote.equals("1");
            }

            // Both labels are hidden on every bind, whatever the flags say.
            holder.setVisible(R.id.posts_elite, false);
            holder.setVisible(R.id.posts_top_tv, false);

            // 正文
            String postsContent = "";
            if (entity != null) {
                // 去掉坐标
                if (!TextUtils.isEmpty(entity.uuids)) {
                    // Removes each comma-separated token in uuids from the content and joins the
                    // pieces between them. Example: uuids "{a},{b}" with content "x{a}y{b}z"
                    // appends "x", then "y", then the leftover "z", giving "xyz".
                    String[] coords = entity.uuids.split(",");
                    String remaining = entity.content;
                    StringBuilder strb = new StringBuilder();
                    for (int i = 0; i < coords.length; i++) {
                        String s = coords[i];
                        if (!TextUtils.isEmpty(s) && remaining != null) {
                            // split takes a regular expression, so braces are escaped to match
                            // literally; any other regex metacharacter in a token keeps its regex
                            // meaning.
                            String rep = s.replace("{", "\\{").replace("}", "\\}");
                            String[] parts = remaining.split(rep);
                            if (parts.length > 0) {
                                strb.append(parts[0]);
                            }
                            // split breaks at every match of the token, so parts[1] holds only the
                            // text up to that token's next occurrence, and that text becomes the
                            // input for the following token.
                            if (parts.length > 1) {
                                remaining = parts[1];
                            } else {
                                remaining = "";
                            }
                        }
                    }
                    // Text after the last token is appended once the loop ends.
                    if (!TextUtils.isEmpty(remaining)) {
                        strb.append(remaining);
                    }
                    postsContent = strb.toString();
                } else {
                    postsContent = entity.content;
                }
            }
            holder.setVisible(R.id.rl_title, true);
            final EllipsisTextview eTextView = holder.getView(R.id.posts_title_tv);
            final LineTextView tView = holder.getView(R.id.posts_title_linetv);

            if (!TextUtils.isEmpty(postsContent)) {
                // Content is cut to 140 characters before whitespace is collapsed and before the
                // topic prefix is added, so the final title can be longer than 140.
                postsContent = postsContent.length() > 140 ? postsContent.substring(0, 140) : postsContent;
                postsContent = postsContent.replaceAll(" +", " ");
                // Every line-break form becomes "<br>" and then a single space, so a literal
                // "<br>" already in the content also becomes a space.
                postsContent = postsContent.replaceAll("(\r\n|\r|\n|\n\r)", "<br>").replaceAll("<br>", " ");
                // buildTitle puts the topic tag, and a stance label if there is one, in front; the
                // result then goes through StringUtils.toHalfWidth.
                postsContent = StringUtils.toHalfWidth(buildTitle(entity, postsContent));
                final String title = postsContent;
                // A title holding both '[' and ']' goes to the LineTextView, and any other title
                // goes to the EllipsisTextview; exactly one of the two is visible afterwards.
                if (title.contains("[") && title.contains("]")) {
                    eTextView.setVisibility(View.GONE);
                    tView.setVisibility(View.VISIBLE);
                    // The topic tag and the color #009CFF are passed along with the full title;
                    // the click listener given here does nothing.
                    new StringUtils().setTopicText(context, tView, title, "#" + entity.subjectName + "#", Color.parseColor("#009CFF"), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                } else {
                    eTextView.setVisibility(View.VISIBLE);
                    tView.setVisibility(View.GONE);
                    new StringUtils().setTopicText(context, eTextView, title, "#" + entity.subjectName + "#", Color.parseColor("#009CFF"), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }

            } else {
                // With no content, the EllipsisTextview is shown empty so no text from a recycled
                // row remains.
                tView.setVisibility(View.GONE);
                eTextView.setVisibility(View.VISIBLE);
                eTextView.setText("");
            }

            if (entity != null) {
                if (adminMode) {
                    // While uploading, the progress text replaces the admin icon and shows
                    // descProgress.
                    if (entity.isPublishing) {
                        holder.setVisible(R.id.posts_admin_iv, false);
                        holder.setVisible(R.id.publish_progress, true);
                        //上传视频或图文进度
                        if ("100".equals(entity.upProgress)) {//图片上传完成，视频状态
                            holder.setText(R.id.publish_progress, entity.descProgress);
                            if (entity.isTransCode) {
                                entity.isPublishing = true;
                            } else {
                                entity.isPublishing = false;
                            }
                        } else {//进度progress
                            holder.setText(R.id.publish_progress, entity.descProgress);
                        }
                    } else {//我的话题发布成功
                        //我的发布状态
                        if (entity.videoInfo != null && entity.videoInfo.videoStatus == 1) {//视频审核
                            holder.setVisible(R.id.posts_admin_iv, false);
                            holder.setVisible(R.id.publish_progress, true);
                            holder.setText(R.id.publish_progress, "视频审核中，下拉刷新状态");
                        } else {
                            holder.setVisible(R.id.publish_progress, false);
                            holder.setVisible(R.id.posts_admin_iv, true);
                            // A published post whose upProgress is still "100" also shows the
                            // review text and hides the admin icon; otherwise the admin icon is
                            // shown.
                            if ("100".equals(entity.upProgress)) {
                                holder.setText(R.id.publish_progress, "视频审核中，下拉刷新状态");
                                holder.setVisible(R.id.publish_progress, true);
                                holder.setVisible(R.id.posts_admin_iv, false);
                            } else {
                                holder.setVisible(R.id.publish_progress, false);
                                holder.setVisible(R.id.posts_admin_iv, true);
                            }
                        }
                    }
                    // Reports the position captured at bind time, not the holder's current
                    // position.
                    holder.setOnClickListener(R.id.posts_admin_iv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (actionListener != null)
                                actionListener.onPositionSelected(position);
                        }
                    });
                } else {
                    // Outside admin mode the admin icon is always hidden, and only upload progress
                    // or video review text can appear.
                    holder.setVisible(R.id.posts_admin_iv, false);
                    //发布进度条显示
                    if (entity.isPublishing) {
                        holder.setVisible(R.id.publish_progress, true);
                        //上传视频或图文进度
                        if ("100".equals(entity.upProgress)) {//图片上传完成，视频状态
                            holder.setText(R.id.publish_progress, entity.descProgress);
                            if (entity.isTransCode) {
                                entity.isPublishing = true;
                            } else {
                                entity.isPublishing = false;
                            }
                        } else {//进度progress
                            holder.setText(R.id.publish_progress, entity.descProgress);
                        }
                    } else {//我的话题发布成功
                        //我的发布状态
                        if (entity.videoInfo != null && entity.videoInfo.videoStatus == 1) {//视频审核
                            holder.setVisible(R.id.posts_admin_iv, false);
                            holder.setVisible(R.id.publish_progress, true);
                            holder.setText(R.id.publish_progress, "视频审核中，下拉刷新状态");
                        } else {
                            holder.setVisible(R.id.publish_progress, false);
                            holder.setVisible(R.id.posts_admin_iv, false);
                        }
                    }
                }
                //图片自定义独立分割
                if ("1".equals(entity.isVote)) {//是否是投票文
                    holder.setVisible(R.id.posts_pict_ll, false);
                    holder.setVisible(R.id.posts_pict_ll_single, false);
                    holder.setVisible(R.id.post_video_layout, false);
                    holder.setVisible(R.id.vote_list_layout, true);
                    LinearLayout voteLL = holder.getView(R.id.vote_list_layout);
                    if (entity != null && entity.voteList != null && entity.voteList.size() > 0) {
                        // The list is cleared first because the container comes from a recycled
                        // row and would otherwise keep the previous post's options.
                        voteLL.removeAllViews();
                        // With more than four options, the first three are shown and the fourth
                        // slot is a "more" row; for example, six options give three option rows
                        // plus one "more" row. Empty option text is not skipped in this case.
                        if (entity.voteList.size() > 4) {//总投票选项大于4，显示4条，第4条为加载更多
                            for (int i = 0; i < 4; i++) {
                                String vote = entity.voteList.get(i).content;
                                //加载更多空布局模拟,添加view
                                if (i == 3) {
                                    View view = LayoutInflater.from(context).inflate(R.layout.more_vote_layout, null);
                                    voteLL.addView(view);
                                } else {
                                    View view = LayoutInflater.from(context).inflate(R.layout.item_vote_list, null);
                                    TextView content = (TextView) view.findViewById(R.id.vote_content);
                                    content.setText(vote);
                                    voteLL.addView(view);
                                }
                            }
                        } else {
                            for (int j = 0; j < entity.voteList.size(); j++) {
                                String vote = entity.voteList.get(j).content;
                                // With four or fewer options, options with empty text are skipped,
                                // so fewer rows than options can appear.
                                if (!TextUtils.isEmpty(vote)) {
                                    View view = LayoutInflater.from(context).inflate(R.layout.item_vote_list, null);
                                    TextView content = (TextView) view.findViewById(R.id.vote_content);
                                    content.setText(vote);
                                    voteLL.addView(view);
                                }
                            }
                        }
                        voteLL.setVisibility(View.VISIBLE);
                    } else {
                        voteLL.setVisibility(View.GONE);
                    }

                } else {
                    // A post with videoInfo shows only the video container, even if imgs is also
                    // set.
                    if (entity.videoInfo != null) {
                        holder.setVisible(R.id.vote_list_layout, false);
                        holder.setVisible(R.id.posts_pict_ll, false);
                        holder.setVisible(R.id.posts_pict_ll_single, false);
                        holder.setVisible(R.id.post_video_layout, true);
                        RelativeLayout video_layout = holder.getView(R.id.post_video_layout);
                        final TextView video_time = holder.getView(R.id.video_time);
                        // The 12dp side margins below account for the 24dp subtracted here.
                        // Example: if screenWidth is 1080 and dip2px(24) is 72, width is 1008 and
                        // height is 1008*192/351 = 551 after integer division.
                        int width = screenWidth - DensityUtils.dip2px(24.0F);
                        int height = width * 192 / 351;
                        LinearLayout.LayoutParams laparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                        laparam.setMargins(DensityUtils.dip2px(12.0F), DensityUtils.dip2px(14.0F), DensityUtils.dip2px(12.0F), 0);
                        video_layout.setLayoutParams(laparam);
                        final ImageView video_top = holder.getView(R.id.post_video_cover);
                        video_top.setScaleType(ImageView.ScaleType.CENTER);
                        // The placeholder and grey background are set first so a recycled cover
                        // does not show the previous video while loading, or when videoImg is
                        // empty.
                        video_top.setImageResource(R.mipmap.default_p);
                        video_top.setBackgroundColor(context.getResources().getColor(R.color.circle_common_F2F2F2));
                        if (!TextUtils.isEmpty(entity.videoInfo.videoImg)) {
                            // A path containing ".mp4" is handed to loadLocalThumbnail; any other
                            // path goes to loadImageWithOptionalPlaceholder.
                            if (entity.videoInfo.videoImg.contains(".mp4")) {
                                ImageLoaderUtils.loadLocalThumbnail(context, entity.videoInfo.videoImg, video_top, false);
                            } else {
                                ImageLoaderUtils.loadImageWithOptionalPlaceholder(context, entity.videoInfo.videoImg, video_top, true);
                            }
                        }
                        //显示视频时长
                        if (!TextUtils.isEmpty(entity.videoInfo.videoTime)) {
                            video_time.setText(entity.videoInfo.videoTime);
                            video_time.setVisibility(View.VISIBLE);
                        } else {
                            video_time.setVisibility(View.GONE);
                        }
                    } else {
                        holder.setVisible(R.id.vote_list_layout, false);
                        holder.setVisible(R.id.post_video_layout, false);
                        String[] images = null;
                        // imgs is a comma-separated list; an empty value leaves images null, and
                        // the else branch at the end hides both picture containers.
                        if (!TextUtils.isEmpty(entity.imgs)) {
                            images = entity.imgs.split(",");
                        }
                        if (images != null && images.length > 0) {
                            final ImageView pict1 = holder.getView(R.id.pict_1);
                            final ImageView pict2 = holder.getView(R.id.pict_2);
                            final ImageView pict3 = holder.getView(R.id.pict_3);
                            pict1.setScaleType(ImageView.ScaleType.CENTER);
                            pict2.setScaleType(ImageView.ScaleType.CENTER);
                            pict3.setScaleType(ImageView.ScaleType.CENTER);
                            RelativeLayout pict3Layout = holder.getView(R.id.pict3Layout);
                            LinearLayout posts_pict_ll = holder.getView(R.id.posts_pict_ll);

                            // Each grid cell is one third of the width after 36dp is removed.
                            // Example: if screenWidth is 1080 and dip2px(36) is 108, width is
                            // 972/3 = 324 and height is 324*85/113 = 243.
                            int width = screenWidth - DensityUtils.dip2px(36.0F);
                            width = width / 3;
                            int height = width * 85 / 113;

                            LinearLayout.LayoutParams laparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                            laparam.setMargins(DensityUtils.dip2px(9.0F), DensityUtils.dip2px(14.0F), DensityUtils.dip2px(9.0F), 0);
                            posts_pict_ll.setLayoutParams(laparam);

                            // With more than three URLs only the first three are shown. Each GIF
                            // badge is shown when its URL contains "_gif".
                            if (images.length > 2) {
                                holder.setVisible(R.id.gif_icon_pic_1, images[0].contains("_gif"));
                                holder.setVisible(R.id.gif_icon_pic_2, images[1].contains("_gif"));
                                holder.setVisible(R.id.gif_icon_pic_3, images[2].contains("_gif"));

                                holder.setVisible(R.id.posts_pict_ll, true);
                                holder.setVisible(R.id.posts_pict_ll_single, false);

                                ImageLoaderUtils.loadImage(context, images[0], pict1);
                                ImageLoaderUtils.loadImage(context, images[1], pict2);
                                ImageLoaderUtils.loadImage(context, images[2], pict3);
                                pict1.setVisibility(View.VISIBLE);
                                pict2.setVisibility(View.VISIBLE);
                                pict3Layout.setVisibility(View.VISIBLE);
                            } else if (images.length == 2) {
                                holder.setVisible(R.id.gif_icon_pic_1, images[0].contains("_gif"));
                                holder.setVisible(R.id.gif_icon_pic_2, images[1].contains("_gif"));

                                holder.setVisible(R.id.posts_pict_ll, true);
                                holder.setVisible(R.id.posts_pict_ll_single, false);
                                ImageLoaderUtils.loadImage(context, images[0], pict1);
                                ImageLoaderUtils.loadImage(context, images[1], pict2);
                                pict1.setVisibility(View.VISIBLE);
                                pict2.setVisibility(View.VISIBLE);
                                // INVISIBLE rather than GONE keeps the third cell's space, so two
                                // images keep the one-third widths.
                                pict3Layout.setVisibility(View.INVISIBLE);
                            } else if (images.length == 1) {
                                // A single image uses its own container, two cells wide plus a 6dp
                                // gap.
                                holder.setVisible(R.id.gif_icon_pic_single, images[0].contains("_gif"));

                                final ImageView imgsingle = holder.getView(R.id.pict_single);
                                // Clearing the pending Glide request stops an earlier load from
                                // finishing into this recycled view after the placeholder is set.
                                Glide.clear(imgsingle);
                                imgsingle.setImageResource(R.mipmap.default_p);
                                imgsingle.setScaleType(ImageView.ScaleType.CENTER);
                                View view = holder.getView(R.id.posts_pict_ll_single);
                                // Example: continuing from a cell width of 324, if dip2px(6) is 18
                                // then width is 666 and height is 666*175/232 = 502.
                                width = width * 2 + DensityUtils.dip2px(6.0F);
                                height = width * 175 / 232;
                                LinearLayout.LayoutParams laparam2 = new LinearLayout.LayoutParams(width, height);
                                laparam2.setMargins(DensityUtils.dip2px(9.0F), DensityUtils.dip2px(14.0F), DensityUtils.dip2px(9.0F), 0);
                                view.setLayoutParams(laparam2);
                                holder.setVisible(R.id.posts_pict_ll_single, true);
                                holder.setVisible(R.id.posts_pict_ll, false);

                                // With no network connection no request is made, so the view keeps
                                // the default placeholder.
                                if (NetworkUtils.isConnected(context)) {
                                    String url = CollectionUtils.formatImageUrl(images[0]);
                                    Glide.with(context)
                                            .load(url)
                                            .asBitmap()
                                            .centerCrop()
                                            .dontAnimate()
                                            .placeholder(R.mipmap.default_p)
                                            .override(width, height).into(imgsingle);
                                }
                            }
                        } else {
                            holder.setVisible(R.id.posts_pict_ll, false);
                            holder.setVisible(R.id.posts_pict_ll_single, false);
                        }
                    }
                }
                //累计点赞

                //圈子名字
                holder.setText(R.id.circle_name_tv, TextUtils.isEmpty(entity.clubName) ? "未知领域" : entity.clubName);

                // The icon follows isParise.
                holder.setImageResource(R.id.iv_praise, entity.isParise ? R.mipmap.circle_cool_down : R.mipmap.circle_cool_up);
                // A null pariseCount gives empty text; a non-numeric value throws and ends the
                // bind in the catch block.
                holder.setText(R.id.tv_parise_count, entity.pariseCount == null ? "" : CollectionUtils.formatCount(Integer.parseInt(entity.pariseCount)));
                // remarkTotal is always parsed; a null or non-numeric value throws into the same
                // catch block.
                holder.setText(R.id.tv_remark_count, CollectionUtils.formatCount(Double.parseDouble(entity.remarkTotal)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a fresh listener on every bind so the captured position matches the item now shown;
     * clicks are ignored while itemListener is null.
     */
    private void bindItemClick(ViewHolder holder, final int position, int id) {
        holder.getView(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null)
                    itemListener.onItemClick(PostsAdapter.this, view, position);
            }
        });
    }

    /**
     * Pinned and indented together add three ideographic spaces (U+3000) plus five spaces; either
     * flag alone adds one U+3000 plus five spaces; with neither, the title is returned unchanged.
     */
    private String addIndent(String title) {
        if (topFlag && indented) {
            title = "\u3000\u3000\u3000     " + title;
        } else if (topFlag) {
            title = "\u3000     " + title;
        } else if (indented) {
            title = "\u3000     " + title;
        }
        return title;
    }

    /**
     * Example: subjectName "A", stance "B" and title "t" give "#A#【B】t"; an empty stance gives
     * "#A#t".
     */
    private String buildTitle(PostsEntity entity, String title) {

        if (!TextUtils.isEmpty(entity.subjectStandpointDesc)) {//立场有内容
            return "#" + entity.subjectName + "#" + "【" + entity.subjectStandpointDesc + "】" + title;
        } else {
            return "#" + entity.subjectName + "#" + title;
        }

    }

    /**
     * The click starts the personal center activity with the post's username as the "username"
     * extra; a null entity leaves the listener set by bindItemClick in place.
     */
    private void bindAvatarClick(ViewHolder holder, final PostsEntity entity) {
        if (entity != null) {
            holder.getView(R.id.user_photo_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = ActivityIntents.personalCenterIntent(context);
                    intent.putExtra("username", entity.username);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Returns null when rv is null or when no holder is laid out at that position, for example
     * when the row is off screen; otherwise it returns the child looked up through that holder's
     * getView.
     */
    @Nullable
    public View findChildHolderView(RecyclerView rv, int posiion, @IdRes int id) {
        if (rv == null) {
            return null;
        }
        ViewHolder holder = (ViewHolder) rv.findViewHolderForLayoutPosition(posiion);
        return holder == null ? null : holder.getView(id);
    }

}
