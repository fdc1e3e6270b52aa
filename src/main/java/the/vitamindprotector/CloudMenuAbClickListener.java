package the.vitamindprotector;

import android.view.View;

class CloudMenuAbClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    CloudMenuAbClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCloudMenu(v);
    }
}
