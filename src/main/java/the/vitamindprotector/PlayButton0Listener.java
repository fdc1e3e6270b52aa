package the.vitamindprotector;

import android.view.View;

class PlayButton0Listener implements View.OnClickListener {
    final MainActivity2 activity;

    PlayButton0Listener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pulseAnimatorSets[0].start();
        activity.showDialogForIndex(0);
    }
}
