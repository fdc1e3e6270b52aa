/*
 * Chains two animator sets so that they play one after another: when the animation this listener
 * observes ends, the stored next set starts.
 */
package the.vitamindprotector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * Starts the next set when one ends: after a selection animation, mainAnimatorSet returns all
 * layers to full alpha and scale.
 */
class AnimatorRestartListener extends AnimatorListenerAdapter {
    final MainActivity2 activity;
    /**
     * This set starts on every end event, including one that follows a cancel, because Animator
     * also calls onAnimationEnd after a cancel.
     */
    private final AnimatorSet next;

    AnimatorRestartListener(MainActivity2 activity, AnimatorSet next) {
        this.activity = activity;
        this.next = next;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        next.start();
    }
}
