package the.vitamindprotector;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class FoodFragment extends android.support.v4.app.DialogFragment {

	GestureDetector gestureDetector;
	EditText amountField;
	Dialog warningDialog;
	TextView warningText;
	String savedMessage = " ";
	
	/**
	 * Base swipe thresholds, scaled by screen density in the view setup. Density 2.0 gives 240
	 * px/s, 192 px and 400 px.
	 */
	final int baseFlingVelocity = 120;
	final int baseFlingDistance = 96;
	final int baseVerticalLimit = 200;
	
	int flingVelocityPx = baseFlingVelocity;
	int flingDistancePx = baseFlingDistance;
	int verticalLimitPx = baseVerticalLimit;

	static FoodFragment newInstance() {
		return new FoodFragment();
	}

	/**
	 * Saves the amount as clampAmount reads the field, so an empty field saves 0.
	 */
	public void saveAmount() {
    	PersonLocationStore state=PersonLocationStore.getInstance();
        UserProfile person=state.getCurrentPerson();
        person.weeklyFood=clampAmount(amountField, 0, 20000);
	}
	
	/**
	 * Validates an input value, clamps to range, and shows a warning popup.
	 * Returns the clamped value.
	 */
	int checkAndWarn(Editable input, int minVal, String errMin, int maxVal, String errMax, View btn) {
		// Empty input returns minVal and leaves the warning dialog as it is.
		if (input.toString().length() < 1)
			return minVal;
		// a number beyond the int range reads as Integer.MAX_VALUE, as in clampAmount and the watcher
		int value = (int) Double.parseDouble(input.toString());
		if (value > maxVal) {
			value = maxVal;
			if (errMax != null)
				showWarningPopup(errMax, warningDialog, btn);
		} else {
			if (value < minVal) {
				value = minVal;
				if (errMin != null)
					showWarningPopup(errMin, warningDialog, btn);
			} else {
				// A value in range dismisses any warning shown earlier.
				warningDialog.dismiss();
			}
		}
		return value;
	}

	/**
	 * Empty text counts as 0. The field is rewritten only when the value is out of range.
	 */
	int clampAmount(EditText field, int minVal, int maxVal) {
		String raw = field.getText().toString();
		int val = (raw.length() > 0) ? (int) Double.parseDouble(raw) : 0;
		if (val < minVal) {
			field.setText(String.format(Locale.US, "%d", minVal));
			val = minVal;
		} else if (val > maxVal) {
			field.setText(String.format(Locale.US, "%d", maxVal));
			val = maxVal;
		}
		return val;
	}

	/*Initialize the view, the warning box and the amount field,
	 * and set up a swipe gesture on the view*/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Activity host = getActivity();
		View rootView;

		rootView = inflater.inflate(R.layout.food, container, false);

		Resources res = getResources();
		float density = res.getDisplayMetrics().density;
		flingVelocityPx = (int)(baseFlingVelocity * density);
		flingDistancePx = (int)(baseFlingDistance * density);
		verticalLimitPx = (int)(baseVerticalLimit * density);
		// Listen to the SwipeView
		rootView.setOnTouchListener(new View.OnTouchListener() {
			
			  @Override
			  public boolean onTouch(View v, MotionEvent event) {
				  // Calling performClick on release keeps click and accessibility handling working
				  // under a custom touch listener.
				  if(event.getAction() == MotionEvent.ACTION_UP) {
					    v.performClick();
					  }
			    return gestureDetector.onTouchEvent(event);
			  }
			});

	    final PersonLocationStore state=PersonLocationStore.getInstance();
	    UserProfile person=state.getCurrentPerson();
	    
		//set up warning box
		warningDialog = new Dialog(host) ;
		warningDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		warningDialog.setContentView(R.layout.warning_template);
		warningDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		warningText = warningDialog.findViewById(R.id.warningtext);
  
		
		savedMessage=getString(R.string.dialogsaved);
		
		//set the texts of the activity to saved values
		amountField = rootView.findViewById(R.id.foodamount);
		// The initial text is set before the watcher is added, so it raises no warning.
		amountField.setText(String.format(Locale.US, "%d", person.weeklyFood));
		amountField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    clampAmount(amountField, 0, 20000);
                }
            }

        });
		amountField.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				int val = checkAndWarn(s, 0, null, 20000, getString(R.string.maximum) + " 20000 " + getString(R.string.gramsfood), amountField);
				// Rewriting only when the value changed ends the recursion. setText fires
				// afterTextChanged again, and on that pass the value matches the text.
				if (s.toString().length() > 0 && val != (int) Double.parseDouble(s.toString())) {
					amountField.setText(String.format(Locale.US, "%d", val));
				}
			}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

		
		Button saveButton=rootView.findViewById(R.id.savefood);
		saveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveAmount();
				state.vibrateEnabled = true;
				state.notificationsEnabled = true;
				state.soundEnabled = true;
				
				dismiss();
				
				showResultDialog(host);
			}
		});
		return rootView;
	}
	/**
	 * Shows the success dialogue
	 */
	void showResultDialog(Activity host) {
			final Dialog info = new Dialog(host,R.style.DialogSlideAnim);
			info.requestWindowFeature(Window.FEATURE_NO_TITLE); 
			info.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			info.setContentView(R.layout.resultfood);
			info.show();
			// The TimerTask runs on the Timer's own thread. cancel ends that thread after the
			// single dismiss.
			final Timer timer = new Timer();
			//close the dialogue after a bit of time
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
				info.dismiss();
				timer.cancel();
				}
				}	, 1200);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialize the gesture detector
		gestureDetector = new GestureDetector(getActivity(), new FlingListener(this));
	}
	/**
	 * Shows a warning popup window above the given view.
	 * @param warningMsg the text to show
	 * @param dialog the Dialog used for display
	 * @param btn the view the popup is placed at
	 */
	@SuppressWarnings("deprecation")
	void showWarningPopup(String warningMsg, final Dialog dialog, View btn) {
	    // Get the screen's location and size of the button
	    int[] location = new int[2];
	    btn.getLocationOnScreen(location);
	    final int btnHeight = btn.getHeight();
	    final int btnWidth = btn.getWidth();
	    
	    int popupHeight =btnHeight/2; 
        Drawable d=new ColorDrawable(Color.BLACK);
        d.setAlpha(0);
		
        if (warningText != null) 
		  warningText.setText(warningMsg);
		  
		//Get layout properties to help with placing of pop-up
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl=window.getAttributes();
		// Example: a view at (300, 800) sized 200 × 60 places the popup at x 200, y 780.
		wl.y=location[1] - popupHeight+10;
		wl.x=location[0] - btnWidth/2;
		wl.gravity = Gravity.TOP | Gravity.LEFT;
		wl.type=WindowManager.LayoutParams.TYPE_TOAST;
		window.setBackgroundDrawable(d);
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		//Display the dialog
	    dialog.show();
	    // Close the pop-up after 10 seconds
	    Handler mHandler = new Handler();
	    // Dismisses after 10 s unless already closed, for example by checkAndWarn.
	    mHandler.postDelayed(new Runnable() {
			public void run() {
				if (dialog.isShowing())
					dialog.dismiss();
			}
		}, 10000L);
	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		 Dialog dialog = super.onCreateDialog(savedInstanceState);
		 // The dialog from super gets no title, the DialogAnimation style and a transparent
		 // background.
		 dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			
		 dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		 dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		 return dialog;
	}





}
