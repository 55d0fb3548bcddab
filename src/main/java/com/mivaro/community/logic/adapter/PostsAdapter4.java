/*
 * Binds one community post into a reused list row: title, body text, one media area and a footer
 * of time, circle name, count and author. All work runs through bindPost. It first sets voteMode
 * from isVote, then builds the body by cutting the uuid markers out of content, then picks the
 * vote option list, the video cover or the picture strip and hides the other two. Rows are
 * recycled, so each branch sets visibility, text size and colour explicitly instead of relying on
 * layout defaults. The voteMode field is reset and recomputed at the start of every bind and is
 * only read during that bind.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pp.sports.utils.AppUtils;
import com.pp.sports.utils.DensityUtils;
import com.mivaro.adapter.BaseViewHolder;
import com.mivaro.community.R;
import com.mivaro.community.entity.PostsEntity;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.widget.TreatGIFImageView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 这个帖子列表的适配器
 */
public class PostsAdapter4 extends BaseViewHolder<PostsEntity> {

    //标记帖子是否是投票帖子，如果是则在标题和正文前加全角空格
    private  boolean voteMode  = false;

    /**
     * Called for each row by the base class; it only forwards to bindPost, which is protected and
     * so can be overridden.
     */
    @Override
    protected void convert(ViewHolder holder, PostsEntity posts, int position) {
        bindPost(holder, posts, position);
    }

    /**
     * layoutId must supply the view ids read in bindPost, with the types cast there:
     * posts_content_tv a TextView, pict_1 to pict_3 TreatGIFImageView, post_video_layout a
     * RelativeLayout inside a LinearLayout, and so on.
     */
    public PostsAdapter4(Context context, @LayoutRes int layoutId, List<PostsEntity> datas) {
        super(context, layoutId, datas);
    }

    /**
     * position is used only for the statistics report at the end of the bind.
     */
    protected void bindPost(ViewHolder holder, PostsEntity posts, int position){

        //设置帖子标题
        voteMode = false;
        // voteMode was just reset to false, so a value left from the previously bound row cannot
        // carry over; only the exact string "1" turns it on.
        if( !TextUtils.isEmpty(posts.isVote) ){
            voteMode = posts.isVote.equals("1");
        }
        // A null or empty title hides both the title and the posts_vote_tv label; otherwise the
        // label is shown only in vote mode.
        if(TextUtils.isEmpty(posts.title )){
            holder.setVisible(R.id.posts_title_tv, false);
            holder.setVisible(R.id.posts_vote_tv, false);
        }else{
            if(voteMode ){
                holder.setVisible(R.id.posts_vote_tv,true);
                holder.setText(R.id.posts_title_tv, "　　"+posts.title);
            }else{
                holder.setVisible(R.id.posts_vote_tv,false);
                holder.setText(R.id.posts_title_tv,posts.title);
            }
            holder.setVisible(R.id.posts_title_tv, true);
        }
        //贴子图文混排
        if (!TextUtils.isEmpty(posts.uuids)) {
            // uuids is a comma-separated list of markers embedded in content; each marker is cut
            // out and the text around it is joined. Example: uuids "a,b" and content "x a y b z"
            // appends "x ", then " y ", then the tail " z", so sb ends as "x  y  z".
            String[] uuids = posts.uuids.split(",");
            String content = posts.content;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < uuids.length; i++) {
                String uuid = uuids[i];
                if (!TextUtils.isEmpty(uuid) && content != null) {
                    // String.split takes a regular expression, so braces in a marker are escaped
                    // to match literally.
                    uuid = uuid.replace("{", "\\{");
                    uuid = uuid.replace("}", "\\}");
                    // If the marker is not found, split returns the whole content as one piece; it
                    // is appended and the remainder becomes empty, so later markers match nothing.
                    String[] split = content.split(uuid);
                    if (split.length > 0) {
                        sb.append(split[0]);
                    }
                    if (split.length > 1) {
                        content = split[1];
                    } else {
                        content = "";
                    }
                }
            }
            // Text after the last marker is added as the tail of the body.
            if (!TextUtils.isEmpty(content)) {
                sb.append(content);
            }
            // In vote mode with no title, the padding moves to the body and posts_vote2_tv is
            // shown; with a title, posts_vote_tv on the title line was already shown, so
            // posts_vote2_tv is hidden.
            if(voteMode ){
                if(TextUtils.isEmpty(posts.title)){
                    holder.setVisible(R.id.posts_vote2_tv, true);
                    holder.setText(R.id.posts_content_tv, "　　  "+sb.toString() );
                }else{
                    holder.setVisible(R.id.posts_vote2_tv, false);
                    holder.setText(R.id.posts_content_tv, sb.toString());
                }

            }else{
                holder.setVisible(R.id.posts_vote2_tv, false);
                holder.setText(R.id.posts_content_tv, sb.toString());
            }


            // The emptiness check uses sb without the vote padding. With a video, the body shows
            // only when there is no title, at 17sp in #000000; without a video it shows at 12sp in
            // #909090. Size and colour are set on every bind because a recycled row may still
            // carry the other style.
            if (TextUtils.isEmpty(sb.toString())) {
                holder.setVisible(R.id.posts_content_tv, false);
            }else{
                if(posts.videoInfo != null){
                    if(TextUtils.isEmpty(posts.title)){
                        holder.setVisible(R.id.posts_content_tv, true);
                        ((TextView) holder.getView(R.id.posts_content_tv)).setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
                        holder.setTextColor(R.id.posts_content_tv, Color.parseColor("#000000"));
                    }else{
                        holder.setVisible(R.id.posts_content_tv, false);
                    }
                }else{
                    holder.setVisible(R.id.posts_content_tv, true);
                    ((TextView) holder.getView(R.id.posts_content_tv)).setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    holder.setTextColor(R.id.posts_content_tv, Color.parseColor("#909090"));
                }
            }
        } else {
            // No uuid markers: the same vote padding and posts_vote2_tv rule are applied to the
            // raw content.
            if(voteMode ){
                if(TextUtils.isEmpty(posts.title)){
                    holder.setVisible(R.id.posts_vote2_tv,true);
                    holder.setText(R.id.posts_content_tv, "　　  "+posts.content);
                }else{
                    holder.setVisible(R.id.posts_vote2_tv,false);
                    holder.setText(R.id.posts_content_tv,posts.content);
                }

            }else{
                holder.setVisible(R.id.posts_vote2_tv,false);
                holder.setText(R.id.posts_content_tv,posts.content);
            }

            // Null or empty content hides the body; the video and title styling rules match the
            // uuid branch above.
            if (TextUtils.isEmpty(posts.content)) {
                holder.setVisible(R.id.posts_content_tv, false);
            }else{

                if(posts.videoInfo != null){
                    if(TextUtils.isEmpty(posts.title)){
                        holder.setVisible(R.id.posts_content_tv, true);
                        ((TextView) holder.getView(R.id.posts_content_tv)).setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
                        holder.setTextColor(R.id.posts_content_tv, Color.parseColor("#000000"));
                    }else{
                        holder.setVisible(R.id.posts_content_tv, false);
                    }
                }else{
                    holder.setVisible(R.id.posts_content_tv, true);
                    ((TextView) holder.getView(R.id.posts_content_tv)).setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    holder.setTextColor(R.id.posts_content_tv, Color.parseColor("#909090"));
                }
            }
        }
        // Vote posts take priority over video, and the picture strip is used only when neither
        // applies; each branch hides the other areas because the reused row may have shown them
        // before.
        if( "1".equals(posts.isVote)){
            holder.setVisible(R.id.posts_pict_ll, false);
            holder.setVisible(R.id.posts_pict_none, false);
            holder.setVisible(R.id.post_video_layout, false);
            final LinearLayout voteListLayout = (LinearLayout)holder.getView(R.id.vote_list_layout);//投票显示的组建
            // The old option rows are removed first, since the container is reused across rows and
            // would otherwise keep the previous post's options.
            if(posts != null && posts.voteList != null && posts.voteList.size() > 0){
                voteListLayout.removeAllViews();
                // More than four options shows the first three as rows and a more_vote_layout in
                // the fourth slot, so six options give three rows plus the more view; four or
                // fewer are all listed.
                if(posts.voteList.size() > 4){

                    for(int i=0 ; i<4 ; i++){
                        String voteContent = posts.voteList.get(i).content;
                        if(i == 3){
                            // Inflating with a null parent ignores the inflated layout's own root
                            // layout attributes, so addView gives each row the container's default
                            // LayoutParams.
                            View viewVote = LayoutInflater.from(mContext).inflate(R.layout.more_vote_layout, null);
                            voteListLayout.addView(viewVote);
                        }else{
                            View viewVote = LayoutInflater.from(mContext).inflate(R.layout.item_vote_list, null);
                            TextView contentTv = (TextView) viewVote.findViewById(R.id.vote_content);
                            contentTv.setText(voteContent);
                            voteListLayout.addView(viewVote);
                        }

                    }
                }else{
                    for(int i=0; i<posts.voteList.size(); i++){
                        String voteContent = posts.voteList.get(i).content;
                        View viewVote = LayoutInflater.from(mContext).inflate(R.layout.item_vote_list, null);
                        TextView contentTv = (TextView) viewVote.findViewById(R.id.vote_content);
                        contentTv.setText(voteContent);
                        voteListLayout.addView(viewVote);
                    }
                }

                voteListLayout.setVisibility(View.VISIBLE);
            }else{
                // A null or empty option list hides the container.
                voteListLayout.setVisibility(View.GONE);
            }

        }else if(posts.videoInfo != null){
            holder.setVisible(R.id.vote_list_layout, false);
            holder.setVisible(R.id.posts_pict_ll, false);
            holder.setVisible(R.id.posts_pict_none, false);
            holder.setVisible(R.id.post_video_layout, true);
            // The container's params are cast to LinearLayout.LayoutParams while the cover inside
            // it uses RelativeLayout.LayoutParams, so the view nesting in the layout must match
            // these casts.
            RelativeLayout relMain = (RelativeLayout)holder.getView(R.id.post_video_layout);

            final ImageView videoCover = (ImageView) holder.getView(R.id.post_video_cover);
            final TextView videoTime = (TextView)holder.getView(R.id.video_time);
            RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams)videoCover.getLayoutParams();
            // The cover and its container are both sized to the screen width minus 20dp, with
            // height = width × the shared video ratio, truncated by the int cast; for example, a
            // width of 1020px and a ratio of 0.5 give a height of 510px.
            layParams.width = AppUtils.getScreenWidth()-DensityUtils.dip2px(20f);
            layParams.height = (int)(layParams.width * CollectionUtils.getVideoRatio());
            videoCover.setLayoutParams(layParams);

            LinearLayout.LayoutParams relParams = (LinearLayout.LayoutParams)relMain.getLayoutParams();
            relParams.width = AppUtils.getScreenWidth()-DensityUtils.dip2px(20f);
            relParams.height = (int)(relParams.width * CollectionUtils.getVideoRatio());
            relMain.setLayoutParams(relParams);

            RelativeLayout.LayoutParams timeRlp = (RelativeLayout.LayoutParams)videoTime.getLayoutParams();
            timeRlp.setMargins(0, 0, DensityUtils.dip2px(5f),DensityUtils.dip2px(12f));
            videoTime.setLayoutParams(timeRlp);

            //设置video封面
            Glide.with(mContext).load(posts.videoInfo.videoImg).asBitmap().dontAnimate().error(R.drawable.placeholder_grey).into((ImageView) holder.getView(R.id.post_video_cover));

            // The duration label shows only when videoTime is present and is not the string "0".
            if(posts.videoInfo.videoTime != null && !"0".equals(posts.videoInfo.videoTime)){
                videoTime.setText(posts.videoInfo.videoTime);
                videoTime.setVisibility(View.VISIBLE);
            }else{
                videoTime.setVisibility(View.GONE);
            }

        }else{
            holder.setVisible(R.id.vote_list_layout, false);
            holder.setVisible(R.id.post_video_layout, false);
            holder.setVisible(R.id.posts_pict_ll, true);

            // imgs stays null when the field is null or empty, which leads to the posts_pict_none
            // branch below.
            String[] imgs = null;
            if (!TextUtils.isEmpty(posts.imgs)) {
                imgs = posts.imgs.split(",");
            }

            //设置帖子图片

            final TreatGIFImageView pic1 = (TreatGIFImageView) holder.getView(R.id.pict_1);
            final TreatGIFImageView pic2 = (TreatGIFImageView) holder.getView(R.id.pict_2);
            final TreatGIFImageView pic3 = (TreatGIFImageView) holder.getView(R.id.pict_3);
            RelativeLayout relLayout = (RelativeLayout) holder.getView(R.id.pict3Layout);

            // Each thumbnail width is its layout height × the image aspect ratio; for example, a
            // height of 200px and a ratio of 1.5 give 300px. The third slot sizes its wrapper
            // pict3Layout instead of pict_3 itself.
            LinearLayout.LayoutParams layParams = (LinearLayout.LayoutParams)pic1.getLayoutParams();
            layParams.width = (int)(layParams.height * CollectionUtils.getImageAspectRatio());
            pic1.setLayoutParams(layParams);

            LinearLayout.LayoutParams layParams2 = (LinearLayout.LayoutParams)pic2.getLayoutParams();
            layParams2.width = (int)(layParams2.height * CollectionUtils.getImageAspectRatio());
            pic2.setLayoutParams(layParams2);

            LinearLayout.LayoutParams layParams3 = (LinearLayout.LayoutParams)relLayout.getLayoutParams();
            layParams3.width = (int)(layParams3.height * CollectionUtils.getImageAspectRatio());
            relLayout.setLayoutParams(layParams3);

            if (imgs != null && imgs.length > 0) {
                holder.setVisible(R.id.posts_pict_ll, true);
                holder.setVisible(R.id.posts_pict_none, false);
                // At most three URLs are loaded, so four or more still fill only three slots.
                // Unused slots become INVISIBLE rather than GONE, so they keep their space and the
                // filled slots stay in place.
                if (imgs.length > 2) {
                    pic1.loadImage(CollectionUtils.formatImageUrl(imgs[0]));
                    pic2.loadImage(CollectionUtils.formatImageUrl(imgs[1]));
                    pic3.loadImage(CollectionUtils.formatImageUrl(imgs[2]));
                    pic1.setVisibility(View.VISIBLE);
                    pic2.setVisibility(View.VISIBLE);
                    relLayout.setVisibility(View.VISIBLE);
                } else if (imgs.length == 2) {
                    pic1.loadImage(CollectionUtils.formatImageUrl(imgs[0]));
                    pic2.loadImage(CollectionUtils.formatImageUrl(imgs[1]));
                    pic1.setVisibility(View.VISIBLE);
                    pic2.setVisibility(View.VISIBLE);
                    relLayout.setVisibility(View.INVISIBLE);
                } else if (imgs.length == 1) {
                    pic1.loadImage(CollectionUtils.formatImageUrl(imgs[0]));
                    pic1.setVisibility(View.VISIBLE);
                    pic2.setVisibility(View.INVISIBLE);
                    relLayout.setVisibility(View.INVISIBLE);
                }

                // The badge uses imgCount from the entity, not the number of split URLs, and
                // appears only above 3; imgCount 5 shows "5张".
                holder.setVisible(R.id.pict_count, posts.imgCount > 3);
                holder.setText(R.id.pict_count, posts.imgCount + "张");
            } else {
                holder.setVisible(R.id.posts_pict_ll, false);
                holder.setVisible(R.id.posts_pict_none, true);
            }
        }

        // The creation date is shown between two separators.
        holder.setText(R.id.posts_time_tv, "  |  " + posts.createDate +"  |  ");//发帖时间

        holder.setText(R.id.circle_name_tv, posts.clubName);//帖子所属社区
        //投票帖显示参与人数，其他帖子显示回复数目
        if( "1".equals(posts.isVote)){
            // totalVote is appended as it is, while remarkTotal is formatted through
            // CollectionUtils.formatCount first.
            holder.setText(R.id.remark_count_tv, posts.totalVote+"人参与投票");
        }else{
            holder.setText(R.id.remark_count_tv, CollectionUtils.formatCount(posts.remarkTotal)+"回帖");
        }


        //帖子作者
        if(posts.userInfo != null && posts.userInfo.nickname != null ){
            // The name is hidden when userInfo or its nickname is null; an empty nickname is still
            // shown.
            holder.setText(R.id.user_name_tv, posts.userInfo.nickname);
            holder.setVisible(R.id.user_name_tv, true);
        }else{
            holder.setVisible(R.id.user_name_tv, false);
        }

        //按位置上报统计
        StatisticsUtils.onClickEvent("30000001", "社区模块-社区首页", position + "", mContext);
    }
}
