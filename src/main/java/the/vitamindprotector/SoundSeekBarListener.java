/*
 * Seek bar listener for the sound volume; the touch start and stop callbacks do nothing.
 */
package the.vitamindprotector;

import android.widget.SeekBar;

class SoundSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final UserPreferencesFragment fragment;

    SoundSeekBarListener(UserPreferencesFragment userPreferencesFragment) {
        this.fragment = userPreferencesFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so every progress change, including one set from code, is saved and
        // plays the click sound.
        fragment.setSoundIntensity(progress);
        PersonLocationStore.getInstance().playSound(R.raw.click_29, 1.0f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
