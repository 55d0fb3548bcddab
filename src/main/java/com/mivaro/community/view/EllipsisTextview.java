/*
 * TextView that cuts its text to a configured number of lines during measuring and appends either
 * a custom ending string or "..." in place of the cut text.
 */
package com.mivaro.community.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.mivaro.community.R;

public class EllipsisTextview extends AppCompatTextView {

    /**
     * 末尾显示的文字
     */
    private String endStr;
    /**
     * 最多显示几行文字
     */
    private int maxLine;

    public EllipsisTextview(Context context) {
        this(context, null);
    }

    public EllipsisTextview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public EllipsisTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    /**
     * Reads the ending string and the line limit from XML; a limit of 0, the default, turns
     * truncation off.
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EllipsisTextview);
        endStr = typedArray.getString(R.styleable.EllipsisTextview_endStr);
        maxLine = typedArray.getInteger(R.styleable.EllipsisTextview_showMaxLine, 0);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after the normal measure so the layout reflects the current text and width before
        // the line count is checked.
        int lineCount = getLayout().getLineCount();
        if (maxLine > 0) {
            if (maxLine > 0 && lineCount > maxLine) {
                int lineEnd = getLayout().getLineVisibleEnd(maxLine - 1);
                CharSequence sequence = getText();

                if (sequence.length() > lineEnd) {
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    if (!TextUtils.isEmpty(endStr)) {
                        // Keeps text up to the last visible character of the final allowed line,
                        // minus room for the ending; for a 5-character ending and lineEnd 40 it
                        // keeps characters 0 to 35 and appends the ending.
                        spannable.append(sequence.subSequence(0, (lineEnd - (endStr.length() - 1))))
                                .append(endStr);
                    } else {
                        // Without a custom ending, the last two visible characters are dropped to
                        // make room for "...".
                        lineEnd -= 2;
                        spannable.append(sequence.subSequence(0, lineEnd))
                                .append("...");
                    }
                    setText(spannable);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    //设置最大行数，默认显示"..."
    public void setMaxLine(int maxLine) {
        this.setEllipsisConfig(maxLine, "...");
    }

    //设置最大行数与末尾显示的文字
    public void setEllipsisConfig(int maxLine, String endStr) {
        // The new values take effect the next time onMeasure runs and finds more lines than
        // allowed.
        this.maxLine = maxLine;
        this.endStr = endStr;
        invalidate();
    }




}
