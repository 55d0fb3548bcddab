/*
 * Shows a praise (like) button with a count: an icon over a circle, a count label, eight particle
 * images, a line image and a guide layer, all taken from one inflated layout. Taps on the icon or
 * circle only notify an OnPraiseClickListener. The shown state and count change only through
 * setPraised, setData or setPraiseNum, which share praiseCount as the base for the next plus or
 * minus one. An animated praise in setPraised starts five effects at once: a count swap, an icon
 * shrink-and-pop, a circle pulse, a frame-by-frame line and a particle burst, each chained through
 * animation end callbacks. An animated unpraise pulses the circle and then swaps the icon and the
 * count.
 */
package com.mivaro.community.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;

/**
 * 点赞View
 */
public class NewPraiseView extends RelativeLayout implements View.OnClickListener {
    //点赞View
    private View rootView;

    /**
     * Circle behind the praise icon; a tap on it counts as a praise tap, and both praise and
     * unpraise animate it.
     */
    private ImageView circleImage;
    //点赞图标
    private ImageView praiseImage;
    //点赞图标
    private ImageView praiseImageAlt;
    //点赞数量
    private int praiseCount;
    //点赞数量
    private TextView praiseNumText;
    //当前的点赞状态
    private int praiseState = 2;
    //水平方向上的系数
    private float horizontalRatio = 0.38f;
    //竖直方向上的系数
    private float verticalRatio = 0.92f;
    //半径长度
    private float radius = 200;
    //粒子在水平方向上偏移的距离
    private float horizontalOffset = radius * horizontalRatio;
    //粒子在竖直方向上偏移的距离
    private float verticalOffset = radius * verticalRatio;
    //动画的时长
    private int animDuration = 530;
    //褪色的时长
    private int fadeDuration = 200;

    //控制粒子的位移imageview1~8
    private ImageView particle1, particle2, particle3, particle4, particle5, particle6, particle7, particle8;
    //线条图片
    private ImageView lineImage;
    //引导层
    private RelativeLayout guideLayout;
    //引导层的背景
    private ImageView backgroundImage;
    // 点赞点击回调接口
    private OnPraiseClickListener praiseClickListener;

    public NewPraiseView(Context context) {
        this(context, null);
    }

    public NewPraiseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated and the views are bound whichever way
     * the view is created.
     */
    public NewPraiseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }


    /**
     * 初始化进来
     *
     * @param context
     */
    private void initView(Context context) {
        // With a parent and attachToRoot true, inflate adds the layout as children of this view
        // and returns this view, so rootView.findViewById and the plain findViewById calls below
        // search the same tree.
        rootView = LayoutInflater.from(context).inflate(R.layout.praise_view, this, true);

        lineImage = (ImageView) rootView.findViewById(R.id.iv_line);
        circleImage = (ImageView) rootView.findViewById(R.id.iv_circle);
        praiseImage = (ImageView) rootView.findViewById(R.id.iv_praise);

        particle1 = (ImageView) rootView.findViewById(R.id.iv_1);
        particle2 = (ImageView) rootView.findViewById(R.id.iv_2);
        particle3 = (ImageView) rootView.findViewById(R.id.iv_3);
        particle4 = (ImageView) rootView.findViewById(R.id.iv_4);
        particle5 = (ImageView) rootView.findViewById(R.id.iv_5);
        particle6 = (ImageView) rootView.findViewById(R.id.iv_6);
        particle7 = (ImageView) rootView.findViewById(R.id.iv_7);
        particle8 = (ImageView) rootView.findViewById(R.id.iv_8);
        // Looks up the same id as praiseImage, so both fields refer to one ImageView.
        praiseImageAlt = (ImageView) rootView.findViewById(R.id.iv_praise);
        praiseNumText = (TextView) rootView.findViewById(R.id.tv_praise_num);
        guideLayout = (RelativeLayout) findViewById(R.id.praise_guide);
        backgroundImage = (ImageView) findViewById(R.id.image_background);
        // The icon and the circle both send their taps to onClick.
        praiseImage.setOnClickListener(this);
        circleImage.setOnClickListener(this);
    }

    /**
     * 显示引导层
     */
    public void showGuide() {
        //显示引导层
        guideLayout.setVisibility(VISIBLE);

        //创建动画实例
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画执行的时间
        rotateAnimation.setDuration(2500);
        //设置动画执行的次数
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        //启动动画
        backgroundImage.setAnimation(rotateAnimation);

    }

    /**
     * 关闭引导
     */
    public void hideGuide() {
        // Only visibility changes; the endless rotation that showGuide set on backgroundImage is
        // not cleared here, and INVISIBLE keeps the layer's space in the layout.
        guideLayout.setVisibility(INVISIBLE);
    }

    /**
     * 设置点赞数量
     *
     * @param praiseNum 点赞数量
     */
    public void setData(int praiseNum) {
        // Shows the count without animation and stores it as the base that an animated praise adds
        // one to or an animated unpraise takes one from.
        praiseNumText.setText(CollectionUtils.formatCount(praiseNum));
        praiseCount = praiseNum;
    }

    /**
     * 设置点赞信息
     *
     * @param state 点赞状态,1为点赞
     */
    public void setPraised(int state, boolean isReverse) {
        // The state is stored before any branch, even when the count stays the same.
        praiseState = state;
        // State 1 means praised; any other value is treated as not praised. isReverse selects the
        // animated path, where the count changes by one; otherwise the current count is shown
        // again with the colour of the state.
        if (state == 1) {
            praiseImage.setImageResource(R.mipmap.praise_3x);
            if (isReverse) {
                // The count goes up before the animations start, so the count-up shows the new
                // value, e.g. 41 becomes 42.
                praiseCount = praiseCount + 1;
                // These five start in the same frame and run side by side; the count swap takes
                // 300 + 230 = 530 ms, the same as a particle's flight.
                animateCountUp(praiseCount);
                shrinkPraiseIcon();
                pulseCircle();
                startLineAnimation();
                animateParticles();
            } else {
                praiseNumText.setTextColor(Color.parseColor("#FF0000"));
                //设置赞的数量
                praiseNumText.setText(CollectionUtils.formatCount(praiseCount));
            }
        } else {

            // The text turns black at once when unpraised. It turns red at the end of the
            // count-up fade, or at once when praised without animation, not here.
            praiseNumText.setTextColor(Color.parseColor("#000000"));
            // On the animated path animateUnpraise overwrites this idle icon at once and shows the
            // praised icon until the circle swell ends.
            praiseImage.setImageResource(R.mipmap.shape11_3x);

            // The count > 0 test keeps an animated unpraise from going below zero: at 0 the count
            // stays 0 and is only redrawn.
            if (praiseCount > 0 && isReverse) {
                praiseCount = praiseCount - 1;
                animateUnpraise(praiseCount);
            } else {
                // Non-animated path, or an unpraise at zero: the stored count is shown unchanged.
                praiseNumText.setText(CollectionUtils.formatCount(praiseCount));
            }
        }
    }


    /**
     * 设置点赞数量
     *
     * @param praiseNum 点赞数量
     */
    public void setPraiseNum(int praiseNum) {
        // Same effect as setData.
        praiseNumText.setText(CollectionUtils.formatCount(praiseNum));
        praiseCount = praiseNum;
    }

    /**
     * 格式化数量，一万及以上显示为 x.yw
     *
     * @param count
     * @return
     */
    public String formatCount(int count) {
        // Counts below 10000, negatives included, come back as plain digits.
        String curCountStr = "";
        if (count < 10000) {
            curCountStr = count + "";
            return curCountStr;
        }

        // Integer division drops the remainder, so the thousands digit is cut off, not rounded:
        // 12345 gives 1 and 2345 / 1000 = 2, so "1.2w"; 19999 gives "1.9w".
        long wanContent = count / 10000;
        int qianContent = (count % 10000) / 1000;
        curCountStr = String.format("%d.%dw", wanContent, qianContent);
        return curCountStr;
    }

    /**
     * 点赞数目增加动画
     *
     * @param count
     */
    private void animateCountUp(final int count) {

        // The old text rises 12 px and fades out over 300 ms; the new text is set only when this
        // ends, so the swap happens while the label is invisible.
        ObjectAnimator slideOutAnimator = ObjectAnimator.ofFloat(praiseNumText, "translationY", 0, -12);
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(praiseNumText, "alpha", 1.0f, 0.0f);
        AnimatorSet downTextAnimator = new AnimatorSet();

        downTextAnimator.play(slideOutAnimator).with(fadeOutAnimator);
        downTextAnimator.setDuration(300);
        downTextAnimator.start();
        // The listener is added after start(), which still works because the end callback comes on
        // a later frame.
        downTextAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Red is applied at the moment of the swap, so the fade hides the colour change.
                praiseNumText.setTextColor(Color.parseColor("#FF0000"));
                praiseNumText.setText(CollectionUtils.formatCount(count));
                // The new text enters from 24 px below its place and rises to 0 while fading in
                // over 230 ms, moving the same upward way as the exit.
                ObjectAnimator slideInAnimator = ObjectAnimator.ofFloat(praiseNumText, "translationY", 24, 0);
                ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(praiseNumText, "alpha", 0.0f, 1.0f);
                AnimatorSet upTextAnimator = new AnimatorSet();

                upTextAnimator.play(slideInAnimator).with(fadeInAnimator);
                upTextAnimator.setDuration(230);
                upTextAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });


    }

    /**
     * 粒子位移动画
     */
    private void animateParticles() {
        // Offsets are 200 × 0.38 = 76 and 200 × 0.92 = 184, fixed when the fields are initialised,
        // so changing radius later does not move the particles. Each particle flies to one of
        // (±76, ±184) or (±184, ±76); since 0.38² + 0.92² ≈ 0.99, all eight end near a circle of
        // radius 200, two per quadrant.
        startParticleAnimation(particle1, new TranslateAnimation(0, horizontalOffset, 0, verticalOffset));
        startParticleAnimation(particle2, new TranslateAnimation(0, verticalOffset, 0, horizontalOffset));
        startParticleAnimation(particle3, new TranslateAnimation(0, verticalOffset, 0, -horizontalOffset));

        startParticleAnimation(particle4, new TranslateAnimation(0, horizontalOffset, 0, -verticalOffset));

        startParticleAnimation(particle5, new TranslateAnimation(0, -horizontalOffset, 0, -verticalOffset));
        startParticleAnimation(particle6, new TranslateAnimation(0, -verticalOffset, 0, -horizontalOffset));
        startParticleAnimation(particle7, new TranslateAnimation(0, -verticalOffset, 0, horizontalOffset));
        startParticleAnimation(particle8, new TranslateAnimation(0, -horizontalOffset, 0, verticalOffset));

    }

    /**
     * 开始动画
     *
     * @param view      View
     * @param transAnim 粒子的位移动画
     */
    private void startParticleAnimation(ImageView view, TranslateAnimation transAnim) {
        // Timeline per particle: flight 0–530 ms; fade 330–530 ms (start offset 530 − 200); a
        // 20-degree tilt 200–730 ms, so the tilt runs on after the fade has ended.
        transAnim.setDuration(animDuration);
        //透明度
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(fadeDuration);
        alphaAnim.setStartOffset(animDuration - fadeDuration);

        //旋转动画
        RotateAnimation rotateAnim = new RotateAnimation(0, 20, 2, 2);
        // The four-float RotateAnimation constructor takes absolute pivot coordinates, so the tilt
        // turns about the point 2 px right of and 2 px below the particle's top-left corner.
        rotateAnim.setDuration(animDuration);
        rotateAnim.setStartOffset(fadeDuration);
        //设置动画
        AnimationSet animSet = new AnimationSet(true);
        //添加动画：位移、透明、旋转
        animSet.addAnimation(transAnim);
        // The set was built with shareInterpolator true, so all three children run with the set's
        // interpolator.
        animSet.addAnimation(alphaAnim);
        animSet.addAnimation(rotateAnim);
        //启动动画
        view.startAnimation(animSet);
    }


    /**
     * 点赞的线条动画
     */
    private void startLineAnimation() {
        //构建一个AnimationDrawable 对象来实现
        AnimationDrawable frameAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.frame_animtion);
        // The drawable becomes the background before start() so its frames play on lineImage; the
        // isRunning check skips start() when it is already playing.
        lineImage.setBackground(frameAnimation);
        if (frameAnimation != null && !frameAnimation.isRunning()) {
            frameAnimation.start();
        }

    }

    /**
     * 点赞图标缩小动画
     */
    private void shrinkPraiseIcon() {
        //创建缩放动画对象
        ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画执行的时间
        animation.setDuration(120);
        //启动动画
        praiseImage.startAnimation(animation);
        //匿名内部类，监听动画的执行过程
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            //当动画执行结束的时候执行此方法
            @Override
            public void onAnimationEnd(Animation animation) {
                // The shrink takes the icon to zero size about its centre in 120 ms; only then
                // does the pop begin, so the whole icon sequence lasts 120 + 160 + 190 = 470 ms.
                popPraiseIcon();
            }

            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //取消点赞动画
    private void animateUnpraise(int praiseNum) {

        // The praised icon shows during the 120 ms circle swell and is replaced by the idle icon
        // when the swell ends.
        praiseImage.setImageResource(R.mipmap.praise_3x);

        //创建缩放动画对象
        ScaleAnimation animation = new ScaleAnimation(1, 1.07f, 1, 1.07f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画执行的时间
        animation.setDuration(120);
        //启动动画
        circleImage.startAnimation(animation);
        //匿名内部类，监听动画的执行过程
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            //当动画执行结束的时候执行此方法
            @Override
            public void onAnimationEnd(Animation animation) {
                //创建缩放动画对象
                scaleView(1.07f, 1, 1.07f, 1, 160, praiseImage);
                // The idle icon and the lowered count appear together when the swell ends, while
                // the icon eases from 1.07 back to 1 over 160 ms.
                praiseImage.setImageResource(R.mipmap.shape11_3x);
                praiseNumText.setText(CollectionUtils.formatCount(praiseNum));
            }


            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * 图标弹出动画
     */
    private void popPraiseIcon() {
        //设置图片
        praiseImage.setImageResource(R.mipmap.praise_3x);
        //创建缩放动画对象
        ScaleAnimation animation = new ScaleAnimation(0, 1.12f, 0, 1.12f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画执行的时间
        animation.setDuration(160);
        //启动动画
        praiseImage.startAnimation(animation);
        //匿名内部类，监听动画的执行过程
        animation.setAnimationListener(new Animation.AnimationListener() {
            // The pop grows the icon from nothing to 1.12 times its size in 160 ms, and the end
            // callback below eases it back to 1 in 190 ms.
            @Override
            public void onAnimationStart(Animation animation) {
            }

            //当动画执行结束的时候执行此方法
            @Override
            public void onAnimationEnd(Animation animation) {
                //创建缩放动画对象
                scaleView(1.12f, 1, 1.12f, 1, 190, praiseImage);
            }

            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 圆圈缩放动画
     */
    private void pulseCircle() {
        //创建缩放动画对象
        ScaleAnimation animation = new ScaleAnimation(1, 0.59f, 1, 0.59f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画执行的时间
        animation.setDuration(120);
        //在动画结束情况后保持
        animation.setFillAfter(true);
        //启动动画
        circleImage.startAnimation(animation);
        // fillAfter holds the circle at 0.59 until the next stage replaces the animation; each
        // stage starts at the scale where the last one ended: 1 → 0.59 → 1.1 → 1, 120 ms each, 360
        // ms in all.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            //当动画执行结束的时候执行此方法
            @Override
            public void onAnimationEnd(Animation endedAnimation) {
                //创建缩放动画对象
                ScaleAnimation animation = new ScaleAnimation(0.59f, 1.1f, 0.59f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                //设置动画执行的时间
                animation.setDuration(120);
                //启动动画
                circleImage.startAnimation(animation);
                // Starting a new animation on circleImage replaces the held 0.59 shrink, so the
                // circle does not snap back to full size between stages.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    //当动画执行结束的时候执行此方法
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        //创建缩放动画对象
                        scaleView(1.1f, 1, 1.1f, 1, 120, circleImage);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 缩放view
     *
     * @param startX
     * @param endX
     * @param startY
     * @param endY
     * @param duration
     */
    private void scaleView(float startX, float endX, float startY, float endY, long duration, View view) {
        //创建缩放动画对象
        ScaleAnimation animation = new ScaleAnimation(startX, endX, startY, endY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画执行的时间
        animation.setDuration(duration);
        //启动动画
        view.startAnimation(animation);
        //匿名内部类，监听动画的执行过程
        animation.setAnimationListener(new Animation.AnimationListener() {
            // Every caller passes end scales of 1 and no fillAfter is set, so the view settles at
            // its own size; these callbacks do nothing.
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * 添加点赞点击回调
     *
     * @param listener
     */
    public void setOnPraiseClick(OnPraiseClickListener listener) {
        // Only one listener is kept; a later call replaces it, and null turns click forwarding
        // off.
        this.praiseClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // A tap only notifies the listener; praiseState, the icon and the count change only when
        // setPraised is called. With no listener the tap is dropped.
        if ((view.getId() == R.id.iv_praise || view.getId() == R.id.iv_circle) && praiseClickListener != null) {
            praiseClickListener.onPraise();
        }
    }

    /**
     * 点赞状态 点击回调
     */
    public interface OnPraiseClickListener {
        /**
         * Takes no arguments; the view passes neither its state nor its count.
         */
        void onPraise();
    }
}
