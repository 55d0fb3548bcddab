/*
 * Builds the emotion grid once in the constructor. The cell count is one more than the emotions,
 * rounded up to full rows of four. The last cell of the last row is the delete key, and any cells
 * between the emotions and it are blank. Each cell's click passes its code to the listener as it
 * stands at click time, so clicks before setOnEmotionClickListener do nothing. Emotion drawables
 * are found by name at runtime.
 */
package com.mivaro.sports.modulepublic.widget.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.sports.modulepublic.R;

/** The emotion panel: the emotions in rows of four, the last cell the delete key. */
public class CustomEmotionWidget extends LinearLayout {
    private static final int COLUMNS = 4;
    private EmotionHelper.OnEmotionClickListener listener;

    public CustomEmotionWidget(Context context) {
        this(context, null);
    }

    public CustomEmotionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int cells = EmotionHelper.EMOTIONS.length + 1;
        // Ceiling division: 6 emotions plus delete make 7 cells, so rows = (7 + 3) / 4 = 2. That
        // gives 8 cells: indexes 0–5 are emotions, 6 is blank and 7 is delete.
        int rows = (cells + COLUMNS - 1) / COLUMNS;
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(context);
            addView(row);
            for (int c = 0; c < COLUMNS; c++) {
                int index = r * COLUMNS + c;
                final String code;
                ImageView cell = new ImageView(context);
                // Because rows × COLUMNS is at least the emotion count plus one, the last index is
                // never an emotion index, so the delete key never displaces an emotion.
                if (index == rows * COLUMNS - 1) {
                    code = EmotionHelper.DELETE;
                    cell.setImageResource(R.drawable.widget_emotion_delete);
                } else if (index < EmotionHelper.EMOTIONS.length) {
                    code = EmotionHelper.EMOTIONS[index];
                    // The drawable is looked up by the name inside the code; for example,
                    // "[emotion_smile]" resolves to the drawable emotion_smile in this package.
                    cell.setImageResource(getResources().getIdentifier(EmotionHelper.drawableName(code), "drawable", context.getPackageName()));
                } else {
                    // A blank cell gets no image but keeps its padding and click, and sends
                    // "empty" to the listener.
                    code = EmotionHelper.EMPTY;
                }
                cell.setPadding(pad, pad, pad, pad);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.insertEmotion(code);
                        }
                    }
                });
                // Zero width with weight 1 splits each row's width equally across the four cells.
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    public void setOnEmotionClickListener(EmotionHelper.OnEmotionClickListener listener) {
        this.listener = listener;
    }
}
