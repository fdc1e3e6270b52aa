package the.vitamindprotector;

import android.view.View;

class SpfMenuAdClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    SpfMenuAdClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSpfMenu(v);
    }
}
