/*
 * Tells the duration picker that the lengthmax button was tapped, passing code 0; the picker
 * closes and forwards it.
 */
package the.vitamindprotector;

import android.view.View;

class LengthMaxClickListener implements View.OnClickListener {
        private final DurationPickerDialog owner;

        LengthMaxClickListener(DurationPickerDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            owner.onLengthSelected(0);
        }
    }
