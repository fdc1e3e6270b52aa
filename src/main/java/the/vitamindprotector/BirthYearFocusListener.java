package the.vitamindprotector;

import android.view.View;

import java.util.Locale;

class BirthYearFocusListener implements View.OnFocusChangeListener {
    final PersonBodyFragment fragment;

    BirthYearFocusListener(PersonBodyFragment personBodyFragment) {
        this.fragment = personBodyFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            String item = fragment.birthYearEdit.getText().toString();
            // Empty text counts as 0, which passes the age check and then becomes 1899.
            // a number beyond the int range reads as Integer.MAX_VALUE
            int intValue = item.length() > 0 ? (int) Double.parseDouble(item) : 0;
            // the person has to be at least 18 years old
            if (fragment.currentYear - intValue < 18) {
                // A year later than currentYear minus 18 is replaced by currentYear minus 18.
                intValue = fragment.currentYear - 18;
                fragment.birthYearEdit.setText(String.format(Locale.US, "%d", intValue));
            } else if (intValue < 1900) {
                fragment.birthYearEdit.setText("1899");
            }
        }
    }
}
