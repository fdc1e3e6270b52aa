/*
 * Asks MainActivity2 to show the dialog at index 7 whenever the view is clicked.
 */
package the.vitamindprotector;

import android.view.View;

class UviClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    UviClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialogForIndex(7);
    }
}
