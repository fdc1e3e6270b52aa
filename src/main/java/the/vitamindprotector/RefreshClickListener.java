/*
 * Click handler that calls refreshSunData and then updateTexts on MainActivity2, in that order, on
 * every click; the view is unused.
 */
package the.vitamindprotector;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    RefreshClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshSunData();
        activity.updateTexts();
    }
}
