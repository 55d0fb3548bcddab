/*
 * Shared touch listener that makes ImageClickSpan images tappable in a TextView. It maps the touch
 * point to a character offset and looks for image spans there. A down or up over such a span
 * consumes the event, and only the up fires the click.
 */
package com.mivaro.community.view.endtext;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class TextLinkTouchListener implements View.OnTouchListener {

    private static TextLinkTouchListener instance;

    public static TextLinkTouchListener getInstance() {
        if (instance == null) {
            instance = new TextLinkTouchListener();
        }
        return instance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The view must be a TextView that has already been laid out, or the cast or the layout
        // lookup fails.
        TextView widget = (TextView) v;
        CharSequence text = widget.getText();
        Spannable spanText = Spannable.Factory.getInstance().newSpannable(text);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates to layout coordinates; for example a touch at x 50 with 20
            // px left padding and no scroll maps to 30.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = spanText.getSpans(off, off,
                    ClickableSpan.class);

            ImageClickSpan[] images = spanText.getSpans(off, off,
                    ImageClickSpan.class);
            // The down is consumed too, so the matching up reaches this listener.
            if (images.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    images[0].onClick(widget);
                }
                return true;
            } else {
                // Touches elsewhere clear the selection and return false, so normal click handling
                // goes on.
                Selection.removeSelection(spanText);
            }
        }
        return false;
    }
}
