/*
 * Passes every touch on the now dialog's root view to the fragment's gestureDetector and returns
 * what the detector reports, so the detector must be built before the first touch.
 */
package the.vitamindprotector;

import android.view.MotionEvent;
import android.view.View;

class NowTouchListener implements View.OnTouchListener {
    final NowFragment fragment;

    NowTouchListener(NowFragment nowFragment) {
        this.fragment = nowFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // On ACTION_UP, performClick lets click listeners and accessibility see the tap.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            view.performClick();
        }
        return fragment.gestureDetector.onTouchEvent(motionEvent);
    }
}
