/*
 * onCreateView builds the now dialog: it converts the swipe thresholds to pixels, wires every
 * button to a small listener class, and shows the estimate at once. The estimate and the sundown
 * limit come from the host cast to MainActivity2, so the fragment works only when hosted there.
 * The CountdownTimer outlives a single dialog: newInstance copies it from
 * MainActivity2.nowFragment, and onSelected starts a new timer only when none is running.
 */
package the.vitamindprotector;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * The "sun now" dialog: how long the current person can stay in the sun now, the chart of the
 * vitamin D from food, pills and sun for five levels of clothing, and a countdown timer whose
 * length is picked with DurationPickerDialog.
 */
public class NowFragment extends DialogFragment implements SelectionListener {
    // timer lengths in seconds for the picker's indices 1 to 5; index 0 is the estimate itself
    static final int[] TIMER_SECONDS = {0, 600, 900, 1200, 1800, 3600};

    BarChart vitaminChart;
    /**
     * Minutes of the last estimate; showEstimate sets this and onSelected reads it for the timer
     * whose length comes from the estimate.
     */
    float lastMinutes;
    GestureDetector gestureDetector;
    View mainText;
    View timerGroup;
    /**
     * This is null until the first countdown starts unless it was copied from an earlier fragment;
     * its finished flag tells onSelected whether the countdown is still running.
     */
    CountdownTimer timer;
    // swipe thresholds in dp, and in pixels for this screen once the view is built
    static final int VELOCITY_DP = 120;
    static final int DISTANCE_DP = 96;
    static final int VERTICAL_DP = 200;
    /**
     * These are set in onCreateView from the dp constants and the screen density. For example,
     * density 2.0 gives 240 px/s, 192 px and 400 px.
     */
    int minVelocity;
    int minDistance;
    int maxVertical;

    /** A new dialog keeps the timer of the one before, so a running countdown goes on. */
    static NowFragment newInstance() {
        NowFragment fragment = new NowFragment();
        // When the activity holds an earlier fragment, its timer is carried over, so a running
        // countdown survives reopening the dialog.
        if (MainActivity2.nowFragment != null) {
            fragment.timer = MainActivity2.nowFragment.timer;
        }
        return fragment;
    }

    /** A full-screen dialog with the given layout, closed by a tap. */
    static void showFullscreenDialog(NowFragment fragment, Activity activity, int layoutResId) {
        // The result is a plain full-screen Dialog rather than a fragment, and the whole inflated
        // layout takes the tap, so a touch anywhere closes it.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View content = LayoutInflater.from(activity).inflate(layoutResId, null);
        content.setOnClickListener(new DismissClickListener(dialog));
        dialog.setContentView(content);
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_now, container, false);
        float density = getResources().getDisplayMetrics().density;
        minVelocity = (int) (VELOCITY_DP * density);
        minDistance = (int) (DISTANCE_DP * density);
        maxVertical = (int) (VERTICAL_DP * density);
        // The detector must exist before the touch listener on the next line can forward touches
        // to it.
        gestureDetector = new GestureDetector(getActivity(), new NowFlingListener(this));
        view.setOnTouchListener(new NowTouchListener(this));

        mainText = view.findViewById(R.id.nowminutes);
        vitaminChart = view.findViewById(R.id.nowchart);
        timerGroup = view.findViewById(R.id.nowtimergroup);
        view.findViewById(R.id.nowradionow).setOnClickListener(new RadioClickListener(this));
        view.findViewById(R.id.nowradiorefresh).setOnClickListener(new RadioClickListener(this));
        view.findViewById(R.id.nowstart).setOnClickListener(new StartClickListener(this));
        view.findViewById(R.id.nowinfo).setOnClickListener(new SunNowClickListener(this));
        view.findViewById(R.id.noworder).setOnClickListener(new OrderClickListener(this));
        Activity activity = getActivity();
        view.findViewById(R.id.nowbody1).setOnClickListener(new BodyIconOneClickListener(this, activity));
        view.findViewById(R.id.nowbody2).setOnClickListener(new BodyIconTwoClickListener(this, activity));
        view.findViewById(R.id.nowbody3).setOnClickListener(new BodyIconThreeClickListener(this, activity));
        view.findViewById(R.id.nowbody4).setOnClickListener(new BodyIconFourClickListener(this, activity));
        view.findViewById(R.id.nowbody5).setOnClickListener(new BodyIconFiveClickListener(this, activity));
        // The timer button opens the length picker with this fragment as its listener, so the
        // chosen length comes back to onSelected.
        view.findViewById(R.id.nowtimer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DurationPickerDialog(getActivity(), NowFragment.this).show();
            }
        });
        // The estimate is shown at once, so the chart animation starts as soon as the view is
        // built.
        showEstimate((TextView) mainText);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Sets the enter and exit animation style of the dialog's window.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    /** Reads the clock again, shows the main screen's estimate and animates the chart to it. */
    void onRefreshClick(View text) {
        ((MainActivity2) getActivity()).refreshSunData();
        // refreshSunData runs first so that the estimate shown here uses the updated data.
        showEstimate((TextView) text);
    }

    // The main screen's estimate, in the text and, animated, in the chart.
    private void showEstimate(TextView text) {
        MainActivity2 main = (MainActivity2) getActivity();
        PersonLocationStore store = PersonLocationStore.getInstance();
        // The estimate takes the store's current sunscreen factor and cloud factor.
        lastMinutes = main.calculateSunMinutes(store.getSunscreenFactor(), store.getCloudFactor());
        text.setText(main.getSunTimeText());
        // The animator counts from 0 to 1000 over 1000 ms and sends each value to the frame
        // listener built on this fragment.
        ValueAnimator animator = ValueAnimator.ofInt(0, 1000);
        animator.setDuration(1000);
        animator.addUpdateListener(new AnimationFrameListener(this));
        animator.addListener(new AnimationEndListener(this));
        animator.start();
    }

    void setMoreLessVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden timer group also gives up its space in the
        // layout.
        timerGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    CountdownTimer getCountdownTimer() {
        return timer;
    }

    /** A length from the picker starts the countdown, or shows the one still running. */
    @Override
    public void onSelected(int index) {
        // While a countdown is running, it is shown again and the picked length is ignored.
        if (timer != null && !timer.finished) {
            timer.show();
            return;
        }
        // the maximum is the estimate's minutes, capped as getSunTimeText caps them: at 200 and at sundown
        float untilSundown = ((MainActivity2) getActivity()).minutesUntilSundown();
        // The minimum is truncated to whole minutes before it is multiplied by 60. For example, an
        // estimate of 250 minutes with 90 minutes until sundown gives 90 * 60 = 5400 s. Indices 1
        // to 5 take their lengths from TIMER_SECONDS.
        int seconds = index == 0 ? (int) Math.min(Math.min(lastMinutes, 200), untilSundown) * 60 : TIMER_SECONDS[index];
        timer = new CountdownTimer();
        // The timer receives the estimate text that the dialog currently shows.
        timer.start(getActivity(), seconds, ((TextView) mainText).getText().toString());
        // After the timer starts, a broadcast with this action string goes to any receiver
        // registered for it.
        getActivity().sendBroadcast(new Intent("act3615.action"));
    }
}
