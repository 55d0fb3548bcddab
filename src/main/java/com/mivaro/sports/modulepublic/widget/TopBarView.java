/*
 * Builds a screen's title bar entirely in code; nothing is inflated from XML. The constructor adds
 * a left LinearLayout holding the back image and a hidden left text button placed directly in the
 * bar. It then adds a right LinearLayout holding a hidden image and a hidden text button, a
 * centred title, and a one-pixel line along the bottom. Every size scales from pad, which is 10dp
 * in pixels. Setters that give a button text or a right image also make that view visible, and the
 * visibility setters show or hide single parts. onMeasure pins the height when the parent leaves
 * it open.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

/**
 * A screen's title bar: a left part (back image and text button), the title, a right part (image
 * and text button) and a line under it.
 */
public class TopBarView extends RelativeLayout {
    private final LinearLayout leftLayout;
    private final ImageView leftImg;
    private final TextView leftBtn;
    private final TextView titleTxt;
    private final LinearLayout rightLayout;
    private final ImageView rightImg;
    private final TextView rightBtn;
    private final View bottomView;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // pad is 10dp converted to pixels. For example, density 3 gives 30 px, so the minimum
        // height is 150 px (50dp).
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setMinimumHeight(pad * 5);
        leftLayout = side(ALIGN_PARENT_LEFT, pad);
        leftImg = new ImageView(context);
        leftImg.setId(R.id.left_img);
        leftImg.setImageResource(R.drawable.top_bar_back);
        leftLayout.addView(leftImg);
        leftBtn = new TextView(context);
        leftBtn.setId(R.id.left_btn);
        // leftBtn is added to the bar itself at the parent's left edge, not inside leftLayout, so
        // it shares the left edge with the back image's layout. It stays GONE until setLeftBtnText
        // or setLeftBtnVisibility shows it.
        leftBtn.setVisibility(GONE);
        leftBtn.setPadding(pad, 0, pad, 0);
        LayoutParams leftBtnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftBtnParams.addRule(ALIGN_PARENT_LEFT);
        leftBtnParams.addRule(CENTER_VERTICAL);
        addView(leftBtn, leftBtnParams);
        rightLayout = side(ALIGN_PARENT_RIGHT, pad);
        rightImg = new ImageView(context);
        // The right image and button start GONE, so until a setter runs the right layout holds
        // only its own horizontal padding.
        rightImg.setVisibility(GONE);
        rightLayout.addView(rightImg);
        rightBtn = new TextView(context);
        rightBtn.setId(R.id.right_btn);
        rightBtn.setVisibility(GONE);
        rightLayout.addView(rightBtn);
        // The title is centred in the whole bar with CENTER_IN_PARENT, not between the two side
        // layouts.
        titleTxt = new TextView(context);
        titleTxt.setTextSize(17);
        titleTxt.setTextColor(0xFF222222);
        LayoutParams title = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        title.addRule(CENTER_IN_PARENT);
        addView(titleTxt, title);
        leftLayout.setId(R.id.left_layout);
        rightLayout.setId(R.id.right_layout);
        titleTxt.setId(R.id.title_txt);
        bottomView = new View(context);
        bottomView.setBackgroundColor(0xFFE0E0E0);
        // The line's height is one raw pixel, not 1dp, so it stays a hairline on any density.
        LayoutParams line = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        line.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomView, line);
    }

    /** A bar not given a height is its minimum height tall (its parts align to its bottom and would otherwise fill the screen). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Creates a side container as tall as the bar, with its children centred vertically and pad on
     * both sides. It is pinned to the edge given by rule (ALIGN_PARENT_LEFT or ALIGN_PARENT_RIGHT)
     * and already added to the bar, so the caller only adds children.
     */
    private LinearLayout side(int rule, int pad) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, 0, pad, 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        params.addRule(CENTER_VERTICAL);
        addView(layout, params);
        return layout;
    }

    public View getLeftLayout() {
        return leftLayout;
    }

    public View getRightLayout() {
        return rightLayout;
    }

    public TextView getTitleTxt() {
        return titleTxt;
    }

    public ImageView getLeftImg() {
        return leftImg;
    }

    public TextView getLeftBtn() {
        return leftBtn;
    }

    public TextView getRightBtn() {
        return rightBtn;
    }

    public void setTitle(String title) {
        titleTxt.setText(title);
    }

    /**
     * colorRes is a color resource id, not an ARGB value; getColor throws
     * Resources.NotFoundException for an id that is not a resource.
     */
    public void setTitleColor(int colorRes) {
        titleTxt.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * This overload takes a color resource id and sits beside View.setBackground(Drawable), which
     * takes a drawable.
     */
    public void setBackground(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
    }

    public void setLeftImgBg(int drawableRes) {
        leftImg.setImageResource(drawableRes);
    }

    /**
     * Setting the image also shows it; the right image can be hidden again only together with the
     * whole right layout, through setRightLayoutVisibility.
     */
    public void setRightImgBg(int drawableRes) {
        rightImg.setImageResource(drawableRes);
        rightImg.setVisibility(VISIBLE);
    }

    /**
     * Giving the button text also makes it visible; the same holds for setRightBtnText.
     */
    public void setLeftBtnText(String text) {
        leftBtn.setText(text);
        leftBtn.setVisibility(VISIBLE);
    }

    public void setRightBtnText(String text) {
        rightBtn.setText(text);
        rightBtn.setVisibility(VISIBLE);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE; GONE also frees the button's space.
     */
    public void setLeftBtnVisibility(int visibility) {
        leftBtn.setVisibility(visibility);
    }

    public void setRightBtnVisibility(int visibility) {
        rightBtn.setVisibility(visibility);
    }

    public void setLeftLayoutVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
    }

    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    public void setBottomViewVisibility(int visibility) {
        bottomView.setVisibility(visibility);
    }
}
