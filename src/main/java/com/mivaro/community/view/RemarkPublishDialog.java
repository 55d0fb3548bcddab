/*
 * Full-screen dialog for typing and submitting a remark of up to 500 characters. onCreateView
 * inflates the layout, focuses the input and raises the keyboard. It then wires a text watcher
 * that restyles the submit button and updates a characters-left counter, a touch listener that
 * closes the dialog on taps above the input area, and a key listener that closes it on Back or
 * D-pad down. Submitting trims the text and rejects it if empty or over the limit; otherwise it
 * hides the keyboard, passes the text to the SubmitListener and dismisses. Without a
 * SubmitListener, tapping submit does nothing.
 */
package com.mivaro.community.view;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.community.R;
import com.mivaro.sports.modulepublic.utils.ContextUtils;
import com.mivaro.sports.modulepublic.utils.ToastUtils;

public class RemarkPublishDialog extends DialogFragment implements View.OnClickListener {
    private DismissListener dismissListener;
    private View rootView;
    private EditText editText;
    private TextView countText;
    private TextView submitText;
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen theme without an action bar lets the layout cover the screen, so taps
        // above the input area can be detected.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 0xB0000000 is black at about 69% opacity (0xB0 is 176 of 255), which dims the content
        // behind the dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0xB0000000));
        rootView = inflater.inflate(R.layout.popupwindow_remark_publish, container);
        editText = (EditText) rootView.findViewById(R.id.remark_edt);
        editText.requestFocus();
        // Focus is requested first so the soft keyboard opens for this field.
        ContextUtils.showSoftInput(editText);//显示键盘
        countText = (TextView) rootView.findViewById(R.id.remark_count);
        submitText = (TextView) rootView.findViewById(R.id.remark_txt);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the trimmed text, so input made only of whitespace keeps the button in its
                // off style.
                String curContent = editText.getText().toString().trim();
                if (curContent.length() > 0) {
                    submitText.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_remark_publish_btn_on));
                    submitText.setTextColor(getResources().getColor(R.color.circle_common_30));
                } else {
                    submitText.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_remark_publish_btn_off));
                    submitText.setTextColor(getResources().getColor(R.color.circle_common_a0));
                }

                // The counter shows characters left against the trimmed length. For example, 480
                // non-space characters show 20, and 510 show -10.
                countText.setText(String.valueOf(500 - curContent.length()));
                // This colour test uses the untrimmed length, unlike the counter above. For
                // example, 498 characters plus 3 trailing spaces turn the counter red while it
                // still reads 2.
                if (editText.getText().toString().length() > 500) {
                    countText.setTextColor(getResources().getColor(R.color.circle_common_text_red));
                } else {
                    countText.setTextColor(getResources().getColor(R.color.circle_cmnt_base_color));
                }
            }
        });
        submitText.setOnClickListener(this);
        // The root view covers the whole dialog. An up event whose y lies above the top of
        // remark_sv counts as a tap outside the input and closes the dialog. Returning true
        // consumes every touch on the root.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = rootView.findViewById(R.id.remark_sv).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        ContextUtils.hideSoftInput(new View[]{editText});
                        dismiss();
                    }
                }
                return true;
            }
        });
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumed = false;
                // Returning true consumes the key, so the default Back handling does not also run
                // after the dialog dismisses itself.
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    ContextUtils.hideSoftInput(new View[]{editText});
                    dismiss();
                    consumed = true;
                    return consumed;
                } else return consumed;
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when no listener is set or the trimmed text is empty.
        if (submitListener != null && !TextUtils.isEmpty(editText.getText().toString().trim())) {
            // The limit is checked on trimmed text here, so trailing spaces alone never cause a
            // rejection.
            if (editText.getText().toString().trim().length() > 500) {
                ToastUtils.showToast(R.string.circle_remark_upper_limit);
            } else {
                ContextUtils.hideSoftInput(new View[]{editText});
                // The keyboard is hidden before the callback and dismiss, so it does not stay open
                // after the dialog closes. The listener receives the trimmed text.
                submitListener.onSubmit(editText.getText().toString().trim());
                dismiss();
            }
        }
    }

    /**
     * Receives the trimmed, non-empty remark of at most 500 characters when submit is tapped.
     */
    public interface SubmitListener {
        void onSubmit(String message);
    }

    public interface DismissListener {
        void onDismiss(DialogFragment remarkPublishDialog);
    }

    private SubmitListener submitListener;

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }
}
