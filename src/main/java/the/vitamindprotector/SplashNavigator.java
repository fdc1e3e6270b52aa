/*
 * Picks the step after the splash. A positive launch mode opens the main activity and closes the
 * splash; zero or a negative mode shows the start wizard dialog instead.
 */
package the.vitamindprotector;

import android.content.Intent;

class SplashNavigator implements Runnable {
	final SplashScreen screen;
	private final int launchMode;

	SplashNavigator(SplashScreen splashScreen, int launchMode) {
		screen = splashScreen;
		this.launchMode = launchMode;
	}

	@Override
	public void run() {
		if (launchMode > 0) {
			Intent intent = new Intent(screen, MainActivity2.class);
			screen.startActivity(intent);
			// Finishing the splash keeps Back from returning to it.
			screen.finish();
		
		} else {
			StartWizardDialogFragment dialogFragment = StartWizardDialogFragment.newInstance();
			// The tag lets the fragment manager find the wizard again.
			dialogFragment.show(screen.getSupportFragmentManager(),
					"startwizard");
		}
	}
}
