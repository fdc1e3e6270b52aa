/*
 * Builds the third wizard page the same way as the second, from its own layout. Its image follows
 * the transformer's parallax offset while its four texts fade with the page's share of the scroll.
 */
package the.vitamindprotector;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class StartPage3Fragment extends Fragment {
	
	TextView lowText,text1,text2,text3;
	ImageView image;
	WizardCallback listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.start_f3, container,false);
		
		
		image=((ImageView) view.findViewById(R.id.image1));
		text1 = ((TextView) view.findViewById(R.id.start1));
		text2 = ((TextView) view.findViewById(R.id.start2));
		text3 = ((TextView) view.findViewById(R.id.start3));
		
		lowText=((TextView) view.findViewById(R.id.startlow));
		
		return view;
	}
	
	/**
	 * The null checks matter because the transformer may reach this page before its view is
	 * inflated. For example, alpha 0.027 leaves the texts almost invisible.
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
	}
	
	public void setListener(WizardCallback listener) {
		this.listener = listener;
	}
}
