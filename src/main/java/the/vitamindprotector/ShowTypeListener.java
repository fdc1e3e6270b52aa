package the.vitamindprotector;

import android.widget.RadioGroup;

class ShowTypeListener implements RadioGroup.OnCheckedChangeListener {
    private final PersonLocationStore settings;
    final DayFragment fragment;
    ShowTypeListener(DayFragment fragment,PersonLocationStore settings)
    {this.fragment=fragment;this.settings=settings;}


    /** выбор показателя, отображаемого на графике дня */
    @Override
    public void onCheckedChanged(RadioGroup radio, int id) {
        // Modes 1 to 5 follow the radio buttons in order. Each choice plays the click sound, then
        // redraws. Unknown ids change nothing.
        if (id == R.id.radiohealthy) {
            fragment.dayView.setDisplayMode(1);
            settings.playSound(R.raw.click_10, 1f);
            fragment.dayView.refresh();
        } else if (id == R.id.radiosunburn) {
            fragment.dayView.setDisplayMode(2);
            settings.playSound(R.raw.click_10, 1f);
            fragment.dayView.refresh();
        } else if (id == R.id.radiouvi) {
            fragment.dayView.setDisplayMode(3);
            settings.playSound(R.raw.click_10, 1f);
            fragment.dayView.refresh();
        } else if (id == R.id.radiouvauvb) {
            fragment.dayView.setDisplayMode(4);
            settings.playSound(R.raw.click_10, 1f);
            fragment.dayView.refresh();
        } else if (id == R.id.radiorelative) {
            fragment.dayView.setDisplayMode(5);
            settings.playSound(R.raw.click_10, 1f);
            fragment.dayView.refresh();
        }
    }
}
