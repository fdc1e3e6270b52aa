/*
 * Shows the day chart for the stored location and day of year in a titleless, transparent dialog
 * and wires the chart, the day buttons, the day seek bar, the display radio group and a horizontal
 * swipe to their listeners. Each listener gets this fragment and reads or writes its package-level
 * fields: DaySeekListener recomputes dayData and refreshes dayView, the day buttons move
 * daySeekBar, and DayFlingListener compares the gesture with minVelocity, minDistance and
 * maxVertical. A DialogFragment runs onCreate, then onCreateDialog, then onCreateView, so
 * flingDetector exists before the touch listener is attached.
 */
package the.vitamindprotector;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.SeekBar;

public class DayFragment extends DialogFragment {

    DayFragment fragment;
    private SavedLocation dayLocation;
    OzoneModel ozoneModel;
    GestureDetector flingDetector;
    SeekBar daySeekBar;
    VitaminDModel dayData;
    int selectedDay;
    /**
     * Swipe limits in dp; onCreateView converts them to pixels for the current screen.
     */
    final int velocityDp;
    final int distanceDp;
    final int verticalDp;
    DayView dayView;
    /**
     * Pixel limits read by DayFlingListener; the constructor's values equal the dp values, which
     * match pixels only at density 1, until onCreateView rescales them.
     */
    int minVelocity;
    int minDistance;
    int maxVertical;


    public DayFragment() {
        velocityDp = 120;
        distanceDp = 96;
        verticalDp = 200;
        minVelocity = 120;
        minDistance = 96;
        maxVertical = 200;
        ozoneModel = new OzoneModel();
        dayLocation = new SavedLocation();     }


    static DayFragment  newInstance() {
        return new DayFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragment=this;
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_day, container, false);
        PersonLocationStore store = PersonLocationStore.getInstance();
        dayLocation.copyFrom(store.getCurrentLocation());
        dayData=store.getModel();
        dayData.computeCurvesIfChanged(ozoneModel, store.getCurrentLocation(), (int) store.getDayOfYear(), store.getGmtOffset(), store.getDstOffset(),false);
        dayView =view.findViewById(R.id.myDayView1);
        // dayView shares the store's model, so changes DaySeekListener makes to dayData show up on
        // the next refresh.
        dayView.setData(dayData, ozoneModel);
        // Mode 1 is the same mode ShowTypeListener sets for radiohealthy, so the chart opens in
        // that mode.
        dayView.setDisplayMode(1);
        Resources res=getResources();
        // swipe thresholds in pixels for this screen density
        minVelocity = (int) (velocityDp * res.getDisplayMetrics().density);
        minDistance = (int) (distanceDp * res.getDisplayMetrics().density);
        maxVertical = (int) (verticalDp * res.getDisplayMetrics().density);
        // DayTouchListener uses flingDetector, which is only assigned in onCreate(Bundle).
        view.setOnTouchListener(new DayTouchListener(this));
        ((Button) view.findViewById(R.id.dayminus)).setOnClickListener(new PrevDayClickListener(this));
        ((Button) view.findViewById(R.id.dayplus)).setOnClickListener(new NextDayClickListener(this));
        ((Button) view.findViewById(R.id.infoday)).setOnClickListener(new InfoClickListener(this));
        ((RadioGroup) view.findViewById(R.id.radioShow))
                .setOnCheckedChangeListener(new ShowTypeListener(this, store));
        ((DayYrLine) view.findViewById(R.id.dayofyear_line)).init();
        daySeekBar = view.findViewById(R.id.dayofyear_bar);
        // The progress is set before the listener is attached, so opening the dialog does not set
        // off DaySeekListener's recomputation.
        daySeekBar.setProgress((int) store.getDayOfYear());
        daySeekBar.setOnSeekBarChangeListener(new DaySeekListener(this));
        return view;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before the view exists, because DayTouchListener reads flingDetector on
        // every touch.
        flingDetector =new GestureDetector(getActivity(), new DayFlingListener(this));



    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);


        // request a window without the title
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Replaces the default dialog background, so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        return dialog;
    }
}
