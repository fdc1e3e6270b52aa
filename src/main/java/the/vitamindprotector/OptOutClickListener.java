/*
 * Click handler that opens a titleless Dialog with the DialogSlideAnim style and the optoutadwords
 * layout on the activity given at construction.
 */
package the.vitamindprotector;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

class OptOutClickListener implements View.OnClickListener {
    private final Activity activity;
    final UserPreferencesFragment fragment;

    OptOutClickListener(UserPreferencesFragment userPreferencesFragment, Activity activity) {
        this.fragment = userPreferencesFragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = new Dialog(this.activity, R.style.DialogSlideAnim);
        // The title feature must be requested before setContentView, because Android rejects
        // feature requests once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.optoutadwords);
        dialog.show();
    }
}
