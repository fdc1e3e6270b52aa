/*
 * Tapping the free-entry button sets target type 3 and unchecks the three preset buttons.
 */
package the.vitamindprotector;

import android.view.View;

class TargetFreeClickListener implements View.OnClickListener {
        private final VitaminTargetFragment owner;
        private final UserProfile target;

        TargetFreeClickListener(VitaminTargetFragment owner, UserProfile target) {
            this.owner = owner;
            this.target = target;
        }

        @Override
        public void onClick(View v) {
            // expertTarget stays unchanged here, because saveTargetValue later reads it from the
            // typed text.
            target.targetType = 3;

            owner.radio800.setChecked(false);
            owner.radio2000.setChecked(false);
            owner.radio4000.setChecked(false);
        }
    }
