/*
 * Shows a bottom popup of admin actions on a post: delete, top or untop, forbid speaking, mark or
 * remove elite, and cancel. The topped and elite flags passed in pick each toggle row's icon and
 * label. They also pick which integer code that row sends to
 * PostsAdminActionListener.onAdminAction. Only the cancel row and taps outside the pop_lo area
 * dismiss the popup; action rows leave it open. On dismissal the hosting Activity's background
 * alpha is reset to 1.0, so the Context given must be an Activity.
 */
package com.mivaro.community.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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
import com.mivaro.community.logic.listener.PostsAdminActionListener;

public class PostsAdminClickPopupWindow extends PopupWindow implements View.OnClickListener {

    Context context;

    private PostsAdminActionListener actionListener;

    private RelativeLayout deleteLayout;
    private RelativeLayout topLayout;
    private RelativeLayout cancelLayout;
    private RelativeLayout forbidSpeakLayout;
    private RelativeLayout eliteLayout;

    private ImageView eliteIcon;
    private TextView eliteText;


    private ImageView topIcon;
    private TextView topText;

    View contentView;

    /**
     * Drives both the top row's label and the code it sends. setTopped is its only way to change
     * after construction.
     */
    private boolean topped = false;
    /**
     * Has no setter, so the elite row keeps the label and code chosen in the constructor.
     */
    private boolean elite;

    public PostsAdminClickPopupWindow(Context context,boolean topped,boolean elite) {
        super(context);
        this.context = context;
        this.topped = topped;
        this.elite = elite;
        contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_posts_admin_click, null);
        deleteLayout = (RelativeLayout) contentView.findViewById(R.id.op_delete_rl);
        topLayout = (RelativeLayout) contentView.findViewById(R.id.op_top_rl);
        cancelLayout = (RelativeLayout) contentView.findViewById(R.id.cancel_rl);
        forbidSpeakLayout = (RelativeLayout)contentView.findViewById(R.id.forbid_speak_rl);
        eliteLayout = (RelativeLayout)contentView.findViewById(R.id.elite_rl);
        eliteIcon = (ImageView)contentView.findViewById(R.id.elite_iv);
        eliteText = (TextView)contentView.findViewById(R.id.elite_tv);

        topIcon = (ImageView) contentView.findViewById(R.id.op_top_iv);
        topText = (TextView) contentView.findViewById(R.id.op_top_tv);
        deleteLayout.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);

        forbidSpeakLayout.setOnClickListener(this);
        eliteLayout.setOnClickListener(this);
        // When the post is already topped, the row offers the "top off" icon and text. Otherwise
        // it offers topping.
        if (topped) {
            topIcon.setImageResource(R.mipmap.circle_ic_posts_top_off);
            topText.setText(context.getResources().getString(R.string.circle_cmnt_posts_tag_top_off));
        } else {
            topIcon.setImageResource(R.mipmap.circle_ic_posts_top_on);
            topText.setText(context.getResources().getString(R.string.circle_cmnt_posts_tag_top));
        }

        // Same pattern as the top row: an elite post shows the remove-elite icon and text.
        if(elite)
        {
            eliteIcon.setImageResource(R.drawable.remove_elite);
            eliteText.setText(R.string.circle_cmnt_posts_tag_remove_elite);
        }else
        {
            eliteIcon.setImageResource(R.drawable.elite);
            eliteText.setText(R.string.circle_cmnt_posts_tag_elite);
        }

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.Circle_PopAnimation);
        setBackgroundDrawable(new BitmapDrawable());
        contentView.setFocusableInTouchMode(true);
        contentView.setFocusable(true);
        // Touches that no child row consumes reach this listener. On ACTION_UP, a point outside
        // pop_lo's top, bottom, left or right bounds dismisses the popup. For example, with pop_lo
        // top at 200, a release at y=150 closes it. Returning true consumes every event that
        // arrives here.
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
        // The cast runs when the popup closes, so a non-Activity context fails at that point
        // rather than at construction.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.setBackgroundAlpha((Activity)context, 1.0f);
            }
        });
    }

    /**
     * Updates the stored flag and relabels the top row in place. A later tap then sends the
     * matching code without rebuilding the popup.
     */
    public void setTopped(boolean topped) {
        this.topped = topped;
        if(topped) {
            topIcon.setImageResource(R.mipmap.circle_ic_posts_top_off);
            topText.setText(context.getResources().getString(R.string.circle_cmnt_posts_tag_top_off));
        }else {
            topIcon.setImageResource(R.mipmap.circle_ic_posts_top_on);
            topText.setText(context.getResources().getString(R.string.circle_cmnt_posts_tag_top));
        }
    }

    public void setActionListener(PostsAdminActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(View v) {

        // Action codes: delete 2, top row 0 when topped and 1 when not, forbid speaking 3, elite
        // row 5 when elite and 4 when not. For example, with topped=true a tap on the top row
        // sends 0. A null listener makes action rows do nothing, and none of them dismiss.
        if(v.getId() == R.id.op_delete_rl) {
            if(actionListener != null) {
                actionListener.onAdminAction(2);
            }
        }else if(v.getId() == R.id.op_top_rl){
            if(actionListener != null){
                if(topped){
                    actionListener.onAdminAction(0);
                }else {
                    actionListener.onAdminAction(1);
                }
            }
        }else if(v.getId() == R.id.forbid_speak_rl){
            if(actionListener!=null)
            {
                actionListener.onAdminAction(3);
            }
        }else if(v.getId()==R.id.elite_rl)
        {
            if(actionListener!=null)
            {
                if(elite)
                {
                    actionListener.onAdminAction(5);
                }else {
                    actionListener.onAdminAction(4);
                }
            }
        }else if (v.getId() == R.id.cancel_rl) {
            dismiss();
        }
    }
}
