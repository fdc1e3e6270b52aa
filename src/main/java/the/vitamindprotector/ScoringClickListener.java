package the.vitamindprotector;

import android.view.View;

class ScoringClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    ScoringClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshSunData();
        activity.updateTexts();
    }
}
