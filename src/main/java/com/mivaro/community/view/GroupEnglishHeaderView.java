/*
 * Header view that inflates its layout and sets up a RecyclerView as a two-column grid. All three
 * constructors route through init, so the RecyclerView and its layout manager exist whatever way
 * the view is created.
 */
package com.mivaro.community.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mivaro.community.R;
import com.mivaro.community.entity.CircleEntity;
import com.mivaro.community.logic.adapter.CircleDescAdapter;

import java.util.List;

public class GroupEnglishHeaderView extends LinearLayout {

    private Context context;
    private CircleDescAdapter circleAdapter;

    private RecyclerView recyclerView;

    public GroupEnglishHeaderView(Context context) {
        super(context);
        init(context);
    }

    public GroupEnglishHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GroupEnglishHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.group_english_header_view, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.circle_recycle_header);
        // A two-span GridLayoutManager places items side by side in pairs, filling each row left
        // to right before starting the next one.
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2));
    }

    public void bindCircles(List<CircleEntity> circles) {
    }
}
