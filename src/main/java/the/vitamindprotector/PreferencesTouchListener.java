package the.vitamindprotector;

import android.view.MotionEvent;
import android.view.View;

class PreferencesTouchListener implements View.OnTouchListener {
    final UserPreferencesFragment fragment;

    PreferencesTouchListener(UserPreferencesFragment userPreferencesFragment) {
        this.fragment = userPreferencesFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // On ACTION_UP, performClick reports the tap, while swipes go to the fragment's
        // gesture detector.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            view.performClick();
        }
        return this.fragment.gestureDetector.onTouchEvent(motionEvent);
    }
}
