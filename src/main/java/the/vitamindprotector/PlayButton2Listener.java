package the.vitamindprotector;

import android.view.View;

class PlayButton2Listener implements View.OnClickListener {
    final MainActivity2 activity;

    PlayButton2Listener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pulseAnimatorSets[2].start();
        activity.showDialogForIndex(2);
    }
}
