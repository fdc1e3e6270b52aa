package the.vitamindprotector;

import android.view.View;

class CloudMenuAcClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    CloudMenuAcClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCloudMenu(v);
    }
}
