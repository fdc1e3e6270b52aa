/*
 * On a tap of the 4000 button, stores target type 2 and target 4000 in the profile, shows 4000 in
 * the field and unchecks the rest.
 */
package the.vitamindprotector;

import android.view.View;

import java.util.Locale;

class Target4000ClickListener implements View.OnClickListener {
        private final VitaminTargetFragment owner;
        private final UserProfile target;

        Target4000ClickListener(VitaminTargetFragment owner, UserProfile target) {
            this.owner = owner;
            this.target = target;
        }

        @Override
        public void onClick(View v) {
            target.targetType = 2;
            target.expertTarget = 4000;
            // Locale.US keeps the digits ASCII, so the value parses back.
            final String valueStr = String.format(Locale.US, "%d", target.expertTarget);

            owner.targetEditText.setText(valueStr);
            owner.radio800.setChecked(false);
            owner.radio2000.setChecked(false);
            owner.radioFree.setChecked(false);
        }
    }
