package com.mivaro.personal.logic.adapter.mypublish;

import com.mivaro.community.R;
import com.mivaro.community.entity.result.MyPublishData;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * A post or news event that came without its post or news body: only its time is shown.
 */
public class SimplePublishDelegate implements ItemViewDelegate<MyPublishData> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_my_publish_plain;
    }

    @Override
    public boolean isForViewType(MyPublishData item, int position) {
        // TOPIC without a topic, or a news kind without info. Every other kind is false here;
        // PlainPublishDelegate overrides this to take them.
        return "TOPIC".equals(item.eventSubType) ? item.topic == null : InfoItemDelegate.isNews(item) && item.info == null;
    }

    @Override
    public void convert(ViewHolder holder, MyPublishData item, int position) {
        // Only the time is bound; the plain layout is used for these items.
        holder.setText(R.id.posts_time_tv, item.createTime);
    }
}
