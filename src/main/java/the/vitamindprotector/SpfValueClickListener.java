/*
 * Passes the tapped view unchanged to MainActivity2.showSpfMenu, exactly as SpfTextClickListener
 * does.
 */
package the.vitamindprotector;

import android.view.View;

class SpfValueClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    SpfValueClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSpfMenu(v);
    }
}
