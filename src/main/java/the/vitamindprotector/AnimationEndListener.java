/*
 * When a chart animation finishes, this resets the NowFragment chart's animation factor to zero,
 * recalculates the chart and sets its minutes.
 */
package the.vitamindprotector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {
    final NowFragment fragment;

    AnimationEndListener(NowFragment nowFragment) {
        this.fragment = nowFragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        fragment.vitaminChart.setAnimF(0.0f);
        fragment.vitaminChart.recalculate();
        // The int cast drops any fraction of the fragment's lastMinutes.
        fragment.vitaminChart.setMinutes((int) fragment.lastMinutes);
    }
}
