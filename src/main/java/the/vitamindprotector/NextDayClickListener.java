/*
 * Moves the day seek bar one day forward, which makes DaySeekListener store the new day and
 * recompute for it.
 */
package the.vitamindprotector;

import android.view.View;

class NextDayClickListener implements View.OnClickListener {
    final DayFragment fragment;
    NextDayClickListener(DayFragment fragment)
    {this.fragment=fragment;}

    /** переход на следующий день года */

    @Override
    public void onClick(View view) {

        // Starts from the store's day, not the bar's. Example: day 100 moves to 101, while 364
        // gives 365, which is not applied.
        int day = (int) PersonLocationStore.getInstance().getDayOfYear() + 1;
        if (day < 365) {
            fragment.daySeekBar.setProgress(day);
        }
    }
}
