/*
 * Shows a two-option sort popup: the same full-screen dimmed panel as the three-option variant,
 * positioned relative to a target view. The option whose label equals currentSort is highlighted.
 * If currentSort matches neither label, both buttons keep their layout text and colours. A tap
 * reports the clicked view id to TownSortListener and dismisses. A release outside the panel also
 * dismisses.
 */
package com.mivaro.community.view.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pp.sports.utils.AppUtils;
import com.mivaro.community.R;

public class PostsTownSortPopuWindow extends PopupWindow implements View.OnClickListener {

    private View rootView;
    private ViewGroup outerLayout;
    private TextView publishBtn;
    private TextView replyBtn;


    TownSortListener sortListener;
    private final int marginOffsetX = 150;
    private final int marginOffsetY = 60;

    /**
     * currentSort must be non-null. sortLabels needs a second entry whenever currentSort differs
     * from the first.
     */
    public PostsTownSortPopuWindow(Context context, String[] sortLabels, View target, String currentSort) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.sort_town_popwindow, null);
        outerLayout = (ViewGroup) rootView.findViewById(R.id.outer_layout);
        publishBtn = (TextView) rootView.findViewById(R.id.new_publish_btn);
        replyBtn = (TextView) rootView.findViewById(R.id.new_reply_btn);

        // Only the highlighted button gets its text from sortLabels. The other keeps the text from
        // the layout.
        if (currentSort.equals(sortLabels[0])) {
            publishBtn.setText(sortLabels[0]);
            replyBtn.setTextColor(Color.parseColor("#303030"));
            publishBtn.setTextColor(Color.parseColor("#006ebb"));

        } else if (currentSort.equals(sortLabels[1])) {
            replyBtn.setText(sortLabels[1]);
            replyBtn.setTextColor(Color.parseColor("#006ebb"));
            publishBtn.setTextColor(Color.parseColor("#303030"));
        }
        publishBtn.setOnClickListener(this);
        replyBtn.setOnClickListener(this);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) outerLayout.getLayoutParams();
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        int startX = location[0];
        int startY = location[1];
        int screenWidth = AppUtils.getScreenWidth();
        // Measuring with UNSPECIFIED specs yields the panel's natural width for the margin
        // calculation.
        outerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = outerLayout.getMeasuredHeight();
        int width = outerLayout.getMeasuredWidth();
        System.out.println("measure width=" + width + " height=" + height);
        int rightMargin = marginOffsetX;
        // For example, on a 720px screen with a 240px panel, the left margin is 720 − 240 − 150 =
        // 330. A target at y=300 gives a top margin of 360.
        lp.setMargins(screenWidth - width - rightMargin, startY + marginOffsetY, 0, 0);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.PopScaleAnimation);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x70000000));

        // Dismisses on ACTION_UP outside outer_layout's bounds and consumes every event it
        // receives.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = rootView.findViewById(R.id.outer_layout).getTop();
                int bottom = rootView.findViewById(R.id.outer_layout).getBottom();
                int left = rootView.findViewById(R.id.outer_layout).getLeft();
                int right = rootView.findViewById(R.id.outer_layout).getRight();
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top || y > bottom || x < left || x > right) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    public void setSortListener(TownSortListener sortListener) {
        this.sortListener = sortListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are ignored and the popup stays open.
        if (sortListener != null) {
            sortListener.onSortSelected(v.getId());
            dismiss();
        }
    }

    public interface TownSortListener {

        public void onSortSelected(int id);

    }




}
