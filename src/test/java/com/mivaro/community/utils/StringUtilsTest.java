/*
 * Pins down StringUtils text helpers with worked examples. Full-width letters, digits, ideographic
 * space and punctuation become half-width. Chinese brackets and marks become plain ones, with
 * outer spaces trimmed. Counts above their limits are shortened, and zero, negative or non-numeric
 * input gives an empty string. A topic tag and title are put in front of a post body only once.
 */
package com.mivaro.community.utils;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void fullWidthAndChineseMarksBecomePlain() {
        // U+3000 becomes a plain space and the full-width exclamation mark a plain "!".
        assertEquals("ABC 123!", StringUtils.toHalfWidth("ＡＢＣ\u3000１２３！"));
        // 【】 become [], ！ and ： become plain marks, and 『』 are dropped.
        assertEquals("[新闻]!:标题", StringUtils.normalizeBrackets("  【新闻】！：『标题』 "));
    }

    @Test
    public void countsAboveTheirLimitsAreShortened() {
        assertEquals("100000", StringUtils.formatDecimalCount("100000"));
        // 125000 is 12.5 ten-thousands, shown rounded to 13 with a W suffix; 100000 above is left
        // as it is.
        assertEquals("13W", StringUtils.formatDecimalCount("125000"));
        assertEquals("", StringUtils.formatDecimalCount("0"));
        assertEquals("", StringUtils.formatDecimalCount("abc"));
        assertEquals("10000", StringUtils.formatIntegerCount("10000"));
        // 10000 is kept as it is, and one more gives the "1w+" form.
        assertEquals("1w+", StringUtils.formatIntegerCount("10001"));
        assertEquals("", StringUtils.formatIntegerCount("-3"));
        assertEquals("", StringUtils.formatIntegerCount("1.5"));
    }

    @Test
    public void topicTagAndTitleGoInFrontOnce() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // The text already starts with #圈#, so only 【话题】 is inserted after it.
        new StringUtils().insertTopicTag(new SpannableStringBuilder("#圈#正文"), view.getContext(), view, "圈", "话题", 0xFF009CFF, null);
        assertEquals("#圈#【话题】正文", view.getText().toString());

        // Here the title is already present and the tag is missing, so the tag goes in front,
        // giving the same result as above.
        new StringUtils().insertTopicTag(new SpannableStringBuilder("【话题】正文"), view.getContext(), view, "圈", "话题", 0, null);
        assertEquals("#圈#【话题】正文", view.getText().toString());
    }
}
