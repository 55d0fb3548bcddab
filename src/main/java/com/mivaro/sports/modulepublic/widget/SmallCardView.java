/*
 * Lays out the card icon, the card number and a close icon in a row. bindCard fills in the number
 * and sends both taps to one CardListener: true from a tap on the card, false from the close icon.
 * Before bindCard, taps do nothing.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

/**
 * The small star-card banner of a post: the card's number and a close button. A tap on the card
 * asks the listener to show the card, the close button to drop it.
 */
public class SmallCardView extends LinearLayout {

    public interface CardListener {
        void showStarCard(boolean show);
    }

    private final TextView cardText;
    private final ImageView closeView;

    public SmallCardView(Context context) {
        this(context, null);
    }

    public SmallCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView card = new ImageView(context);
        card.setImageResource(R.drawable.widget_star_card);
        addView(card);
        cardText = new TextView(context);
        cardText.setTextColor(0xFF333333);
        // Zero width with weight 1 lets the number take all the spare width, which pushes the
        // close icon to the right end.
        addView(cardText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.widget_close);
        addView(closeView);
    }

    /**
     * Calling again replaces the text and both click handlers.
     */
    public void bindCard(final CardListener listener, String cardId) {
        cardText.setText(cardId);
        // The listener is set on the whole row; the close icon is clickable itself, so a tap there
        // reaches only its own handler.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // True asks for the full card to be shown.
                listener.showStarCard(true);
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // False asks for the card to be dropped.
                listener.showStarCard(false);
            }
        });
    }
}
