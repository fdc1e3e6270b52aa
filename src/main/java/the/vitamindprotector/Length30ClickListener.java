/*
 * Tells the duration picker that the length30min button was tapped, passing code 4; the picker
 * closes and forwards it.
 */
package the.vitamindprotector;

import android.view.View;

class Length30ClickListener implements View.OnClickListener {
        private final DurationPickerDialog owner;

        Length30ClickListener(DurationPickerDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            owner.onLengthSelected(4);
        }
    }
