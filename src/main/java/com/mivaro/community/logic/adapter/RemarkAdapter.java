/*
 * Binds each RemarkEntity of a post's comment list: the author's avatar, name, badges and date, an
 * optional quoted parent remark with its text and pictures, the remark's own text, and a praise
 * button. Taps on the body, the quote text or the row reach remarkTapListener as (praiseView,
 * position, isOwn), where isOwn compares the remark's author with the signed-in user from
 * PPUserAccessManager. setFloorMode turns on floor numbers and the owner tag, and floor mode reads
 * the sort order and remark total from the hosting PostsDetailActivity.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.mivaro.ActivityIntents;
import com.mivaro.adapter.BaseViewHolder;
import com.mivaro.community.R;
import com.mivaro.community.entity.PostsDetailData;
import com.mivaro.community.logic.activity.PostsDetailActivity;
import com.mivaro.community.logic.listener.OnItemCheckListener;
import com.mivaro.community.logic.listener.OnTextChangeListener;
import com.mivaro.community.view.PhotoTextView;
import com.mivaro.community.view.PraiseView;
import com.mivaro.community.view.endtext.EndPictTextView;
import com.mivaro.sports.modulepublic.bean.ClickImageEntity;
import com.mivaro.sports.modulepublic.bean.RemarkEntity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.widget.UserPhotoView;
import com.mivaro.sports.modulepublic.widget.popwindow.PictDetailPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:remark
 */

public class RemarkAdapter extends BaseViewHolder<RemarkEntity> {
    private Context context;

    /**
     * Off by default, and while it is off bindItem never touches floorView's visibility.
     */
    private boolean showFloor = false;
    /**
     * Compared with each remark's username to show ownerTag; while it is empty, no row gets the
     * tag.
     */
    private String currentUsername = "";
    /**
     * Given to each PraiseView through bindWithPosition together with that row's position.
     */
    private OnTextChangeListener praiseIconListener;
    /**
     * Read only when a tap happens, so it can be set after binding. While it is null, taps report
     * nothing.
     */
    private OnItemCheckListener remarkTapListener;
    /**
     * Holds the most recent picture pop-up; each tap on a quoted picture mark builds a new one.
     */
    private PictDetailPopWindow popWindow;

    public RemarkAdapter(Context context, @LayoutRes int layoutResId, List<RemarkEntity> data) {
        super(context, layoutResId, data);
        this.context = context;
    }

    /**
     * Takes effect on rows bound after the call. Passing showFloor true requires the context to be
     * a PostsDetailActivity.
     */
    public void setFloorMode(boolean showFloor, String currentUsername) {
        this.showFloor = showFloor;
        this.currentUsername = currentUsername;
    }

    public void setOnPraiseIconListener(OnTextChangeListener praiseIconListener) {

        this.praiseIconListener = praiseIconListener;
    }

    public void setOnRemarkTapListener(OnItemCheckListener remarkTapListener) {
        this.remarkTapListener = remarkTapListener;
    }

    /**
     * The base class's per-row hook only forwards to bindItem, which is protected so subclasses
     * can override the binding.
     */
    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder viewHolder, RemarkEntity item, int position) {
        bindItem(viewHolder, item, position);
    }

    protected void bindItem(final com.zhy.adapter.recyclerview.base.ViewHolder holder, final RemarkEntity entity, final int position) {
        // Avatar, nickname and author badge are set only when userInfo is present, and a failed
        // avatar load shows ic_avatar_null.
        UserPhotoView userPhotoView = (UserPhotoView) holder.getView(R.id.user_avatar);
        if (entity.userInfo != null) {
            com.bumptech.glide.Glide.with(context).load(entity.userInfo.facePic).asBitmap().error(R.drawable.ic_avatar_null).into(userPhotoView.avatarView);
            userPhotoView.nicknameView.setText(entity.userInfo.nickname);

            if (entity.userInfo.isAuthor != null) {
                // The author icon shows only when isAuthor is "1" and showType is "2"; a null
                // showType hides it.
                if (entity.userInfo.isAuthor.equals("1") && "2".equals(entity.userInfo.showType)) {
                    userPhotoView.authorIcon.setVisibility(View.VISIBLE);
                    userPhotoView.authorIcon.setImageResource(R.drawable.ic_author);
                } else {
                    userPhotoView.authorIcon.setVisibility(View.GONE);
                }
            } else {
                userPhotoView.authorIcon.setVisibility(View.GONE);
            }

        }
        // Floor mode casts the context to PostsDetailActivity. sortType 1 numbers rows by position
        // + 1, so position 1 shows "2楼". A sortType other than 1 or 2 leaves the text unchanged.
        if (showFloor) {
            userPhotoView.floorView.setVisibility(View.VISIBLE);
            if (((PostsDetailActivity) context).sortType == 1) {
                userPhotoView.floorView.setText((position + 1) + "楼");
            } else if (((PostsDetailActivity) context).sortType == 2) {
                // Descending floor: floor 1 is the post and position 0 the header, so with
                // remarkTotal 20 the first remark (position 1) shows "21楼" and the last "2楼".
                userPhotoView.floorView.setText((((PostsDetailActivity) context).remarkTotal - position + 2) + "楼");
            }
        }

        // The tag needs a non-empty currentUsername that equals the remark's username; a null
        // userInfo or username hides it.
        if (!TextUtils.isEmpty(currentUsername) && entity.userInfo != null &&
                entity.userInfo.username != null && currentUsername.equals(entity.userInfo.username)) {
            userPhotoView.ownerTag.setVisibility(View.VISIBLE);
        } else {
            userPhotoView.ownerTag.setVisibility(View.GONE);
        }

        userPhotoView.dateView.setText(entity.createDate);
        // Opens the author's personal centre with a "username" extra, and does nothing when
        // userInfo is missing.
        userPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.userInfo != null) {
                    Intent intent = ActivityIntents.personalCenterIntent(context);
                    intent.putExtra("username", entity.userInfo.username);
                    context.startActivity(intent);
                }
            }
        });

        // Fetched before the quote block because the quote, row and body tap handlers all pass it
        // to remarkTapListener.
        final PraiseView praiseView = (PraiseView) holder.getView(R.id.remark_praise_vi);
        // A quote is shown only when both the parent and its id are present.
        if (entity.parent == null || entity.parent.id == null) {
            holder.setVisible(R.id.quote_reply, false);
        } else {
            //引用回复
            holder.setVisible(R.id.quote_reply, true);
            // imgs is comma-separated, so "a.jpg,b.jpg" gives two ClickImageEntity items and an
            // imageCount of 2, while an empty imgs gives 0.
            List<ClickImageEntity> list = new ArrayList<>();
            int imageCount = 0;
            String imgs = entity.parent.imgs;
            if (!TextUtils.isEmpty(imgs)) {
                String[] strings = imgs.split(",");
                for (int i = 0; i < strings.length; i++) {
                    ClickImageEntity clickImageEntity = new ClickImageEntity(strings[i]);
                    list.add(clickImageEntity);
                }
                imageCount = list.size();
            }
            EndPictTextView endPictTextView = (EndPictTextView) holder.getView(R.id.quote_content);
            // Tapping the picture mark opens a new PictDetailPopWindow over the quoted images.
            endPictTextView.setEndPictClickListener(new EndPictTextView.OnPictClickListener() {
                @Override
                public void onClick() {
                    popWindow = new PictDetailPopWindow(context, list);
                    popWindow.setOnPictSaveListener(new PictDetailPopWindow.OnPictSaveListener() {
                        @Override
                        public void onPictSaveClick(String picUrl) {
                            // Saving uses the URL from getOriginalUrl, not the one shown in the
                            // pop-up.
                            String realUrl = CollectionUtils.getOriginalUrl(picUrl);
                            CollectionUtils.savePicture(context, realUrl);
                        }
                    });
                    popWindow.show();
                }
            });
            // Each uuid in the comma-separated uuids is cut out of the quoted content by keeping
            // the text before it and carrying on after it, so "hi {u1} there" with uuids "{u1}"
            // becomes "hi  there". Braces are escaped because String.split takes a regular
            // expression.
            if (!TextUtils.isEmpty(entity.parent.uuids)) {
                String[] uuids = entity.parent.uuids.split(",");
                String content = entity.parent.content;
                StringBuilder tempbuilder = new StringBuilder();
                for (int j = 0; j < uuids.length; j++) {
                    String uuid = uuids[j];
                    if (!TextUtils.isEmpty(uuid) && (content != null)) {
                        uuid = uuid.replace("{", "\\{");
                        uuid = uuid.replace("}", "\\}");
                        String[] topicSplit = content.split(uuid);
                        if (topicSplit.length > 0) {
                            tempbuilder.append(topicSplit[0]);
                        }
                        // When the uuid ends the content, split drops the empty trailing piece, so
                        // only one piece remains and the remaining content becomes "".
                        if (topicSplit.length > 1) {
                            content = topicSplit[1];
                        } else {
                            content = "";
                        }
                    }
                }
                if (!TextUtils.isEmpty(content)) {
                    tempbuilder.append(content);
                }
                // A tap on the quote text reports isOwn as true only when the remark's author is
                // the signed-in user.
                endPictTextView.appendPict(tempbuilder.toString(), imageCount, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (remarkTapListener != null) {
                            if (entity.userInfo != null && entity.userInfo.username != null &&
                                    entity.userInfo.username.equals(PPUserAccessManager.getUser().getName())) {
                                remarkTapListener.onItemChecked(praiseView, position, true);
                            } else {
                                remarkTapListener.onItemChecked(praiseView, position, false);
                            }
                        }

                    }
                });
            } else {
                // Without uuids, the quoted content is shown unchanged and follows the same tap
                // rule.
                endPictTextView.appendPict(entity.parent.content, imageCount, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (remarkTapListener != null) {
                            if (entity.userInfo != null && entity.userInfo.username != null &&
                                    entity.userInfo.username.equals(PPUserAccessManager.getUser().getName())) {
                                remarkTapListener.onItemChecked(praiseView, position, true);
                            } else {
                                remarkTapListener.onItemChecked(praiseView, position, false);
                            }
                        }

                    }
                });
            }

            // The quoted author's name is set only when the parent's userInfo and nickname are
            // both present.
            if (entity.parent.userInfo != null && entity.parent.userInfo.nickname != null) {
                holder.setText(R.id.quote_user_name, entity.parent.userInfo.nickname);
            }

        }
        if (position == getItemCount()) {
            holder.getView(R.id.bottom_view).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.bottom_view).setVisibility(View.VISIBLE);
        }

        // Copies the remark's own content, uuids, imgs and tags into the PostsDetailData that the
        // body PhotoTextView renders.
        PostsDetailData replyData = new PostsDetailData();
        replyData.content = entity.content;
        replyData.uuids = entity.uuids;
        replyData.imgs = entity.imgs;
        replyData.tags = entity.tags;

        // Praised remarks show ic_praise_on and the rest ic_praise_on_new1, and a null praiseTotal
        // displays "0".
        if (entity.praise) {
            praiseView.praiseIcon.setImageResource(R.mipmap.ic_praise_on);
        } else {
            praiseView.praiseIcon.setImageResource(R.mipmap.ic_praise_on_new1);
        }
        praiseView.praiseCount.setText(entity.praiseTotal != null ? entity.praiseTotal : "0");

        // Gives the PraiseView the icon listener, this row's position and the current praise
        // state.
        praiseView.bindWithPosition(praiseIconListener, position, "", entity.praise);

        // The two branches differ only in the isOwn flag. The listener call runs 100 ms after the
        // tap through postDelayed on outer_layout, and the null check happens at that moment.
        if (entity.userInfo != null && entity.userInfo.username != null &&
                entity.userInfo.username.equals(PPUserAccessManager.getUser().getName())) {
            holder.setOnClickListener(R.id.outer_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getView(R.id.outer_layout).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (remarkTapListener != null) {
                                remarkTapListener.onItemChecked(praiseView, position, true);
                            }
                        }
                    }, 100);

                }
            });
        } else {
            holder.setOnClickListener(R.id.outer_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getView(R.id.outer_layout).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (remarkTapListener != null) {
                                remarkTapListener.onItemChecked(praiseView, position, false);
                            }
                        }
                    }, 100);
                }
            });
        }


        ((PhotoTextView) holder.getView(R.id.remark_ptv)).setReplayTag(true);
        ((PhotoTextView) holder.getView(R.id.remark_ptv)).setContentWithListener(replyData, new View.OnClickListener() {
            // Body taps use the same isOwn rule as taps on the quote text.
            @Override
            public void onClick(View v) {
                if (remarkTapListener != null) {
                    if (entity.userInfo != null && entity.userInfo.username != null &&
                            entity.userInfo.username.equals(PPUserAccessManager.getUser().getName())) {
                        remarkTapListener.onItemChecked(praiseView, position, true);
                    } else {
                        remarkTapListener.onItemChecked(praiseView, position, false);
                    }
                }
            }
        });
    }
}
