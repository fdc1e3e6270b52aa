package the.vitamindprotector;

import android.view.View;

class Section7ClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    Section7ClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialogForIndex(7);
    }
}
