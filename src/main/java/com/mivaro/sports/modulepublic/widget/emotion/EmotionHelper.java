package com.mivaro.sports.modulepublic.widget.emotion;

/**
 * The emotions of the emotion panel. Each is written in text as its code "[name]", name being the
 * drawable that SpannableUtil draws in its place.
 */
public class EmotionHelper {
    public static final String EMPTY = "empty";
    public static final String DELETE = "delete";
    public static final String[] EMOTIONS = {
            "[emotion_smile]", "[emotion_laugh]", "[emotion_cry]", "[emotion_angry]", "[emotion_like]", "[emotion_goal]"
    };

    /** Gets an emotion's code, or "delete" for the delete key, or "empty" for a blank cell. */
    public interface OnEmotionClickListener {
        void insertEmotion(String emotion);
    }

    /** The drawable's name inside an emotion code. */
    public static String drawableName(String emotion) {
        // This drops the first and last character, so "[emotion_smile]" gives "emotion_smile". A
        // code shorter than two characters throws.
        return emotion.substring(1, emotion.length() - 1);
    }
}
