package com.mivaro.community.logic.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mivaro.ApiTestBase;
import com.mivaro.community.R;
import com.mivaro.sports.modulepublic.widget.TopBarView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class ColumnPostActivityTest extends ApiTestBase {

    /** Started with no name, the page takes the column's; an unknown column shows the no-data view. */
    @Test
    public void titleComesFromTheColumnAndAnUnknownColumnShowsNoData() {
        ColumnPostActivity column = open("col2");
        TopBarView bar = column.findViewById(R.id.layout_top_bar);
        idleUntil(() -> "Highlights".contentEquals(bar.getTitleTxt().getText()));

        View unknown = open("col0").getWindow().getDecorView();
        idleUntil(() -> shownNoDataView(unknown) != null);
        assertEquals(column.getString(R.string.no_data_tips), shownNoDataView(unknown).getNoDataTv().getText().toString());
    }

    private static ColumnPostActivity open(String columnId) {
        ColumnPostActivity page = Robolectric.buildActivity(ColumnPostActivity.class, new Intent().putExtra("columnId", columnId)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return page;
    }
}
