/*
 * Renders a "NEWS" feed item whose info has contentType 2 as a title, a row of up to three
 * pictures, an optional picture-count badge, a time and a comment count. A RecyclerView multi-type
 * adapter asks isForViewType whether this delegate owns an item, inflates getItemViewLayoutId,
 * then calls convert, which hands off to renderItem. Picture URLs come from parsing info.content
 * as a JSON array of objects with a "picUrl" field.
 */
package com.mivaro.personal.logic.mypublish;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.community.R;
import com.mivaro.community.entity.result.MyPublishData;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.widget.TreatGIFImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * func:多图消息
 */
public class InfoImagesDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<MyPublishData> {
    private Context context;

    public InfoImagesDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.info_images_item;
    }

    @Override
    public boolean isForViewType(MyPublishData item, int position) {
        return isNewsType(item, position);
    }

    /**
     * Matches only when eventSubType equals "NEWS" and info is present with contentType 2;
     * position is ignored. Because equals is called on eventSubType, every item checked must carry
     * a non-null subtype.
     */
    public boolean isNewsType(MyPublishData item, int position) {
        if(item.eventSubType.equals("NEWS")) {
            if(item.info != null && item.info.contentType == 2) {
                return true;
            }
            return false;
        }

        return false;
    }

    @Override
    public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, MyPublishData item, int position) {
        renderItem(holder, item, position);
    }

    /**
     * Reads item.info without a null check; items routed here through isForViewType always have a
     * non-null info.
     */
    public void renderItem(com.zhy.adapter.recyclerview.base.ViewHolder holder, MyPublishData item, int position) {
        if (TextUtils.isEmpty(item.info.title)) {
            holder.setVisible(R.id.info_title_tv, false);
        } else {
            holder.setText(R.id.info_title_tv, item.info.title);
            holder.setVisible(R.id.info_title_tv, true);
        }
        TreatGIFImageView pict1 = holder.getView(R.id.pict_1);
        TreatGIFImageView pict2 = holder.getView(R.id.pict_2);
        TreatGIFImageView pict3 = holder.getView(R.id.pict_3);
        RelativeLayout pict3Layout = holder.getView(R.id.pict3Layout);

        // Each slot's width is its layout height times the shared aspect ratio, truncated to int;
        // for example, height 120 and ratio 1.5 give width 180. The third slot resizes its
        // RelativeLayout wrapper rather than pict3 itself.
        LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) pict1.getLayoutParams();
        p1.width = (int) (p1.height * CollectionUtils.getImageAspectRatio());
        pict1.setLayoutParams(p1);

        LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) pict2.getLayoutParams();
        p2.width = (int) (p2.height * CollectionUtils.getImageAspectRatio());
        pict2.setLayoutParams(p2);

        LinearLayout.LayoutParams p3 = (LinearLayout.LayoutParams) pict3Layout.getLayoutParams();
        p3.width = (int) (p3.height * CollectionUtils.getImageAspectRatio());
        pict3Layout.setLayoutParams(p3);
        List<String> urls = new ArrayList<>();
        try {
            // Null content is parsed as "[]" and yields no URLs. A JSONException ends the loop but
            // keeps the URLs already added, so if the second element lacks "picUrl", only the
            // first picture is shown.
            JSONArray jsonArray = new JSONArray(item.info.content != null ? item.info.content : "[]");
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject object = jsonArray.getJSONObject(j);

                urls.add(object.getString("picUrl"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When there are no URLs, the picture row is hidden.
        if (item.info.content != null && urls.size() > 0) {
            holder.setVisible(R.id.info_pict_ll, true);
            // Every branch sets all three slots' visibility because holders are reused across
            // items. Unused slots become INVISIBLE rather than GONE, so they keep their space in
            // the row. With five URLs, only the first three load.
            if (urls.size() > 2) {
                pict1.loadImage(CollectionUtils.formatImageUrl(urls.get(0)));
                pict2.loadImage(CollectionUtils.formatImageUrl(urls.get(1)));
                pict3.loadImage(CollectionUtils.formatImageUrl(urls.get(2)));
                pict1.setVisibility(View.VISIBLE);
                pict2.setVisibility(View.VISIBLE);
                pict3Layout.setVisibility(View.VISIBLE);
            } else if (urls.size() == 2) {
                pict1.loadImage(CollectionUtils.formatImageUrl(urls.get(0)));
                pict2.loadImage(CollectionUtils.formatImageUrl(urls.get(1)));
                pict1.setVisibility(View.VISIBLE);
                pict2.setVisibility(View.VISIBLE);
                pict3Layout.setVisibility(View.INVISIBLE);
            } else if (urls.size() == 1) {
                pict1.loadImage(CollectionUtils.formatImageUrl(urls.get(0)));
                pict1.setVisibility(View.VISIBLE);
                pict2.setVisibility(View.INVISIBLE);
                pict3Layout.setVisibility(View.INVISIBLE);
            }
            // The badge appears only above three pictures, for example "5" plus the suffix for
            // five URLs; its text is written even while it is hidden.
            holder.setVisible(R.id.pict_count, urls.size() > 3);
            holder.setText(R.id.pict_count, urls.size() + "张");
        } else {
            holder.setVisible(R.id.info_pict_ll, false);
            holder.setVisible(R.id.pict_count, false);
        }

        // An empty createTime leaves the time view's text untouched.
        if (!TextUtils.isEmpty(item.createTime)) {
            holder.setText(R.id.info_time_tv, item.createTime);
        }

        // commentNum is turned into a string before formatCount, and the suffix is appended to the
        // result.
        holder.setText(R.id.info_remark_tv,CollectionUtils.formatCount(item.info.commentNum + "") + "评论");

    }

}
