/*
 * Hosts the start wizard as a full-screen dialog. It creates the pager, adapter, transformer and
 * page-change listener and links them together. The page-change listener writes scrollX, which the
 * transformer reads with pageWidth to fade and shift the pages. The pages call back through
 * WizardNavigationListener to move the pager or dismiss this dialog.
 */
package the.vitamindprotector;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class StartWizardDialogFragment extends DialogFragment {
	/**
	 * Pixel width of one page, filled in by the transformer. It stays 0 until a laid-out page is
	 * seen.
	 */
	int pageWidth;
	/**
	 * Absolute scroll in pixels across all pages. For example, page 1 at offset 0.5 with width
	 * 1000 gives 1500.
	 */
	int scrollX;
	
	public static StartWizardDialogFragment newInstance() {
		StartWizardDialogFragment frag = new StartWizardDialogFragment();
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.swipewrapper, container);
		
		ViewPagerCust pager = ((ViewPagerCust)view.findViewById(R.id.pager));

		// The child fragment manager keeps the page fragments owned by this dialog.
		StartPagerAdapter adapter = new StartPagerAdapter(getChildFragmentManager());
		adapter.setListener(new WizardNavigationListener(this, pager));
		pager.setAdapter(adapter);
		pager.setPageTransformer(true, new PagerParallaxTransformer(this,adapter));
		pager.setOnPageChangeListener(new WizardPageChangeListener(this));
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle must run in onCreate, before the dialog is built, to take effect.
		setStyle(STYLE_NORMAL, R.style.noframefragment);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().getAttributes().windowAnimations = R.style.StartWizardAnimation;
		return dialog;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Dialog d = getDialog();
		// Sizing happens in onStart, after the dialog window exists, so the wizard covers the
		// whole screen.
		if(d!=null)
			d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
