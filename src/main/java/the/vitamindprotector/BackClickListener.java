/*
 * On a tap of the back button, stores the typed vitamin D target and moves the wizard back to page
 * index 2.
 */
package the.vitamindprotector;

import android.view.View;

class BackClickListener implements View.OnClickListener {
        private final VitaminTargetFragment owner;

        BackClickListener(VitaminTargetFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            owner.saveTargetValue();
            owner.listener.onNavigate( false, 2 );
        }
    }
