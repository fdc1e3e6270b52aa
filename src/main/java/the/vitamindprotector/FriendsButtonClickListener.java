/*
 * On a tap, starts the pulse animation of slot 1 and opens the dialog for slot 1 on the main
 * activity.
 */
package the.vitamindprotector;

import android.view.View;

class FriendsButtonClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    FriendsButtonClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pulseAnimatorSets[1].start();
        activity.showDialogForIndex(1);
    }
}
