/*
 * Builds the last wizard page, where the user accepts or declines. A tap or long press on accept
 * calls acceptPrivacy, which stores consent and replaces the activity with the main screen. Deny
 * shows a notice and, after three seconds, closes the wizard and the activity. The two link texts
 * open info dialogs. Like the other pages it offers updateAlpha to the transformer, which here
 * also fades both buttons.
 */
package the.vitamindprotector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class StartPage4Fragment extends Fragment {

	TextView text1, text2, text3, lowText, lowText2, lowText3;
	Button acceptButton;
	Button denyButton;
	ImageView image;
	WizardCallback listener;
	/**
	 * Captured in onCreateView and read by the accept and deny paths, so both rely on the view
	 * having been created.
	 */
	Activity activity;

	/**
	 * Empties the privacyaccepted preferences file and writes value 1. commit writes
	 * synchronously, so the flag is stored before the activity switch.
	 */
	final void acceptPrivacy() {
		SharedPreferences settings = activity.getSharedPreferences(
				"privacyaccepted", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.putInt("value", 1);
		editor.commit();
		
		// Starting the main activity and then finishing this one leaves the main screen in its
		// place.
		startActivity(new Intent(activity, MainActivity2.class));
		activity.finish();
		return;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		View view = inflater.inflate(R.layout.start_f4, container,false);
		
		
		image=((ImageView) view.findViewById(R.id.image1));
		
		text1 = ((TextView) view.findViewById(R.id.start1));
		text2 = ((TextView) view.findViewById(R.id.start2));
		text3 = ((TextView) view.findViewById(R.id.start3));
		
		lowText = ((TextView) view.findViewById(R.id.startlow));
		lowText2 = ((TextView) view.findViewById(R.id.startlow2));
		lowText3 = ((TextView) view.findViewById(R.id.startlow3));
		
		acceptButton = ((Button) view.findViewById(R.id.startbuttonaccept));
		
		denyButton =((Button) view.findViewById(R.id.startbuttondeny));

		// The second and third bottom texts act as links; the first bottom text gets no listener.
		lowText2.setOnClickListener(new PrivacyLinkListener(this));
		lowText3.setOnClickListener(new DisclaimerLinkListener(this));
		
		acceptButton.setOnClickListener(new AcceptClickListener(this));

		// A long press on accept takes the same path as a tap.
		acceptButton.setOnLongClickListener(new AcceptLongClickListener(this));

		denyButton.setOnClickListener(new DenyClickListener(this));
		
		return view;
	}
	
	/**
	 * Besides the image and texts, this also fades the three bottom texts and both buttons, so the
	 * controls vanish along with the page.
	 */
	public void updateAlpha(int parallaxOffset, double alpha) {
		if(image!=null)
			image.setTranslationX(parallaxOffset);
		if(text1!=null)
			text1.setAlpha((float)alpha);
		if(text2!=null)
			text2.setAlpha((float)alpha);
		if(text3!=null)
			text3.setAlpha((float)alpha);
		
		if(lowText!=null)
			lowText.setAlpha((float)alpha);
		if(lowText2!=null)
			lowText2.setAlpha((float)alpha);
		if(lowText3!=null)
			lowText3.setAlpha((float)alpha);
		if(acceptButton!=null)
			acceptButton.setAlpha((float)alpha);
		if(denyButton!=null)
			denyButton.setAlpha((float)alpha);
	}
	
	public void setListener(WizardCallback listener) {
		this.listener = listener;
	}
}
