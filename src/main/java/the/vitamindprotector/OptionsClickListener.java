/*
 * Click handler that asks MainActivity2 to show the dialog at index 6; the clicked view is not
 * used.
 */
package the.vitamindprotector;

import android.view.View;

class OptionsClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    OptionsClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialogForIndex(6);
    }
}
