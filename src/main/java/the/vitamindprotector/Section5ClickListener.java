package the.vitamindprotector;

import android.view.View;

class Section5ClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    Section5ClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pulseAnimatorSets[5].start();
        activity.showDialogForIndex(5);
    }
}
