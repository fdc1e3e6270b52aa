/*
 * Copies the switch state into the BeachDialog's uvaSecure flag and recalculates the sun times.
 */
package the.vitamindprotector;

import android.widget.CompoundButton;

/**
 * переключатель: обновляет расчёт и при включении
 * показывает информационное окно
 */
class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BeachDialog beachDialog;

    ToggleCheckListener(BeachDialog beachDialog) {
        this.beachDialog = beachDialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The flag is set before updateSunTimes runs; the info dialog, placed at uvaSecureSwitch,
        // opens only when the switch is turned on, not when it is turned off.
        beachDialog.uvaSecure=checked;
        beachDialog.updateSunTimes();

        if (checked){
            beachDialog.showDialogAt(beachDialog.infoDialog,beachDialog.uvaSecureSwitch);
        }
    }
}
