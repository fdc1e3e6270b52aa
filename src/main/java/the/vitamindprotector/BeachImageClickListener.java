/*
 * On a tap, starts the pulse animation of slot 2 and opens the dialog for slot 2 on the main
 * activity.
 */
package the.vitamindprotector;

import android.view.View;

class BeachImageClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    BeachImageClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pulseAnimatorSets[2].start();
        activity.showDialogForIndex(2);
    }
}
