/*
 * TextView that shows text followed by a bitmap label holding a picture count. Tapping the label
 * fires the listener set by setEndPictClickListener, and tapping elsewhere falls through to the
 * normal view click listener. setPictText sets the text, renders the label into an ImageClickSpan,
 * and appends it only for a positive count. TextLinkTouchListener is installed to catch taps on
 * that span, because an ImageSpan does not react to clicks by itself.
 */
package com.mivaro.community.view.endtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pp.sports.utils.DensityUtils;
import com.mivaro.community.R;

public class EndPictTextView extends TextView {
    private SpannableString spannable;
    private OnPictClickListener clickListener;
    /**
     * Read by createPictDrawable; setPictText overwrites it, so appendPict reuses the colour
     * passed last.
     */
    private int textColorRes = R.color.circle_common_blue;

    public EndPictTextView(Context context) {
        super(context);
        initView(context);
    }

    public EndPictTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EndPictTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setEndPictClickListener(OnPictClickListener listener){
        this.clickListener = listener;
    }

    private void initView(Context context) {

    }

    public interface OnPictClickListener {
        void onClick();
    }

    public void appendPict(String text, int pictNum, OnClickListener listener) {
        setPictText(text, pictNum, textColorRes, listener);
    }

    public void setPictText(String text, int pictCount, int colorRes, OnClickListener listener) {
        // Stored first because createPictDrawable reads the field when it draws the label.
        textColorRes = colorRes;
        // setText replaces earlier content, so repeated calls do not stack labels.
        setText(text);
        String msg = "[图片X" + pictCount + "]";
        SpannableString spannable = new SpannableString(msg);
        // The label click runs only when a picture listener is set, and it then lets the parent
        // intercept touches again.
        ImageClickSpan imageSpan = new ImageClickSpan(createPictDrawable(pictCount)) {
            @Override
            public void onClick(View widget) {
                if (clickListener != null) {
                    clickListener.onClick();
                    widget.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        };
        spannable.setSpan(imageSpan, 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A count of zero or less shows the text alone, but the touch and click listeners are
        // still installed.
        if (pictCount > 0) {
            append(spannable);
        }
        setOnTouchListener(TextLinkTouchListener.getInstance());
        setOnClickListener(listener);
    }

    private Drawable createPictDrawable(int count) {
        String msg = "[图片X" + count + "]";
        // The bitmap is a fixed 200 x 50 dp whatever the label length, with the text drawn at 40
        // sp.
        Bitmap bmp = Bitmap.createBitmap(
                DensityUtils.dip2px(200),
                DensityUtils.dip2px(50),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        int fontSize = DensityUtils.spToPx(40);
        paint.setTextSize(fontSize);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(getContext().getResources().getColor(textColorRes));
        Rect bounds = new Rect();
        paint.getTextBounds(msg, 0, msg.length(), bounds);
        paint.getFontMetrics();
        // The baseline sits at bitmap height minus half the font size plus 20 px; for example a
        // height of 150 and a font of 120 gives 150 - 60 + 20 = 110.
        canvas.drawText(msg, 0, bmp.getHeight() - fontSize / 2 + 20, paint);
        canvas.save();
        Drawable pictDrawable = new BitmapDrawable(bmp);
        // These bounds are the size ImageSpan uses when it places the image inline.
        pictDrawable.setBounds(0, 0, pictDrawable.getMinimumWidth(), pictDrawable.getMinimumHeight());
        return pictDrawable;
    }

}
