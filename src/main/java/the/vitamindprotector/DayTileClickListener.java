/*
 * On a tap, starts the pulse animation of slot 4 and opens the dialog for slot 4 on the main
 * activity.
 */
package the.vitamindprotector;

import android.view.View;

class DayTileClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    DayTileClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pulseAnimatorSets[4].start();
        activity.showDialogForIndex(4);
    }
}
