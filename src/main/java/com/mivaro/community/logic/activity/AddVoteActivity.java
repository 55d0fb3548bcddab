/*
 * Edits the options and settings of a vote held in an AddVoteEntity that arrives under the
 * "VOTEENTITY" extra, and returns it through setResult. VoteContentView holds the editable option
 * rows, and voteEntity's vote list is a copy of them. syncVotesFromViews refreshes that copy
 * before every add, delete and submit, so typed text is not lost when rows are rebuilt. At most 10
 * options are allowed, and at least two rows always remain. The clear button is enabled only while
 * some option has text. The duration is one of four VoteDate entries chosen in a popup, and a
 * "1"/"0" flag records whether more than one option may be picked.
 */
package com.mivaro.community.logic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pp.sports.utils.DensityUtils;
import com.mivaro.community.R;
import com.mivaro.community.entity.AddVoteEntity;
import com.mivaro.community.entity.VoteDate;
import com.mivaro.community.view.VoteContentView;
import com.mivaro.community.view.popupwindow.VoteTimePopupWindow;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.ContextUtils;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.widget.popwindow.DialogPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加投票
 */

public class AddVoteActivity extends BaseNmActivity implements View.OnClickListener,
        VoteContentView.OptionListener {

    private Intent intent;
    private VoteContentView voteContentView;
    private RelativeLayout addVoteLayout;
    private LinearLayout clearVoteLayout;
    private ImageView clearImage;
    private TextView clearText;
    private TextView timeText;
    private LinearLayout chooseTimeLayout;
    private ScrollView scrollView;
    private CheckBox supportMoreCheck;
    private ContextUtils softInputHelper;

    /**
     * Loaded in initData and returned on submit. Rows are rebuilt from its vote list, and the
     * checkbox listener writes its flag.
     */
    private AddVoteEntity voteEntity;
    private DialogPopupWindow clearDialog;
    /**
     * Four durations with ids 0 to 3 equal to their list positions, so a selected id is also used
     * as an index into this list.
     */
    private List<VoteDate> voteDates = new ArrayList<>();
    /**
     * Default index 2, used when the incoming entity has no date. It selects the entry titled "7".
     */
    private int selectedDateId = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_vote;
    }

    @Override
    protected void initView() {
        super.initView();
        topBarView.setTitle("");
        topBarView.setRightBtnText("");
        topBarView.setRightBtnVisibility(View.VISIBLE);
        topBarView.getRightBtn().setOnClickListener(this);
        voteContentView = (VoteContentView) findViewById(R.id.vote_content);
        softInputHelper = new ContextUtils(this, voteContentView);
        softInputHelper.setOffset(DensityUtils.dip2px(130.0F));
        softInputHelper.init();
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        addVoteLayout = (RelativeLayout) voteContentView.findViewById(R.id.ly_add_vote);
        clearVoteLayout = (LinearLayout) voteContentView.findViewById(R.id.ly_clear_vote);
        voteContentView.setOnTextListener(this);
        addVoteLayout.setOnClickListener(this);
        clearVoteLayout.setOnClickListener(this);
        // Clearing starts disabled. initData and the text callbacks enable it once an option has
        // text.
        clearVoteLayout.setEnabled(false);
        clearImage = (ImageView) voteContentView.findViewById(R.id.img_clear);
        clearText = (TextView) voteContentView.findViewById(R.id.tv_clear);
        timeText = (TextView) findViewById(R.id.tv_choose_time);
        chooseTimeLayout = (LinearLayout) findViewById(R.id.choose_time_layout);
        chooseTimeLayout.setOnClickListener(this);
        supportMoreCheck = (CheckBox) findViewById(R.id.cb_support_more);
        supportMoreCheck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    supportMoreCheck.setButtonDrawable(R.drawable.circle_push_open);
                } else {
                    supportMoreCheck.setButtonDrawable(R.drawable.circle_push_close);
                }
                // This writes to voteEntity, which is assigned in initData. It relies on no check
                // change reaching the listener before then.
                voteEntity.setFlag(isChecked ? "1" : "0");
                StatisticsUtils.onClickEvent("", "", AddVoteActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        intent = getIntent();
        // The loop below calls getVotes().size() without a null check, so the caller must supply a
        // vote list, possibly empty.
        voteEntity = (AddVoteEntity) intent.getSerializableExtra("VOTEENTITY");
        if (!CollectionUtils.isEmpty(voteEntity.getVotes())) {
            voteContentView.setOptions(voteEntity.getVotes());
        }
        // At 10 options the add button is hidden. The same limit is checked again when a row is
        // added.
        if (voteEntity.getVotes() != null && voteEntity.getVotes().size() >= 10) {
            addVoteLayout.setVisibility(View.GONE);
        }
        voteDates.add(new VoteDate("", "1", 0));
        voteDates.add(new VoteDate("", "3", 1));
        voteDates.add(new VoteDate("", "7", 2));
        voteDates.add(new VoteDate("", "30", 3));
        // A new vote gets the default duration and single-choice flag. Later lines read both
        // without null checks.
        if (voteEntity.getVoteDate() == null) {
            VoteDate date = voteDates.get(selectedDateId);
            voteEntity.setVoteDate(date);
            voteEntity.setFlag("0");
        }
        // The stored date's id becomes the popup's current selection, so a duration chosen earlier
        // is shown as selected.
        selectedDateId = voteEntity.getVoteDate().getId();
        // Any flag other than "0" counts as multiple choice.
        supportMoreCheck.setChecked(!voteEntity.getFlag().equals("0"));
        timeText.setText(voteEntity.getVoteDate().getTitle());
        // One non-empty option is enough to enable clearing, so the scan stops at the first one.
        for (int i = 0; i < voteEntity.getVotes().size(); i++) {
            if (!TextUtils.isEmpty(voteEntity.getVotes().get(i))) {
                updateClearState(true);
                break;
            }
        }
    }

    /**
     * Text colour, icon and enabled state are switched together, so the clear control always looks
     * the way it behaves.
     */
    private void updateClearState(boolean enable) {
        clearText.setTextColor(getResources().getColor(enable ? R.color.circle_common_20 : R.color.circle_common_b4));
        clearImage.setImageResource(enable ? R.mipmap.qingchu_enable : R.mipmap.qingchu_unenable);
        clearVoteLayout.setEnabled(enable);
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.right_btn) {
            submitVote();
            StatisticsUtils.onClickEvent("", "", this);

        } else if (id == R.id.ly_add_vote) {
            // The row views are copied into the list first, so text typed before the new row is
            // added survives the rebuild.
            syncVotesFromViews();
            voteEntity.getVotes().add("");
            View addedItem = voteContentView.addOption(voteEntity.getVotes().size(), null);
            View editText = addedItem.findViewById(R.id.edt_vote);
            editText.requestFocus();
            if (voteEntity.getVotes().size() >= 10) {
                addVoteLayout.setVisibility(View.GONE);
            }
            updateClearState(true);
            StatisticsUtils.onClickEvent("", "", this);
            // Posted so it runs after the new row is laid out. Example: content of 1200 px in an
            // 800 px scroll view scrolls to 400. Shorter content is clamped to 0.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (scrollView == null || voteContentView == null) {
                        return;
                    }
                    int spaceHeight = voteContentView.getMeasuredHeight() - scrollView.getHeight();
                    if (spaceHeight < 0) {
                        spaceHeight = 0;
                    }
                    scrollView.smoothScrollTo(0, spaceHeight);
                }
            });
        } else if (id == R.id.ly_clear_vote) {
            ContextUtils.hideSoftInput(this);
            clearDialog = new DialogPopupWindow(this, "是否清空所有选项?", "", "");
            clearDialog.showAtLocation((View) findViewById(R.id.outer_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            clearDialog.setOnConfirmListener(new DialogPopupWindow.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Clearing leaves exactly two blank options, shows the add button again (count
                    // is below 10) and disables clearing.
                    voteEntity.getVotes().clear();
                    voteEntity.getVotes().add("");
                    voteEntity.getVotes().add("");
                    voteContentView.setOptions(voteEntity.getVotes());
                    addVoteLayout.setVisibility(View.VISIBLE);
                    updateClearState(false);
                    clearDialog.dismiss();
                    StatisticsUtils.onClickEvent("", "", AddVoteActivity.this);
                }
            });
        } else if (id == R.id.choose_time_layout) {
            StatisticsUtils.onClickEvent("", "", this);
            // The popup gets the current id to mark. Its callback's id is used directly as an
            // index into voteDates.
            VoteTimePopupWindow p = new VoteTimePopupWindow(this, voteDates, selectedDateId);
            p.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            p.setClippingEnabled(false);
            p.setOnTimeSelectListener(new VoteTimePopupWindow.OnTimeSelectListener() {
                @Override
                public void onTimeSelected(int selectedId) {
                    selectedDateId = selectedId;
                    timeText.setText(voteDates.get(selectedId).getTitle());
                    voteEntity.setVoteDate(voteDates.get(selectedId));
                }
            });
        }
    }

    private void submitVote() {
        // Non-empty options are counted from freshly synced rows. Blank entries are left out of
        // the count but stay in voteEntity's list.
        syncVotesFromViews();
        List<String> votes = new ArrayList<>();
        for (int i = 0; i < voteEntity.getVotes().size(); i++) {
            String vote = voteEntity.getVotes().get(i);
            if (!TextUtils.isEmpty(vote)) {
                votes.add(vote);
            }
        }
        // Exactly one filled option blocks submitting with a toast. Zero filled options still
        // return the entity, marked incomplete. Two or more mark it complete. Example: "a", "",
        // "b" counts 2, so it is complete.
        if (votes.size() < 2 && votes.size() != 0) {
            ToastUtils.showToast("请至少输入两个选项");
            voteEntity.setComplete(false);
        } else {
            if (votes.size() == 0) {
                voteEntity.setComplete(false);
            } else {
                voteEntity.setComplete(true);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("VOTEENTITY", voteEntity);
            // The entity goes back in the intent that started this screen, under the same key it
            // arrived with.
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onOptionTextChanged(String text) {
        // With more than two options, clearing stays enabled. With two or fewer, it is enabled if
        // a stored option or the new text has content. The stored list is only refreshed on add,
        // delete and submit, so the new text is checked separately.
        if (voteEntity.getVotes().size() <= 2) {
            for (int i = 0; i < voteEntity.getVotes().size(); i++) {
                if (!TextUtils.isEmpty(voteEntity.getVotes().get(i))) {
                    updateClearState(true);
                    return;
                }
            }
            // A whitespace-only new text counts as empty here, while stored options are checked
            // only with isEmpty.
            if (!TextUtils.isEmpty(text) && !"".equals(text.trim())) {
                updateClearState(true);
            } else {
                updateClearState(false);
            }
        } else {
            updateClearState(true);
        }
    }

    /**
     * The list is refilled in place, so the list object held by voteEntity stays the same.
     */
    public void syncVotesFromViews() {
        voteEntity.getVotes().clear();
        voteEntity.getVotes().addAll(voteContentView.getContentData());
    }

    @Override
    public void onDelete(View v) {
        // The view's tag must hold the row index as an Integer.
        int pos = (int) v.getTag();
        syncVotesFromViews();
        // With two or fewer options no row is removed; an EditText is only emptied and the clear
        // state rechecked, keeping the two-row minimum. Otherwise the row is removed, the rows are
        // rebuilt, and the add button is shown again because the count has dropped below 10.
        if (voteEntity.getVotes().size() <= 2) {
            if (v instanceof EditText) {
                ((EditText) v).setText("");
                syncVotesFromViews();
                onOptionTextChanged("");
            }
        } else {
            voteEntity.getVotes().remove(pos);
            voteContentView.removeOption(pos, voteEntity.getVotes());
            addVoteLayout.setVisibility(View.VISIBLE);
        }
    }

}
