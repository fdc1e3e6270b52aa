/*
 * Validates the target field after each edit; beforeTextChanged and onTextChanged do nothing.
 */
package the.vitamindprotector;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the range warning while the typed target lies outside 100..20000 and dismisses it once
 * the value is inside. Empty text does nothing.
 */
class TargetTextWatcher implements TextWatcher {
    private final VitaminTargetFragment owner;

    TargetTextWatcher(VitaminTargetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field returns early and leaves any shown warning as it is.
        if (s.length() < 1) {
            return;
        }
        // a number beyond the int range reads as Integer.MAX_VALUE
        int value = (int) Double.parseDouble(s.toString());
        // Both bounds are accepted: 100 and 20000 dismiss the warning, 99 or 20001 show it, and
        // 150.9 is first truncated to 150.
        if (value < 100 || value > 20000) {
            owner.showPopupAt(owner.warningDialog, owner.targetEditText);
        } else {
            owner.warningDialog.dismiss();
        }
    }
}
