/*
 * Relays every selection to MainActivity2 by calling updateTexts, ignoring which index was
 * selected.
 */
package the.vitamindprotector;

class MainActivityCallback implements SelectionListener {
    final MainActivity2 activity;

    MainActivityCallback(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int which) {
        activity.updateTexts();
    }
}
