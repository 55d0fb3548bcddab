/*
 * TextView that cuts its text to a set number of lines while drawing, replacing the last one or
 * two visible characters with "..." depending on how wide the ellipsis is compared with the last
 * character.
 */
package com.mivaro.community.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import com.mivaro.community.R;

/**
 * 自定义文本展示省略号，属性见R.styleable.LineAttr
 */

public class LineTextView extends AppCompatTextView {
    private int maxLines;

    public LineTextView(Context context) {
        this(context, null);
    }

    public LineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray data = context.obtainStyledAttributes(attrs, R.styleable.LineAttr);
        maxLines = data.getInteger(R.styleable.LineAttr_maxLinesCommuitEllipsize, 1);
        // Clamps the XML value so at least one line always shows; 0 or a negative number becomes
        // 1.
        maxLines = maxLines >= 1 ? maxLines : 1;//最显示的最小行数,不能小于1.否则没有意义
        data.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence sequence = getText();

        // Truncation runs before the normal draw, and setText replaces the stored text, so the
        // full text is not kept afterwards.
        if (getLayout().getLineCount() > maxLines) {
            int lineEnd = getLayout().getLineVisibleEnd(maxLines - 1);//行尾字符的index
            if (sequence.length() > lineEnd && lineEnd > 0) {
                SpannableStringBuilder spannable = new SpannableStringBuilder();

                float endWidth = getPaint().measureText("...");
                float charWidth = getPaint().measureText(sequence, lineEnd - 1, lineEnd);
                // If "..." is wider than the last visible character, two characters are dropped,
                // otherwise one; a narrow Latin letter usually means two, a wider character may
                // need only one.
                if (endWidth > charWidth && lineEnd - 2 >= 0) {
                    lineEnd -= 2;//替换后面两位
                    spannable.append(sequence.subSequence(0, lineEnd))
                            .append("...");
                } else {
                    lineEnd -= 1;//替换后面一位
                    spannable.append(sequence.subSequence(0, lineEnd))
                            .append("...");
                }
                setText(spannable);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * 设置最多显示的行数。不能小于1
     */
    public void setMaxLine(int maxLines) {
        // Unlike the constructor, this stores the value without clamping; it is used on the next
        // draw.
        this.maxLines = maxLines;
        invalidate();
    }
}
