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
        NowFragment nowFragment = this.fragment;
        // Action 1 is ACTION_UP; performClick lets click listeners and accessibility see the tap.
        if (motionEvent.getAction() == 1) {
            view.performClick();
        }
        return nowFragment.gestureDetector.onTouchEvent(motionEvent);
    }
}
