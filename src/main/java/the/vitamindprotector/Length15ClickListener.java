/*
 * Tells the duration picker that the length15min button was tapped, passing code 2; the picker
 * closes and forwards it.
 */
package the.vitamindprotector;

import android.view.View;

class Length15ClickListener implements View.OnClickListener {
        private final DurationPickerDialog owner;

        Length15ClickListener(DurationPickerDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            owner.onLengthSelected(2);
        }
    }
