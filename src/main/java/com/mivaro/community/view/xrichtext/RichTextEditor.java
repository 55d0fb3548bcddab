/*
 * Keeps the content as children of one vertical LinearLayout: text fields that take turns with
 * framed picture or video blocks, starting with a text field. lastFocusEdit decides where the next
 * block goes, and focus changes, insertions and joins all update it. Inserting splits that field
 * at the cursor and adds the block and a new field after it. Removing a block merges the fields on
 * each side, so the first field stays at the top and two fields always have a block between them.
 * Every text edit, removal or clear sends the total length of all fields to the text-change
 * listener.
 */
package com.mivaro.community.view.xrichtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mivaro.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor of a post or remark: blocks of text with pictures and a video between them. A picture
 * goes in at the cursor, splitting the text there; removing a picture or video (its delete button,
 * or backspace at the start of the text after it) joins the texts around it and tells the
 * image-click-back listener. The content comes back as the list of text and picture blocks.
 */
public class RichTextEditor extends ScrollView {

    /**
     * One entry of getEditDataList, with exactly one of text or imagePath set.
     */
    public static class EditData {
        public String text;
        public String imagePath;
    }

    public interface OnImageClickBackListener {
        void onImageClickBack();
    }

    public interface OnTextChangeListener {
        void onTextChange(int length);
    }

    public interface OnVideoClickListener {
        void onVideoClick();
    }

    /**
     * The ScrollView's single child, which holds every field and block in display order.
     */
    private final LinearLayout allLayout;
    private final EditText firstEdit;
    /**
     * The field that insertBlock splits. It starts as the first field.
     */
    private EditText lastFocusEdit;
    private OnImageClickBackListener imageClickBackListener;
    private OnTextChangeListener textChangeListener;
    private OnVideoClickListener videoClickListener;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        firstEdit = createEditText();
        allLayout.addView(firstEdit);
        lastFocusEdit = firstEdit;
    }

    private EditText createEditText() {
        final EditText edit = new EditText(getContext());
        edit.setBackgroundColor(0);
        edit.setGravity(Gravity.TOP);
        edit.setTextSize(16);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit in any field reports the summed length of all fields, not only this
                // one.
                notifyTextChange();
            }
        });
        edit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Losing focus leaves lastFocusEdit alone, so tapping a delete button or
                    // anywhere else keeps the insertion point in the last field used.
                    lastFocusEdit = edit;
                }
            }
        });
        edit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Backspace with the cursor at the very start of this field. Only key-down is
                // acted on, so one press removes at most one block.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && edit.getSelectionStart() == 0) {
                    int index = allLayout.indexOfChild(edit);
                    // The first field has nothing above it. Returning true keeps the key from also
                    // reaching the field.
                    if (index > 0 && !(allLayout.getChildAt(index - 1) instanceof EditText)) {
                        removeBlock(allLayout.getChildAt(index - 1));
                        return true;
                    }
                }
                return false;
            }
        });
        return edit;
    }

    public void setFirstEditHint(String hint) {
        firstEdit.setHint(hint);
    }

    /** The text block that has (or last had) the focus. */
    public EditText getContentView() {
        return lastFocusEdit;
    }

    public void setOnImageClickBackListener(OnImageClickBackListener listener) {
        this.imageClickBackListener = listener;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.videoClickListener = listener;
    }

    /** Puts the picture at path in at the cursor, decoded for about width pixels. */
    public void insertImage(Context context, String path, int width) {
        // A null bitmap falls back to the placeholder drawable, so the block is still inserted and
        // its path still kept.
        Bitmap bitmap = decode(path, width);
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            image.setImageResource(R.drawable.rich_editor_image);
        }
        insertBlock(block(image, path, false));
    }

    /** Puts the video at path in at the cursor, shown by its first frame; a tap on it tells the video listener. */
    public void insertVideo(String path) {
        // MINI_KIND asks for a small frame. A null result shows the video placeholder instead.
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        if (frame != null) {
            image.setImageBitmap(frame);
        } else {
            image.setImageResource(R.drawable.rich_editor_video);
        }
        // Only video blocks react to a tap on their picture; picture blocks react only to their
        // delete button.
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoClickListener != null) {
                    videoClickListener.onVideoClick();
                }
            }
        });
        insertBlock(block(image, path, true));
    }

    /** Takes every video out, quietly. */
    public void clearVideos() {
        // Walks backwards because each removal can also take out the field after the block, which
        // shifts only higher indices. Example: field0, video1, field2, video3, field4: i=3 merges
        // field4 into field2, then i=1 merges field2 into field0.
        for (int i = allLayout.getChildCount() - 1; i >= 0; i--) {
            View child = allLayout.getChildAt(i);
            if (child.getTag(R.id.rich_editor_video) != null) {
                removeQuietly(child);
            }
        }
        // One notification after all removals. Unlike removeBlock, the image-click-back listener
        // is not told.
        notifyTextChange();
    }

    /** The content in order: each text block's text and each picture's path. */
    public List<EditData> getEditDataList() {
        List<EditData> list = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                data.text = ((EditText) child).getText().toString();
            } else if (child.getTag(R.id.rich_editor_image) != null) {
                data.imagePath = (String) child.getTag(R.id.rich_editor_image);
            } else {
                continue;
            }
            list.add(data);
        }
        return list;
    }

    private FrameLayout block(ImageView content, String path, boolean video) {
        final FrameLayout block = new FrameLayout(getContext());
        // The path is stored under the key for its kind of block. getEditDataList and clearVideos
        // tell blocks apart by which key is set.
        block.setTag(video ? R.id.rich_editor_video : R.id.rich_editor_image, path);
        // 6 dp in pixels, e.g. 18 px at density 3. It pads the block above and below and surrounds
        // the delete button.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        block.setPadding(0, pad, 0, pad);
        block.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ImageView delete = new ImageView(getContext());
        delete.setImageResource(R.drawable.rich_editor_delete);
        delete.setPadding(pad, pad, pad, pad);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeBlock(block);
            }
        });
        block.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        return block;
    }

    private void insertBlock(View block) {
        EditText edit = lastFocusEdit;
        int index = allLayout.indexOfChild(edit);
        String text = edit.getText().toString();
        // The cursor is clamped to the text; a selection start of -1 becomes 0, which puts the
        // block above all the text. Example: "abcdef" with the cursor at 3 keeps "abc" here and
        // moves "def" into the new field below the block.
        int cursor = Math.max(0, Math.min(edit.getSelectionStart(), text.length()));
        edit.setText(text.substring(0, cursor));
        EditText next = createEditText();
        next.setText(text.substring(cursor));
        // The block goes right after the split field and the new field right after the block,
        // which keeps fields and blocks taking turns.
        allLayout.addView(block, index + 1);
        allLayout.addView(next, index + 2);
        // Focus and cursor move to the start of the text that followed the cursor, so typing goes
        // on there.
        next.requestFocus();
        next.setSelection(0);
        lastFocusEdit = next;
    }

    private void removeBlock(View block) {
        // The block is removed and the fields joined first, so both listeners see the content
        // after the change.
        removeQuietly(block);
        notifyTextChange();
        if (imageClickBackListener != null) {
            imageClickBackListener.onImageClickBack();
        }
    }

    /** Removes a picture or video block and joins the two texts around it. */
    private void removeQuietly(View block) {
        int index = allLayout.indexOfChild(block);
        allLayout.removeView(block);
        // After removal, the block's old index holds the child that followed it. getChildAt
        // returns null outside the range, which fails the instanceof checks. Example: field "ab",
        // block, field "cd" gives "ab" + "cd" = "abcd" in the first field, with the cursor at 2
        // where they met.
        View before = allLayout.getChildAt(index - 1);
        View after = allLayout.getChildAt(index);
        if (before instanceof EditText && after instanceof EditText) {
            EditText prev = (EditText) before;
            int join = prev.getText().length();
            prev.append(((EditText) after).getText());
            allLayout.removeView(after);
            prev.requestFocus();
            prev.setSelection(join);
            lastFocusEdit = prev;
        }
    }

    private void notifyTextChange() {
        if (textChangeListener == null) {
            return;
        }
        // Only characters in text fields count; pictures and videos add nothing.
        int length = 0;
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            if (allLayout.getChildAt(i) instanceof EditText) {
                length += ((EditText) allLayout.getChildAt(i)).getText().length();
            }
        }
        textChangeListener.onTextChange(length);
    }

    private static Bitmap decode(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass only reads the size into options and returns no pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while the picture divided by twice the sample still reaches width.
        // For 2000 px and width 480: 1000 and 500 both pass, 250 does not, so sample is 4 and the
        // bitmap is 500 px wide. A width of 0 or less keeps the full size.
        while (width > 0 && options.outWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
