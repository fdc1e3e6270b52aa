/*
 * Hands the clicked view itself to MainActivity2.showSpfMenu; SpfValueClickListener behaves
 * identically.
 */
package the.vitamindprotector;

import android.view.View;

class SpfTextClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    SpfTextClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSpfMenu(v);
    }
}
