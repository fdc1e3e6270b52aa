package the.vitamindprotector;

import android.widget.SeekBar;

/**
 * ползунок времени стратегии загара:
 * сумма стартового значения и прогресса ползунка (в десятых долях часа)
 * раскладывается на часы и минуты
 */
class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BeachDialog beachDialog;

    ProgressSeekListener(BeachDialog beachDialog) {
        this.beachDialog = beachDialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        beachDialog.selectedStrategy = progress;
        PersonLocationStore store = PersonLocationStore.getInstance();
        // Example: defaultProgress 20 and progress 5 give 2.5. setLongitude receives 2 as hours
        // and setLatitude receives 30 as minutes, rounded, since 2.3 is 2.2999999 as a float.
        float value = (beachDialog.defaultProgress + progress) / 10f;
        store.setHour((int) value);
        store.setMinute(Math.round((value - (int) value) * 60f));
        store.soundEnabled = true;
        beachDialog.updateSunTimes();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        PersonLocationStore store = PersonLocationStore.getInstance();
        // Recomputes from selectedStrategy, which holds the last progress seen, so the stored time
        // matches the final thumb position.
        float value = (beachDialog.selectedStrategy + beachDialog.defaultProgress) / 10f;
        store.setHour((int) value);
        store.setMinute(Math.round((value - (int) value) * 60f));
        store.soundEnabled = true;
        beachDialog.updateSunTimes();
    }
}
