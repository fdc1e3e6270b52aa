package the.vitamindprotector;

import android.widget.SeekBar;

class DaySeekListener implements SeekBar.OnSeekBarChangeListener {
    final DayFragment fragment;
    DaySeekListener(DayFragment fragment)
    {this.fragment=fragment;}
    /** ползунок дня года: пересчитывает данные выбранного дня */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {fragment.selectedDay = progress;
        PersonLocationStore settings = PersonLocationStore.getInstance();
        // The day is stored first because updateDstOffset and the curve computation both read
        // it.
        settings.setDayOfYear(progress);
        settings.updateDstOffset();
        settings.soundEnabled=true;
        settings.vibrateEnabled=true;
        // Recomputes on every change while dragging, unlike the release handler, which calls
        // computeCurvesIfChanged.
        fragment.dayData.computeCurves(fragment.dayConfig,settings.getCurrentLocation(), (int) settings.getDayOfYear(), settings.getGmtOffset(), settings.getDstOffset());
        fragment.dayView.refresh();}
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {            }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        PersonLocationStore settings = PersonLocationStore.getInstance();
        // Uses selectedDay, the last progress seen, so the stored day matches the final thumb
        // position.
        settings.setDayOfYear(fragment.selectedDay);
        settings.updateDstOffset();
        settings.soundEnabled=true;
        settings.vibrateEnabled=true;
        fragment.dayData.computeCurvesIfChanged(fragment.dayConfig, settings.getCurrentLocation(), (int) settings.getDayOfYear(), settings.getGmtOffset(), settings.getDstOffset(),true);
        fragment.dayView.refresh();}
}
