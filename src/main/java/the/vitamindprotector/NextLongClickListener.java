/*
 * Long press on the next button saves the typed target, then asks the wizard callback to move
 * forward.
 */
package the.vitamindprotector;

import android.view.View;

class NextLongClickListener implements View.OnLongClickListener {
        private final VitaminTargetFragment owner;

        NextLongClickListener(VitaminTargetFragment owner) {
            this.owner = owner;
        }

        @Override
        public boolean onLongClick(View v) {
            owner.saveTargetValue();

            owner.listener.onNavigate( true, 0 );
            // Returning true consumes the press, so no tap follows.
            return true;
        }
    }
