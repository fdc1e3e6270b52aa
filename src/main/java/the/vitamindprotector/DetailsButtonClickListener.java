/*
 * On a tap, starts the pulse animation of slot 5 and opens the dialog for slot 5 on the main
 * activity.
 */
package the.vitamindprotector;

import android.view.View;

class DetailsButtonClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    DetailsButtonClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pulseAnimatorSets[5].start();
        activity.showDialogForIndex(5);
    }
}
