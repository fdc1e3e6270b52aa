/*
 * When the height field loses focus, this rewrites its text to 90 or 230 if the whole-number value
 * falls outside that range.
 */
package the.vitamindprotector;

import android.view.View;

class HeightFocusListener implements View.OnFocusChangeListener {
    final PersonBodyFragment fragment;

    HeightFocusListener(PersonBodyFragment personBodyFragment) {
        this.fragment = personBodyFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            String item = fragment.heightEdit.getText().toString();
            // a number beyond the int range reads as Integer.MAX_VALUE
            int intValue = item.length() > 0 ? (int) Double.parseDouble(item) : 0;
            // Empty text reads as 0 and is rewritten to 90, and 75.9 truncates to 75, which also
            // becomes 90; in-range text such as 180.7 stays unchanged.
            if (intValue < 90) {
                fragment.heightEdit.setText("90");
            }
            if (intValue > 230) {
                fragment.heightEdit.setText("230");
            }
        }
    }
}
