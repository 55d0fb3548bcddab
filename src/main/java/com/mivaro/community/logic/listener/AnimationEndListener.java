package com.mivaro.community.logic.listener;

import android.animation.Animator;

/**
 * AnimatorListener with empty callbacks: a user overrides only the ones it needs.
 */
public abstract class AnimationEndListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * All four callbacks do nothing until overridden, and the class is abstract, so a subclass
     * must be made.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
