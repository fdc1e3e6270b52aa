/*
 * Moves the day seek bar one day back, which makes DaySeekListener store the new day and recompute
 * for it.
 */
package the.vitamindprotector;

import android.view.View;

class PrevDayClickListener implements View.OnClickListener {
    final DayFragment fragment;
    PrevDayClickListener(DayFragment fragment)
    {this.fragment=fragment;}
    /** переход на предыдущий день года */
    @Override
    public void onClick(View view) {
        // Starts from the store's day, not the bar's. Example: day 100 moves to 99, while day 1
        // gives 0, which is not applied.
        int day = (int) PersonLocationStore.getInstance().getDayOfYear() - 1;
        if (day > 0) {
            fragment.daySeekBar.setProgress(day);
        }
    }
}
