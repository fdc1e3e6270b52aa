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
        // Action 1 is ACTION_UP; performClick reports the tap, while swipes go to the fragment's
        // gesture detector.
        if (motionEvent.getAction() == 1) {
            view.performClick();
        }
        return this.fragment.gestureDetector.onTouchEvent(motionEvent);
    }
}
