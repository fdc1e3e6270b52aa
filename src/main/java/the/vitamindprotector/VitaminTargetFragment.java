/*
 * A wizard page for choosing a vitamin D target, either one of three presets or a typed value.
 * Building the view reads the current person's profile, checks the radio button matching
 * targetType and shows expertTarget in the text field; the preset listeners then write type and
 * value straight into that profile. TargetFocusListener clamps the typed value when focus leaves
 * the field. saveTargetValue, which the back, next and page-change listeners call, stores it.
 * Navigation goes through the WizardCallback given to setListener.
 */
package the.vitamindprotector;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.Locale;

public class VitaminTargetFragment extends android.support.v4.app.Fragment {

    /**
     * The preset listeners uncheck the other three buttons themselves, so only one stays checked
     * at a time.
     */
    RadioButton radio800, radio2000, radio4000, radioFree;
    Button infoButton;
    /**
     * Uses the warning_vitdrange layout, and TargetFocusListener dismisses it whenever the field
     * loses focus.
     */
    Dialog warningDialog;
    EditText targetEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Activity activity = getActivity();
        final View v = inflater.inflate(R.layout.personvitd, container, false);

        UserProfile profile = PersonLocationStore.getInstance().getCurrentPerson();

        warningDialog = new Dialog( activity );
        // The feature is requested before setContentView, as Android requires.
        warningDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        warningDialog.setContentView( R.layout.warning_vitdrange );

        radio800 = v.findViewById(R.id.radiotarget800);
        radio2000 = v.findViewById(R.id.radiotarget2000);
        radio4000 = v.findViewById(R.id.radiotarget4000);
        radioFree = v.findViewById(R.id.radiotargetfree);

        // A targetType outside 0 to 3 leaves the buttons as the layout sets them.
        if (profile.targetType == 0) {
            radio800.setChecked(true);
            radio2000.setChecked(false);
            radio4000.setChecked(false);
            radioFree.setChecked(false);
        }
        else if (profile.targetType == 1) {
            radio800.setChecked(false);
            radio2000.setChecked(true);
            radio4000.setChecked(false);
            radioFree.setChecked(false);
        }
        else if (profile.targetType == 2) {
            radio800.setChecked(false);
            radio2000.setChecked(false);
            radio4000.setChecked(true);
            radioFree.setChecked(false);
        }
        else if (profile.targetType == 3) {
            radio800.setChecked(false);
            radio2000.setChecked(false);
            radio4000.setChecked(false);
            radioFree.setChecked(true);
        }

        targetEditText = v.findViewById(R.id.vitamindtargetexpert);
        targetEditText.setText(profile.profileName);

        // Locale.US keeps the digits ASCII, so saveTargetValue can parse them back.
        final String valueStr = String.format(Locale.US, "%d", profile.expertTarget);
        targetEditText.setText(valueStr);

        infoButton = v.findViewById(R.id.infopersvitd);

        infoButton.setOnClickListener(new TargetInfoClickListener(this));

        // Each preset listener holds this same profile object, so a tap changes the current person
        // at once.
        radio800.setOnClickListener(new Target800ClickListener(this, profile));

        radio2000.setOnClickListener(new Target2000ClickListener(this, profile));

        radio4000.setOnClickListener(new Target4000ClickListener(this, profile));

        radioFree.setOnClickListener(new TargetFreeClickListener(this, profile));

        targetEditText.setOnFocusChangeListener(new TargetFocusListener(this));

        targetEditText.addTextChangedListener(new TargetTextWatcher(this));

        Button backButton = v.findViewById(R.id.btnPersonTargetBack);
        // On both buttons, a long press does the same as a tap.
        backButton.setOnClickListener(new BackClickListener(this));
        backButton.setOnLongClickListener(new BackLongClickListener(this));

        Button nextButton = v.findViewById(R.id.btnPersonTargetNext);
        nextButton.setOnClickListener(new NextClickListener(this));
        nextButton.setOnLongClickListener(new NextLongClickListener(this));

        return v;
    }

    /**
     * Called before every back or next step and on each page change. Empty text saves 100, the
     * minimum TargetFocusListener puts in its place; a number beyond the int range saves
     * Integer.MAX_VALUE.
     */
    public void saveTargetValue() {
        UserProfile profile = PersonLocationStore.getInstance().getCurrentPerson();
        String text = targetEditText.getText().toString();
        // The cast truncates, so 2500.7 saves 2500, and text that parseDouble cannot read throws
        // NumberFormatException.
        profile.expertTarget = text.length() > 0 ? (int) Double.parseDouble(text) : 100;
    }

    /**
     * Places a dialog beside a clicked view on a transparent window that does not dim what lies
     * behind, using top-left gravity. x is half the view's width to the left of the view, and y is
     * half its height above it plus 10. For a view at 300, 800 that is 200 by 60, the origin is
     * 200, 780.
     */
    void showPopupAt(Dialog dialog, View clickView) {

        // Retrieve the coordinates and size of the clicked view:
        int viewLoc[] = new int[2];
        clickView.getLocationOnScreen(viewLoc);
        int viewHeight = clickView.getHeight();
        int viewWidth  = clickView.getWidth();

        int dialogHeight = viewHeight/2;
        int dialogWidth  = viewWidth/2;

        // Set up the layout parameters:
        Drawable d = new ColorDrawable(Color.BLACK);
        // Alpha 0 makes the black drawable fully transparent.
        d.setAlpha(0);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.y = viewLoc[1] - dialogHeight + 10;
        wlp.x = viewLoc[0] - dialogWidth;
        wlp.gravity = Gravity.TOP | Gravity.LEFT;
        wlp.type = WindowManager.LayoutParams.TYPE_TOAST;
        window.setBackgroundDrawable(d);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
    }

    /**
     * This must be called before back or next is used, since their listeners call listener without
     * a null check.
     */
    public void setListener(WizardCallback listener) {
        this.listener = listener;
    }

    /**
     * Stays null until setListener runs.
     */
    WizardCallback listener;
}
