package the.vitamindprotector;

import android.view.View;

class TargetFocusListener implements View.OnFocusChangeListener {
        private final VitaminTargetFragment owner;

        TargetFocusListener(VitaminTargetFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Clamp the entered value when the field loses focus
            if (!hasFocus) {

                // Empty text counts as 0, which the minimum check then raises to 100. A number
                // beyond the int range reads as Integer.MAX_VALUE, which the maximum check lowers.
                String vitdValueStr = owner.targetEditText.getText().toString();
                int vitdValue = 0;
                if (vitdValueStr.length() > 0) {
                    vitdValue = (int) Double.parseDouble(vitdValueStr);
                }
                // Check agains minimum
                if (vitdValue < 100) {
                    owner.targetEditText.setText("100");
                }
                // Check agains maximum
                if (vitdValue > 20000) {
                    owner.targetEditText.setText("20000");
                }
                // Dismissed on every focus loss, whether or not the value was clamped.
                owner.warningDialog.dismiss();
            }
        }
    }
