package com.mivaro.sports.modulepublic.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emotions in text: a code "[name]" whose name is a drawable of the app is drawn as that image,
 * size pixels square; other text stays as it is.
 */
public class SpannableUtil {
    /**
     * Names take lowercase letters, digits and underscores, as drawable names do; "[Smile]" stays
     * as text.
     */
    private static final Pattern EMOTION = Pattern.compile("\\[([a-z0-9_]+)\\]");

    public static SpannableStringBuilder getEmotionSpan(Context context, int size, String text) {
        return formatText(context, size, new SpannableStringBuilder(text == null ? "" : text));
    }

    public static SpannableStringBuilder formatText(Context context, int size, SpannableStringBuilder builder) {
        // Matched on a copy of the text. Setting spans does not move characters, so the match
        // offsets stay valid.
        Matcher matcher = EMOTION.matcher(builder.toString());
        while (matcher.find()) {
            // getIdentifier returns 0 when there is no such drawable; that code stays plain text.
            int id = context.getResources().getIdentifier(matcher.group(1), "drawable", context.getPackageName());
            Drawable drawable = id == 0 ? null : ContextCompat.getDrawable(context, id);
            if (drawable != null) {
                // Bounds must be set, or the image span has no size to draw.
                drawable.setBounds(0, 0, size, size);
                builder.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
