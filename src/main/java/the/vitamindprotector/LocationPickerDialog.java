/*
 * Lets the user pick a place on a world map or by name. The picked coordinates are stored in the
 * shared PlaceState singleton, and the result is handed to a ResultListener. onCreateView wires
 * the map, the name field and the buttons to helper listeners, and it must run before the other
 * methods because they use the views it looks up. The search button starts a background geocode,
 * NameGeocodeTask or PlaceGeocodeTask, which writes resolvedName and geocodeStatus back into this
 * fragment. That task then posts a result runnable to the name field so the outcome is handled on
 * the UI thread. The boolean flags and inputState are shared with those helpers and decide which
 * search runs.
 */
package the.vitamindprotector;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Locale;

public class LocationPickerDialog extends android.support.v4.app.DialogFragment {
    WorldmapView worldmapView;
    EditText locationNameField;
    TextView latLonLabel;
    ImageButton searchButton;
    Button saveButton;
    /**
     * Receives the chosen place when setLocation closes the dialog with a name; while null,
     * nothing is reported.
     */
    ResultListener callback;
    /**
     * Set to this fragment in onCreateView and handed to the map view; PlaceResultRunnable skips
     * showing a result while it is null.
     */
    LocationPickerDialog mapHandler;
    /**
     * Shown by the search button before a background lookup; PlaceResultRunnable dismisses it when
     * a reverse lookup finishes.
     */
    ProgressDialog progressDialog;
    /**
     * Written by the worker threads and cleared to null before each lookup starts, so a failed
     * lookup leaves it null.
     */
    String resolvedName;
    /**
     * Set on the worker thread and read on the UI thread only after the posted result runnable
     * runs.
     */
    int geocodeStatus = 0; // 0:No error 1:Internet error 2:Lat/lon invalid / 3:Name invalid
    /**
     * When true, showSearchNameStep leaves the name field and save button untouched; onCreateView
     * resets it to false.
     */
    private boolean suppressTextChange = false;
    boolean searchRequested = true;
    /**
     * Set by showSearchNameStep; while true, the search button reverse-geocodes the PlaceState
     * coordinates instead of geocoding the typed text.
     */
    boolean searchByName = false;
    /**
     * While true, the search button only shows the unchanged-location alert; onCreateView sets it
     * and showSearchNameStep clears it.
     */
    boolean locationUnchanged = true;
    boolean needsSearch = true;
    /**
     * Set to 2 right before every setText this class performs on the name field, marking those
     * writes for the text watcher.
     */
    int inputState = 0;

    static LocationPickerDialog newInstance() {
        return new LocationPickerDialog();
    }

    /**
     * Builds the picker view. It resets the flags, shows the stored PlaceState coordinates and
     * name, and leaves save disabled until a name is resolved. It also attaches the dismiss, save
     * and search listeners. getActivity() must be non-null here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        String title;
        Activity activity = getActivity();
        Context context = activity.getApplicationContext();
        // One progress dialog per created view, reused by every later search.
        progressDialog = new ProgressDialog(activity);
        mapHandler = this;
        Dialog dialog = getDialog();

        title = context.getString(R.string.locationdialogtitle);
        // getDialog() is null when the fragment is not shown as a dialog, so the title is set only
        // if a dialog exists.
        if (dialog != null) {
            dialog.setTitle(title);
        }

        View view = inflater.inflate(R.layout.landkarte, container, false);

        // Resets the search flags so each newly created view starts in the unchanged state.
        locationUnchanged = true;
        needsSearch = true;
        suppressTextChange = false;
        PlaceState placestate = PlaceState.getInstance();
        worldmapView = view.findViewById(R.id.worldmapscrollview);
        latLonLabel = view.findViewById(R.id.latlonlabel);
        updateLatLonLabel(placestate.getLatitude(), placestate.getLongitude());
        locationNameField = view.findViewById(R.id.locationname);
        addTextWatcher(locationNameField);
        // The prompt shows the current place name in parentheses before the instruction, e.g.
        // "(Home)     " followed by the prompt string.
        title = "(" + placestate.getName() + ")     " +
                context.getString(R.string.enterlocationname);
        inputState = 2;
        locationNameField.setText(title);

        // When dismissed, return to old screen without further action
        Button dismissButton = view.findViewById(R.id.btnWorldMapDismiss);
        dismissButton.setOnClickListener(new PickerDismissClickListener(this));

        saveButton = view.findViewById(R.id.btnWorldMapSave);
        // Save stays disabled until setLocation or showResolvedName receives a non-null name.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new PlaceSaveClickListener(this, context));

        searchButton = view.findViewById(R.id.dosearch);
        searchButton.setOnClickListener(new SearchClickListener(this, context, activity));

        worldmapView.sethandle(mapHandler);
        return view;
    }

    // Store the given location as the current place
    public void applySavedLocation(SavedLocation location) {
        PlaceState pstate = PlaceState.getInstance();
        pstate.setLatitude(location.latitude);
        pstate.setLongitude(location.longitude);
        // String.copyValueOf builds a new String from the copied chars, so PlaceState gets its own
        // instance.
        pstate.setName(String.copyValueOf(location.name.toCharArray()));
    }

    /**
     * Switches to name-from-coordinates mode, so the next search click runs PlaceGeocodeTask.
     * Unless the field is missing or text updates are suppressed, it also shows the step-two
     * prompt and disables save again.
     */
    void showSearchNameStep() {
        Activity context = getActivity();
        Context cxt  = context.getApplicationContext();

        searchByName = true;
        locationUnchanged = false;
        needsSearch = false;
        String name = cxt.getString(R.string.enterlocationnamestep2);
        if (locationNameField != null && !suppressTextChange) {
            saveButton.setEnabled(false);
            inputState = 2;
            locationNameField.setText(name);
        }
    }

    // Set latitude and longitude label text, using N/S and E/W instead of signs
    void updateLatLonLabel(double latitude, double longitude) {
        // Kept only when no branch matches, which happens for NaN input, since every comparison
        // with NaN is false.
        String formattedLatLon = "...";

        if (latLonLabel != null) {
            // Zero counts as N or E because this first branch tests >= 0; e.g. (-33.9, 18.4) takes
            // the second branch and shows "33.9S   18.4E".
            if ((latitude >= 0.0) && (longitude >= 0.0)) {
                // Locale.US keeps the decimal separator a dot regardless of the device language.
                formattedLatLon = String.format(Locale.US, "%.1fN   %.1fE", latitude, longitude);
            } else if ((latitude <= 0.0) && (longitude >= 0.0)) {
                formattedLatLon = String.format(Locale.US, "%.1fS   %.1fE", -latitude, longitude);
            } else if ((latitude >= 0.0) && (longitude <= 0.0)) {
                formattedLatLon = String.format(Locale.US, "%.1fN   %.1fW", latitude, -longitude);
            } else if ((latitude <= 0.0) && (longitude <= 0.0)) {
                formattedLatLon = String.format(Locale.US, "%.1fS   %.1fW", -latitude, -longitude);
            }
            latLonLabel.setText(formattedLatLon);
        }
    }

    /**
     * Stores the coordinates in PlaceState, moves the map and label, and fills the name field when
     * a name is given. It raises an alert for geocodeStatus 1 or 3, so callers must set the status
     * first; 0 and 2 show nothing. When closeview is true, it dismisses the fragment.
     */
    void setLocation(double latitude, double longitude, String name, boolean closeview) {
        String message;
        String title;
        PlaceState placestate = PlaceState.getInstance();
        placestate.setLatitude((float) latitude);
        placestate.setLongitude((float) longitude);
        if (worldmapView != null) {
            // The map and label get the same float-rounded values that PlaceState stored, so all
            // three agree.
            worldmapView.panTo((float) latitude, (float) longitude, true);
            updateLatLonLabel((float) latitude, (float) longitude);
        }
        // locationNameField and saveButton are used without null checks, so onCreateView must
        // already have run.
        if (name != null) {
            inputState = 2;
            needsSearch = false;
            locationNameField.setText(name);
            saveButton.setEnabled(true);
        }

        Activity context = getActivity();
        Context cxt  = context.getApplicationContext();
        if (geocodeStatus == 1) { // No Internet connection
            message = cxt.getString(R.string.geoerror_internetnotavailableplace);
            title = cxt.getString(R.string.geoerror_searchresult);
            // The alerts are not cancelable, so the user must press Ok, which runs the matching
            // dismiss listener.
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setCancelable(false);
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new NameOfflineDismissListener(this));
            alertDialog.show();
        } else if (geocodeStatus == 3) { // No resolution found
            message = cxt.getString(R.string.geoerror_invalidname);
            title = cxt.getString(R.string.geoerror_searchresult);
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setCancelable(false);
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new NameUnknownDismissListener(this));
            alertDialog.show();
        }

        // The fragment is dismissed even when name is null, but the callback is then not called.
        if (closeview) {
            dismiss();
            // Inform the caller that we accepted the new latitude and longitude and place name
            if ((callback != null) && (name != null)) {
                callback.onResult((float) latitude, (float) longitude, name);
            }
        }
    }

    /**
     * Clears resolvedName before starting NameGeocodeTask, so a lookup that fails leaves it null.
     * closeview is passed to the task as its notifyResult flag.
     */
    void geocodeName(Context context, String name, boolean closeview) {
        // Resolve the entered name to a location on a background thread
        resolvedName = null;
        new Thread(new NameGeocodeTask(this, context, name, closeview)).start();
    }

    /**
     * Each call adds another watcher; onCreateView calls it once per created view.
     */
    void addTextWatcher(EditText field) {
        field.addTextChangedListener(new SingleCharTextWatcher(this));
    }

    // Show the name resolved from the current latitude and longitude
    void showResolvedName(String name) {
        String title;
        String message;

        if (name != null) { // Resolved place with no error
            inputState = 2;
            locationNameField.setText(name);
            saveButton.setEnabled(true);
        } else { // No place found
            // Only statuses 1 and 2 raise an alert here; a null name with status 0 or 3 shows
            // nothing.
            Activity context = getActivity();
            Context cxt  = context.getApplicationContext();
            if (geocodeStatus == 1) { // No Internet connection
                message = cxt.getString(R.string.geoerror_internetnotavailablename);
                title = cxt.getString(R.string.geoerror_searchresult);
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setCancelable(false);
                alertDialog.setTitle(title);
                alertDialog.setMessage(message);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new PointOfflineDismissListener(this));
                alertDialog.show();
            } else if (geocodeStatus == 2)  { // No resolution found
                message = cxt.getString(R.string.geoerror_invalidplace);
                title = cxt.getString(R.string.geoerror_searchresult);
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setCancelable(false);
                alertDialog.setTitle(title);
                alertDialog.setMessage(message);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new PointUnknownDismissListener(this));
                alertDialog.show();
            }
        }
    }

    /**
     * Keeps a single listener, replacing any earlier one.
     */
    public void setCallback(ResultListener callback) {
        this.callback = callback;
    }

    /**
     * Window features must be requested before the dialog's content is set, which is why the
     * no-title request happens here, while the dialog is being built.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Keeps the soft keyboard hidden when the dialog appears, even though the name field can take
     * focus.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
    }
}
