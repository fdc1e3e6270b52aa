/*
 * Passes each frame's animated value to MainActivity2.moveLayers; the animator must produce Float
 * values, or the cast throws ClassCastException.
 */
package the.vitamindprotector;

import android.animation.ValueAnimator;

class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MainActivity2 activity;

    ValueUpdateListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.moveLayers((Float) animation.getAnimatedValue());
    }
}
