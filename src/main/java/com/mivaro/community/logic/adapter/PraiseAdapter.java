/*
 * Binds one praise notification per list row. It always sets the avatar, nickname and time, then
 * switches on the numeric type to choose the label and the preview. Types 205 and 206 preview the
 * liked article or post, 207 and 208 also show the liked comment's text, and any other type
 * updates only the avatar, name and time. Every branch reads the entry through
 * praiseList.get(position) rather than the item argument, and each click listener reads it again
 * when clicked. A deleted topic (topicDel == 1) shows the "已删除" marker and removes the row's click
 * listener; otherwise a click routes the entry's call string through ActivityRouter.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.adapter.BaseViewHolder;
import com.mivaro.community.R;
import com.mivaro.community.entity.result.PraiseBean;
import com.mivaro.sports.modulepublic.utils.ActivityRouter;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.widget.CircleImageView;

import java.util.List;

/**
 * praiseList keeps the same list that is given to the superclass, and bindPraise indexes it by the
 * adapter position. context is kept for Glide loads and for routing clicks.
 */
public class PraiseAdapter extends BaseViewHolder<PraiseBean.DataBean.PraiseListBean> {
    private List<PraiseBean.DataBean.PraiseListBean> praiseList;
    private Context context;

    public PraiseAdapter(Context context, int layoutResId, List<PraiseBean.DataBean.PraiseListBean> data) {
        super(context, layoutResId, data);
        this.context = context;
        praiseList = data;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder helper, PraiseBean.DataBean.PraiseListBean item, int position) {
        bindPraise(helper, item, position);
    }

    /**
     * position is final because the anonymous click listeners capture it. Each listener calls
     * praiseList.get(position) when the click happens, so it uses whatever entry sits at that
     * index at that moment.
     */
    protected void bindPraise(com.zhy.adapter.recyclerview.base.ViewHolder helper, PraiseBean.DataBean.PraiseListBean item, final int position) {
        // The avatar URL is loaded by Glide with asBitmap and placed into the CircleImageView.
        com.bumptech.glide.Glide.with(context).load(praiseList.get(position).userInfo.facePic).asBitmap().into(
                (CircleImageView) helper.getView(R.id.user_icon));
        helper.setText(R.id.user_name, praiseList.get(position).userInfo.nickname);
        helper.setText(R.id.time, praiseList.get(position).createTime);
        // A type outside 205 to 208 matches no case. praise_type, del and the preview views are
        // then left untouched, so a reused row keeps what it showed for its previous entry.
        switch (praiseList.get(position).type) {
            case 205:
                helper.setText(R.id.praise_type, "赞了你的文章");
                // comment_cotemt is cleared and made INVISIBLE before the deleted check, so it
                // keeps its layout space but shows nothing for an article, whether deleted or
                // live.
                helper.getView(R.id.comment_cotemt).setVisibility(View.INVISIBLE);
                helper.setText(R.id.comment_cotemt, "");
                // A deleted article hides every preview view and clears the click listener.
                if (praiseList.get(position).topicDel == 1) {
                    helper.getView(R.id.root).setOnClickListener(null);
                    helper.setText(R.id.del, "已删除");
                    helper.getView(R.id.del).setVisibility(View.VISIBLE);
                    helper.getView(R.id.comment_iv).setVisibility(View.GONE);
                    helper.getView(R.id.play_icon).setVisibility(View.GONE);
                    helper.getView(R.id.comment_text).setVisibility(View.GONE);
                } else {
                    // For a live article the preview is either the cover image or one line of
                    // text. With no image, the text is topicTitle, falling back to topicContent
                    // when the title is empty; the thumbnail and play icon are then hidden.
                    helper.getView(R.id.del).setVisibility(View.GONE);
                    if (TextUtils.isEmpty(praiseList.get(position).topicImg)) {
                        if (TextUtils.isEmpty(praiseList.get(position).topicTitle)) {
                            helper.getView(R.id.comment_iv).setVisibility(View.GONE);
                            helper.getView(R.id.play_icon).setVisibility(View.GONE);
                            helper.setText(R.id.comment_text, praiseList.get(position).topicContent);
                            helper.getView(R.id.comment_text).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.comment_iv).setVisibility(View.GONE);
                            helper.getView(R.id.play_icon).setVisibility(View.GONE);
                            helper.setText(R.id.comment_text, praiseList.get(position).topicTitle);
                            helper.getView(R.id.comment_text).setVisibility(View.VISIBLE);
                        }
                    } else {
                        helper.getView(R.id.comment_text).setVisibility(View.GONE);
                        // The topic image URL is first resized to 90 by 90 through
                        // CollectionUtils.resizeImageUrl, then passed through formatImageUrl, and
                        // Glide loads the result into comment_iv.
                        String url=CollectionUtils.formatImageUrl(CollectionUtils.resizeImageUrl(praiseList.get(position).topicImg,"90","90"));
                        com.bumptech.glide.Glide.with(context).load(url).into((ImageView) helper.getView(R.id.comment_iv));
                        helper.getView(R.id.comment_iv).setVisibility(View.VISIBLE);
                        // play_icon is shown only when topicType is "1", and only in this branch,
                        // which has an image. Every text-only preview hides it.
                        if ("1".equals(praiseList.get(position).topicType)) {
                            helper.getView(R.id.play_icon).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.play_icon).setVisibility(View.GONE);
                        }
                    }
                    // Only a live entry gets a listener. The click routes the entry's call string
                    // through ActivityRouter.route with "innerlink" and false.
                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityRouter.route(praiseList.get(position).call, context, "innerlink", false);
                        }
                    });
                }

                break;
            case 206:
                helper.setText(R.id.praise_type, "赞了你的帖子");
                // Unlike 205, the del text is set before the deleted check and comment_cotemt is
                // cleared inside each branch, but the visible result matches the article case.
                helper.setText(R.id.del, "已删除");
                if (praiseList.get(position).topicDel == 1) {
                    helper.getView(R.id.root).setOnClickListener(null);
                    helper.getView(R.id.comment_cotemt).setVisibility(View.INVISIBLE);
                    helper.setText(R.id.comment_cotemt, "");
                    helper.getView(R.id.del).setVisibility(View.VISIBLE);
                    helper.getView(R.id.comment_iv).setVisibility(View.GONE);
                    helper.getView(R.id.play_icon).setVisibility(View.GONE);
                    helper.getView(R.id.comment_text).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.comment_cotemt).setVisibility(View.INVISIBLE);
                    helper.setText(R.id.comment_cotemt, "");
                    helper.getView(R.id.del).setVisibility(View.GONE);
                    // Same preview order as 205: the image comes first, then topicTitle, then
                    // topicContent.
                    if (TextUtils.isEmpty(praiseList.get(position).topicImg)) {
                        if (TextUtils.isEmpty(praiseList.get(position).topicTitle)) {
                            helper.getView(R.id.comment_iv).setVisibility(View.GONE);
                            helper.getView(R.id.play_icon).setVisibility(View.GONE);
                            helper.setText(R.id.comment_text, praiseList.get(position).topicContent);
                            helper.getView(R.id.comment_text).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.comment_iv).setVisibility(View.GONE);
                            helper.getView(R.id.play_icon).setVisibility(View.GONE);
                            helper.setText(R.id.comment_text, praiseList.get(position).topicTitle);
                            helper.getView(R.id.comment_text).setVisibility(View.VISIBLE);
                        }
                    } else {
                        helper.getView(R.id.comment_text).setVisibility(View.GONE);
                        String url=CollectionUtils.formatImageUrl(CollectionUtils.resizeImageUrl(praiseList.get(position).topicImg,"90","90"));
                        com.bumptech.glide.Glide.with(context).load(url).into((ImageView) helper.getView(R.id.comment_iv));
                        helper.getView(R.id.comment_iv).setVisibility(View.VISIBLE);
                        if ("1".equals(praiseList.get(position).topicType)) {
                            helper.getView(R.id.play_icon).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.play_icon).setVisibility(View.GONE);
                        }
                    }
                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityRouter.route(praiseList.get(position).call, context, "innerlink", false);
                        }
                    });
                }
                break;
            case 207:
                // When the topic is deleted, comment_cotemt shows the deletion notice if remarkDel
                // is also 1, and otherwise the comment's remarkContent.
                if (praiseList.get(position).topicDel == 1) {  //帖子被删除
                    helper.getView(R.id.root).setOnClickListener(null);
                    if(praiseList.get(position).remarkDel==1){   //已删除评论
                        // comment_text is made visible here but set GONE again after this if/else,
                        // so for a deleted topic it always ends up hidden.
                        helper.getView(R.id.comment_text).setVisibility(View.VISIBLE);
                        helper.getView(R.id.comment_cotemt).setVisibility(View.VISIBLE);

                        // The cast requires comment_cotemt to sit in a RelativeLayout. It is made
                        // to span the parent's width and wrap its height before the text is set.
                        RelativeLayout.LayoutParams commentCotemtParams = (RelativeLayout.LayoutParams) helper.getView(R.id.comment_cotemt).getLayoutParams();
                        commentCotemtParams.width=RelativeLayout.LayoutParams.MATCH_PARENT;
                        commentCotemtParams.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
                        helper.getView(R.id.comment_cotemt).setLayoutParams(commentCotemtParams);

                        helper.setText(R.id.comment_cotemt,"原评论已删除");

                    }else{  //已删除帖子
                        helper.getView(R.id.comment_text).setVisibility(View.VISIBLE);
                        helper.getView(R.id.comment_cotemt).setVisibility(View.VISIBLE);

                        RelativeLayout.LayoutParams commentCotemtParams = (RelativeLayout.LayoutParams) helper.getView(R.id.comment_cotemt).getLayoutParams();
                        commentCotemtParams.width=RelativeLayout.LayoutParams.MATCH_PARENT;
                        commentCotemtParams.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
                        helper.getView(R.id.comment_cotemt).setLayoutParams(commentCotemtParams);

                        helper.setText(R.id.comment_cotemt, praiseList.get(position).remarkContent);
                        helper.setText(R.id.comment_cotemt, praiseList.get(position).remarkContent);
                    }
                    // This runs after either inner branch, so a deleted topic always ends with
                    // comment_text GONE, the del marker visible, and no thumbnail or play icon.
                    helper.getView(R.id.comment_text).setVisibility(View.GONE);
                    helper.setText(R.id.del, "已删除");
                    helper.getView(R.id.del).setVisibility(View.VISIBLE);
                    helper.getView(R.id.comment_iv).setVisibility(View.GONE);
                    helper.getView(R.id.play_icon).setVisibility(View.GONE);
                } else {
                    // For a live topic, the preview follows the same image-then-title-then-content
                    // rule as 205, and the liked comment's text is then shown in comment_cotemt.
                    helper.getView(R.id.del).setVisibility(View.GONE);
                    if (TextUtils.isEmpty(praiseList.get(position).topicImg)) {
                        if (TextUtils.isEmpty(praiseList.get(position).topicTitle)) {
                            helper.getView(R.id.comment_iv).setVisibility(View.GONE);
                            helper.getView(R.id.play_icon).setVisibility(View.GONE);
                            helper.setText(R.id.comment_text, praiseList.get(position).topicContent);
                            helper.getView(R.id.comment_text).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.comment_iv).setVisibility(View.GONE);
                            helper.getView(R.id.play_icon).setVisibility(View.GONE);
                            helper.setText(R.id.comment_text, praiseList.get(position).topicTitle);
                            helper.getView(R.id.comment_text).setVisibility(View.VISIBLE);
                        }
                    } else {
                        helper.getView(R.id.comment_iv).setVisibility(View.VISIBLE);
                        if ("1".equals(praiseList.get(position).topicType)) {
                            helper.getView(R.id.play_icon).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.play_icon).setVisibility(View.GONE);
                        }
                        helper.getView(R.id.comment_text).setVisibility(View.GONE);
                        String url=CollectionUtils.formatImageUrl(CollectionUtils.resizeImageUrl(praiseList.get(position).topicImg,"90","90"));
                        com.bumptech.glide.Glide.with(context).load(url).into((ImageView) helper.getView(R.id.comment_iv));
                    }
                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityRouter.route(praiseList.get(position).call, context, "innerlink", false);
                        }
                    });
                    // Keeps comment_text hidden in the image case and visible otherwise.
                    helper.getView(R.id.comment_text).setVisibility(TextUtils.isEmpty(praiseList.get(position).topicImg) ? View.VISIBLE : View.GONE);
                    // For a live topic, comment_cotemt is always visible and shows remarkContent
                    // regardless of remarkDel. Case 208 differs from this one only in that choice.
                    helper.getView(R.id.comment_cotemt).setVisibility(View.VISIBLE);

                    // The same full-width, wrap-height layout is applied as in the deleted case,
                    // so a row keeps one comment layout whichever branch bound it.
                    RelativeLayout.LayoutParams commentCotemtParams = (RelativeLayout.LayoutParams) helper.getView(R.id.comment_cotemt).getLayoutParams();
                    commentCotemtParams.width=RelativeLayout.LayoutParams.MATCH_PARENT;
                    commentCotemtParams.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
                    helper.getView(R.id.comment_cotemt).setLayoutParams(commentCotemtParams);


                    helper.setText(R.id.comment_cotemt, praiseList.get(position).remarkContent);
                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityRouter.route(praiseList.get(position).call, context, "innerlink", false);
                        }
                    });
                }

                // The label is set after the if/else, so deleted and live topics both read
                // "赞了你的评论".
                helper.setText(R.id.praise_type, "赞了你的评论");
                break;
            // This case repeats 207 step for step. The only difference is that a live topic with
            // remarkDel == 1 shows "原评论已删除" instead of the comment text.
            case 208:

                // A deleted topic removes the click listener. comment_cotemt then carries either
                // the deletion notice or the remark text, depending on remarkDel.
                if (praiseList.get(position).topicDel == 1) {  //帖子被删除
                    helper.getView(R.id.root).setOnClickListener(null);
                    if(praiseList.get(position).remarkDel==1){   //已删除评论
                        helper.getView(R.id.comment_text).setVisibility(View.VISIBLE);
                        helper.getView(R.id.comment_cotemt).setVisibility(View.VISIBLE);

                        RelativeLayout.LayoutParams commentCotemtParams = (RelativeLayout.LayoutParams) helper.getView(R.id.comment_cotemt).getLayoutParams();
                        commentCotemtParams.width=RelativeLayout.LayoutParams.MATCH_PARENT;
                        commentCotemtParams.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
                        helper.getView(R.id.comment_cotemt).setLayoutParams(commentCotemtParams);

                        helper.setText(R.id.comment_cotemt,"原评论已删除");
                    }else{  //已删除帖子
                        helper.getView(R.id.comment_text).setVisibility(View.VISIBLE);
                        helper.getView(R.id.comment_cotemt).setVisibility(View.VISIBLE);


                        RelativeLayout.LayoutParams commentCotemtParams = (RelativeLayout.LayoutParams) helper.getView(R.id.comment_cotemt).getLayoutParams();
                        commentCotemtParams.width=RelativeLayout.LayoutParams.MATCH_PARENT;
                        commentCotemtParams.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
                        helper.getView(R.id.comment_cotemt).setLayoutParams(commentCotemtParams);

                        helper.setText(R.id.comment_cotemt, praiseList.get(position).remarkContent);
                    }
                    // Like 207, this runs after both inner branches, so comment_text ends GONE and
                    // only del and comment_cotemt remain visible in the preview area.
                    helper.getView(R.id.comment_text).setVisibility(View.GONE);
                    helper.setText(R.id.del, "已删除");
                    helper.getView(R.id.del).setVisibility(View.VISIBLE);
                    helper.getView(R.id.comment_iv).setVisibility(View.GONE);
                    helper.getView(R.id.play_icon).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.del).setVisibility(View.GONE);
                    // The live preview again prefers the image, then topicTitle, then
                    // topicContent. The thumbnail URL is built with the same 90 by 90 resize and
                    // formatting.
                    if (TextUtils.isEmpty(praiseList.get(position).topicImg)) {
                        if (TextUtils.isEmpty(praiseList.get(position).topicTitle)) {
                            helper.getView(R.id.comment_iv).setVisibility(View.GONE);
                            helper.getView(R.id.play_icon).setVisibility(View.GONE);
                            helper.setText(R.id.comment_text, praiseList.get(position).topicContent);
                            helper.getView(R.id.comment_text).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.comment_iv).setVisibility(View.GONE);
                            helper.getView(R.id.play_icon).setVisibility(View.GONE);
                            helper.setText(R.id.comment_text, praiseList.get(position).topicTitle);
                            helper.getView(R.id.comment_text).setVisibility(View.VISIBLE);
                        }
                    } else {
                        helper.getView(R.id.comment_iv).setVisibility(View.VISIBLE);
                        if ("1".equals(praiseList.get(position).topicType)) {
                            helper.getView(R.id.play_icon).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.play_icon).setVisibility(View.GONE);
                        }
                        helper.getView(R.id.comment_text).setVisibility(View.GONE);
                        String url=CollectionUtils.formatImageUrl(CollectionUtils.resizeImageUrl(praiseList.get(position).topicImg,"90","90"));
                        com.bumptech.glide.Glide.with(context).load(url).into((ImageView) helper.getView(R.id.comment_iv));

                    }
                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityRouter.route(praiseList.get(position).call, context, "innerlink", false);
                        }
                    });
                    // comment_text ends up visible only when there is no topic image, which
                    // matches the text-or-image preview chosen above.
                    helper.getView(R.id.comment_text).setVisibility(TextUtils.isEmpty(praiseList.get(position).topicImg) ? View.VISIBLE : View.GONE);
                    helper.getView(R.id.comment_cotemt).setVisibility(View.VISIBLE);

                    RelativeLayout.LayoutParams commentCotemtParams = (RelativeLayout.LayoutParams) helper.getView(R.id.comment_cotemt).getLayoutParams();
                    commentCotemtParams.width=RelativeLayout.LayoutParams.MATCH_PARENT;
                    commentCotemtParams.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
                    helper.getView(R.id.comment_cotemt).setLayoutParams(commentCotemtParams);

                    // The text depends on remarkDel alone: a value of 1 gives "原评论已删除", and any
                    // other value gives remarkContent.
                    helper.setText(R.id.comment_cotemt, praiseList.get(position).remarkDel==1 ? "原评论已删除" : praiseList.get(position).remarkContent);
                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityRouter.route(praiseList.get(position).call, context, "innerlink", false);
                        }
                    });
                }

                // As in 207, the label is set once after both branches, so comment praises of
                // either type read "赞了你的评论".
                helper.setText(R.id.praise_type, "赞了你的评论");
                break;

        }
    }
}
