package the.vitamindprotector;

import android.view.View;

class Section6ClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    Section6ClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialogForIndex(6);
    }
}
