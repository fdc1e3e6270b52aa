/*
 * On a tap of the next button, stores the typed target, then asks the wizard callback to move
 * forward.
 */
package the.vitamindprotector;

import android.view.View;

class NextClickListener implements View.OnClickListener {
        private final VitaminTargetFragment owner;

        NextClickListener(VitaminTargetFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            owner.saveTargetValue();
            owner.listener.onNavigate(true, 0);
        }
    }
