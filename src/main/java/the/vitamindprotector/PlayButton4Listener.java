package the.vitamindprotector;

import android.view.View;

class PlayButton4Listener implements View.OnClickListener {
    final MainActivity2 activity;

    PlayButton4Listener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pulseAnimatorSets[4].start();
        activity.showDialogForIndex(4);
    }
}
