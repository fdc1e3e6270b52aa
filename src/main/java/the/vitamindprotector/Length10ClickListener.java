/*
 * Tells the duration picker that the length10min button was tapped, passing code 1; the picker
 * closes and forwards it.
 */
package the.vitamindprotector;

import android.view.View;

class Length10ClickListener implements View.OnClickListener {
        private final DurationPickerDialog owner;

        Length10ClickListener(DurationPickerDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            owner.onLengthSelected(1);
        }
    }
