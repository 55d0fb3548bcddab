/*
 * Shows a full-screen dimmed popup with three sort options, positioned near a target view. The
 * constructor highlights the option whose label equals currentSort. It measures the option panel
 * and sets its margins, placing it a fixed distance from the screen's right edge and just below
 * the target's top. Tapping an option reports that option's view id to the PostsSortListener and
 * closes the popup. A release outside the panel also closes it.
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

public class PostsSortPopupWindow extends PopupWindow implements View.OnClickListener {

    private View rootView;
    private ViewGroup outerLayout;
    private TextView publishBtn;
    private TextView replyBtn;
    private TextView intelligenceBtn;
    PostsSortListener sortListener;
    /**
     * Pixel gap between the panel's right edge and the screen's right edge.
     */
    private final int marginOffsetX = 150;
    /**
     * Pixel distance from the target's top on screen down to the panel's top.
     */
    private final int marginOffsetY = 60;

    /**
     * currentSort must be non-null, since equals is called on it. sortLabels must hold at least
     * three entries whenever currentSort matches neither of the first two.
     */
    public PostsSortPopupWindow(Context context, String[] sortLabels, View target, String currentSort) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.sort_popwindow, null);
        outerLayout = (ViewGroup) rootView.findViewById(R.id.outer_layout);
        publishBtn = (TextView) rootView.findViewById(R.id.new_publish_btn);
        replyBtn = (TextView) rootView.findViewById(R.id.new_reply_btn);
        intelligenceBtn = (TextView) rootView.findViewById(R.id.intelligence_btn);
        // Only the highlighted button's text is replaced with its label. The other buttons keep
        // their layout text. Any currentSort that matches neither of the first two labels
        // highlights the third option.
        if (currentSort.equals(sortLabels[0])) {
            publishBtn.setText(sortLabels[0]);
            publishBtn.setTextColor(Color.parseColor("#006ebb"));
            replyBtn.setTextColor(Color.parseColor("#303030"));
            intelligenceBtn.setTextColor(Color.parseColor("#303030"));
        } else if (currentSort.equals(sortLabels[1])) {
            replyBtn.setText(sortLabels[1]);
            publishBtn.setTextColor(Color.parseColor("#303030"));
            replyBtn.setTextColor(Color.parseColor("#006ebb"));
            intelligenceBtn.setTextColor(Color.parseColor("#303030"));
        }else {
            intelligenceBtn.setText(sortLabels[2]);
            publishBtn.setTextColor(Color.parseColor("#303030"));
            replyBtn.setTextColor(Color.parseColor("#303030"));
            intelligenceBtn.setTextColor(Color.parseColor("#006ebb"));
        }


        publishBtn.setOnClickListener(this);
        replyBtn.setOnClickListener(this);
        intelligenceBtn.setOnClickListener(this);




        // The cast requires outer_layout's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) outerLayout.getLayoutParams();
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        int startX = location[0];
        int startY = location[1];
        int screenWidth = AppUtils.getScreenWidth();
        // UNSPECIFIED specs measure the panel at its natural size before it is attached, so the
        // width used for the margin is known.
        outerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = outerLayout.getMeasuredHeight();
        int width = outerLayout.getMeasuredWidth();
        System.out.println("measure width=" + width + " height=" + height);
        int rightMargin = marginOffsetX;
        // Left margin = screen width − panel width − right offset. For example, with 1080 − 300 −
        // 150 the margin is 630, so the panel ends 150px from the right edge. With the target at
        // y=400, the top margin is 460.
        lp.setMargins(screenWidth - width - rightMargin, startY + marginOffsetY, 0, 0);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.PopScaleAnimation);
        setFocusable(true);
        // The semi-transparent black background fills the full-screen popup, dimming everything
        // behind the panel.
        setBackgroundDrawable(new ColorDrawable(0x70000000));

        // On ACTION_UP, a point outside outer_layout's bounds dismisses the popup. Returning true
        // consumes all events that reach the root.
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

    public void setSortListener(PostsSortListener sortListener) {
        this.sortListener = sortListener;
    }

    /**
     * The caller receives the clicked view's id and compares it with the button ids. With no
     * listener set, a tap neither reports nor closes.
     */
    @Override
    public void onClick(View v) {
        if (sortListener != null) {
            sortListener.onSortSelected(v.getId());
            dismiss();
        }
    }

    public interface PostsSortListener {

        public void onSortSelected(int id);

    }




}
