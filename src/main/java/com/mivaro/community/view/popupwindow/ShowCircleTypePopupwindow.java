/*
 * Shows a drop-down of circle categories in a three-column grid. The grid is built in code and
 * added into circle_type_linear, with AllCircleTypeAdapter filling it. Tapping a category reports
 * its position to CircleTypeListener and closes the popup. The close row just closes it. toggle
 * shows the popup over its target or hides it if it is already showing.
 */
package com.mivaro.community.view.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mivaro.community.R;
import com.mivaro.community.entity.CircleAllEntity;
import com.mivaro.community.logic.adapter.AllCircleTypeAdapter;
import com.mivaro.community.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class ShowCircleTypePopupwindow extends PopupWindow {

    private CustomGridView gridView;
    /**
     * Replaced in the constructor by the caller's list, which the adapter then renders.
     */
    private List<CircleAllEntity> circleTypes = new ArrayList<>();
    private LinearLayout typeLayout;
    private LinearLayout closeLayout;


    CircleTypeListener typeListener;


    public ShowCircleTypePopupwindow(Activity context, List<CircleAllEntity> circles) {
        super(context);
        this.circleTypes = circles;
        initViews(context);
    }

    private void initViews(Activity context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.popupwindow_circle_type_view, null);
        // The grid is created here rather than inflated, so its column count is set in code.
        gridView = new CustomGridView(context);
        gridView.setNumColumns(3);
        closeLayout = (LinearLayout) contentView.findViewById(R.id.close_line);
        typeLayout = (LinearLayout) contentView.findViewById(R.id.circle_type_linear);
        typeLayout.addView(gridView);
        AllCircleTypeAdapter adapter = new AllCircleTypeAdapter(context, circleTypes);
        gridView.setAdapter(adapter);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        typeLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setTypeListener must be called before the first item tap, since the listener is
                // invoked directly.
                typeListener.onTypeSelected(position);

                // Dismisses only if the popup is still showing after the callback.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isShowing()) {
                    dismiss();
                }

            }
        });


    }


    public void toggle(View target) {
        if (!this.isShowing()) {
            // A vertical offset of minus the target's height moves the popup up from below the
            // target to the target's top edge. For example, a 120px target gives an offset of
            // −120, so the popup covers the target.
            this.showAsDropDown(target, 0, -target.getHeight());
        } else {
            this.dismiss();
        }

    }

    public void setTypeListener(CircleTypeListener typeListener) {
        this.typeListener = typeListener;


    }

    public interface CircleTypeListener {

        public void onTypeSelected(int position);

    }


}
