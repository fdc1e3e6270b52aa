package the.vitamindprotector;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener {
    final MainActivity2 activity;

    MainTouchListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is ACTION_UP; performClick lets click listeners and accessibility see the tap.
        if (motionEvent.getAction() == 1) {
            view.performClick();
        }
        return activity.gestureDetector.onTouchEvent(motionEvent);
    }
}
