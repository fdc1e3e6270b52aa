/*
 * On a tap, runs pulseAnimatorSets[0] and then requests dialog index 0 from MainActivity2,
 * matching SunButtonClickListener.
 */
package the.vitamindprotector;

import android.view.View;

class SunImageClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    SunImageClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pulseAnimatorSets[0].start();
        activity.showDialogForIndex(0);
    }
}
