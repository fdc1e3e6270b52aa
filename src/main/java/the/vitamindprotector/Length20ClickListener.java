/*
 * Tells the duration picker that the length20min button was tapped, passing code 3; the picker
 * closes and forwards it.
 */
package the.vitamindprotector;

import android.view.View;

class Length20ClickListener implements View.OnClickListener {
        private final DurationPickerDialog owner;

        Length20ClickListener(DurationPickerDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            owner.onLengthSelected(3);
        }
    }
