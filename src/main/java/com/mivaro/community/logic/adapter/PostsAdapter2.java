/*
 * Binds one post entry into a recycled list row: convert hands each item to bindPost, which sets
 * the title, content, media area and footer from the entity. A post flagged as a vote (isVote "1")
 * shows vote tips and at most four vote rows in place of the image strip. Other posts show up to
 * three thumbnails, each sized from a shared aspect ratio. Before display, the content is stripped
 * of the comma-separated tokens listed in uuids. The footer always gets the time and the circle
 * name, plus either a vote count or a reply count.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.adapter.BaseViewHolder;
import com.mivaro.community.R;
import com.mivaro.community.entity.PostsEntity;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.widget.TreatGIFImageView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 帖子列表适配器
 */
public class PostsAdapter2 extends BaseViewHolder<PostsEntity> {

    public PostsAdapter2(Context context, @LayoutRes int layoutResId, List<PostsEntity> data) {
        super(context, layoutResId, data);
    }

    /**
     * Defaults to true and is changed only through setEnabled.
     */
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Every bind goes through bindPost, which is protected so that a subclass can override or
     * reuse the row binding.
     */
    @Override
    protected void convert(ViewHolder helper, PostsEntity item, int position) {
        bindPost(helper, item, position);
    }

    protected void bindPost(ViewHolder helper, PostsEntity item, int position) {
        // An empty title hides both the title and its vote tip; the vote case is then covered by
        // content_vote_tip below.
        if (TextUtils.isEmpty(item.title)) {
            helper.setVisible(R.id.posts_title_tv, false);
            helper.setVisible(R.id.title_vote_tip, false);
        } else {
            String title = "";
            // For a vote with a title, two full-width spaces are prepended, so the title text
            // starts with blank room while title_vote_tip is visible.
            if ("1".equals(item.isVote)) {  //投票
                helper.setVisible(R.id.title_vote_tip, true);
                title = "　　";
            } else {
                helper.setVisible(R.id.title_vote_tip, false);
            }
            helper.setText(R.id.posts_title_tv, title + item.title);
            helper.setVisible(R.id.posts_title_tv, true);
        }

        // content_vote_tip is the counterpart of title_vote_tip. It appears only for a vote with
        // no title, and in that case the content gets a three-space full-width prefix below.
        if ("1".equals(item.isVote) && TextUtils.isEmpty(item.title)) {
            helper.setVisible(R.id.content_vote_tip, true);
        } else {
            helper.setVisible(R.id.content_vote_tip, false);
        }

        //移除内容中的uuid
        String content;
        // Each non-empty token is cut out of the content in turn: the text before its first match
        // is kept, and the text between its first and second match becomes the input for the next
        // token. Example: uuids "{a},{b}" and content "x{a}y{b}z" keep "x", then "y", and the
        // leftover "z" is appended, giving "xyz".
        if (!TextUtils.isEmpty(item.uuids)) {
            String[] uuidArray = item.uuids.split(",");
            String sourceContent = item.content;

            StringBuilder builder = new StringBuilder();
            for (String str : uuidArray) {
                if (TextUtils.isEmpty(str)) {
                    continue;
                }
                // If a token does not occur, split returns the whole text, so that text is
                // appended and sourceContent becomes empty. If the content is null, nothing is
                // appended and content ends up as an empty string.
                if (sourceContent != null) {
                    // Only braces are escaped before the token is used as the split regex. split
                    // drops trailing empty strings, so a token at the very end gives a one-element
                    // array and the remainder becomes empty.
                    String regex = str.replace("{", "\\{").replace("}", "\\}");
                    String[] strList = sourceContent.split(regex);
                    if (strList.length > 0) {
                        builder.append(strList[0]);
                    }
                    if (strList.length > 1) {
                        sourceContent = strList[1];
                    } else {
                        sourceContent = "";
                    }
                }
            }
            if (!TextUtils.isEmpty(sourceContent)) {
                builder.append(sourceContent);
            }
            content = builder.toString();
        } else {
            content = item.content;
        }
        String contentPrefix = "";
        if (TextUtils.isEmpty(item.title) && "1".equals(item.isVote)) { //投票
            contentPrefix = "　　　";
        }


        // Empty content, including the null-content result above, hides the view rather than
        // showing the prefix alone.
        if (!TextUtils.isEmpty(content)) {
            helper.setText(R.id.posts_content_tv, contentPrefix + content);
            helper.setVisible(R.id.posts_content_tv, true);
        } else {
            helper.setVisible(R.id.posts_content_tv, false);
        }

        if ("1".equals(item.isVote)) {

            //投票
            helper.setVisible(R.id.posts_pict_ll, false);
            // Old children are removed before rebuilding because the row view is reused. With no
            // options the layout is just hidden, and its stale children stay out of sight.
            LinearLayout voteListLayout = helper.getView(R.id.vote_list_layout);
            if (item != null && item.voteList != null && item.voteList.size() > 0) {
                voteListLayout.removeAllViews();
                // More than four options show three option rows plus more_vote_layout in the
                // fourth slot. For example, six options give rows for indexes 0 to 2 and then the
                // "more" view, while exactly four options show all four rows.
                if (item.voteList.size() > 4) {
                    for (int i = 0; i < 4; i++) {
                        String voteContent = item.voteList.get(i).content;
                        if (i == 3) {
                            voteListLayout.addView(LayoutInflater.from(mContext).inflate(R.layout.more_vote_layout, null));
                        } else {
                            View voteView = LayoutInflater.from(mContext).inflate(R.layout.item_vote_list, null);
                            ((TextView) voteView.findViewById(R.id.vote_content)).setText(voteContent);
                            voteListLayout.addView(voteView);
                        }
                    }
                } else {
                    for (int i = 0; i < item.voteList.size(); i++) {
                        String voteContent = item.voteList.get(i).content;

                        View voteView = LayoutInflater.from(mContext).inflate(R.layout.item_vote_list, null);
                        ((TextView) voteView.findViewById(R.id.vote_content)).setText(voteContent);
                        voteListLayout.addView(voteView);

                    }
                }
                voteListLayout.setVisibility(View.VISIBLE);
            } else {
                voteListLayout.setVisibility(View.GONE);
            }
        } else {
            helper.setVisible(R.id.vote_list_layout, false);
            // imgs stays null when the field is empty. A value such as "," splits to an empty
            // array, which also takes the no-image branch.
            String[] imgs = null;   //图片
            if (!TextUtils.isEmpty(item.imgs)) {
                imgs = item.imgs.split(",");
            }

            TreatGIFImageView imagView1 = helper.getView(R.id.pict_1);
            TreatGIFImageView imagView2 = (TreatGIFImageView) helper.getView(R.id.pict_2);
            TreatGIFImageView imagView3 = (TreatGIFImageView) helper.getView(R.id.pict_3);
            RelativeLayout pict3Layout = helper.getView(R.id.pict3Layout);


            // Each slot keeps its layout height and gets a width of height ×
            // CollectionUtils.getImageAspectRatio(), truncated to int; for example, height 100
            // with ratio 1.5 gives 150. The casts require a LinearLayout parent. The third slot
            // resizes its RelativeLayout container, not the image view.
            LinearLayout.LayoutParams imagView1LayoutParams = (LinearLayout.LayoutParams) imagView1.getLayoutParams();
            imagView1LayoutParams.width = (int) (imagView1LayoutParams.height * CollectionUtils.getImageAspectRatio());
            imagView1.setLayoutParams(imagView1LayoutParams);

            LinearLayout.LayoutParams imagView2LayoutParams = (LinearLayout.LayoutParams) imagView2.getLayoutParams();
            imagView2LayoutParams.width = (int) (imagView2LayoutParams.height * CollectionUtils.getImageAspectRatio());
            imagView2.setLayoutParams(imagView2LayoutParams);

            LinearLayout.LayoutParams imagView3LayoutParams = (LinearLayout.LayoutParams) pict3Layout.getLayoutParams();
            imagView3LayoutParams.width = (int) (imagView3LayoutParams.height * CollectionUtils.getImageAspectRatio());
            pict3Layout.setLayoutParams(imagView3LayoutParams);

            //图片列表
            if (imgs != null && imgs.length > 0) {
                helper.setVisible(R.id.posts_pict_ll, true);
                helper.setVisible(R.id.posts_pict_none, false);
                // With three or more URLs only the first three are loaded. Unused slots are set
                // INVISIBLE rather than GONE, so they keep their space and the filled slots stay
                // where they are.
                if (imgs.length > 2) {
                    imagView1.loadImage(CollectionUtils.formatImageUrl(imgs[0]));
                    imagView2.loadImage(CollectionUtils.formatImageUrl(imgs[1]));
                    imagView3.loadImage(CollectionUtils.formatImageUrl(imgs[2]));

                    imagView1.setVisibility(View.VISIBLE);
                    imagView2.setVisibility(View.VISIBLE);
                    pict3Layout.setVisibility(View.VISIBLE);
                } else if (imgs.length == 2) {
                    imagView1.loadImage(CollectionUtils.formatImageUrl(imgs[0]));
                    imagView2.loadImage(CollectionUtils.formatImageUrl(imgs[1]));

                    imagView1.setVisibility(View.VISIBLE);
                    imagView2.setVisibility(View.VISIBLE);
                    pict3Layout.setVisibility(View.INVISIBLE);
                } else if (imgs.length == 1) {
                    imagView1.loadImage(CollectionUtils.formatImageUrl(imgs[0]));

                    imagView1.setVisibility(View.VISIBLE);
                    imagView2.setVisibility(View.INVISIBLE);
                    pict3Layout.setVisibility(View.INVISIBLE);
                }
                // The badge follows imgCount, not the number of URLs in imgs, and appears only
                // above three; imgCount 5 shows "5张".
                helper.setVisible(R.id.pict_count, item.imgCount > 3);
                helper.setText(R.id.pict_count, item.imgCount + "张");
            } else {
                helper.setVisible(R.id.posts_pict_ll, false);
                helper.setVisible(R.id.posts_pict_none, true);
            }
        }
        //发表时间
        helper.setText(R.id.posts_time_tv, item.createDate);
        //圈子名称
        helper.setText(R.id.circle_name_tv, item.clubName + "" + "  |  ");
        //回帖数
        if ("1".equals(item.isVote)) {
            helper.setText(R.id.remark_count_tv, item.totalVote + "人参与投票");
        } else {
            helper.setText(R.id.remark_count_tv, CollectionUtils.formatCount(item.remarkTotal) + "回帖");
        }

    }
}
