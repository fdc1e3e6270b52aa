/*
 * Starts the first pulse animation set, then asks MainActivity2 for the dialog at index 0;
 * SunImageClickListener does the same.
 */
package the.vitamindprotector;

import android.view.View;

class SunButtonClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    SunButtonClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pulseAnimatorSets[0].start();
        activity.showDialogForIndex(0);
    }
}
