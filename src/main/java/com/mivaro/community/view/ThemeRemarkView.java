/*
 * Shows a rotating ticker of user remarks using two stacked cards, A and B, each with an avatar
 * and a line of text. Four animators slide a card upward while fading it out or in. showNext binds
 * the next remark into one card and runs the exit of the other card together with the entry of
 * this one, alternating by the parity of the index. When the entering-A or exiting-A animation
 * ends, onCycleEnd starts the next switch, so the cycle drives itself. Detaching cancels all
 * animators, and reattaching resumes the cycle. Each successful bind advances the shared index,
 * which wraps around the list.
 */
package com.mivaro.community.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gong.photoPicker.utils.NetworkUtils;
import com.pp.sports.utils.DensityUtils;
import com.mivaro.community.R;
import com.mivaro.community.entity.RemarkInfo;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;

import java.util.List;

public class ThemeRemarkView extends RelativeLayout {
    /**
     * Animation duration in milliseconds.
     */
    private static final int ANIMATION_DURATION_MS = 800;
    /**
     * Delay before each animation starts, in milliseconds.
     */
    private static final int SWITCH_DELAY_MS = 3000;
    private List<RemarkInfo> remarks;
    private Animator enterA;
    private Animator exitA;
    private Animator enterB;
    private Animator exitB;
    /**
     * Wall-clock time of the last switch started by onCycleEnd. It starts at 0, so the first
     * animation end always passes the gap check.
     */
    private long lastSwitchTime;
    /**
     * True while the view is detached from its window; the cycle is halted until it is attached
     * again.
     */
    private boolean detached;
    /**
     * Shared by both cards: each successful getNextRemark advances it, and its parity picks which
     * card enters next.
     */
    private int index = 0;
    private TextView titleA;
    private TextView titleB;
    private View cardA;
    private View cardB;
    private ImageView avatarA;
    private ImageView avatarB;
    private Context context;

    public ThemeRemarkView(Context context) {
        this(context, null);
    }

    public ThemeRemarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeRemarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initViews();
        this.initAnimators();
    }

    private void initViews() {
        cardA = createCardView();
        cardB = createCardView();
        titleA = (TextView) cardA.findViewById(R.id.tv_remark);
        titleB = (TextView) cardB.findViewById(R.id.tv_remark);
        avatarA = (ImageView) cardA.findViewById(R.id.img_user);
        avatarB = (ImageView) cardB.findViewById(R.id.img_user);
        // B is added first so that A draws on top when both are visible.
        addView(cardB);
        addView(cardA);
        RelativeLayout.LayoutParams cardBParams = (RelativeLayout.LayoutParams) cardB.getLayoutParams();
        cardBParams.addRule(ALIGN_PARENT_BOTTOM);

        // Both cards are bottom-aligned with the same 12 dp margin, so they occupy the same slot
        // and overlap.
        cardBParams.setMargins(0, 0, 0, DensityUtils.dip2px(12f));
        RelativeLayout.LayoutParams cardAParams = (RelativeLayout.LayoutParams) cardA.getLayoutParams();
        cardAParams.addRule(ALIGN_PARENT_BOTTOM);
        cardAParams.setMargins(0, 0, 0, DensityUtils.dip2px(12f));
        cardA.setLayoutParams(cardAParams);

        cardB.setLayoutParams(cardBParams);
        // A zero-duration animator moves B 200 px below its slot at once, so only A shows before
        // the first switch.
        ObjectAnimator cardBObjectAnimator = ObjectAnimator.ofFloat(cardB, "translationY", 0.0f, 200f);
        cardBObjectAnimator.setDuration(0L);
        cardBObjectAnimator.start();
    }

    /**
     * Restarts the sequence. Card A gets the first remark at once, which moves index to 1 for a
     * non-empty list. showNext then takes the odd branch, binds the second remark into B, and
     * queues A out and B in after the start delay. With a one-item list both cards show the same
     * remark. A null list binds nothing and starts no cycle.
     */
    public void setRemarkList(List<RemarkInfo> list) {
        this.remarks = list;
        this.index = 0;
        bindRemark(titleA, avatarA);
        if (remarks != null) {
            this.showNext();
        }
    }

    private void initAnimators() {
        // Exits move from 0 to -100 px while fading from 1 to 0, and entries move from 100 px to 0
        // while fading from 0 to 1, so the cards rise through the slot.
        exitA = createSlideAnimator(cardA, 0.0f, -100.0f, 1f, 0f);
        enterB = createSlideAnimator(cardB, 100.0f, 0f, 0f, 1f);
        enterA = createSlideAnimator(cardA, 100.0f, 0f, 0f, 1f);
        exitB = createSlideAnimator(cardB, 0.0f, -100.0f, 1f, 0f);
        // Only enterA and exitA carry listeners. Each switch runs exactly one of them (enterA with
        // exitB, or exitA with enterB), so each switch ends in exactly one onCycleEnd call.
        enterA.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ThemeRemarkView.this.onCycleEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        exitA.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ThemeRemarkView.this.onCycleEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void showNext() {
        // The previous bind has already advanced index, so after setRemarkList (index 1) the first
        // call takes the odd branch and fills B. Later calls alternate.
        if (index % 2 == 0) {
            bindRemark(titleA, avatarA);
            exitB.start();
            enterA.start();
        } else {
            bindRemark(titleB, avatarB);
            exitA.start();
            enterB.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only after a real detach; on the first attach detached is false and nothing
        // happens, because setRemarkList starts the cycle.
        if (detached) {
            detached = false;
            if (remarks != null) {
                this.showNext();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Set before cancelling because cancel also fires onAnimationEnd on running animators;
        // onCycleEnd checks this flag, so the cancelled animations start no new switch.
        detached = true;
        enterA.cancel();
        exitA.cancel();
        enterB.cancel();
        exitB.cancel();
        super.onDetachedFromWindow();
    }

    private void onCycleEnd() {
        // Skips the switch when detached or when less than 800 ms have passed since the last one.
        // For example, an end at t=5000 after a switch at t=4500 is ignored.
        if (!detached && System.currentTimeMillis() - lastSwitchTime >= ANIMATION_DURATION_MS) {
            lastSwitchTime = System.currentTimeMillis();
            this.showNext();
        }
    }

    private void bindRemark(TextView remark, ImageView avatar) {
        RemarkInfo remarkInfo = getNextRemark();
        // Null when the list is null or empty, and the card then keeps its earlier content.
        // Without a network the avatar is left unchanged, and empty content leaves the old text.
        if (remarkInfo != null) {
            if (NetworkUtils.isAvailable(context)) {
                Glide.with(context).load(CollectionUtils.formatImageUrl(remarkInfo.facPic))
                        .placeholder(R.drawable.ic_avatar_null)
                        .error(R.drawable.ic_avatar_null)
                        .bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context))
                        .dontAnimate()
                        .into(avatar);
            }
            if (!TextUtils.isEmpty(remarkInfo.content)) {
                remark.setText(remarkInfo.content);
            }
        }
    }

    /**
     * Round-robin: with 3 remarks, successive calls give items 0, 1, 2, 0 and so on as index
     * climbs. index advances only when the list is non-empty.
     */
    private RemarkInfo getNextRemark() {
        return CollectionUtils.isEmpty(remarks)
                ? null
                : remarks.get(index++ % remarks.size());
    }

    private View createCardView() {
        // Inflated without a parent; addView in initViews then supplies default RelativeLayout
        // parameters, which initViews casts to RelativeLayout.LayoutParams.
        View view = LayoutInflater.from(context).inflate(R.layout.theme_remark_view, null);
        titleA = (TextView) view.findViewById(R.id.tv_remark);
        return view;
    }

    private Animator createSlideAnimator(View view, float startTranslationY, float endTranslationY, float startAlpha, float endAlpha) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationY", startTranslationY, endTranslationY),
                PropertyValuesHolder.ofFloat("alpha", startAlpha, endAlpha));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(ANIMATION_DURATION_MS);
        // The start delay applies every time the animator is started, so each switch waits 3 s
        // before moving.
        animator.setStartDelay(SWITCH_DELAY_MS);
        return animator;
    }
}
