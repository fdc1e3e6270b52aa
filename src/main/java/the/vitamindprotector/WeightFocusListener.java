/*
 * When the weight field loses focus, this rewrites its text to 45 or 200 if the whole-number value
 * falls outside that range.
 */
package the.vitamindprotector;

import android.view.View;

class WeightFocusListener implements View.OnFocusChangeListener {
    final PersonBodyFragment fragment;

    WeightFocusListener(PersonBodyFragment personBodyFragment) {
        this.fragment = personBodyFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            String item = fragment.weightEdit.getText().toString();
            // a number beyond the int range reads as Integer.MAX_VALUE
            int intValue = item.length() > 0 ? (int) Double.parseDouble(item) : 0;
            // Empty text reads as 0 and is rewritten to 45, and 44.9 truncates to 44, which also
            // becomes 45; in-range text such as 70.5 stays unchanged.
            if (intValue < 45) {
                fragment.weightEdit.setText("45");
            }
            if (intValue > 200) {
                fragment.weightEdit.setText("200");
            }
        }
    }
}
