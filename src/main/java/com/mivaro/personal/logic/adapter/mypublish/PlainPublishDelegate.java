package com.mivaro.personal.logic.adapter.mypublish;

import com.mivaro.community.entity.result.MyPublishData;

/**
 * An event of any other kind (neither a post nor news): only its time is shown, and a tap opens nothing.
 */
public class PlainPublishDelegate extends SimplePublishDelegate {

    @Override
    public boolean isForViewType(MyPublishData item, int position) {
        // Anything but TOPIC and the news kinds, including a null subtype, lands here. Layout and
        // binding come from SimplePublishDelegate.
        return !"TOPIC".equals(item.eventSubType) && !InfoItemDelegate.isNews(item);
    }
}
