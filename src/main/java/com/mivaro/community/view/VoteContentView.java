/*
 * Editable list of vote options in a vertical container, where each row has a text field limited
 * to 16 characters and a delete icon. addOption builds a row, tags its field with a zero-based
 * index, and reports edits and delete taps to the OptionListener. setOptions rebuilds every row
 * from a list, removeOption drops one row and renumbers the rest, and getContentData reads back
 * the current texts in row order. The listener is called without a null check, and filling a row's
 * text already notifies it, so setOnTextListener must run before addOption or setOptions.
 */
package com.mivaro.community.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.community.R;

import java.util.ArrayList;
import java.util.List;

public class VoteContentView extends LinearLayout {

    private Context context;
    private View rootView;
    private LinearLayout chooseLayout;    //投票选项布局
    private OptionListener textListener;

    public VoteContentView(Context context) {
        super(context);
        init(context);
    }

    public VoteContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoteContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.vote_content_view, this, true);
        chooseLayout = (LinearLayout) rootView.findViewById(R.id.vote_choose_layout);
    }

    public void setOnTextListener(OptionListener listener) {
        this.textListener = listener;
    }

    /**
     * 移除选项，并重新设置选项标题
     */
    public void removeOption(int position, List<String> titles) {
        // titles must hold at least as many entries as rows left after removal, in the same order.
        // Each field's tag, numbered hint and text are rewritten so indices stay contiguous:
        // removing row 1 of three leaves tags 0 and 1 with hints numbered 1 and 2. Each setText
        // also fires that row's watcher, so the listener hears every rewritten title.
        chooseLayout.removeViewAt(position);
        int childCount = chooseLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = chooseLayout.getChildAt(i);
            final EditText edt_vote = (EditText) childView.findViewById(R.id.edt_vote);
            edt_vote.setTag(i);
            edt_vote.setHint("选项" + (i + 1) + "(16个字以内)");
            edt_vote.setText(titles.get(i));

        }
    }

    /**
     * 添加选项
     */
    public View addOption(int num, String option) {
        View childAt = LayoutInflater.from(context).inflate(R.layout.info_item_add_vote, null);
        final EditText edt_vote = (EditText) childAt.findViewById(R.id.edt_vote);
        final ImageView iv_delete = (ImageView) childAt.findViewById(R.id.iv_delete);
        // The tag is zero-based, while num and the hint are one-based: num 3 gives tag 2 and a
        // hint numbered 3.
        edt_vote.setTag(num - 1);
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the field itself so the listener can read its tag to find which option to
                // remove.
                textListener.onDelete(edt_vote);
            }
        });

        // Caps each option at 16 characters, the same limit the hint states.
        edt_vote.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

        edt_vote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
//                去除开头的空格
                if (start == 0 && s.toString().startsWith(" ")) {
                    edt_vote.setText(s.toString().substring(1, s.length()));
                    edt_vote.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is hidden but keeps its space when the text is empty or contains
                // only spaces.
                if (TextUtils.isEmpty(s.toString()) || "".equals(s.toString().trim())) {
                    iv_delete.setVisibility(INVISIBLE);
                } else {
                    iv_delete.setVisibility(VISIBLE);
                }
                textListener.onOptionTextChanged(s.toString());
            }
        });
        edt_vote.setHint("选项" + num + "(16个字以内)");
        // Both branches call setText, so the listener is notified even for an empty option.
        if (TextUtils.isEmpty(option)) {
            edt_vote.setText("");

        } else {
            edt_vote.setText(option);
        }
        chooseLayout.addView(childAt);
        return childAt;
    }

    public void setOptions(List<String> options) {
        // Rows are numbered 1 to n in list order; previous rows and their listeners are discarded.
        chooseLayout.removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            addOption(i + 1, options.get(i));
        }
    }

    /**
     * Returns the raw, untrimmed texts, one per row, including empty ones.
     */
    public List<String> getContentData() {
        List<String> list = new ArrayList<>();
        int childCount = chooseLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = chooseLayout.getChildAt(i);
            EditText edt_vote = (EditText) childAt.findViewById(R.id.edt_vote);
            list.add(edt_vote.getText().toString());
        }
        return list;
    }

    public interface OptionListener {
        /**
         * Called after every change to any option's text, with that field's full text.
         */
        void onOptionTextChanged(String content);

        /**
         * Receives the option's EditText, whose tag holds its zero-based index.
         */
        void onDelete(View view);
    }
}
