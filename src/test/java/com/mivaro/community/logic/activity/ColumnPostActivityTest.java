/*
 * Checks that the column posts screen, started with only a columnId, takes its top-bar title from
 * the server's column data. It also checks that a column id the server does not know ends in the
 * no-data view showing no_data_tips.
 */
package com.mivaro.community.logic.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivaro.ApiTestBase;
import com.mivaro.community.R;
import com.mivaro.sports.modulepublic.widget.TopBarView;

import org.junit.Test;

public class ColumnPostActivityTest extends ApiTestBase {

    /** Started with no name, the page takes the column's; an unknown column shows the no-data view. */
    @Test
    public void titleComesFromTheColumnAndAnUnknownColumnShowsNoData() {
        Activity column = host(ColumnPostActivity.class.getName(), new Intent().putExtra("columnId", "col2"));
        TopBarView bar = column.findViewById(R.id.layout_top_bar);
        // The title is set only once the column answer arrives, so the test waits for it instead
        // of asserting at once.
        idleUntil(() -> "Highlights".contentEquals(bar.getTitleTxt().getText()));

        View unknown = host(ColumnPostActivity.class.getName(), new Intent().putExtra("columnId", "col0")).getWindow().getDecorView();
        idleUntil(() -> noData(unknown) != null);
        assertEquals(column.getString(R.string.no_data_tips), noData(unknown));
    }
}
