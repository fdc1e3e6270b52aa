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
        NowFragment nowFragment = this.fragment;
        // Clears the animation fraction, recalculates, then shows lastMinutes narrowed to int by
        // the cast.
        nowFragment.vitaminChart.setAnimF(0.0f);
        nowFragment.vitaminChart.recalculate();
        nowFragment.vitaminChart.setMinutes((int) nowFragment.lastMinutes);
    }
}
