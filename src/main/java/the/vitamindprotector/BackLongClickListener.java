/*
 * Long press on the back button saves the typed target, then steps the wizard back to page index
 * 2.
 */
package the.vitamindprotector;

import android.view.View;

class BackLongClickListener implements View.OnLongClickListener {
        private final VitaminTargetFragment owner;

        BackLongClickListener(VitaminTargetFragment owner) {
            this.owner = owner;
        }

        @Override
        public boolean onLongClick(View v) {
            owner.saveTargetValue();

            owner.listener.onNavigate( false, 2 );
            // Returning true consumes the press, so no tap follows.
            return true;
        }
    }
