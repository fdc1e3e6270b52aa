/*
 * Dialog screen for preferences: four on/off flags, a sound slider, and buttons that open info
 * pages, the opt-out dialog and the person wizard. All settings live in the private
 * SharedPreferences file "userprefs", written through toggleSetting and setSoundIntensity, and the
 * volume is also passed to the PersonLocationStore. onCreate runs before onCreateView and sets the
 * application context and gesture detector that the view's touch listener and both setting methods
 * depend on. onCreateView scales the pixel thresholds, shows the stored values and only then
 * attaches the change listeners.
 */
package the.vitamindprotector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;

public class UserPreferencesFragment extends DialogFragment {
    final int maxVerticalDp = 200;
    /**
     * Each pixel field starts equal to its dp constant and is rescaled in onCreateView; at density
     * 2.0 the values become 400, 192 and 240 px.
     */
    int maxVerticalPx = 200;
    final int minDistanceDp = 96;
    int minDistancePx = 96;
    final int minVelocityDp = 120;
    int minVelocityPx = 120;
    Context appContext;
    GestureDetector gestureDetector;
    Button adWordsButton;
    RadioButton analyticsRadio;
    Button dataProtectionButton;
    Button haftungButton;
    Button impressButton;
    RadioButton morningRadio;
    RadioButton remarketingRadio;
    RadioButton sunburnRadio;
    SeekBar soundSeekBar;
    Button startSkinTypeButton;
    Button storyButton;

    /**
     * The instance is built with no arguments; all of its state is read later from preferences and
     * the store.
     */
    static UserPreferencesFragment newInstance() {
        return new UserPreferencesFragment();
    }

    /**
     * This is static, so callers without an instance can read the volume; it returns 80 if nothing
     * has been saved yet.
     */
    static int storedSoundIntensity(Context context) {
        return context.getSharedPreferences("userprefs", Context.MODE_PRIVATE).getInt("soundintensity", 80);
    }

    /**
     * appContext and soundSeekBar must already be set; a stored 80 sets the bar to 80 and the
     * volume to 0.8.
     */
    void loadSoundIntensity() {
        int soundInt = storedSoundIntensity(this.appContext);
        this.soundSeekBar.setProgress(soundInt);
        PersonLocationStore.getInstance().setVolume(soundInt / 100.0f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        View view = inflater.inflate(R.layout.userpreferences, container, false);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The int cast truncates, so 96 dp at density 1.5 becomes 144 px.
        this.minVelocityPx = (int) (minVelocityDp * metrics.density);
        this.minDistancePx = (int) (minDistanceDp * metrics.density);
        this.maxVerticalPx = (int) (maxVerticalDp * metrics.density);
        view.setOnTouchListener(new PreferencesTouchListener(this));
        PersonLocationStore store = PersonLocationStore.getInstance();
        this.startSkinTypeButton = view.findViewById(R.id.startskintype);
        this.haftungButton = view.findViewById(R.id.readhaftungsauschluss);
        this.dataProtectionButton = view.findViewById(R.id.readdataprotection);
        this.impressButton = view.findViewById(R.id.readimpress);
        this.adWordsButton = view.findViewById(R.id.changeadwords);
        this.storyButton = view.findViewById(R.id.story);
        this.sunburnRadio = view.findViewById(R.id.notifsunburnoff);
        this.morningRadio = view.findViewById(R.id.notifmorningoff);
        this.analyticsRadio = view.findViewById(R.id.analyticsoff);
        this.remarketingRadio = view.findViewById(R.id.remarketingoff);
        this.soundSeekBar = view.findViewById(R.id.soundintensity);
        // The bar is restored before its listener is attached at the end of this method, so
        // loading neither writes the value back nor plays the click.
        loadSoundIntensity();
        // With reverse false each flag is only shown and rewritten unchanged; a missing key
        // defaults to true and is saved as true, with the button checked.
        toggleSetting(this.sunburnRadio, "sunburnOnOff", false, true);
        toggleSetting(this.analyticsRadio, "analyticsOnOff", false, true);
        toggleSetting(this.morningRadio, "morningOnOff", false, true);
        toggleSetting(this.remarketingRadio, "remarketingOnOff", false, true);
        this.startSkinTypeButton.setOnClickListener(new PersonWizardClickListener(this, store));
        this.haftungButton.setOnClickListener(new HaftungClickListener(this));
        this.impressButton.setOnClickListener(new ImpressumClickListener(this));
        this.dataProtectionButton.setOnClickListener(new PrivacyClickListener(this));
        this.storyButton.setOnClickListener(new StoryClickListener(this));
        this.adWordsButton.setOnClickListener(new OptOutClickListener(this, activity));
        this.sunburnRadio.setOnClickListener(new SunburnToggleClickListener(this));
        this.morningRadio.setOnClickListener(new MorningToggleClickListener(this));
        this.analyticsRadio.setOnClickListener(new AnalyticsToggleClickListener(this));
        this.remarketingRadio.setOnClickListener(new RemarketingToggleClickListener(this));
        this.soundSeekBar.setOnSeekBarChangeListener(new SoundSeekBarListener(this));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appContext = getActivity().getApplicationContext();
        // Touch events reach this detector through PreferencesTouchListener, so it must exist
        // before the view is touched.
        this.gestureDetector = new GestureDetector(getActivity(), new PreferencesGestureListener(this));
    }

    /**
     * Shows the stored setting on the radio button; without reverse the stored value is flipped first.
     */
    void toggleSetting(RadioButton button, String variable, boolean reverse, boolean defValue) {
        SharedPreferences sp = this.appContext.getSharedPreferences("userprefs", Context.MODE_PRIVATE);
        // When sp is null nothing is stored and the button keeps its current state.
        if (sp != null) {
            boolean value = sp.getBoolean(variable, defValue);
            SharedPreferences.Editor editor = sp.edit();
            if (!reverse) {
                value = !value;
            }
            // Worked case: reverse true with true stored stores false and unchecks the button;
            // reverse false with true stored flips to false locally, then stores true and checks
            // the button.
            if (value) {
                editor.putBoolean(variable, false);
                button.setChecked(false);
            } else {
                editor.putBoolean(variable, true);
                button.setChecked(true);
            }
            // commit writes synchronously, so the new value is on disk before the method returns.
            editor.commit();
        }
    }

    /**
     * progress comes from the seek bar; a value of 45 is saved and sets the volume to 0.45.
     */
    void setSoundIntensity(int progress) {
        SharedPreferences sp = this.appContext.getSharedPreferences("userprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("soundintensity", progress);
        edit.commit();
        // The bar already holds this value when it is called from SoundSeekBarListener, and
        // setting an unchanged progress does not call the listener again.
        this.soundSeekBar.setProgress(progress);
        PersonLocationStore.getInstance().setVolume(progress / 100.0f);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title must be removed here, before the fragment's view becomes the dialog content,
        // because requestFeature fails once content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }
}
