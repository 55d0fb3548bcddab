/*
 * TextView subclass providing setClickableText, which makes one range of a string clickable inside
 * a given TextView. The range is drawn in a stored colour without an underline. LinkMovementMethod
 * sends taps on that range through CallbackSpan to the supplied listener.
 */
package com.mivaro.community.view.endtext;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mivaro.community.R;

/**
 * Des: setClickableText 设置可点击文本，并为其添加监听
 */

public class EndPictTextView2 extends TextView {

    private OnPictClickListener clickListener;
    /**
     * Read at draw time, so a later call with another colour also recolours earlier spans when
     * they redraw.
     */
    private int textColorRes = R.color.circle_common_blue;

    public EndPictTextView2(Context context) {
        super(context);
        initView(context);
    }

    public EndPictTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EndPictTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setEndPictClickListener(OnPictClickListener listener) {
        this.clickListener = listener;
    }

    private void initView(Context context) {
    }

    public interface OnPictClickListener {
        void onClick();
    }

    /**
     * 设置可点击文本
     */
    public void setClickableText(int index, TextView textView, String content, int start, int last, int colorRes, OnPictClickListener listener) {
        // An index of zero or below does nothing and leaves the target view untouched.
        if (index > 0) {
            textColorRes = colorRes;
            CallbackSpan callbackSpan = new CallbackSpan(new SpanCallback() {
                @Override
                public void onClick() {
                    if (listener != null) {
                        listener.onClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getContext().getResources().getColor(textColorRes));
                    // Drops the underline that ClickableSpan draws by default.
                    ds.setUnderlineText(false);
                }
            });
            SpannableString clickSpan = new SpannableString(content);
            // start and last must fall inside content with start not after last, or setSpan throws
            // IndexOutOfBoundsException; for example "abc" with 1 and 3 makes "bc" clickable.
            clickSpan.setSpan(callbackSpan, start, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(clickSpan);
            // Without this movement method the span is only styled and never receives clicks.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
