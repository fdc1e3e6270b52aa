/*
 * When the dialog's inputState is 1, reduces the name field to the character recorded by
 * onTextChanged, resets the state to 0, clears locationUnchanged and searchByName, and enables
 * saving; state 2 just steps to 1, so that edit passes unchanged.
 */
package the.vitamindprotector;

import android.text.Editable;
import android.text.TextWatcher;

class SingleCharTextWatcher implements TextWatcher {
    final LocationPickerDialog owner;
    private char lastChar;

    SingleCharTextWatcher(LocationPickerDialog owner) {
        this.owner = owner;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (count > 0) {
            // Records the first character of the inserted text; deletions, with count 0, keep the
            // previous lastChar.
            this.lastChar = s.charAt(start);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        if (this.owner.inputState == 1) {
            this.owner.inputState = 0;
            this.owner.locationUnchanged = false;
            this.owner.searchByName = false;
            String strippedString = Character.toString(this.lastChar);
            // Detaching around setText keeps this watcher from reacting to its own replacement.
            this.owner.locationNameField.removeTextChangedListener(this);
            this.owner.locationNameField.setText(strippedString);
            this.owner.locationNameField.setSelection(1);
            this.owner.locationNameField.addTextChangedListener(this);
            this.owner.saveButton.setEnabled(true);
        }
        if (this.owner.inputState == 2) {
            this.owner.inputState = 1;
        }
    }
}
