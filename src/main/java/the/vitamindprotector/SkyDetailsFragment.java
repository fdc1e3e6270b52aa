/*
 * Dialog for adjusting ozone, visibility and altitude for the current location, showing the
 * resulting strength as a percentage of the model's default for the same place and day.
 * onCreateView fills two SkyPrefs: currentSettings from the ozone model and the location's
 * altitude, and userSettings from values saved today or else the same model values. It then
 * attaches text watchers, focus listeners and button listeners that write into userSettings and
 * call updateRelativeStrength. Watchers check every edit and may pop a warning; focus listeners
 * clamp on leaving a field; Save copies userSettings into the stored location through applyInputs.
 */
package the.vitamindprotector;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;

public class SkyDetailsFragment extends DialogFragment {

	/**
	 * Baseline the user's values are compared against; only dobson and sealevel are set, so its
	 * visibility keeps the SkyPrefs default of 30.
	 */
	SkyPrefs currentSettings = new SkyPrefs();
	/**
	 * Values being edited; the watchers, focus listeners and reset button write here, and
	 * applyInputs copies them out.
	 */
	SkyPrefs userSettings = new SkyPrefs();
	EditText dobsonInput;
	EditText visibilityInput;
	EditText sealevelInput;
	
	ImageView launchWebIcon;
	TextView relativeStrength;
	TextView mapTitle;
	Button resetButton;
	Button saveButton;

	
	/**
	 * Taken from PersonLocationStore in onCreateView, so updateRelativeStrength and the save
	 * button rely on that having run.
	 */
	VitaminDModel calculator;
	OzoneModel ozoneCurve = new OzoneModel();


	/**
	 * One warning dialog shared by all three fields; validateEdit shows or dismisses it, and
	 * showWarningPopup moves it over the field.
	 */
	Dialog notification;
	String ozonHoleAlert = " ";
	String ozonAboveNormalAlert = " ";
	String visibilityLowAlert = " ";
	String visibilityHighAlert = " ";
	String altitudeAlert = " ";
	
	String amountText = " ";
	String mapTitleText = " ";
	
	TextView warningText;
	
	static SkyDetailsFragment newInstance() {
		return new SkyDetailsFragment();
	}
	
	/**
	 * Computes the displayed percentage from two model doses for the same location and day, one
	 * with the user's extras and one with the model's.
	 */
	void updateRelativeStrength()
	{
		PersonLocationStore appState = PersonLocationStore.getInstance();
		// A fresh SavedLocation is filled, so the two extras swaps below change that object and
		// not the one the store returned.
		SavedLocation skyData = new SavedLocation();
		skyData.copyFrom(appState.getCurrentLocation() );
		
		// Adds 12% per 1000 m of the user's altitude over the location's, e.g. 2500 m over sea
		// level gives 1.3.
		double uviFactor = (1 + 0.12 * userSettings.sealevel / 1000) / (1 + 0.12 * currentSettings.sealevel / 1000);
		
		// Only the extras differ between the two calls, so the ratio isolates the effect of the
		// edited values.
		skyData.extras = userSettings;
		double userCurve = calculator.computeDefaultDose(ozoneCurve, skyData, (int) appState.getDayOfYear());
		skyData.extras = currentSettings;
		double currentCurve = calculator.computeDefaultDose(ozoneCurve, skyData, (int) appState.getDayOfYear());
		// A non-positive model dose gives ratio 1. For example, user 0.9, model 1.0 and 500 m over
		// a location at sea level give 1.06 × 0.9 × 100 = 95, shown as "95 %".
		double ratio = currentCurve > 0 ? userCurve / currentCurve : 1; 
		// The int cast truncates, so 95.9 shows as 95.
		relativeStrength.setText(
				String.format(Locale.US,"%d %%", (int) (uviFactor * ratio * 100) )
				);
	}
	
	/**
	 * Writes the values the watchers keep in range, the ones the shown strength is computed from,
	 * straight into the location held by PersonLocationStore. Stamping today's day lets onCreateView
	 * reuse these values instead of recomputing them.
	 */
	public void applyInputs()
	{
		PersonLocationStore appState = PersonLocationStore.getInstance();
		SavedLocation location = appState.getCurrentLocation();
		location.extras.dobson = userSettings.dobson;
		location.extras.visibility = userSettings.visibility;
		location.extras.sealevel = userSettings.sealevel;
		location.extras.date = (int) appState.getDayOfYear();
	}
	
	/**
	 * Gives a text watcher its value for one edit: empty text gives min; above max gives max and
	 * shows alertHigh over the view; below min gives min and shows alertLow; in range dismisses
	 * the warning and returns the value. A null alert skips its popup. E.g. bounds 30 and 330 with
	 * input 400 give 330 and the above-normal warning.
	 */
	int validateEdit(Editable s, int min, final String alertLow,
			int max, final String alertHigh, View view) {
		int result = min;
		if (s.toString().length() >= 1) {
			// a number beyond the int range reads as Integer.MAX_VALUE, as in clampInput
			int value = (int) Double.parseDouble(s.toString() );
			if (value > max)
			{
				result = max;
				if (alertHigh != null)
					showWarningPopup(alertHigh, notification, view);
			}
			else if (value < min)
			{
				if (alertLow != null)
					showWarningPopup(alertLow, notification, view);
			}
			else {
				notification.dismiss();
				result = value;
			}
		}
		return result;
	}
	
	/**
	 * Used by the focus listeners when a field is left. Empty text counts as 0; the field is
	 * rewritten only when the value was clamped. E.g. bounds 2–200 with empty text give 2 and set
	 * the text to "2", which fires that field's watcher again.
	 */
	int clampInput(EditText inputView, int min, int max)
	{
		int value = 0;
		String text = inputView.getText().toString();
		if (text.length() > 0) value = (int) Double.parseDouble(text);
		if (value < min) { value = min; inputView.setText(String.format(Locale.US, "%d", min)); }
		else if (value > max) { value = max; inputView.setText(String.format(Locale.US, "%d", max)); }
		return value;
	}
	
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

    	Activity activity = getActivity();
    	
    	View view = inflater.inflate(R.layout.skydetails, container, false);
    	
		PersonLocationStore appState = PersonLocationStore.getInstance();
		
		SavedLocation location = appState.getCurrentLocation();
		SavedLocation lastLocation = appState.getCurrentLocation();

		calculator = appState.getModel();
	    
		/*
	     * Warnings
	     */
		
	    notification = new Dialog(activity);
	    // Must precede setContentView, which Android requires for window features.
	    notification.requestWindowFeature(Window.FEATURE_NO_TITLE);

	    notification.setContentView(R.layout.warning_template);

	    // Looked up in the warning dialog rather than the fragment view, since showWarningPopup
	    // writes each warning into it.
	    warningText = notification.findViewById(R.id.warningtext);

	    ozonHoleAlert = getString(R.string.warningozonhole); 
	    ozonAboveNormalAlert = getString(R.string.warningozonhigh); 
	    amountText = getString(R.string.resultresult);
	    visibilityLowAlert  = getString(R.string.warningvisibilitylow);
	    visibilityHighAlert = getString(R.string.warningvisibilityhigh);
	    altitudeAlert = getString(R.string.warningaltitude);
	    mapTitleText = getString(R.string.sky);
	    
	    dobsonInput = view.findViewById(R.id.dobsonunits);
	    visibilityInput = view.findViewById(R.id.skyvisibility);
	    sealevelInput = view.findViewById(R.id.sealevel);

	    launchWebIcon = view.findViewById(R.id.launchdobsonweb);
	    
	    relativeStrength = view.findViewById(R.id.relativestrength);
	    
	    mapTitle = view.findViewById(R.id.skytitle);
	    // Combines the "sky" resource text with the location name, separated by four spaces.
	    mapTitle.setText(mapTitleText + "    " + location.name);

	    int currentDay = (int) appState.getDayOfYear();
	    
	    // Scaled by 1000 and truncated the same way as on the reset button, so a reset returns
	    // exactly this ozone value.
	    currentSettings.dobson = (int) (1000 * ozoneCurve.computeOzoneColumn(location.latitude, location.longitude, currentDay) );
	    currentSettings.sealevel = (int) location.altitude;
	    
	    // Values saved today reuse what applyInputs stored; on any other day ozone and altitude go
	    // back to model values, while visibility still comes from the saved extras.
	    if (lastLocation.extras.date == currentDay)
	    {
	    	userSettings.dobson = location.extras.dobson;
	    	userSettings.visibility = location.extras.visibility;
	    	userSettings.sealevel = location.extras.sealevel;
	    }
	    else
	    {
	    	userSettings.dobson = (int) (1000 * ozoneCurve.computeOzoneColumn(location.latitude, location.longitude, currentDay) );
	    	userSettings.visibility = location.extras.visibility;
	    	userSettings.sealevel = (int) location.altitude;
	    }
	    
	    // Set before any watcher is attached below, so these writes trigger no validation or
	    // warning popup.
	    dobsonInput.setText( String.format(Locale.US, "%d", userSettings.dobson) );
	    visibilityInput.setText( String.format(Locale.US, "%d", userSettings.visibility) );
	    sealevelInput.setText( String.format(Locale.US, "%d", userSettings.sealevel) );
    	
	    // Needs calculator and relativeStrength, which are both assigned above.
	    updateRelativeStrength();
	    
	    /* Add functionalities */

	    
	    dobsonInput.setOnFocusChangeListener( new DobsonFocusListener(this) );
  
	    // Warns only above 330; the low alert is null, so a value under 30 is taken as 30 without
	    // a popup. While typing, 500 gives 330, but leaving the field runs DobsonFocusListener
	    // with a cap of 2000 and stores 500.
	    class DobsonTextWatcher implements TextWatcher
	    {
	    	final SkyDetailsFragment owner;
	        DobsonTextWatcher(SkyDetailsFragment owner)
	        {
	            this.owner = owner;
	        }
	        
		    public void afterTextChanged (final Editable s) {
		    	int ozon = validateEdit(s, 30, null, 330, ozonAboveNormalAlert, 
		    			owner.dobsonInput);
		        owner.userSettings.dobson = ozon;
		        owner.updateRelativeStrength();
		    }
		    public void beforeTextChanged (final CharSequence s, final int start, 
		    	final int count, final int after) {}
		    public void onTextChanged (final CharSequence s, final int start, 
		    	final int before, final int count) {}
	    	
	    }
	    
	    dobsonInput.addTextChangedListener( new DobsonTextWatcher(this) );
	    
 	    launchWebIcon.setOnClickListener( new OzoneMapClickListener(this, appState, location, activity));
	    
	    visibilityInput.setOnFocusChangeListener( new VisibilityFocusListener(this) );
	    
	    class VisibilityTextWatcher implements TextWatcher
	    {
	    	final SkyDetailsFragment owner;
	        VisibilityTextWatcher(SkyDetailsFragment owner)
	        {
	            this.owner = owner;
	        }
	        
		    public void afterTextChanged (final Editable s) {
		    	// No alerts for visibility: values outside 2–200 are clamped while typing without
		    	// a popup.
		    	int visibility = owner.validateEdit(s, 2, null, 200, null, owner.visibilityInput);
		        owner.userSettings.visibility = visibility;
		        owner.updateRelativeStrength();
		    }
		    public void beforeTextChanged (final CharSequence s, final int start, 
		    	final int count, final int after) {}
		    public void onTextChanged (final CharSequence s, final int start, 
		    	final int before, final int count) {}
	    	
	    }
	    
	    visibilityInput.addTextChangedListener( new VisibilityTextWatcher(this) );
	    
	    sealevelInput.setOnFocusChangeListener( new SealevelFocusListener(this) );
	    
	    class SealevelTextWatcher implements TextWatcher
	    {
	    	final SkyDetailsFragment owner;
	        SealevelTextWatcher(SkyDetailsFragment owner)
	        {
	            this.owner = owner;
	        }
	        
		    public void afterTextChanged (final Editable s) {
		    	// No alerts for altitude: values outside 0–4000 are clamped while typing without a
		    	// popup.
		    	int sealevel = owner.validateEdit(s, 0, null, 4000, null, owner.sealevelInput);
		        owner.userSettings.sealevel = sealevel;
		        owner.updateRelativeStrength();
		    }
		    public void beforeTextChanged (final CharSequence s, final int start, 
		    	final int count, final int after) {}
		    public void onTextChanged (final CharSequence s, final int start, 
		    	final int before, final int count) {}
	    	
	    }
	    
	    sealevelInput.addTextChangedListener( new SealevelTextWatcher(this) );
	    
	    /*
	     * buttons
	     */
	    
	    saveButton = view.findViewById(R.id.btnSkyDetailsSave);
	    saveButton.setOnClickListener( new SaveSkyClickListener(this,appState,activity) );

	    resetButton = view.findViewById(R.id.btnSkyDetailsReset);
	    // The reset listener keeps the location object read when the view was created.
	    resetButton.setOnClickListener( new ResetSkyClickListener(this,appState,location) );
	    
	    Button infoPerson = view.findViewById(R.id.infoperson);
	    infoPerson.setOnClickListener(new SkyInfoClickListener(this));

	    return view;
    }	   

    
    /**
     * Shows a sliding popup with the strength text, the current location's name and the current
     * day of year as a date, then closes it three seconds later through a Timer.
     */
    void showResult(Activity activity, String resultText)
    {
		PersonLocationStore appState = PersonLocationStore.getInstance();
		SavedLocation location = appState.getCurrentLocation();
    	/* 
    	 * Setup popup
    	 */
		final Dialog dialog = new Dialog(activity,R.style.DialogSlideAnim);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.resultsky);
		
	    TextView resultStrength = dialog.findViewById(R.id.relativestrength);	
	    TextView locationName = dialog.findViewById(R.id.resultlocation);	
	    TextView day = dialog.findViewById(R.id.resultdate);	
	    
	    // E.g. the result resource text, a space, then "95 %".
	    resultStrength.setText( amountText + " " + resultText );
	    // A null name leaves whatever text the layout provides.
	    if (location.name != null)
	    	locationName.setText( location.name );

	    /*
	     * Compute day name
	     */
	    
	    Calendar c = Calendar.getInstance();
		// No locale is given, so the month name follows the device's default locale.
		SimpleDateFormat sdfs = new SimpleDateFormat("dd MMMM");
	    // Only the day of year is replaced; the year and time of day stay those of now.
	    c.set(Calendar.DAY_OF_YEAR, (int) appState.getDayOfYear() );
	    day.setText( sdfs.format( c.getTime() ) );

	    dialog.show();
	    
	    final Timer timer = new Timer();
	    // DismissDialogTask closes the dialog after 3000 ms and cancels this timer.
	    timer.schedule(new DismissDialogTask(this, dialog, timer), 3000);
    }
    
    /**
     * Builds a dialog around a WebView that loads url and shows it as the source.
     * WebFallbackClient switches to fallbackUrl on the first load error and reveals the source
     * list. Back steps through the page history through BackKeyListener, and the close button uses
     * OzoneMapDismissClickListener.
     */
    void showWebDialog(Activity activity, String url, String fallbackUrl)
    {
    	/* 
    	 * Setup popup
    	 */
		final Dialog dialog = new Dialog(activity,R.style.DialogSlideAnim);
		// requestFeature must run before setContentView, or Android throws.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.dobsonweb);
		
	    final TextView dobsonmapsources = dialog.findViewById(R.id.dobsonmapsources);	
	    final TextView dobsonfinalsource = dialog.findViewById(R.id.dobsonfinalsource);	
	    
	    Button closeButton = dialog.findViewById(R.id.button1);
	    closeButton.setOnClickListener( new OzoneMapDismissClickListener(this,dialog) );

	    WebView webView1 = dialog.findViewById(R.id.webView1_dobsonweb);
	    WebSettings webSettings = webView1.getSettings();
	    // JavaScript is switched on for every page the map dialog loads.
	    webSettings.setJavaScriptEnabled(true);

	    webView1.setWebViewClient(new WebFallbackClient(this, fallbackUrl, webView1, dobsonfinalsource, dobsonmapsources, dialog));
	    dialog.setOnKeyListener(new BackKeyListener(this, webView1));
	    webView1.getSettings().setBuiltInZoomControls(true);
	    webView1.getSettings().setDisplayZoomControls(true); 

	    // Overview mode with a wide viewport fits the whole map image to the dialog's width at
	    // first.
	    webView1.getSettings().setLoadWithOverviewMode(true);
	    webView1.getSettings().setUseWideViewPort(true);
	    // setScrollBarSize exists only from Jelly Bean on; keeping it in a separate annotated
	    // method lets this check guard the call.
	    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
		    setWebScrollBarSize(webView1, 50);
	    }
	    // Scroll bars stay visible, marking that the map can be panned.
	    webView1.setScrollbarFadingEnabled(false);

	    webView1.loadUrl(url);
		dobsonfinalsource.setText(url);
		// The source list appears only after a fallback.
		dobsonfinalsource.setVisibility(View.VISIBLE);
		dobsonmapsources.setVisibility(View.GONE);

	    // Cancelable so Back can close the dialog once BackKeyListener has no more history to step
	    // through.
	    dialog.setCancelable(true);

	    
	    dialog.show();
    }
    
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void setWebScrollBarSize(WebView webView, int size)
    {
		webView.setScrollBarSize(size);
    }
    
    /*
     * A popup is displayed over a given UI element
     * and dismissed after ten seconds.
     */
    void showWarningPopup(String warning, Dialog dialog, View view)
    {
    	// Places the dialog's top-left at the view's screen position, moved up by half the view's
    	// height less 10 px and left by half its width. E.g. a view at (100, 400) sized 200×60
    	// gives x 0 and y 380.
    	int[] location = new int[2];
    	view.getLocationOnScreen(location);
    	int viewh = view.getHeight();
    	int vieww = view.getWidth();
    	int off_y = viewh / 2;
    	int off_x = vieww / 2;

Drawable background = new ColorDrawable( 0xFF000000 );

// Alpha 0 turns the black background fully transparent.
background.setAlpha(0);

      	if (warningText != null) warningText.setText(warning);

      	Window window = dialog.getWindow();
      	android.view.WindowManager.LayoutParams wlp = window.getAttributes();
      	wlp.y = location[1] - off_y + 10;
      	wlp.x = location[0] - off_x;
      	wlp.gravity = Gravity.TOP | Gravity.LEFT;
      	wlp.type = android.view.WindowManager.LayoutParams.TYPE_TOAST;
      	window.setBackgroundDrawable(background);
      	// Without dimming, the fields behind stay fully visible while the warning shows.
      	window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		dialog.show();
      	
	    final Handler mHandler = new Handler();
      	// Each call posts its own dismissal, so a post from an earlier warning can close a warning
      	// shown again later, before that warning's own ten seconds pass.
      	mHandler.postDelayed(new DismissDialogRunnable(this, dialog), 10000);
    }
    
    
 
    /**
     * Removes the title, sets the window animation and a transparent background; requestFeature
     * runs here before any content is added.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	Dialog dialog = super.onCreateDialog(savedInstanceState);
	    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
	    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	    return dialog;
    }
}
