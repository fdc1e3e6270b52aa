/*
 * Edits the current person's name, birth year, height and weight. onCreateView fills the fields
 * from the PersonLocationStore's current profile and wires focus listeners that rewrite
 * out-of-range numbers when a field loses focus, along with the back, next and info buttons. The
 * back and next listeners call savePerson, which writes the fields into that profile and shows a
 * single toast if any value is out of range, and then navigate through the WizardCallback, so
 * setCallback must be called before those buttons are used.
 */
package the.vitamindprotector;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;

/**
 * class for creating the fragment of the person's body
 */
public class PersonBodyFragment extends Fragment {
    EditText birthYearEdit;
    EditText weightEdit;
    /**
     * This is set through setCallback and is dereferenced by the back and next listeners without a
     * null check.
     */
    WizardCallback callback;
    EditText heightEdit;
    /**
     * savePerson uses this context to look up the warning string and show the toast.
     */
    Context appContext;
    /**
     * BirthYearFocusListener compares against this year; onCreateView replaces the starting value
     * with the calendar's current year.
     */
    int currentYear = 2015;
    EditText nameEdit;

    /**
     * method to inflate the layout file to create the fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.appContext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.personbody, container, false);
        PersonLocationStore controller = PersonLocationStore.getInstance();
        UserProfile userProfile = controller.getCurrentPerson();
        Calendar cal = Calendar.getInstance();
        this.currentYear = cal.get(Calendar.YEAR);
        this.nameEdit = view.findViewById(R.id.personname);
        this.birthYearEdit = view.findViewById(R.id.personbirthyear);
        this.weightEdit = view.findViewById(R.id.personweight);
        this.heightEdit = view.findViewById(R.id.personheight);
        this.nameEdit.setText(userProfile.profileName);
        // Locale.US keeps ASCII digits, so the focus listeners and savePerson can read the text
        // back with Double.parseDouble.
        String item = String.format(Locale.US, "%d", new Object[]{Integer.valueOf(userProfile.birthYear)});
        this.birthYearEdit.setText(item);
        String item2 = String.format(Locale.US, "%d", new Object[]{Integer.valueOf(userProfile.heightCm)});
        this.heightEdit.setText(item2);
        String item3 = String.format(Locale.US, "%d", new Object[]{Integer.valueOf(userProfile.weightKg)});
        this.weightEdit.setText(item3);
        // These listeners only rewrite the visible text; nothing reaches the profile until
        // savePerson runs.
        this.birthYearEdit.setOnFocusChangeListener(new BirthYearFocusListener(this));
        this.weightEdit.setOnFocusChangeListener(new WeightFocusListener(this));
        this.heightEdit.setOnFocusChangeListener(new HeightFocusListener(this));
        Button button = view.findViewById(R.id.btnPersonBodyBack);
        button.setOnClickListener(new PersonBackClickListener(this));
        // Long presses on each button repeat what a tap does.
        button.setOnLongClickListener(new PersonBackLongClickListener(this));
        Button button2 = view.findViewById(R.id.btnPersonBodyNext);
        button2.setOnClickListener(new PersonNextClickListener(this));
        button2.setOnLongClickListener(new PersonNextLongClickListener(this));
        Button plInfoButton = view.findViewById(R.id.infoperson);
        plInfoButton.setOnClickListener(new PersonInfoClickListener(this));
        plInfoButton.setOnLongClickListener(new PersonInfoLongClickListener(this));
        return view;
    }

    /**
     * method to save the current persons details, warning when a value is out of range
     */
    public void savePerson() {
        // Values are written into the profile object returned by the store; this method writes
        // nowhere else.
        UserProfile userProfile = PersonLocationStore.getInstance().getCurrentPerson();
        String nameText = this.nameEdit.getText().toString();
        // An empty name keeps the profile's previous name.
        if (nameText.length() > 0) {
            userProfile.profileName = nameText;
        }
        String birthYearText = this.birthYearEdit.getText().toString();
        // Empty fields fall back to 1900, 90 and 45; the height and weight fallbacks lie below the
        // accepted 91 and 46, so they warn.
        // A number beyond the int range reads as Integer.MAX_VALUE.
        int birthYear = birthYearText.length() > 0 ? (int) Double.parseDouble(birthYearText) : 1900;
        // Values are stored even when they are out of range; they only trigger the warning.
        userProfile.birthYear = birthYear;
        boolean wrong = birthYear < 1900;
        String heightText = this.heightEdit.getText().toString();
        int height = heightText.length() > 0 ? (int) Double.parseDouble(heightText) : 90;
        userProfile.heightCm = height;
        // Height is accepted from 91 to 229, so 90 and 230, the values HeightFocusListener writes
        // when it clamps, still warn here.
        if (height < 91) {
            wrong = true;
        }
        if (height > 229) {
            wrong = true;
        }
        String weightText = this.weightEdit.getText().toString();
        int weight = weightText.length() > 0 ? (int) Double.parseDouble(weightText) : 45;
        userProfile.weightKg = weight;
        // Weight is accepted from 46 to 199; the clamped values 45 and 200 from
        // WeightFocusListener warn, and so does the empty fallback of 45.
        if (weight > 199) {
            wrong = true;
        }
        if (weight < 46) {
            wrong = true;
        }
        // One toast covers any number of bad fields.
        if (wrong) {
            String swarning = this.appContext.getString(R.string.warningany);
            Toast.makeText(this.appContext, swarning, Toast.LENGTH_LONG).show();
        }
    }

    public void setCallback(WizardCallback cb) {
        this.callback = cb;
    }
}
