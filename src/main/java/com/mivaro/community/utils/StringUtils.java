/*
 * Gathers text helpers for display. The static ones convert full-width characters to half-width,
 * normalize Chinese brackets and punctuation, and shorten counts. setTopicText and insertTopicTag
 * are instance methods because they create ClickListenerSpan and NoUnderlineSpan. Those inner
 * classes are non-static and need an enclosing StringUtils. Both topic methods build a
 * SpannableStringBuilder and attach those spans over the tag. They then pass it, with 1.4 times
 * the text size, to SpannableUtil.formatText and set the result on the view with
 * ParentClickMovementMethod.
 */
package com.mivaro.community.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.mivaro.community.view.EllipsisTextview;
import com.mivaro.community.view.LineTextView;
import com.mivaro.community.view.ParentClickMovementMethod;
import com.mivaro.sports.modulepublic.utils.SpannableUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /***
     * ** 包括全形不半形英文、数字及一些符号** 全形空格为12288，半形空格为32
     * ** 其他字符半形(33-126)与全形(65281-65374)的对应关系是：均相差65248
     *
     * @param str
     */
    public static String toHalfWidth(String str) {
        // A null str throws here; an empty one returns "".
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Ideographic space 12288 becomes ASCII space 32.
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 将中文的【】！：替换为英文符号，去除『』并去掉首尾空白
     *
     * @param target
     */
    public static String normalizeBrackets(String target) {
        // replaceAll takes regexes, but these four characters have no special meaning in a regex,
        // so each one is replaced literally.
        String result = target.replaceAll("【","[").replaceAll("】","]").replaceAll("！","!").replaceAll("：",":");
        Pattern p = Pattern.compile("[『』]");
        Matcher m = p.matcher(result);
        // Example: "【Hi】 『x』！" gives "[Hi] x!" after 『』 are removed and the ends trimmed.
        return m.replaceAll("").trim();
    }

    /**
     * 把超过10W的数字转换为以W为单位的整数
     *
     * @param decimalNum (string)
     * @return string类型，1~10W直接返回原值，>10W的用 xxW 表示，其余返回空串
     */
    public static String formatDecimalCount(String decimalNum) {
        String result = "";
        try {
            if (!TextUtils.isEmpty(decimalNum)) {
                // Parsed as a double, so "1.5" is accepted. Values below 1, including 0 and
                // negatives, leave the result empty.
                double value = Double.parseDouble(decimalNum);
                if (value >= 1 && value <= 100000) {
                    // Returns the input text unchanged, not a reformatted number.
                    result = decimalNum;
                } else if (value > 100000) {
                    // Divides by 10000 and rounds half up. For example, "123456" gives 12.3456 and
                    // then "12W", and "155000" gives "16W".
                    result = Math.round(value / 10000) + "W";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 把超过1w的整数转换为1w+
     *
     * @param integerNum (string)
     * @return string类型，1~1w直接显示number，>1w的用 1w+ 表示
     */
    public static String formatIntegerCount(String integerNum) {
        String result = "";
        try {
            if (!TextUtils.isEmpty(integerNum)) {
                // Decimals such as "1.5" and values beyond int range throw here and fall to the
                // catch, which returns "".
                int count = Integer.parseInt(integerNum);
                // 0 and negative counts give "". 10000 itself is returned as is, and 10001 becomes
                // "1w+".
                if (count > 0 && count <= 10000) {
                    result = integerNum;
                } else if (count > 10000) {
                    result = "1w+";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Forwards span clicks to the given listener and ignores them if it is null. ClickableSpan's
     * onClick(View) also satisfies View.OnClickListener.
     */
    class ClickListenerSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;

        public ClickListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {

            if (listener != null) {
                listener.onClick(widget);
            }
        }
    }

    /**
     * Colors the text while forcing the underline off, despite extending UnderlineSpan.
     */
    @SuppressLint("ParcelCreator")
    public class NoUnderlineSpan extends UnderlineSpan {
        private int color;

        public NoUnderlineSpan(int color) {
            super();
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            // A color of 0 falls back to black.
            tp.setColor(color == 0 ? Color.parseColor("#000000") : color);
            tp.setUnderlineText(false);
        }
    }

    /**
     * 设置文本中Topic相关样式
     * 不用添加"#"
     *
     * @param textview
     * @param originalString
     * @param topic
     */
    public void setTopicText(Context context, TextView textview, String originalString, String topic, int color, View.OnClickListener onClickListener) {
        // Records whether a topic span was added; this raises the line limit from 2 to 3.
        boolean isHavetopic = false;
        SpannableStringBuilder builder = new SpannableStringBuilder(originalString);
        // Only the first '#' is used as the start of the topic span.
        int hashIndex = originalString.indexOf("#");
        if (!TextUtils.isEmpty(topic) && hashIndex >= 0) {
            isHavetopic = true;
            if (onClickListener != null) {
                // The span runs from the '#' for topic.length() characters, e.g. '#' at index 4
                // and topic length 5 give [4, 9). The text must reach that end or setSpan throws.
                builder.setSpan(new ClickListenerSpan(onClickListener), originalString.indexOf("#"), hashIndex + topic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (color != 0) {
                builder.setSpan(new NoUnderlineSpan(color), originalString.indexOf("#"), hashIndex + topic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // formatText gets 1.4 times the text size, e.g. 30px becomes 42. A null result leaves the
        // view unchanged.
        SpannableStringBuilder spannableStringBuilder = SpannableUtil.formatText(context, (int) (textview.getTextSize() * 1.4), builder);
        if (spannableStringBuilder != null) {
            // The two custom views get the line limit before the text; any other TextView gets
            // only the text.
            if (textview instanceof EllipsisTextview) {
                ((EllipsisTextview) textview).setMaxLine(isHavetopic ? 3 : 2);
                ((EllipsisTextview) textview).setText(spannableStringBuilder);
                textview.setMovementMethod(ParentClickMovementMethod.getInstance());
            } else if (textview instanceof LineTextView) {
                ((LineTextView) textview).setMaxLine(isHavetopic ? 3 : 2);
                ((LineTextView) textview).setText(spannableStringBuilder);
                textview.setMovementMethod(ParentClickMovementMethod.getInstance());
            } else {
                textview.setText(spannableStringBuilder);
                textview.setMovementMethod(ParentClickMovementMethod.getInstance());
            }
        }
    }


    /**
     * 设置文本中Topic相关样式：在开头插入"#xxx#"话题，其后插入"【xxx】"标题
     *
     * @param textview
     * @param subjectName    话题名，不含"#"时会被包成带颜色的"#xxx#"
     * @param standpointDesc 标题，不含"【"时会被包成"【xxx】"
     */
    public void insertTopicTag(SpannableStringBuilder builder, Context context, TextView textview, String subjectName, String standpointDesc, int color, View.OnClickListener onClickListener) {

        // A null builder leaves the view untouched.
        if (builder != null) {
            boolean isHavetopic = false;
            if (!TextUtils.isEmpty(subjectName)) {
                isHavetopic = true;
                // The "#name#" form is 2 + subjectName.length() characters long. That length is
                // also used below for the delete.
                String hashTag = "#" + subjectName + "#";
                // A name that already contains '#' is used as-is, without the blue font markup.
                String htmlStr = subjectName.contains("#") ? subjectName : "<font color=\"#009CFF\">" + "#" + subjectName + "#" + "</font>";

                if (builder.toString().contains(hashTag)) {
                    // An existing "#name#" anywhere in the text removes the first 2 + name length
                    // characters from the start. Repeat calls on text that begins with the tag
                    // therefore do not stack it, e.g. "#abc#hi" becomes "hi" before the tag is
                    // inserted again.
                    builder.replace(0, 2 + subjectName.length(), "");
                }
                // fromHtml strips the markup, so tag.length() is the visible length, e.g. 5 for
                // the name "abc".
                Spanned tag = Html.fromHtml(htmlStr);
                builder.insert(0, tag);
                // Example: builder "hi", name "abc" and title "T" end as "#abc#【T】hi".
                if (!TextUtils.isEmpty(standpointDesc)) {
                    // The title is inserted straight after the tag, unless the text already
                    // contains "【standpointDesc】".
                    if (!builder.toString().contains("【" + standpointDesc + "】"))
                        builder.insert(tag.length(), standpointDesc.contains("【") ? standpointDesc : "【" + standpointDesc + "】");
                }
                if (onClickListener != null) {
                    // The spans cover only the tag, [0, tag.length()), not the title.
                    builder.setSpan(new ClickListenerSpan(onClickListener), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (color != 0) {
                    builder.setSpan(new NoUnderlineSpan(color), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Runs even when subjectName is empty, so the text is still formatted, with a 2-line
            // limit.
            SpannableStringBuilder spannableStringBuilder = SpannableUtil.formatText(context, (int) (textview.getTextSize() * 1.4), builder);
            if (spannableStringBuilder != null) {
                if (textview instanceof EllipsisTextview) {
                    ((EllipsisTextview) textview).setMaxLine(isHavetopic ? 3 : 2);
                    ((EllipsisTextview) textview).setText(spannableStringBuilder);
                    textview.setMovementMethod(ParentClickMovementMethod.getInstance());
                } else if (textview instanceof LineTextView) {
                    ((LineTextView) textview).setMaxLine(isHavetopic ? 3 : 2);
                    ((LineTextView) textview).setText(spannableStringBuilder);
                    textview.setMovementMethod(ParentClickMovementMethod.getInstance());
                } else {
                    textview.setText(spannableStringBuilder);
                    textview.setMovementMethod(ParentClickMovementMethod.getInstance());
                }
            }
        }
    }
}
