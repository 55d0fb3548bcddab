/*
 * Holds a single-line TextView filling the frame's width, centred vertically, set to marquee.
 * Longer text scrolls sideways without end. setContent replaces the text, and setTextColor takes a
 * colour resource id, not a colour value.
 */
package com.mivaro.community.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** One line of announcement that scrolls sideways when it is longer than the view. */
public class MarqueeView extends FrameLayout {
    private final TextView textView;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat forever, not a fixed number of passes.
        textView.setMarqueeRepeatLimit(-1);
        textView.setHorizontallyScrolling(true);
        // A TextView marquee runs only while the view is selected, so it is selected at creation.
        textView.setSelected(true);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public void setContent(String content) {
        textView.setText(content);
        // Selecting again after the text changes makes sure the new text scrolls as well.
        textView.setSelected(true);
    }

    /** colorRes: the colour resource of the text. */
    public void setTextColor(int colorRes) {
        textView.setTextColor(getResources().getColor(colorRes));
    }
}
