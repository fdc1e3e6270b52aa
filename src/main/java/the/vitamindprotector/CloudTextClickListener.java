/*
 * A tap on the cloud text does the same as a tap on the cloud image: it hands the tapped view to
 * showCloudMenu.
 */
package the.vitamindprotector;

import android.view.View;

class CloudTextClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    CloudTextClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCloudMenu(v);
    }
}
