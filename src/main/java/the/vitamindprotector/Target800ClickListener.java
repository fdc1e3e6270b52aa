/*
 * A tap on the 800 button sets the profile's target type to 0 and its target to 800, puts 800 in
 * the text field and unchecks the other three buttons.
 */
package the.vitamindprotector;

import android.view.View;

import java.util.Locale;

class Target800ClickListener implements  View.OnClickListener {
        private final VitaminTargetFragment owner;
        private final UserProfile target;

        Target800ClickListener(VitaminTargetFragment owner, UserProfile target) {
            this.owner  = owner;
            this.target = target;
        }

        @Override
        public void onClick(View v) {
            target.targetType = 0;
            target.expertTarget = 800;
            // Locale.US keeps the digits ASCII for later parsing.
            final String valueStr = String.format(Locale.US, "%d", target.expertTarget);

            owner.targetEditText.setText(valueStr);
            owner.radio2000.setChecked(false);
            owner.radio4000.setChecked(false);
            owner.radioFree.setChecked(false);
        }
    }
