/*
 * Tells the duration picker that the length60min button was tapped, passing code 5; the picker
 * closes and forwards it.
 */
package the.vitamindprotector;

import android.view.View;

class Length60ClickListener implements View.OnClickListener {
        private final DurationPickerDialog owner;

        Length60ClickListener(DurationPickerDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            owner.onLengthSelected(5);
        }
    }
