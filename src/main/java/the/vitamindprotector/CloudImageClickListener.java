/*
 * Passes a tap on the cloud image to the activity's showCloudMenu, with the tapped view as the
 * argument.
 */
package the.vitamindprotector;

import android.view.View;

class CloudImageClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    CloudImageClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCloudMenu(v);
    }
}
