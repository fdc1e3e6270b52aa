/*
 * Shows a dialog fragment with three display phases that take different exposure factors, computes
 * exposure durations from the shared model and writes them into text views. onCreate fetches the
 * model and a gesture detector. onCreateView then inflates and binds the views, converts the swipe
 * thresholds to pixels, builds the animation chain and lays out phase 0. onActivityCreated fills
 * in the texts. The phase field drives both updatePhaseViews and updateSunTimes. The listener
 * classes receive this fragment and reach its package-private fields directly.
 */
package the.vitamindprotector;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

public class BeachDialog extends DialogFragment {

    TextView beachText1;
    TextView beachText2;
    private TextView beachText3;
    private TextView lsfText1;
    private TextView lsfText2;
    private TextView lsfText3;
    private TextView lsfText4;
    TextView phase1Text;
    TextView phase1bText;
    TextView phase2Text;
    LinearLayout annotationLayout;
    LinearLayout beachLayout5;
    private View rootView = null;

    /**
     * Swipe thresholds in density-independent pixels; onCreateView multiplies each by the display
     * density.
     */
    final int defaultVelocityDp = 120;
    final int defaultDistanceDp = 96;
    final int defaultMaxYDp = 200;

    /**
     * Until onCreateView runs these hold the unscaled dp numbers; at density 2.0 they become 240,
     * 192 and 400 px.
     */
    int velocityThresholdPx = defaultVelocityDp; // converted from dp in onCreateView
    int distanceThresholdPx = defaultDistanceDp;
    int maxVerticalPx = defaultMaxYDp;
    GestureDetector gestureDetector;

    /**
     * 0 and 1 are separate cases; any other value takes the mixed branch in both updatePhaseViews
     * and updateSunTimes.
     */
    int phase = 0;
    /**
     * Display height in pixels, set in onCreateView; image heights and the off-screen shift in the
     * mixed phase derive from it.
     */
    int screenHeight = 0;
    private String riseTimeText = " ";
    private String setTimeText = " ";
    private String lsfValueText1 = " ";
    private String lsfValueText2 = " ";
    private String lsfValueText3 = " ";
    private String lsfValueText4 = " ";
    private SeekBar timeSeekBar;
    private ImageView beachImage4;
    int defaultProgress = 80;
    int selectedStrategy = 0;

    Dialog infoDialog;

    VitaminDModel sunCalculator;
    AnimatorSet animatorSet;

    static BeachDialog newInstance() {
        return new BeachDialog();
    }

    Switch uvaSecureSwitch;
    /**
     * Read by updateSunTimes, where true divides the umbrella factor by 3.
     */
    boolean uvaSecure = false;

    // Shows the views belonging to the current phase
    void updatePhaseViews() {
        // Returns early until onCreateView has stored the inflated root, since every lookup below
        // goes through it.
        if (rootView == null) return;

        RelativeLayout beachLayout2 = rootView.findViewById(R.id.beachlayout2);
        RelativeLayout beachLayout3 = rootView.findViewById(R.id.beachlayout3);
        ImageView beachImage2 = rootView.findViewById(R.id.beachnoumbrellaimg);
        ImageView beachImage3 = rootView.findViewById(R.id.beachumbrellaimg);

        if (phase == 0) {
            beachLayout2.setVisibility(View.VISIBLE);
            beachLayout3.setVisibility(View.GONE);
            beachImage4.setVisibility(View.GONE);
            beachLayout5.setVisibility(View.GONE);

            // Heights are truncated fractions of the screen: a 1920 px display gives 768 px per
            // image.
            beachImage2.getLayoutParams().height = (int) (screenHeight / 2.5);
            beachImage3.getLayoutParams().height = (int) (screenHeight / 2.5);
            beachText1.setAlpha(1);
            beachText2.setAlpha(1);

            phase1Text.setAlpha(0.0F);
            phase1bText.setAlpha(0.0F);
            phase2Text.setAlpha(0.0F);
        } else if (phase == 1) {
            beachLayout2.setVisibility(View.GONE);
            beachLayout3.setVisibility(View.VISIBLE);
            beachImage4.setVisibility(View.VISIBLE);
            beachLayout5.setVisibility(View.VISIBLE);
            beachLayout5.setAlpha(1);

            // On a 1920 px display this gives 724 px.
            beachImage4.getLayoutParams().height = (int) (screenHeight / 2.65);

            phase1Text.setAlpha(0.0F);
            phase1bText.setAlpha(0.0F);
            phase2Text.setAlpha(0.0F);
        } else {
            // The mixed phase shows both scenes at a smaller size (1920 / 5.3 gives 362 px) and
            // zeroes the alphas that the animator set then raises in sequence.
            beachLayout2.setVisibility(View.VISIBLE);
            beachLayout3.setVisibility(View.VISIBLE);

            beachImage4.setVisibility(View.VISIBLE);
            beachImage4.getLayoutParams().height = (int) (screenHeight / 5.3);
            beachImage4.setAlpha(0.0F);

            beachLayout5.setVisibility(View.VISIBLE);
            // Pushes the layout far to the right; the chain later sets its translationX from 1000
            // to 0 before fading it in.
            beachLayout5.setTranslationX(screenHeight * 2);

            beachImage2.getLayoutParams().height = (int) (screenHeight / 5.3);
            beachImage3.getLayoutParams().height = (int) (screenHeight / 5.3);

            beachText1.setAlpha(0);
            beachText2.setAlpha(0);
            phase1Text.setAlpha(0.0F);
            phase1bText.setAlpha(0.0F);
            phase2Text.setAlpha(0.0F);
            annotationLayout.setAlpha(0);
            // Needs animatorSet to be built already; onCreateView builds it before its first call
            // to this method.
            animatorSet.start();
        }
    } // updatePhaseViews

    /**
     * Recomputes every duration for the current phase and switch state and writes six text views,
     * so the views must be bound first; the first call comes from onActivityCreated.
     */
    void updateSunTimes() {

        float rise_set_cycles = 3.5f;
        float maximumTimeMinutes = 180;
        float riseTime;
        float setTime;
        float vitaminB25Hours;
        float vitaminB50Hours;
        float vitaminB75Hours;
        float vitaminB100Hours;

        PersonLocationStore personLocationStore = PersonLocationStore.getInstance();
        // Turns off vibration in the shared store every time this runs.
        personLocationStore.vibrateEnabled = false;
        UserProfile user = personLocationStore.getCurrentPerson();
        final float skinFactor = user.getSkinFactor();
        // Decimal hours, for example 14:30 gives 14.5.
        final float time = (float) (personLocationStore.getHour() + personLocationStore.getMinute() / 60.0);
        // The two leading durations use day 181, while the four level durations below pass 241.
        final float day = 181;

        final float user_sunscreen_factor = user.medFraction;
        float umbrellaFactor;
        float fullsunFactor;

        // Phase 0 weights full sun at 1 and the umbrella at 0.01, phase 1 swaps them, and any
        // other phase uses 0.5 for both.
        if (phase == 0) {
            umbrellaFactor = 0.01f;
            fullsunFactor = 1.0f;
        } else if (phase == 1) {
            umbrellaFactor = 1.0f;
            fullsunFactor = 0.01f;
        } else {
            umbrellaFactor = 0.5f;
            fullsunFactor = 0.5f;
        }

        // For example, the mixed phase with the switch on gives 0.5 / 3, about 0.167.
        if (uvaSecure) umbrellaFactor /= 3;

        // Both calls share the factor medFraction × full-sun weight × skin factor and differ only
        // in the fourth argument, 0 versus 1.
        riseTime = sunCalculator.computeExposureMinutes(
                time, user_sunscreen_factor * fullsunFactor * skinFactor, day, 0, -1.0f);
        setTime = sunCalculator.computeExposureMinutes(
                time, user_sunscreen_factor * fullsunFactor * skinFactor, day, 1, -1.0f);
        float elevation = sunCalculator.interpolateElevation(time);
        // The level durations start where riseTime ends: time 14.5 with riseTime 30 minutes gives
        // 15.0.
        float vitaminBStart = time + riseTime / 60;
        if (elevation > 3) {
            // Each level multiplies the umbrella factor by 6, 10, 20 or 30, so a smaller umbrella
            // factor lowers the factor passed to the model.
            vitaminB25Hours = sunCalculator.computeExposureMinutes(
                    vitaminBStart, 6 * umbrellaFactor * user_sunscreen_factor * skinFactor, 241, 0, -1.0f);
            vitaminB50Hours = sunCalculator.computeExposureMinutes(
                    vitaminBStart, 10 * umbrellaFactor * user_sunscreen_factor * skinFactor, 241, 0, -1.0f);
            vitaminB75Hours = sunCalculator.computeExposureMinutes(
                    vitaminBStart, 20 * umbrellaFactor * user_sunscreen_factor * skinFactor, 241, 0, -1.0f);
            vitaminB100Hours = sunCalculator.computeExposureMinutes(
                    vitaminBStart, 30 * umbrellaFactor * user_sunscreen_factor * skinFactor, 241, 0, -1.0f);
        } else {
            // Sun at an elevation of 3 or below
            vitaminB25Hours = 241;
            vitaminB50Hours = 241;
            vitaminB75Hours = 241;
            vitaminB100Hours = 241;
        }

        // Durations above 180 minutes get the fixed text instead of a formatted one.
        if (riseTime > maximumTimeMinutes) riseTimeText = " > 3h ";
        else riseTimeText = sunCalculator.formatDuration(riseTime, (float) rise_set_cycles);

        if (setTime > maximumTimeMinutes) setTimeText = " > 3h ";
        else setTimeText = sunCalculator.formatDuration(setTime, (float) rise_set_cycles);

        // These elevation bands overwrite both texts after formatting: 2 to 7 inclusive gives the
        // evening string, between -6 and 2 gives twilight, and -6 or below gives night; above 7
        // the formatted text stays. At elevation 5 the levels are still computed, but rise and set
        // show the evening text.
        if (elevation <= 7.0f && elevation >= 2.0f) {
            setTimeText = getResources().getString(R.string.elevation_evening);
            riseTimeText = getResources().getString(R.string.elevation_evening);
        } else if (elevation > -6.0f && elevation < 2.0f) {
            setTimeText = getResources().getString(R.string.elevation_twilight);
            riseTimeText = getResources().getString(R.string.elevation_twilight);
        } else if (elevation <= -6.0f) {
            setTimeText = getResources().getString(R.string.elevation_night);
            riseTimeText = getResources().getString(R.string.elevation_night);
        }

        //Compute LSF values
        lsfValueText1 = sunCalculator.formatDurationAbove(vitaminB25Hours, 4);
        lsfValueText2 = sunCalculator.formatDurationAbove(vitaminB50Hours, 4);
        lsfValueText3 = sunCalculator.formatDurationAbove(vitaminB75Hours, 4);
        lsfValueText4 = sunCalculator.formatDurationAbove(vitaminB100Hours, 4);

        beachText1.setText(riseTimeText);
        beachText2.setText(setTimeText);
        lsfText1.setText(lsfValueText1);
        lsfText2.setText(lsfValueText2);
        lsfText3.setText(lsfValueText3);
        lsfText4.setText(lsfValueText4);
    } // updateSunTimes

    /**
     * Posts a DismissRunnable holding this fragment to run 2500 ms later, on the looper of the
     * thread that calls this method.
     */
    void startPhaseDelay() {
        DismissRunnable dismissRunnable = new DismissRunnable(this);
        new Handler().postDelayed(dismissRunnable,2500);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beach2, container, false);
        // Stored first so that updatePhaseViews, called at the end of this method, can find views
        // through it.
        rootView = view;

        PersonLocationStore personLocationStore = PersonLocationStore.getInstance();
        Activity thisActivity = this.getActivity();
        Context appContext = thisActivity.getApplicationContext();
        Button infoButton;

        final Resources res = this.getResources();
        // Truncating dp-to-px conversion; density 2.625 gives 315, 252 and 525 px.
        final int scaleVelocity = (int) (defaultVelocityDp * res.getDisplayMetrics().density);
        final int scaleDistance = (int) (defaultDistanceDp * res.getDisplayMetrics().density);
        final int scaleMaxY = (int) (defaultMaxYDp * res.getDisplayMetrics().density);

        // Swipe thresholds in pixels
        velocityThresholdPx = scaleVelocity;
        distanceThresholdPx = scaleDistance;
        maxVerticalPx = scaleMaxY;

        infoDialog = new Dialog(thisActivity);
        // The no-title feature has to be requested before setContentView, because the window
        // refuses feature requests once content is set.
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        infoDialog.setContentView(R.layout.warning_uvaexpla);

        // Touches on the root go to gestureDetector, which onCreate has already built.
        view.setOnTouchListener(new TouchListener(this));

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels; //display height

        final int hour = (int) (personLocationStore.getHour());
        final int minute = (int) (personLocationStore.getMinute());

        infoButton = view.findViewById(R.id.infobeach);
        beachImage4 = view.findViewById(R.id.beachimage4);
        uvaSecureSwitch = view.findViewById(R.id.beachuvasecure);
        // Set before the switch listener is attached, so this initial state fires no callback.
        uvaSecureSwitch.setChecked(false);
        infoButton.setOnClickListener(new BeachInfoClickListener(this));
        RadioGroup strategyGroup = view.findViewById(R.id.radiobeachstrategy);
        strategyGroup.setOnCheckedChangeListener(new CremeCheckListener(this));

        beachText1 = view.findViewById(R.id.beachtext1);
        beachText2 = view.findViewById(R.id.beachtext2);
        beachText3 = view.findViewById(R.id.beachtext3);

        lsfText1 = view.findViewById(R.id.beachlsftext1);
        lsfText2 = view.findViewById(R.id.beachlsftext2);
        lsfText3 = view.findViewById(R.id.beachlsftext3);
        lsfText4 = view.findViewById(R.id.beachlsftext4);

        phase1Text = view.findViewById(R.id.beachphase1);
        phase1bText = view.findViewById(R.id.beachphase1b);
        phase2Text = view.findViewById(R.id.beachphase2);

        beachLayout5 = view.findViewById(R.id.beachlayout5);
        annotationLayout = view.findViewById(R.id.beachannotation2);

        timeSeekBar = view.findViewById(R.id.timeofday_bar);
        float defaultTime = hour + minute / 60.0f;
        // Clamps the start time inside 8:00 to 18:00 so progress stays 0 to 99: 13:30 gives 13.5
        // and progress 55, 18:00 or later gives 17.99 and 99, before 8:00 gives 8.01 and 0.
        if (defaultTime <= 8.0f) {
            defaultTime = 8.01f;
        }
        if (defaultTime >= 18.0f) {
            defaultTime = 17.99f;
        }
        // Set before the seek listener is attached, so the initial value triggers no change
        // callback.
        timeSeekBar.setProgress((int)((defaultTime - 8.0f) * 10.0f)); // Progress value between 0-99
        timeSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        uvaSecureSwitch.setOnCheckedChangeListener(new ToggleCheckListener(this));

        // Built only after the animated views are found, because each animator captures its target
        // view, and before updatePhaseViews, whose mixed branch starts the set.
        animatorSet = new AnimatorSet();
        setupAnimations(animatorSet); // animation
        updatePhaseViews(); //Initialize the phases

        return view;
    } // onCreateView

    /**
     * Chains seven animators one after another, for about 8.6 s in all: phase1Text fades in over
     * 1.6 s, phase1bText rises to 0.7 alpha over 1.6 s, beachImage4 fades in over 0.7 s, and
     * phase2Text fades in over 2 s. Then beachLayout5 is held at alpha 0 for 0.1 s, moved from
     * translationX 1000 to 0 in 0.1 s and faded in over 2.5 s.
     */
    void setupAnimations(AnimatorSet animatorSet) {
        ObjectAnimator beachTextLeftFadeOutAnimator = ObjectAnimator.ofFloat(phase1Text, "alpha", 0, 1);
        beachTextLeftFadeOutAnimator.setDuration(1600);
        ObjectAnimator beachTextMidFadeOutAnimator = ObjectAnimator.ofFloat(phase1bText, "alpha", 0, 0.7F);
        beachTextMidFadeOutAnimator.setDuration(1600);
        ObjectAnimator layoutAnimator5 = ObjectAnimator.ofFloat(beachImage4, "alpha", 0, 1);
        layoutAnimator5.setDuration(700);
        ObjectAnimator beachTextLeftFadeInAnimator = ObjectAnimator.ofFloat(phase2Text, "alpha", 0, 1F);
        beachTextLeftFadeInAnimator.setDuration(2000);
        // Animates alpha from 0 to 0, so beachLayout5 stays invisible for 100 ms before it is
        // moved in.
        ObjectAnimator layoutAnimator1 = ObjectAnimator.ofFloat(beachLayout5, "alpha", 0, 0);
        layoutAnimator1.setDuration(100);
        ObjectAnimator layoutAnimator2 = ObjectAnimator.ofFloat(beachLayout5, "alpha", 0, 1);
        layoutAnimator2.setDuration(2500);
        ObjectAnimator layoutAnimator4 = ObjectAnimator.ofFloat(beachLayout5, "translationX", 1000, 0);
        layoutAnimator4.setDuration(100);

        //Play the animations
        animatorSet.play(beachTextMidFadeOutAnimator).after(beachTextLeftFadeOutAnimator);
        animatorSet.play(layoutAnimator5).after(beachTextMidFadeOutAnimator);
        animatorSet.play(beachTextLeftFadeInAnimator).after(layoutAnimator5);
        animatorSet.play(layoutAnimator1).after(beachTextLeftFadeInAnimator);
        animatorSet.play(layoutAnimator4).after(layoutAnimator1);
        animatorSet.play(layoutAnimator2).after(layoutAnimator4);
        // AlphaResetListener receives this fragment and gets the whole set's lifecycle callbacks.
        animatorSet.addListener(new AlphaResetListener(this));
    } // setupAnimations

    void showDialogAt(Dialog d, View anchorView)
    {
        // Places the window half the anchor's size up and left of the anchor's screen position,
        // plus 10 px down. An anchor at (300, 800) sized 100 × 60 gives x 250 and y 780.
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int h = anchorView.getHeight() / 2;
        int w = anchorView.getWidth() / 2;
        ColorDrawable colour = new ColorDrawable(Color.BLACK);
        colour.setAlpha(0);
        Window window = d.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.y = location[1] - h + 10;  //some pixel correction to make it exactly in-place
        wlp.x = location[0] - w; //w = half width, fly out from the center

        // Set up the Gravity so that the popup anchors at the top left.
        wlp.gravity = Gravity.TOP | Gravity.LEFT; // Align Top Left
        wlp.type = WindowManager.LayoutParams.TYPE_TOAST;
        wlp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;  //soft keyboard
        // A fully transparent background with dimming cleared leaves the content behind visible
        // around the dialog.
        window.setBackgroundDrawable(colour);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        d.show();

        // Every call also schedules the delayed DismissRunnable.
        startPhaseDelay();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        PersonLocationStore personLocationStore = PersonLocationStore.getInstance();
        // Runs before onCreateView, so the model and gesture detector exist when the touch
        // listener and updateSunTimes use them.
        sunCalculator = personLocationStore.getModel();
        gestureDetector = new GestureDetector( getActivity(), new BeachGestureListener(this));
    } // onCreate

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog d = super.onCreateDialog(savedInstanceState);
        d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Requested here, before the fragment's view becomes the dialog content, since window
        // features can't be requested after content is set.
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        return d;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so all text views are bound when updateSunTimes writes them.
        updateSunTimes();
    }

}
