/*
 * Binds each MessageRemindResult into a list row showing the avatar, display name, reply time and
 * reply text. When the item has a url, the row also fills a preview of either the parent reply or
 * the topic, and taps open PostsDetailActivity. A reply with images gets a clickable tail that
 * opens a PictDetailPopWindow, where pictures can be saved. Rows share clickImages and
 * pictPopWindow, and the text tap checks the popup before navigating.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gong.photoPicker.utils.NetworkUtils;
import com.mivaro.adapter.BaseViewHolder;
import com.mivaro.community.R;
import com.mivaro.community.entity.result.MessageRemindResult;
import com.mivaro.community.logic.activity.PostsDetailActivity;
import com.mivaro.community.view.endtext.EndPictTextView2;
import com.mivaro.sports.modulepublic.bean.ClickImageEntity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.StringUtil;
import com.mivaro.sports.modulepublic.widget.popwindow.PictDetailPopWindow;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MessageRemindAdapter extends BaseViewHolder<MessageRemindResult> {
    private Context context;
    // 跳转帖子
    private static final String topicDetailUrl = "native:topicDetail";
    // 跳转评论
    private static final String topicDetailRemarksUrl = "native:topicDetailRemarks";
    /**
     * Shared by every row. It is cleared and refilled on each picture tap, so it only holds the
     * images of the last tapped reply.
     */
    private List<ClickImageEntity> clickImages;
    /**
     * Holds the last popup created by any row. The text click listener reads it to skip navigation
     * while that popup is showing.
     */
    private PictDetailPopWindow pictPopWindow;

    /**
     * clickImages is created here, so the picture click handler never sees it null.
     */
    public MessageRemindAdapter(Context context, int layoutId, List<MessageRemindResult> mDatas) {
        super(context, layoutId, mDatas);
        this.context = context;
        clickImages = new ArrayList<>();
    }

    @Override
    protected void convert(ViewHolder holder, final MessageRemindResult item, final int position) {
        // Rows whose item, user or reply is null are left as they are, so a recycled view keeps
        // the previous binding.
        if (item != null && item.user != null && item.reply != null) {
            // The avatar is loaded as a bitmap only when facePic is non-empty and NetworkUtils
            // allows image loading. Otherwise the image view is not touched.
            if (!TextUtils.isEmpty(item.user.facePic) && NetworkUtils.canLoadImage(context)) {
                com.bumptech.glide.Glide.with(this.context).load(CollectionUtils.formatImageUrl(item.user.facePic, "140")).asBitmap().into((ImageView) holder.getView(R.id.user_photo_img));
            }
            //用户名
            if (TextUtils.isEmpty(item.user.nickname)) {
                // Falls back to username when nickname is null or empty.
                holder.setText(R.id.user_nick, item.user.username);
            } else {
                holder.setText(R.id.user_nick, item.user.nickname);
            }
            holder.setTextColor(R.id.user_nick, context.getResources().getColor(R.color.circle_blue2));
            //评论时间
            holder.setText(R.id.user_time, item.reply.replyDate);

            //发评论内容
            if (item.url == null) {
                ((EndPictTextView2) holder.getView(R.id.circle_my_remind_txt)).setText(item.reply.replyContent);
                // With a null url, the preview is hidden and both listeners are cleared, so a
                // recycled row drops the click handlers of an earlier item that had a url.
                holder.getView(R.id.RLayout_message).setVisibility(View.GONE);
                holder.getView(R.id.item_myMessage_layout).setOnClickListener(null);
                holder.getView(R.id.circle_my_remind_txt).setOnClickListener(null);
            } else {
                //判断跳转帖子还是评论
                if (item.url.equals(topicDetailRemarksUrl)) {//跳转评论（被评论的原评论）
                    // The url is compared with the two constants. If it matches neither, the
                    // preview keeps its old visibility and text, but the click listeners below are
                    // still set.
                    holder.getView(R.id.RLayout_message).setVisibility(View.VISIBLE);
                    // When parentReply is null, message_content is not updated.
                    if (item.parentReply != null) {
                        if (StringUtil.isEmpty(CollectionUtils.buildContent(item.parentReply.uuids, item.parentReply.parentContent))) {
                            // If the built content is empty, only the image count followed by "]"
                            // is shown.
                            holder.setText(R.id.message_content, "" + item.parentReply.imgCount + "]");
                        } else {
                            // Only uuids equal to "" shows the raw parentContent. Null uuids goes
                            // to the buildContent branch.
                            if (item.parentReply.uuids != null && item.parentReply.uuids.equals("")) {
                                holder.setText(R.id.message_content, "" + item.parentReply.parentContent);
                            } else {
                                holder.setText(R.id.message_content, "" + CollectionUtils.buildContent(item.parentReply.uuids, item.parentReply.parentContent) + "" + item.parentReply.imgCount + "]");
                            }
                        }
                    }
                } else if (item.url.equals(topicDetailUrl)) {//跳转帖子
                    holder.getView(R.id.RLayout_message).setVisibility(View.VISIBLE);
                    // This branch expects item.topic to be set. A trimmed, non-blank title takes
                    // priority over the content.
                    if (item.topic.title != null && !TextUtils.isEmpty(item.topic.title.trim())) {
                        holder.setText(R.id.message_content, "" + item.topic.title.trim());
                    } else {
                        if (TextUtils.isEmpty(item.topic.uuids)) {
                            holder.setText(R.id.message_content, "" + item.topic.content);
                        } else {
                            holder.setText(R.id.message_content, "" + CollectionUtils.buildContent(item.topic.uuids, item.topic.content) + "" + item.topic.imgCount + "]");
                        }
                    }
                }
                // The whole row opens the detail screen. item.topic is read at tap time, not at
                // bind time.
                holder.getView(R.id.item_myMessage_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PostsDetailActivity.class);
                        intent.putExtra("", item.topic.topic);
                        intent.putExtra("clubId", item.topic.clubId);
                        context.startActivity(intent);
                    }
                });
                // Only replies with images get the clickable picture tail. Otherwise plain built
                // content is shown.
                if (item.reply.imgCount > 0) {
                    if (StringUtil.isEmpty(CollectionUtils.buildContent(item.reply.uuids, item.reply.replyContent))) {
                        String imgCount = "" + item.reply.imgCount + "]";
                        ((EndPictTextView2) holder.getView(R.id.circle_my_remind_txt)).setText("" + imgCount);
                    } else {
                        String content = CollectionUtils.buildContent(item.reply.uuids, item.reply.replyContent);
                        String imgCount = "" + item.reply.imgCount + "]";
                        ((EndPictTextView2) holder.getView(R.id.circle_my_remind_txt)).setText("" + content + imgCount);
                    }
                    ((EndPictTextView2) holder.getView(R.id.circle_my_remind_txt)).setClickableText(item.reply.imgCount, (EndPictTextView2) holder.getView(R.id.circle_my_remind_txt), ((EndPictTextView2) holder.getView(R.id.circle_my_remind_txt)).getText().toString(), ((EndPictTextView2) holder.getView(R.id.circle_my_remind_txt)).getText().length() - 7, ((EndPictTextView2) holder.getView(R.id.circle_my_remind_txt)).getText().length(), R.color.circle_common_blue, new EndPictTextView2.OnPictClickListener() {
                        @Override
                        public void onClick() {
                            clickImages.clear();
                            // imgs is split on commas, and each piece becomes one
                            // ClickImageEntity. For example, "a,b" gives two entries.
                            String[] str = item.reply.imgs.split(",");
                            for (int i = 0; i < str.length; i++) {
                                clickImages.add(new ClickImageEntity(str[i]));
                            }
                            // A new popup is built on every tap and replaces the shared field.
                            pictPopWindow = new PictDetailPopWindow(context, clickImages);
                            pictPopWindow.setOnPictSaveListener(new PictDetailPopWindow.OnPictSaveListener() {
                                @Override
                                public void onPictSaveClick(String picCode) {//这个小窗口 用来保图片
                                    // picCode is passed through getOriginalUrl before the picture
                                    // is saved.
                                    CollectionUtils.savePicture(context, CollectionUtils.getOriginalUrl(picCode));
                                }
                            });
                            pictPopWindow.show();
                            // Called after show so the popup opens on the first image.
                            pictPopWindow.setCurrentItem(0);
                        }
                    });
                } else {
                    String content = CollectionUtils.buildContent(item.reply.uuids, item.reply.replyContent);
                    ((TextView) holder.getView(R.id.circle_my_remind_txt)).setText(content);
                }
                holder.getView(R.id.circle_my_remind_txt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation happens only when no popup has been created or the last
                        // created one is not showing. Because the field is shared, an open popup
                        // from any row blocks this tap.
                        if(pictPopWindow == null || !pictPopWindow.isShowing()){
                            Intent intent = new Intent(context, PostsDetailActivity.class);
                            intent.putExtra("", item.topic.topic);
                            intent.putExtra("clubId", item.topic.clubId);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }

    }
}
