/*
 * Shows a slide-animated pop-up without a title, holding six length buttons, and reports which one
 * was tapped. Each button gets its own listener that passes a fixed code to onLengthSelected: 0
 * for lengthmax, then 1 to 5 for length10min, length15min, length20min, length30min and
 * length60min. onLengthSelected closes the pop-up first, then forwards the code to the
 * SelectionListener.
 */
package the.vitamindprotector;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;

public class DurationPickerDialog {

    Dialog dialog;
    SelectionListener listener;

    DurationPickerDialog(Context context, SelectionListener listener) {

        this.listener = listener;

        // Pop-up selection dialog box to choose the length of the period
        dialog = new Dialog(context, R.style.DialogSlideAnim);

        // The feature request has to come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ppop_length);

        Button btnMax    = dialog.findViewById(R.id.lengthmax);
        Button btn10Min  = dialog.findViewById(R.id.length10min);
        Button btn15Min  = dialog.findViewById(R.id.length15min);
        Button btn20Min  = dialog.findViewById(R.id.length20min);
        Button btn30Min  = dialog.findViewById(R.id.length30min);
        Button btn60Min  = dialog.findViewById(R.id.length60min);

        btnMax.setOnClickListener(new LengthMaxClickListener(this));
        btn10Min.setOnClickListener(new Length10ClickListener(this));

        btn15Min.setOnClickListener(new Length15ClickListener(this));
        btn20Min.setOnClickListener(new Length20ClickListener(this));
        btn30Min.setOnClickListener(new Length30ClickListener(this));
        btn60Min.setOnClickListener(new Length60ClickListener(this));
    }

    void show() {
        // A confirm sound plays each time the pop-up opens.
        PersonLocationStore.getInstance().playSound(R.raw.confirm, 1);
        dialog.show();
    }

    public void onLengthSelected(int selection) {
        dialog.dismiss();
        listener.onSelected(selection);
    }
}
