/*
 * Dialog for entering a UV index by hand. onCreateView inflates the layout and attaches
 * SetUviClickListener and ResetUviClickListener, which both use uviInput, dismiss and listener.
 * readUvi validates the input and plays a sound for the outcome. A dialog built by newInstance
 * keeps the listener it was given; one rebuilt by the framework through the public constructor
 * gets a MainActivityCallback for the hosting MainActivity2.
 */
package the.vitamindprotector;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

public class UviSettingFragment extends DialogFragment  {

	EditText uviInput;
	Button setButton;
	Button resetButton;
	SelectionListener listener;

	UviSettingFragment(SelectionListener listener) {
		this.listener = listener;
	}

	// The framework recreates the dialog through this one; onCreateView then sets the listener.
	public UviSettingFragment() {
	}

	static UviSettingFragment newInstance(SelectionListener listener) {
		UviSettingFragment edf = new UviSettingFragment(listener);
		return edf;
	}
	

	/**
	 * Empty text counts as 0. A value out of range plays the error sound and is clamped; otherwise
	 * the happy motif plays. E.g. bounds 0–30: "45" gives 30 with the error sound, and "" gives 0
	 * with the happy sound, since 0 is not below 0.
	 */
	float readUvi(EditText input, float min, float max)
	{
		String inputText = input.getText().toString();
		PersonLocationStore appState = PersonLocationStore.getInstance();
		float uvi = 0;
		if (inputText.length() > 0) uvi = Float.valueOf(inputText);
		if (uvi < min) { 
			appState.playSound(R.raw.error, 1f);
			uvi = min; 
		} else { // uvi >= min
			if (uvi > max) {
					appState.playSound(R.raw.error, 1f);
					uvi = max;
			} else { // within range
				appState.playSound(R.raw.happy_motif_bass, 1f);
			}
		}
		return uvi;
	}
	
	   @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {

	    	// a recreated dialog refreshes the main screen, as the one it replaces did
	    	if (listener == null) listener = new MainActivityCallback((MainActivity2) getActivity());
	    	
	    	View view = inflater.inflate(R.layout.set_uvi, container, false);
			    	
	    	uviInput = view.findViewById(R.id.uvikeyin);
		    
		    setButton = view.findViewById(R.id.setuvi);
		    setButton.setOnClickListener(new SetUviClickListener(this));
	    	
		    resetButton = view.findViewById(R.id.resetuvi);
		    resetButton.setOnClickListener(new ResetUviClickListener(this));
		    	
		    return view;
	    }	    
	    
	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	    	Dialog dialog = super.onCreateDialog(savedInstanceState);
		    // Must run before the content view is added, as with any window feature.
		    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		    return dialog;
	    }	   
	   
}
