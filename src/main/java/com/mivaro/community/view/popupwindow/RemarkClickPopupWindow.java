/*
 * Shows a bottom popup of actions on one remark: reply, delete, like, report, forbid replies and
 * cancel. isAdmin and isMaster decide which rows are visible. liked, reported and likeCount set
 * the like and report rows' display. Each action row sends an integer code together with the
 * remark's position to OnModeListener.onModeChanged. The cancel row, the root_bg view and releases
 * outside pop_lo dismiss the popup, and dismissal resets the hosting Activity's background alpha
 * to 1.0.
 */
package com.mivaro.community.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pp.sports.utils.AppUtils;
import com.mivaro.community.R;
import com.mivaro.community.logic.listener.OnModeListener;

public class RemarkClickPopupWindow extends PopupWindow implements View.OnClickListener {

    private RelativeLayout deleteLayout;
    private RelativeLayout replyLayout;
    private RelativeLayout likeLayout;
    private RelativeLayout reportLayout;
    private RelativeLayout cancelLayout;
    private RelativeLayout replayForbiddenLayout;
    private ImageView likeIcon;
    private TextView likeText;
    private ImageView reportIcon;
    private TextView reportText;

    /**
     * Passed unchanged with every action code, so the listener can tell which remark the action
     * targets.
     */
    private int position;

    private OnModeListener actionListener;



    View contentView;
    public RemarkClickPopupWindow(Context context, boolean isAdmin, boolean isMaster, boolean liked, boolean reported, String likeCount, int position) {
        super(context);

        this.position = position;
        contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_remark_click, null);
        deleteLayout = (RelativeLayout) contentView.findViewById(R.id.op_delete_rl);
        replyLayout = (RelativeLayout) contentView.findViewById(R.id.op_reply_rl);
        likeLayout = (RelativeLayout) contentView.findViewById(R.id.op_like_rl);
        reportLayout = (RelativeLayout) contentView.findViewById(R.id.op_report_rl);
        cancelLayout = (RelativeLayout) contentView.findViewById(R.id.cancel_rl);
        replayForbiddenLayout = (RelativeLayout)contentView.findViewById(R.id.replay_forbidden_rl);
        likeIcon = (ImageView) contentView.findViewById(R.id.op_like_iv);
        likeText = (TextView) contentView.findViewById(R.id.op_like_tv);
        reportIcon = (ImageView) contentView.findViewById(R.id.op_report_iv);
        reportText = (TextView) contentView.findViewById(R.id.op_report_tv);
        deleteLayout.setOnClickListener(this);
        replyLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        replayForbiddenLayout.setOnClickListener(this);

        // root_bg's clicks go through onClick, which treats them like cancel.
        contentView.findViewById(R.id.root_bg).setOnClickListener(this);

        // isAdmin is checked first, so an admin who is also the master takes the admin branch. In
        // that case delete and forbid are shown, while reply and report are hidden.
        if (isAdmin) {
            // 版主
            deleteLayout.setVisibility(View.VISIBLE);
            reportLayout.setVisibility(View.GONE);
            replayForbiddenLayout.setVisibility(View.VISIBLE);
            if (isMaster) {
                // 自己是楼主
                replyLayout.setVisibility(View.GONE);
                reportLayout.setVisibility(View.GONE);
            } else {
                // 自己不是楼主
                replyLayout.setVisibility(View.VISIBLE);
            }
        } else if (isMaster) {
            deleteLayout.setVisibility(View.VISIBLE);
            reportLayout.setVisibility(View.GONE);
            replayForbiddenLayout.setVisibility(View.GONE);
            replyLayout.setVisibility(View.GONE);
        } else {
            // 普通用户
            deleteLayout.setVisibility(View.GONE);
            replyLayout.setVisibility(View.VISIBLE);
            reportLayout.setVisibility(View.VISIBLE);
            replayForbiddenLayout.setVisibility(View.GONE);
        }

        // A null or empty likeCount is shown as "0". Any other string is shown as given.
        likeText.setText(TextUtils.isEmpty(likeCount) ? "0" : likeCount);
        if (liked) {
            likeIcon.setImageResource(R.mipmap.circle_ic_remark_op_like_on);
        } else {
            likeIcon.setImageResource(R.mipmap.circle_ic_remark_op_like_off);
        }
        // Only the icon and label change; the report row still sends its code either way.
        if (reported) {
            reportIcon.setImageResource(R.mipmap.circle_ic_remark_op_report_on);
            reportText.setText(context.getResources().getString(R.string.circle_cmnt_remark_report_already));
        } else {
            reportIcon.setImageResource(R.mipmap.circle_ic_remark_op_report_off);
            reportText.setText(context.getResources().getString(R.string.circle_cmnt_remark_report));
        }


        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.Circle_PopAnimation);
        setBackgroundDrawable(new BitmapDrawable());
        contentView.setFocusableInTouchMode(true);
        contentView.setFocusable(true);
        // Dismisses on ACTION_UP outside pop_lo's bounds. Returning true consumes every event that
        // reaches the content view.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int top = contentView.findViewById(R.id.pop_lo).getTop();
                int bottom = contentView.findViewById(R.id.pop_lo).getBottom();
                int left = contentView.findViewById(R.id.pop_lo).getLeft();
                int right = contentView.findViewById(R.id.pop_lo).getRight();
                int y = (int) event.getY();
                int x = (int)event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top || y>bottom || x<left || x>right) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The cast requires the constructor's context to be an Activity, and it happens
                // only on dismissal.
                AppUtils.setBackgroundAlpha((Activity)context, 1.0f);
            }
        });
    }

    public void setActionListener(OnModeListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(View v) {

        // Codes: delete 2, reply 1, report 4, like 3, forbid replies 5. For example, tapping like
        // on the remark at position 7 sends (3, 7). Action rows do nothing without a listener and
        // never dismiss the popup.
        if(v.getId() == R.id.op_delete_rl) {
            if(actionListener != null) {
                actionListener.onModeChanged(2, position);
            }
        }else if(v.getId() == R.id.op_reply_rl){
            if(actionListener != null){
                actionListener.onModeChanged(1, position);
            }
        }else if(v.getId() == R.id.op_report_rl){
            if(actionListener!=null) {
                actionListener.onModeChanged(4, position);
            }
        }else if(v.getId() == R.id.op_like_rl){
            if(actionListener != null){
                actionListener.onModeChanged(3, position);
            }
        }else if(v.getId() == R.id.replay_forbidden_rl){
            if(actionListener!=null)
            {
                actionListener.onModeChanged(5, position);
            }
        }else if (v.getId() == R.id.cancel_rl || v.getId() == R.id.root_bg) {
            dismiss();
        }
    }
}
