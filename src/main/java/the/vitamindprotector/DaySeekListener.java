/*
 * Keeps the shared PersonLocationStore and the fragment's day chart in step with the day-of-year
 * seek bar. Every progress change, including those from PrevDayClickListener and
 * NextDayClickListener calling setProgress, stores the day, updates the DST offset, recomputes the
 * curves and refreshes the chart. Releasing the thumb repeats this with the last day seen, using
 * computeCurvesIfChanged.
 */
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
        PersonLocationStore store = PersonLocationStore.getInstance();
        // The day is stored first because updateDstOffset and the curve computation both read
        // it.
        store.setDayOfYear(progress);
        store.updateDstOffset();
        store.soundEnabled=true;
        store.vibrateEnabled=true;
        // Runs on each step of a drag, without the change check used on release.
        fragment.dayData.computeCurves(fragment.ozoneModel,store.getCurrentLocation(), (int) store.getDayOfYear(), store.getGmtOffset(), store.getDstOffset());
        fragment.dayView.refresh();}
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {            }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        PersonLocationStore store = PersonLocationStore.getInstance();
        store.setDayOfYear(fragment.selectedDay);
        store.updateDstOffset();
        store.soundEnabled=true;
        store.vibrateEnabled=true;
        fragment.dayData.computeCurvesIfChanged(fragment.ozoneModel, store.getCurrentLocation(), (int) store.getDayOfYear(), store.getGmtOffset(), store.getDstOffset(),true);
        fragment.dayView.refresh();}
}
