package the.vitamindprotector;

import android.view.View;

class SpfMenuAeClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    SpfMenuAeClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSpfMenu(v);
    }
}
