/*
 * Turns the chosen cream radio button into a BeachDialog phase and refreshes the dialog:
 * radionocreme gives 0, radiocreme gives 1 and radiocreme5050 gives 2.
 */
package the.vitamindprotector;

import android.widget.RadioGroup;

/**
 * нажатие на радиогруппу выбора крема
 */
class CremeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final BeachDialog beachDialog;

    CremeCheckListener(BeachDialog beachDialog) {
        this.beachDialog = beachDialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The phase is written before updatePhaseViews and then updateSunTimes run; an id matching
        // none of the three buttons, such as -1 when the group is cleared, changes nothing.
        if (checkedId == R.id.radionocreme) {
            beachDialog.phase = 0;
            beachDialog.updatePhaseViews();
            beachDialog.updateSunTimes();
        } else if (checkedId == R.id.radiocreme) {
            beachDialog.phase = 1;
            beachDialog.updatePhaseViews();
            beachDialog.updateSunTimes();
        } else if (checkedId == R.id.radiocreme5050) {
            beachDialog.phase = 2;
            beachDialog.updatePhaseViews();
            beachDialog.updateSunTimes();
        }
    }
}
