package the.vitamindprotector;

import android.animation.ValueAnimator;

class AnimationFrameListener implements ValueAnimator.AnimatorUpdateListener {
    final NowFragment fragment;

    AnimationFrameListener(NowFragment nowFragment) {
        this.fragment = nowFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        NowFragment nowFragment = this.fragment;
        // The animated value must be an Integer; dividing by 1000 maps 500 to 0.5.
        nowFragment.vitaminChart.setAnimF(((float) ((Integer) valueAnimator.getAnimatedValue()).intValue()) / 1000.0f);
        nowFragment.vitaminChart.redraw();
    }
}
