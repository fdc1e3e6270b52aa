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
        PersonBodyFragment personBodyFragment = this.fragment;
        if (!hasFocus) {
            String item = personBodyFragment.birthYearEdit.getText().toString();
            // Empty text counts as 0, which passes the age check and then becomes 1899.
            // a number beyond the int range reads as Integer.MAX_VALUE
            int intValue = item.length() > 0 ? (int) Double.parseDouble(item) : 0;
            // the person has to be at least 18 years old
            if (personBodyFragment.currentYear - intValue < 18) {
                // A year later than currentYear minus 18 is replaced by currentYear minus 18.
                intValue = personBodyFragment.currentYear - 18;
                personBodyFragment.birthYearEdit.setText(String.format(Locale.US, "%d", new Object[]{Integer.valueOf(intValue)}));
            } else if (intValue < 1900) {
                personBodyFragment.birthYearEdit.setText("1899");
            }
        }
    }
}
