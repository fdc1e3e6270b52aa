/*
 * On each animation frame, this turns the animator's integer value into a factor for the
 * NowFragment chart and redraws it.
 */
package the.vitamindprotector;

import android.animation.ValueAnimator;

class AnimationFrameListener implements ValueAnimator.AnimatorUpdateListener {
    final NowFragment fragment;

    AnimationFrameListener(NowFragment nowFragment) {
        this.fragment = nowFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values or this cast fails; for example, 500 becomes a
        // factor of 0.5.
        fragment.vitaminChart.setAnimF((Integer) valueAnimator.getAnimatedValue() / 1000.0f);
        fragment.vitaminChart.redraw();
    }
}
