/*
 * Tapping the 2000 button selects target type 1 with a target of 2000, writes that number into the
 * field and clears the other three buttons.
 */
package the.vitamindprotector;

import android.view.View;

import java.util.Locale;

class Target2000ClickListener implements  View.OnClickListener {
        private final VitaminTargetFragment owner;
        private final UserProfile target;

        Target2000ClickListener(VitaminTargetFragment owner, UserProfile target) {
            this.owner = owner;
            this.target = target;
        }

        @Override
        public void onClick(View v) {
            target.targetType = 1;
            target.expertTarget = 2000;
            // Formatting with Locale.US gives ASCII digits that saveTargetValue can parse back.
            final String valueStr = String.format(Locale.US, "%d", target.expertTarget);

            owner.targetEditText.setText(valueStr);
            owner.radio800.setChecked(false);
            owner.radio4000.setChecked(false);
            owner.radioFree.setChecked(false);
        }
    }
