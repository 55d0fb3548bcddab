/*
 * A like button that shows an icon, a count and a brief "+1"/"-1" marker, inflated from one of two
 * layouts. A host binds it with a listener, an item id, an optional list position and the current
 * liked state. A click passes a network check, a login check and a one-second throttle, then marks
 * the view liked and reports to the listener through onTextChanged. The animate methods, called
 * from outside, shrink and regrow the icon in two chained steps. They raise or lower the shown
 * count partway through, then replace it with the text the caller passed in.
 */
package com.mivaro.community.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pp.sports.utils.NetworkUtils2;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.mivaro.community.R;
import com.mivaro.community.logic.listener.OnTextChangeListener;
import com.mivaro.sports.modulepublic.base.LoginHook;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.ToastUtils;

public class PraiseView extends LinearLayout implements View.OnClickListener {
    /**
     * Kept from init so that setIsLikeIcon can resolve colors through it.
     */
    private Context context;

    public ImageView praiseIcon;
    public TextView praiseCount;
    public TextView praiseUpText;

    /**
     * Liked flag read only by onClick. It is written by both bind methods, setPraiseStatus and
     * onClick itself; the animate methods leave it unchanged.
     */
    private boolean praised;
    private String remarkId ;

    /**点击后最低间隔时间*/
    public static final int CLICK_INTERVAL_MS = 1000;
    /**上次点击时间*/
    private long lastClickTime = 0;

    /**
     * Receives this view and position on an accepted first like. It must be bound before such a
     * click, because onClick calls it without a null check.
     */
    private OnTextChangeListener praiseLogic;

    /**
     * Only bindWithPosition sets this, so a view bound with bindWithoutPosition reports whatever
     * value it already held (0 on a new view).
     */
    private int position;

    public PraiseView(Context context) {
        super(context);
        init(context, null);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void bindWithPosition(OnTextChangeListener praiseLogic, int position, String remarkId, boolean praised){
        this.praiseLogic = praiseLogic;
        this.position = position;
        this.remarkId = remarkId;
        this.praised = praised;
    }

    /**
     * Leaves position untouched; see the field note.
     */
    public void bindWithoutPosition(OnTextChangeListener praiseLogic, String remarkId, boolean praised){
        this.remarkId = remarkId;
        this.praised = praised;
        this.praiseLogic = praiseLogic;
    }

    /**
     * Changes only the flag, not the icon or color; call setIsLikeIcon to update those.
     */
    public void setPraiseStatus(boolean praised){
        this.praised = praised;
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Defaults to true, like the attribute default, so a view built in code with no attributes
        // inflates view_praise.
        boolean textLeft = true;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Circle_PraiseView);
            textLeft = a.getBoolean(R.styleable.Circle_PraiseView_textLeft, true);
            a.recycle();
        }
        if (textLeft) {
            // Attaching to this makes the inflated children part of this LinearLayout. Both
            // layouts must supply the three ids looked up below.
            LayoutInflater.from(context).inflate(R.layout.view_praise, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_praise2, this, true);
        }
        praiseIcon = (ImageView) findViewById(R.id.remark_praise_iv);
        praiseCount = (TextView) findViewById(R.id.remark_praise_total_tv);
        praiseUpText = (TextView) findViewById(R.id.remark_praise_up_tv);
        // The whole view is the click target, not just the icon.
        setOnClickListener(this);
    }

    /**
     * 处理点击事件：检查网络和登录状态，未登录则打开登录页面；
     * 限制点击间隔，未点赞时提交点赞，已点赞则提示
     */
    @Override
    public void onClick(View v) {
        // Checked first, so a user who is offline gets the toast instead of a login prompt.
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtils.showToast("网络异常,请检查网络设置");
            return;
        }
        // Returns before lastClickTime is updated, so a click right after logging in is not
        // throttled.
        if (!PPUserAccessManager.isLogin()) {
            LoginHook.login(null);
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Strictly greater than 1000 ms: with a click accepted at 5000, a click at 5800 is ignored
        // and one at 6001 is accepted.
        if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
            lastClickTime = currentTime;
            if (!praised) {
                // Set before the callback, so a later click shows the already-liked toast instead
                // of reporting again. In this class only the bind methods and setPraiseStatus can
                // clear it.
                praised = true;
                praiseLogic.onTextChanged(this, position, null, false);
            } else {
                // This path also uses up the throttle window, since lastClickTime was already
                // updated.
                ToastUtils.showToast(getResources().getString(R.string.circle_cmnt_remark_praise_already));
            }
        }

    }

    /**
     * Runs a 400 ms like animation: shrink to 60% over 200 ms, then grow back over 200 ms. The
     * liked icon, the raised count and the marker appear as the grow phase starts.
     */
    public void animateLikeSuccess(final String loadedText) {
        PropertyValuesHolder pvhX1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.6f);
        PropertyValuesHolder pvhY1 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.6f);
        PropertyValuesHolder pvhX2 = PropertyValuesHolder.ofFloat("scaleX", 0.6f, 1f);
        PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat("scaleY", 0.6f, 1f);
        final ObjectAnimator praiseIconAnim1 = ObjectAnimator.ofPropertyValuesHolder(praiseIcon, pvhX1, pvhY1);
        final ObjectAnimator praiseIconAnim2 = ObjectAnimator.ofPropertyValuesHolder(praiseIcon, pvhX2, pvhY2);
        praiseIconAnim1.setDuration(200);
        praiseIconAnim2.setDuration(200);
        praiseIconAnim1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Starting the second phase from the first one's end listener makes the two play
                // one after the other rather than together.
                praiseIconAnim2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        praiseIconAnim2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                praiseIcon.setImageResource(R.mipmap.ic_praise_on);
                // Raises the count only if the current text passes isNumeric, for example "12"
                // becomes "13"; other text is left as it is.
                if (CollectionUtils.isNumeric(praiseCount.getText().toString())) {
                    int count = Integer.parseInt(praiseCount.getText().toString()) + 1;
                    praiseCount.setText(String.valueOf(count));
                }
                // The marker keeps whatever text it last had, because this method does not set it.
                praiseUpText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                praiseUpText.setVisibility(View.INVISIBLE);
                // Re-enables the view. Nothing in this class disables it.
                setEnabled(true);
                // After 400 ms the caller's text replaces the interim count, so it sets what is
                // finally shown.
                praiseCount.setText(loadedText);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        praiseIconAnim1.start();

    }
    /**
     * Same two-phase animation as animateLikeSuccess. The direction comes from isLike, which picks
     * the icon and color, whether the count goes up or down, and the marker text.
     */
    public void animateLikeToggle(final String loadedText, final  boolean isLike){
        PropertyValuesHolder pvhX1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.6f);
        PropertyValuesHolder pvhY1 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.6f);
        PropertyValuesHolder pvhX2 = PropertyValuesHolder.ofFloat("scaleX", 0.6f, 1f);
        PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat("scaleY", 0.6f, 1f);
        final ObjectAnimator praiseIconAnim1 = ObjectAnimator.ofPropertyValuesHolder(praiseIcon, pvhX1, pvhY1);
        final ObjectAnimator praiseIconAnim2 = ObjectAnimator.ofPropertyValuesHolder(praiseIcon, pvhX2, pvhY2);
        praiseIconAnim1.setDuration(200);
        praiseIconAnim2.setDuration(200);
        praiseIconAnim1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                praiseIconAnim2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        praiseIconAnim2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Applies the icon and color at the start of the grow phase, halfway through the
                // animation.
                setIsLikeIcon(isLike);
                if (CollectionUtils.isNumeric(praiseCount.getText().toString())) {
                    if (isLike) {
                        int count = Integer.parseInt(praiseCount.getText().toString()) + 1;
                        praiseCount.setText(String.valueOf(count));
                    } else {
                        // Unlike: "1" becomes "0". Nothing here stops the count going below zero
                        // if the text is already "0".
                        int count = Integer.parseInt(praiseCount.getText().toString()) - 1;
                        praiseCount.setText(String.valueOf(count));
                    }
                }
                // Set on every run, so the marker always matches the direction of this toggle.
                praiseUpText.setText(isLike ? "+1" : "-1");
                praiseUpText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                praiseUpText.setVisibility(View.INVISIBLE);
                setEnabled(true);
                praiseCount.setText(loadedText);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        praiseIconAnim1.start();
    }
    /**
     * 切换点赞时的图标
     */
    public void setIsLikeIcon(boolean isLike) {
        // Liked shows ic_praise_on with a red count. Not liked shows ic_praise_on_new1 with the
        // circle_common_a0 color.
        if (isLike) {
            praiseIcon.setImageResource(R.mipmap.ic_praise_on);
            praiseCount.setTextColor(context.getResources().getColor(R.color.circle_color_red_tag));
        } else {
            praiseIcon.setImageResource(R.mipmap.ic_praise_on_new1);
            praiseCount.setTextColor(context.getResources().getColor(R.color.circle_common_a0));
        }
    }
}
