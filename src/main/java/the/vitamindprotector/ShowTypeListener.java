/*
 * Switches the day chart's display mode to match the chosen radio button, then plays a click sound
 * and redraws the chart.
 */
package the.vitamindprotector;

import android.widget.RadioGroup;

class ShowTypeListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * The store instance DayFragment fetched; here it is used only to play the click sound.
     */
    private final PersonLocationStore store;
    final DayFragment fragment;
    ShowTypeListener(DayFragment fragment,PersonLocationStore store)
    {this.fragment=fragment;this.store=store;}


    /** выбор показателя, отображаемого на графике дня */
    @Override
    public void onCheckedChanged(RadioGroup radio, int id) {
        // radiohealthy, radiosunburn, radiouvi, radiouvauvb and radiorelative map to modes 1 to 5
        // in that order. Any other id, such as -1 when the group is cleared, neither plays the
        // sound nor refreshes the chart.
        if (id == R.id.radiohealthy) {
            fragment.dayView.setDisplayMode(1);
            store.playSound(R.raw.click_10, 1f);
            fragment.dayView.refresh();
        } else if (id == R.id.radiosunburn) {
            fragment.dayView.setDisplayMode(2);
            store.playSound(R.raw.click_10, 1f);
            fragment.dayView.refresh();
        } else if (id == R.id.radiouvi) {
            fragment.dayView.setDisplayMode(3);
            store.playSound(R.raw.click_10, 1f);
            fragment.dayView.refresh();
        } else if (id == R.id.radiouvauvb) {
            fragment.dayView.setDisplayMode(4);
            store.playSound(R.raw.click_10, 1f);
            fragment.dayView.refresh();
        } else if (id == R.id.radiorelative) {
            fragment.dayView.setDisplayMode(5);
            store.playSound(R.raw.click_10, 1f);
            fragment.dayView.refresh();
        }
    }
}
