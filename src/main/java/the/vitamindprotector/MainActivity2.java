/*
 * Runs the start screen of a vitamin D sun-exposure app. On creation it loads the shared
 * PersonLocationStore singleton, which holds people, locations, sounds, the clock and the
 * VitaminDModel. It then seeds the store's clock, has the model compute its curves, binds the
 * views to listener objects and builds the tile animator sets. updateTexts turns store state into
 * the SPF, exposure-minutes, place-and-time and UVI labels, and it runs on creation, on regained
 * focus, after each cloud or SPF menu pick and at the end of refreshData. The exposure time comes
 * from calculateSunMinutes and is then capped by minutesUntilSundown, which reads the model's zero
 * crossing after its peak. The store is saved in onStop.
 */
package the.vitamindprotector;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The cloud and SPF popup menus both use this activity as their item listener, so onMenuItemClick
 * tells their picks apart only by item id.
 */
public class MainActivity2 extends FragmentActivity implements PopupMenu.OnMenuItemClickListener {
	/**
	 * Being static, this field is shared by every instance of the activity. It is replaced each
	 * time showDialogForIndex(0) opens a new sun dialog.
	 */
	static NowFragment nowFragment;

	/**
	 * Returns true only when the library reports SUCCESS. Any other status shows the library's
	 * error dialog with request code 0 and returns false, and onCreate then falls back to the last
	 * known location instead of the heartbeat.
	 */
	private boolean checkPlayServices() {
		boolean available = false;
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (status == ConnectionResult.SUCCESS) {
			available = true;
		} else {
			GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
		}

		return available;
	}

	android.content.Context context;
	boolean hasStarted = false;
	private AlarmBroadcastReceiver alarmBroadcastReceiver;
	private OzoneModel ozoneModel = new OzoneModel();
	String sunNowText;
	String sunText;
	String inLocationText;
	String meAndFriendsText;
	int sunSizePx;
	/**
	 * The six layers are grouped by their first digit into depths 0, 1 and 2, which moveLayers
	 * shifts by a third, two thirds and the whole of its value. The second digit picks which side
	 * moves the opposite way on a horizontal shift.
	 */
	View layer00;
	View layer01;
	View layer10;
	View layer11;
	View layer20;
	View layer21;
	ImageView sunImage;
	Button sunButton;
	ImageView beachImage;
	Button beachButton;
	ImageView foodImage;
	Button foodButton;
	ImageView detailsImage;
	Button detailsButton;
	ImageView dayImage;
	Button dayButton;
	ImageView friendsImage;
	Button friendsButton;
	FrameLayout startFrameLayout;
	ImageView backgroundImage;
	ImageView cloudImage;
	TextView uviText;
	Bundle savedState;
	TextView spfValueText;
	TextView cloudText;
	TextView spfText;
	TextView minutesText;
	TextView locationTimeText;
	ImageView optionsImage;

	float sunAngle;

	/**
	 * Builds a MED fraction from the person's base fraction, skin factor and sunscreen factor,
	 * divided by the cloud factor, and passes it with the store's clock hour to the model. For
	 * example, a base of 0.25, skin 1, SPF 10 and cloud 0.5 give 0.25 × 1 × 10 / 0.5 = 5. A larger
	 * sunscreen factor or a lower cloud factor both raise the fraction passed on.
	 */
	float calculateSunMinutes(float sunscreenFactor, float cloudFactor) {
		PersonLocationStore storage = PersonLocationStore.getInstance();

		VitaminDModel vitaminDModel = storage.getModel();

		UserProfile person = storage.getCurrentPerson();
		float skinFactor = person.getSkinFactor();

		Time now = new Time();
		now.setToNow();

		// The store's clock time (see refreshSunData): 14 and 30 give a decimal hour of 14.5.
		float decimalHour = (float) (storage.getHour() + (storage.getMinute() / 60.0));

		float uviUser = storage.getUserUvi();
		// a user-provided UVI is used as is, without the cloud scale
		float correctionFactor = uviUser >= 0 ? 1.F : cloudFactor;

		vitaminDModel.getPeakTime();
		float medFraction = person.medFraction * skinFactor * sunscreenFactor / correctionFactor;
		int expType = 0;

		return vitaminDModel.computeExposureMinutes(decimalHour, medFraction, 201.F, expType, uviUser);
	}


	/**
	 * A negative value shifts every layer down along Y by the value's size times its depth factor,
	 * and a positive value shifts along X. For example, -300 puts layer01 and layer00 at Y = 99
	 * and layer21 and layer20 at Y = 297. A value of 100 puts layer01 at X = 33 and layer00 at X =
	 * -33. Each branch zeroes the other axis, so switching direction leaves no offset behind.
	 */
	void moveLayers(float val) {
		if (val < 0) {
			layer01.setTranslationY(-val * .33F);
			layer11.setTranslationY(-val * .66F);
			layer21.setTranslationY(-val * .99F);
			layer01.setTranslationX(0.F);
			layer11.setTranslationX(0.F);
			layer21.setTranslationX(0.F);

			layer00.setTranslationY(-val * .33F);
			layer10.setTranslationY(-val * .66F);
			layer20.setTranslationY(-val * .99F);
			layer00.setTranslationX(0.F);
			layer10.setTranslationX(0.F);
			layer20.setTranslationX(0.F);
		} else {
			layer01.setTranslationX(+val * .33F);
			layer11.setTranslationX(+val * .66F);
			layer21.setTranslationX(+val * .99F);
			layer01.setTranslationY(0.F);
			layer11.setTranslationY(0.F);
			layer21.setTranslationY(0.F);

			layer00.setTranslationX(-val * .33F);
			layer10.setTranslationX(-val * .66F);
			layer20.setTranslationX(-val * .99F);
			layer00.setTranslationY(0.F);
			layer10.setTranslationY(0.F);
			layer20.setTranslationY(0.F);
		}
	}


	/**
	 * Animates from initialValue to 0 through a ValueUpdateListener bound to this activity. With
	 * an overshoot tension of 2 the value swings past 0 to the other sign before it settles.
	 * onCreate starts it at 20% of the screen height over 2500 ms.
	 */
	void animateBounce(float initialValue, int duration) {

		ValueAnimator p0 = ValueAnimator.ofFloat(initialValue, 0.F);
		p0.setDuration(duration);
		p0.setInterpolator(new OvershootInterpolator(2.f));

		p0.addUpdateListener(new ValueUpdateListener(this));
		p0.start();
	}


	/**
	 * These sizes are in dp. onCreate converts them into the pixel fields below using the display
	 * density, so at density 2 they become 200, 156 and 320 px. Until then the pixel fields hold
	 * the raw dp numbers.
	 */
	GestureDetector gestureDetector;
	final int minVelocityDp = 100;
	final int minDistanceDp = 78;
	final int maxVerticalDp = 160;

	int minVelocityPx = 100;
	int minDistancePx = 78;
	int maxVerticalPx = 160;

	boolean touchActive = false;
	boolean touchEnabled = true;

	/**
	 * Indexes 0 to 7 each open one dialog fragment under a fixed tag and report a screen view when
	 * a tracker exists. Any other index does nothing. Indexes 6 and 7 play no click sound. The tag
	 * "friendsdialog" must stay as it is, because refreshData looks that fragment up by this tag.
	 */
	void showDialogForIndex(int index) {
		PersonLocationStore storage = PersonLocationStore.getInstance();

		FragmentManager fm = getSupportFragmentManager();

		if (index == 0) {
			storage.playSound(R.raw.click_29, 1.f);
			nowFragment = NowFragment.newInstance();

			nowFragment.show(fm, "sundialog");

			Tracker t = ((AnaApp) getApplication()).getTracker(TrackerType.APP_TRACKER);
			String pageName = "sundialog";
			if (t != null) {
				t.setScreenName(pageName);
				t.send(new HitBuilders.ScreenViewBuilder().build());
			}

		}

		if (index == 1) {
			storage.playSound(R.raw.click_29, 1.f);
			FriendsAndPlacesFragment.newInstance().show(fm, "friendsdialog");
			Tracker t = ((AnaApp) getApplication()).getTracker(TrackerType.APP_TRACKER);
			String pageName = "frienddialog";
			if (t != null) {
				t.setScreenName(pageName);
				t.send(new HitBuilders.ScreenViewBuilder().build());
			}

		}

		if (index == 2) {
			storage.playSound(R.raw.click_29, 1.f);
			BeachDialog.newInstance().show(fm, "beachdialog");
			Tracker t = ((AnaApp) getApplication()).getTracker(TrackerType.APP_TRACKER);
			String pageName = "beachdialog";
			if (t != null) {
				t.setScreenName(pageName);
				t.send(new HitBuilders.ScreenViewBuilder().build());
			}

		}

		if (index == 3) {

			FoodFragment foodFragment = FoodFragment.newInstance();
			storage.playSound(R.raw.click_29, 1.f);
			foodFragment.show(fm, "fooddialog");
			Tracker t = ((AnaApp) getApplication()).getTracker(TrackerType.APP_TRACKER);
			String pageName = "fooddialog";
			if (t != null) {
				t.setScreenName(pageName);
				t.send(new HitBuilders.ScreenViewBuilder().build());
			}

		}

		if (index == 4) {
			storage.playSound(R.raw.click_29, 1.f);
			DayFragment.newInstance().show(fm, "daydialog");
			Tracker t = ((AnaApp) getApplication()).getTracker(TrackerType.APP_TRACKER);
			String pageName = "daydialog";
			if (t != null) {
				t.setScreenName(pageName);
				t.send(new HitBuilders.ScreenViewBuilder().build());
			}
		}

		if (index == 5) {
			storage.playSound(R.raw.click_29, 1.f);
			SkyDetailsFragment.newInstance().show(fm, "skydetailsdialog");
			Tracker t = ((AnaApp) getApplication()).getTracker(TrackerType.APP_TRACKER);
			String pageName = "skydetailsdialog";
			if (t != null) {
				t.setScreenName(pageName);
				t.send(new HitBuilders.ScreenViewBuilder().build());
			}

		}

		if (index == 6) {
			UserPreferencesFragment.newInstance().show(fm, "optionsdialog");
			Tracker t = ((AnaApp) getApplication()).getTracker(TrackerType.APP_TRACKER);
			String pageName = "optionsdialog";
			if (t != null) {
				t.setScreenName(pageName);
				t.send(new HitBuilders.ScreenViewBuilder().build());
			}
		}

		if (index == 7) {

			// This dialog alone gets a callback into the activity.
			UviSettingFragment.newInstance(new MainActivityCallback(this)).show(fm, "uvimanualdialog");
			Tracker t = ((AnaApp) getApplication()).getTracker(TrackerType.APP_TRACKER);
			String pageName = "usermanualuvi";
			if (t != null) {
				t.setScreenName(pageName);
				t.send(new HitBuilders.ScreenViewBuilder().build());
			}
		}
	}

	/**
	 * For index 0 to 5, the matching view grows to 1.05 times its size over 1000 ms while the
	 * other five fade from alpha 1 to 0. The selected view keeps its alpha. For index 2, for
	 * example, v10 scales while v00, v01, v11, v20 and v21 fade. mainAnimatorSet must already
	 * exist, since it is chained here by reference.
	 */
	void playSelectionAnimation(AnimatorSet animSet,
								int index,
								View v00,
								View v01,
								View v10,
								View v11,
								View v20,
								View v21) {
		float deltaScale = 0.05f;

		long animDuration = 1000;

		ObjectAnimator p0 = ObjectAnimator.ofFloat(v00, "alpha", 1.f, 0.f);
		p0.setDuration(animDuration);
		ObjectAnimator p1 = ObjectAnimator.ofFloat(v00, "scaleX", 1.f, 1.f + deltaScale);
		p1.setDuration(animDuration);
		ObjectAnimator p2 = ObjectAnimator.ofFloat(v00, "scaleY", 1.f, 1.f + deltaScale);
		p2.setDuration(animDuration);

		ObjectAnimator p3 = ObjectAnimator.ofFloat(v01, "alpha", 1.f, 0.f);
		p3.setDuration(animDuration);
		ObjectAnimator p4 = ObjectAnimator.ofFloat(v01, "scaleX", 1.f, 1.f + deltaScale);
		p4.setDuration(animDuration);
		ObjectAnimator p5 = ObjectAnimator.ofFloat(v01, "scaleY", 1.f, 1.f + deltaScale);
		p5.setDuration(animDuration);

		ObjectAnimator p6 = ObjectAnimator.ofFloat(v10, "alpha", 1.f, 0.f);
		p6.setDuration(animDuration);
		ObjectAnimator p7 = ObjectAnimator.ofFloat(v10, "scaleX", 1.f, 1.f + deltaScale);
		p7.setDuration(animDuration);
		ObjectAnimator p8 = ObjectAnimator.ofFloat(v10, "scaleY", 1.f, 1.f + deltaScale);
		p8.setDuration(animDuration);

		ObjectAnimator p9 = ObjectAnimator.ofFloat(v11, "alpha", 1.f, 0.f);
		p9.setDuration(animDuration);
		ObjectAnimator p10 = ObjectAnimator.ofFloat(v11, "scaleX", 1.f, 1.f + deltaScale);
		p10.setDuration(animDuration);
		ObjectAnimator p11 = ObjectAnimator.ofFloat(v11, "scaleY", 1.f, 1.f + deltaScale);
		p11.setDuration(animDuration);

		ObjectAnimator p12 = ObjectAnimator.ofFloat(v20, "alpha", 1.f, 0.f);
		p12.setDuration(animDuration);
		ObjectAnimator p13 = ObjectAnimator.ofFloat(v20, "scaleX", 1.f, 1.f + deltaScale);
		p13.setDuration(animDuration);
		ObjectAnimator p14 = ObjectAnimator.ofFloat(v20, "scaleY", 1.f, 1.f + deltaScale);
		p14.setDuration(animDuration);

		ObjectAnimator p15 = ObjectAnimator.ofFloat(v21, "alpha", 1.f, 0.f);
		p15.setDuration(animDuration);
		ObjectAnimator p16 = ObjectAnimator.ofFloat(v21, "scaleX", 1.f, 1.f + deltaScale);
		p16.setDuration(animDuration);
		ObjectAnimator p17 = ObjectAnimator.ofFloat(v21, "scaleY", 1.f, 1.f + deltaScale);
		p17.setDuration(animDuration);

		// the selected view grows, all others fade out
		if (index == 0) animSet.play(p1).with(p2);
		if (index == 1) animSet.play(p4).with(p5);
		if (index == 2) animSet.play(p7).with(p8);
		if (index == 3) animSet.play(p10).with(p11);
		if (index == 4) animSet.play(p13).with(p14);
		if (index == 5) animSet.play(p16).with(p17);

		if (index != 0) animSet.play(p0);
		if (index != 1) animSet.play(p3);
		if (index != 2) animSet.play(p6);
		if (index != 3) animSet.play(p9);
		if (index != 4) animSet.play(p12);
		if (index != 5) animSet.play(p15);

		chainAnimations(animSet, mainAnimatorSet);
	}

	/**
	 * Holds one selection set per tile index 0 to 5, built in onCreate.
	 */
	final AnimatorSet[] pulseAnimatorSets = new AnimatorSet[6];
	AnimatorSet mainAnimatorSet;
	/**
	 * Attaches a restart listener that holds b. b must be non-null when this is called, which is
	 * why onCreate builds mainAnimatorSet before the selection sets.
	 */
	void chainAnimations(AnimatorSet a, AnimatorSet b) {
		a.addListener(new AnimatorRestartListener(this, b));
	}

	/**
	 * Every animator here runs from 1 to 1 over 300 ms. Running this set therefore pins all six
	 * views at full alpha and unit scale, which returns them to their resting look after a
	 * selection animation.
	 */
	void buildFadeInSet(AnimatorSet animSet,
						View v00,
						View v01,
						View v10,
						View v11,
						View v20,
						View v21) {


		long animDuration = 300;

		ObjectAnimator p0 = ObjectAnimator.ofFloat(v00, "alpha", 1.f, 1.f);
		p0.setDuration(animDuration);
		ObjectAnimator p1 = ObjectAnimator.ofFloat(v00, "scaleX", 1.f, 1.f);
		p1.setDuration(animDuration);
		ObjectAnimator p2 = ObjectAnimator.ofFloat(v00, "scaleY", 1.f, 1.f);
		p2.setDuration(animDuration);

		ObjectAnimator p3 = ObjectAnimator.ofFloat(v01, "alpha", 1.f, 1.f);
		p3.setDuration(animDuration);
		ObjectAnimator p4 = ObjectAnimator.ofFloat(v01, "scaleX", 1.f, 1.f);
		p4.setDuration(animDuration);
		ObjectAnimator p5 = ObjectAnimator.ofFloat(v01, "scaleY", 1.f, 1.f);
		p5.setDuration(animDuration);

		ObjectAnimator p6 = ObjectAnimator.ofFloat(v10, "alpha", 1.f, 1.f);
		p6.setDuration(animDuration);
		ObjectAnimator p7 = ObjectAnimator.ofFloat(v10, "scaleX", 1.f, 1.f);
		p7.setDuration(animDuration);
		ObjectAnimator p8 = ObjectAnimator.ofFloat(v10, "scaleY", 1.f, 1.f);
		p8.setDuration(animDuration);

		ObjectAnimator p9 = ObjectAnimator.ofFloat(v11, "alpha", 1.f, 1.f);
		p9.setDuration(animDuration);
		ObjectAnimator p10 = ObjectAnimator.ofFloat(v11, "scaleX", 1.f, 1.f);
		p10.setDuration(animDuration);
		ObjectAnimator p11 = ObjectAnimator.ofFloat(v11, "scaleY", 1.f, 1.f);
		p11.setDuration(animDuration);

		ObjectAnimator p12 = ObjectAnimator.ofFloat(v20, "alpha", 1.f, 1.f);
		p12.setDuration(animDuration);
		ObjectAnimator p13 = ObjectAnimator.ofFloat(v20, "scaleX", 1.f, 1.f);
		p13.setDuration(animDuration);
		ObjectAnimator p14 = ObjectAnimator.ofFloat(v20, "scaleY", 1.f, 1.f);
		p14.setDuration(animDuration);

		ObjectAnimator p15 = ObjectAnimator.ofFloat(v21, "alpha", 1.f, 1.f);
		p15.setDuration(animDuration);
		ObjectAnimator p16 = ObjectAnimator.ofFloat(v21, "scaleX", 1.f, 1.f);
		p16.setDuration(animDuration);
		ObjectAnimator p17 = ObjectAnimator.ofFloat(v21, "scaleY", 1.f, 1.f);
		p17.setDuration(animDuration);

		animSet.play(p0);
		animSet.play(p1).with(p2);
		animSet.play(p3);
		animSet.play(p4).with(p5);
		animSet.play(p6);
		animSet.play(p7).with(p8);
		animSet.play(p9);
		animSet.play(p10).with(p11);
		animSet.play(p12);
		animSet.play(p13).with(p14);
		animSet.play(p16).with(p17);
		animSet.play(p15);
	}


	int whiteColor;
	int orangeColor;
	int orangeWhiteColor;


	/**
	 * Starts at 0 and is only moved by cycleBackground. It may grow past the array size, because
	 * reads take it modulo the array length.
	 */
	int backgroundIndex;

	/**
	 * Makes the view visible, swaps in the image and attaches a 500 ms decelerating fade from
	 * transparent to opaque.
	 */
	void fadeInImage(ImageView image, final int resource) {
		image.setVisibility(View.VISIBLE);

		image.setImageResource(resource);

		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setDuration(500);

		Animation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setStartOffset(1500);
		fadeOut.setDuration(1000);

		AnimationSet animation = new AnimationSet(false);
		animation.addAnimation(fadeIn);
		image.setAnimation(animation);

	}



	/**
	 * A value of true steps forward and false steps back. Stepping back below 0 jumps to 2 × 7 − 1
	 * = 13, and 13 % 7 = 6 picks the last image. Stepping forward from 6 reaches 7, which wraps to
	 * image 0.
	 */
	void cycleBackground(boolean dir) {
		int[] backResources = {
			R.drawable.atmo2,
			R.drawable.atmo4,
			R.drawable.fuertesplashsm,
			R.drawable.laguna,
			R.drawable.selfie,
			R.drawable.beach_umbrella2,
			R.drawable.atmo3new
		};

		if (dir) {
			backgroundIndex += 1;
		} else {
			backgroundIndex -= 1;
		}

		// Resetting to a value past the array length keeps the index positive, so the modulo below
		// never sees a negative number.
		if (backgroundIndex < 0) {
			backgroundIndex = backResources.length * 2 - 1;
		}


		int index = backgroundIndex % backResources.length;
		fadeInImage(backgroundImage, backResources[index]);
	}


	/**
	 * Copies the current device clock into the store. updateDstOffset runs after setDstMode and
	 * setGmtOffset, so it sees the values set in this call. DAY_OF_YEAR is 1-based. The curve
	 * request passes true here, while onCreate and refreshData pass false.
	 */
	void refreshSunData() {
		Calendar c = Calendar.getInstance();
		int nDays = c.get(Calendar.DAY_OF_YEAR);
		Time now = new Time();
		now.setToNow();
		PersonLocationStore storage = PersonLocationStore.getInstance();

		storage.setCurrentYear(now.year);
		storage.setDayOfYear(nDays);
		storage.setHour(now.hour);
		storage.setGmtOffset(now.gmtoff);
		storage.setMinute(now.minute);
		storage.setDstMode(now.isDst);
		storage.updateDstOffset();
		// -1 marks that no user-provided UVI is set. calculateSunMinutes and updateTexts treat any
		// value of 0 or more as user input.
		storage.setUserUvi(-1.f);
		storage.getModel().computeCurvesIfChanged(
			ozoneModel,
			storage.getCurrentLocation(),
			(int) storage.getDayOfYear(),
			storage.getGmtOffset(),
			storage.getDstOffset(),
			true);
	}

	/**
	 * The model's minutes are capped at 200 first: 250 becomes ">200 minutes", and 45 becomes " 45
	 * minutes" with a leading space. If the capped value exceeds the minutes left until sundown,
	 * those minutes are shown instead without the ">". For example, 45 against 30.5 shows "30min"
	 * plus the sundown text. If the minutes left are 0 or fewer, the night text is shown.
	 */
	public String getSunTimeText() {

		float scale = 200;

		PersonLocationStore storage = PersonLocationStore.getInstance();
		float sun = calculateSunMinutes(storage.getSunscreenFactor(), storage.getCloudFactor());
		float sun2 = sun;
		String lessThanText = " ";

		if (sun > scale) {
			lessThanText = ">";
			sun2 = scale;
		}

		String minText;

		Time now = new Time();
		now.setToNow();
		float untilSundown = minutesUntilSundown();


		int intMinutes = (int) sun2;
		// the exposure time is capped by the time left until sundown
		if (sun2 > untilSundown) {
			intMinutes = (int) untilSundown;
			if (intMinutes > 0) {
				minText = String.valueOf(intMinutes) + "min " + getString(R.string.untilsundown);
			} else
				minText = getString(R.string.elevation_night);
		} else {
			minText = lessThanText + String.valueOf(intMinutes) + " " + getString(R.string.minutes);
		}

		return minText;
	}

	// Minutes from the store's clock time to the sun's crossing after its peak; zero or less at night.
	float minutesUntilSundown() {
		PersonLocationStore storage = PersonLocationStore.getInstance();
		float decimalHour = (float) (storage.getHour() + (storage.getMinute() / 60.0));

		float sundownHour = getSundownHour();
		return (sundownHour - decimalHour) * 60.f;
	}

	void updateTexts() {
		PersonLocationStore storage = PersonLocationStore.getInstance();
		// The sunscreen factor is truncated to an int. A factor of 1 means no sunscreen and shows
		// the "no" string, while any other factor shows its digits.
		int index = (int) storage.getSunscreenFactor();
		if (index == 1) {
			spfValueText.setText(getString(R.string.justno));
		} else {
			spfValueText.setText(String.valueOf(index));
		}

		Time now = new Time();
		now.setToNow();
		float decimalHour = (float) (storage.getHour() + (storage.getMinute() / 60.0));

		minutesText.setText(getSunTimeText());

		float uvi = storage.getModel().interpolateTotal(decimalHour);

		SavedLocation location = storage.getCurrentLocation();
		String locationName = location.name;
		if (locationName == null) {
			locationName = " ";
		}

		// Minutes below 10 get a padding zero, so 9 and 5 format as "9h05" and 14 and 30 as
		// "14h30".
		int minutes = (int) storage.getMinute();
		int hours = (int) storage.getHour();
		String suffix = minutes < 10 ? "h0" : "h";
		String clockTime = Integer.toString(hours) + suffix + Integer.toString(minutes);
		String last = String.valueOf(locationName) + "  " + clockTime;


		locationTimeText.setText(last);

		float uviUser = storage.getUserUvi();

		String uviText;
		// A user-provided UVI is shown as entered. Otherwise the model's total at the store's hour
		// is scaled by the cloud factor, so 6.0 × 0.72 shows "UVI 4.3". Locale.US keeps the
		// decimal point a dot on every device.
		if (uviUser >= 0) {
			uviText = String.format(Locale.US, "UVI %.1f user provided", uviUser);
		} else {
			uviText = String.format(Locale.US, "UVI %.1f", storage.getCloudFactor() * uvi);
		}

		this.uviText.setText(uviText);

	}

	/**
	 * Searches for the model's zero crossing starting from its peak time. The result is a decimal
	 * hour on the same scale as the store's hour and minute.
	 */
	float getSundownHour() {
		VitaminDModel model = PersonLocationStore.getInstance().getModel();
		float midTime = model.getPeakTime();
		return model.findZeroCrossing(midTime);
	}

	/**
	 * The Handler binds to the calling thread's looper, and AlarmStartTask runs one second later.
	 * onCreate schedules it only on a first creation.
	 */
	void scheduleRefresh() {
		Handler handler = new Handler();
		handler.postDelayed(new AlarmStartTask(this), 1000);
	}

	/**
	 * When a last valid location exists it overwrites slot 0. Slot 0's old extras survive only if
	 * their date is not -1 and the new spot is far enough away. The distance test halves only the
	 * longitude term: a latitude change of 0.3 and a longitude change of 0.6 give 0.3 + 0.3 = 0.6,
	 * above 0.5, so the old extras are kept. Curves are recomputed only when slot 0 is the current
	 * location.
	 */
	void refreshData() {
		PersonLocationStore s = PersonLocationStore.getInstance();
		VitaminDModel vd = s.getModel();
		Context context = this;
		SavedLocation lastLocation = s.loadLastValidLocation(context);

		if (lastLocation != null) {
			SavedLocation firstLocation = s.getLocation(0);
			SkyPrefs prefs = new SkyPrefs();
			// The extras are read before copyFrom and assigned after it, so the choice made here
			// is what slot 0 ends up with.
			SkyPrefs firstPrefs = firstLocation.extras;
			if (firstPrefs.date != -1) {
				double distance = Math.abs(lastLocation.latitude - firstLocation.latitude) + Math.abs(lastLocation.longitude - firstLocation.longitude) * 0.5;
				if (distance > 0.5)
					prefs = firstPrefs;
			}

			firstLocation.copyFrom(lastLocation);
			firstLocation.extras = prefs;
		}

		int locationIndex = s.getLocationIndex();
		if (locationIndex == 0) {

			SavedLocation location = s.getCurrentLocation();

			vd.computeCurvesIfChanged(
				ozoneModel,
				location,
				(int) s.getDayOfYear(),
				s.getGmtOffset(),
				s.getDstOffset(),
				false);

		}

		FragmentManager fm = getSupportFragmentManager();
		// a shown friends dialog lists the new place
		FriendsAndPlacesFragment pp = (FriendsAndPlacesFragment) fm.findFragmentByTag("friendsdialog");
		if (pp != null) {
			pp.refreshLocationSelection();
		}

		updateTexts();
	}

	/**
	 * The first person at the first location shows the shared "me and friends" text. Any other
	 * pair shows the profile name, joined with the location name when that name is set.
	 */
	void updateLocationLabel() {
		PersonLocationStore s = PersonLocationStore.getInstance();
		int locationIndex = s.getLocationIndex();
		int personIndex = s.getPersonIndex();

		String personName;

		if (locationIndex == 0 && personIndex == 0) {
			personName = meAndFriendsText;
		} else {
			personName = s.getCurrentPerson().profileName;
			SavedLocation location = s.getCurrentLocation();
			if (location.name != null)
				personName = personName + " " + inLocationText + " " + location.name;
		}

		if (friendsButton != null)
			friendsButton.setText(personName);
	}


	/**
	 * onCreate fills one label per day-of-year index 0 to 365. On the default lenient Calendar,
	 * index 0 rolls back to the last day of the previous year, so index n names the n-th day of
	 * the current year. In a non-leap year, index 365 names the first day of the next year. The
	 * labels use the default locale.
	 */
	final int numLabels = 366;
	final String[] dates = new String[numLabels];

	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		Tracker tracker = ((AnaApp) getApplication()).getTracker(TrackerType.APP_TRACKER);
		String pageName = "Startscreen";
		if (tracker != null) {
			tracker.setScreenName(pageName);
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}

		// This receiver is registered here and unregistered in onDestroy, so the two calls must
		// stay paired.
		alarmBroadcastReceiver = new AlarmBroadcastReceiver();
		registerReceiver(alarmBroadcastReceiver, new IntentFilter("act3615.action"));

		setContentView(R.layout.start_screen);

		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		PersonLocationStore storage = PersonLocationStore.getInstance();
		// The store must be loaded before anything below reads a person, a location or the sound
		// volume.
		storage.load(this);
		// the sound level kept in the options
		storage.setVolume(UserPreferencesFragment.storedSoundIntensity(this) / 100.0f);
		storage.loadSound(R.raw.logo33short, this);
		storage.loadSound(R.raw.click_1, this);
		storage.loadSound(R.raw.click_6, this);
		storage.loadSound(R.raw.click_10, this);
		storage.loadSound(R.raw.click_23, this);
		storage.loadSound(R.raw.click_29, this);
		storage.loadSound(R.raw.close, this);
		storage.loadSound(R.raw.confirm, this);
		storage.loadSound(R.raw.confirm_m1, this);
		storage.loadSound(R.raw.confirm_m2, this);
		storage.loadSound(R.raw.confirm_p1, this);
		storage.loadSound(R.raw.confirm_p2, this);
		storage.loadSound(R.raw.error, this);
		storage.loadSound(R.raw.exit, this);
		storage.loadSound(R.raw.finish, this);
		storage.loadSound(R.raw.game_over, this);
		storage.loadSound(R.raw.level_up2, this);
		storage.loadSound(R.raw.low_health, this);
		storage.loadSound(R.raw.scoring, this);
		storage.loadSound(R.raw.happy_motif, this);
		storage.loadSound(R.raw.happy_motif_bass, this);

		// Slot 0 is refreshed from the last valid location before the first curve computation, so
		// that computation uses this location when slot 0 is current.
		SavedLocation lastValidLocation = storage.loadLastValidLocation(this);
		if (lastValidLocation != null) {
			storage.getLocation(0).copyFrom(lastValidLocation);
		}

		savedState = savedInstanceState;

		// The clock fields, flag defaults and the location request (below) are set only on a first
		// creation, not on recreation.
		if (savedInstanceState == null) {


			// These steps set the same clock fields as refreshSunData, but they neither call
			// updateDstOffset nor clear the user UVI.
			int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
			Time currentTime = new Time();
			currentTime.setToNow();
			storage.setCurrentYear(currentTime.year);
			storage.setDayOfYear(day);
			storage.setHour(currentTime.hour);
			storage.setGmtOffset(currentTime.gmtoff);
			storage.setMinute(currentTime.minute);

			storage.setDstMode(currentTime.isDst);
			storage.soundEnabled = true;
			storage.vibrateEnabled = true;
			storage.notificationsEnabled = true;
			scheduleRefresh();
		}

		for (int day = 0; day < numLabels; day++) {
			Calendar of = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM");
			of.set(Calendar.DAY_OF_YEAR, day);
			dates[day] = sdf.format(of.getTime());
		}

		VitaminDModel vd = storage.getModel();

		SavedLocation location = storage.getCurrentLocation();

		// The curves must exist before updateTexts below, which interpolates the model at the
		// store's hour.
		vd.computeCurvesIfChanged(ozoneModel,
			location,
			(int) storage.getDayOfYear(),
			storage.getGmtOffset(),
			storage.getDstOffset(),
			false);

		Resources res = getResources();
		orangeColor = res.getColor(R.color.orange);
		orangeWhiteColor = res.getColor(R.color.orangewhite);
		whiteColor = res.getColor(R.color.white);
		sunNowText = getString(R.string.sunnow);
		sunText = getString(R.string.sun);
		inLocationText = getString(R.string.in_location);
		meAndFriendsText = getString(R.string.meandfriends);
		sunSizePx = (int) getResources().getDimension(R.dimen.sz66dpp);


		layer00 = findViewById(R.id.e00);
		layer01 = findViewById(R.id.e01);
		layer10 = findViewById(R.id.e10);
		layer11 = findViewById(R.id.e11);
		layer20 = findViewById(R.id.e20);
		layer21 = findViewById(R.id.e21);



		optionsImage = findViewById(R.id.startoptions);

		sunButton = findViewById(R.id.startsunb);
		beachButton = findViewById(R.id.startbeachb);
		foodButton = findViewById(R.id.startfoodb);
		detailsButton = findViewById(R.id.startdetailsb);
		dayButton = findViewById(R.id.startdayb);
		friendsButton = findViewById(R.id.startfriendsb);

		sunImage = findViewById(R.id.startsuni);
		beachImage = findViewById(R.id.startbeachi);
		foodImage = findViewById(R.id.startfoodi);
		detailsImage = findViewById(R.id.startdetailsi);
		dayImage = findViewById(R.id.startdayi);
		friendsImage = findViewById(R.id.startfriendsi);
		backgroundImage = findViewById(R.id.mainbackground);
		startFrameLayout = findViewById(R.id.startframelayout);

		cloudImage = findViewById(R.id.maincloudiv);
		spfValueText = findViewById(R.id.mainspfvalue);
		cloudText = findViewById(R.id.maincloudtv);
		spfText = findViewById(R.id.mainspftv);

		minutesText = findViewById(R.id.mainminutes);
		locationTimeText = findViewById(R.id.locationandtime);
		uviText = findViewById(R.id.mainuvi);

		refreshImage = findViewById(R.id.refreshtime);

		// the location request names a fix at once while offline, so it runs once the views exist
		if (savedInstanceState == null) {
			Context context = this;
			// a kept location is reused while offline, otherwise a new fix is requested
			if (storage.isNetworkAvailable(context) || lastValidLocation == null || !lastValidLocation.keep) {
				LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				LocationHelper h = new LocationHelper(this, manager);

				boolean playServicesAvailable = checkPlayServices();
				if (playServicesAvailable) {
					h.startHeartbeat();
				} else {
					h.checkLastKnownLocation(manager);
				}
			}
		}

		TextView corpName = findViewById(R.id.startcorpid);
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/AeroviasBrasilNF.ttf");
		if (font != null) {
			corpName.setTypeface(font);
		}

		// The banner is added here, but the ad itself is requested by AdLoaderTask about 2.3
		// seconds later.
		LinearLayout parent = findViewById(R.id.parentforad);
		parent.addView(adView);

		uviText.setOnClickListener(new UviClickListener(this));

		optionsImage.setOnClickListener(new OptionsClickListener(this));


		sunButton.setOnClickListener(new SunButtonClickListener(this));
		sunImage.setOnClickListener(new SunImageClickListener(this));
		beachButton.setOnClickListener(new BeachButtonClickListener(this));
		beachImage.setOnClickListener(new BeachImageClickListener(this));
		foodButton.setOnClickListener(new IntenseNightAlarmClickListener(this));
		foodImage.setOnClickListener(new IntenseEndAlarmClickListener(this));

		dayButton.setOnClickListener(new DayTileClickListener(this));
		dayImage.setOnClickListener(new DayTileClickListener(this));
		friendsButton.setOnClickListener(new FriendsButtonClickListener(this));
		friendsImage.setOnClickListener(new FriendsImageClickListener(this));
		detailsImage.setOnClickListener(new DetailsImageClickListener(this));
		detailsButton.setOnClickListener(new DetailsButtonClickListener(this));

		cloudImage.setOnClickListener(new CloudImageClickListener(this));
		cloudText.setOnClickListener(new CloudTextClickListener(this));
		spfValueText.setOnClickListener(new SpfValueClickListener(this));
		spfText.setOnClickListener(new SpfTextClickListener(this));

		refreshImage.setOnClickListener(new RefreshClickListener(this));


		// Turns the dp thresholds into pixels for MainGestureListener, so a swipe needs the same
		// physical distance on every screen density.
		Resources r = getResources();
		minVelocityPx = (int) (minVelocityDp * r.getDisplayMetrics().density);
		minDistancePx = (int) (minDistanceDp * r.getDisplayMetrics().density);
		maxVerticalPx = (int) (maxVerticalDp * r.getDisplayMetrics().density);
		gestureDetector = new GestureDetector(this, new MainGestureListener(this));

		startFrameLayout.setOnTouchListener(new MainTouchListener(this));


		// This set must be built before the loop below, because each selection set chains to it
		// through chainAnimations.
		mainAnimatorSet = new AnimatorSet();
		buildFadeInSet(
			mainAnimatorSet,
			layer00,
			layer01,
			layer10,
			layer11,
			layer20,
			layer21
		);

		for (int i = 0; i < 6; i++) {
			AnimatorSet animSet = new AnimatorSet();
			pulseAnimatorSets[i] = animSet;
			playSelectionAnimation(
				animSet,
				i,
				layer00,
				layer01,
				layer10,
				layer11,
				layer20,
				layer21
			);
		}

		Handler h = new Handler();
		h.postDelayed(new AdLoaderTask(this), 2300);

		System.gc();
		DisplayMetrics dm = r.getDisplayMetrics();

		updateTexts();

		// Starts the layers offset by a fifth of the screen height and lets them spring back to
		// rest.
		animateBounce(((float) dm.heightPixels) * 0.2f, 2500);

		SharedPreferences userPreferences = context.getSharedPreferences("userprefs", Context.MODE_PRIVATE);
		if (userPreferences != null) {

			// the person wizard is shown only on the first start
			int nStartsPersWizard = userPreferences.getInt("numStartsPersWizard", 0);
			if (nStartsPersWizard == 0) {
				SharedPreferences.Editor editor = userPreferences.edit();
				editor.clear();
				editor.putInt("numStartsPersWizard", 1);
				editor.commit();

				storage.setPersonIndex(0);
				FriendsAndPlacesFragment fragment = FriendsAndPlacesFragment.newInstance();
				VitaminPagerFragment pager = VitaminPagerFragment.newInstance(fragment);
				pager.show(getSupportFragmentManager(), "personwizard");
			}
		}

	}

	ImageView refreshImage;

	/**
	 * Undoes the registration made in onCreate, plays the exit sound and releases the banner.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(alarmBroadcastReceiver);
		PersonLocationStore storage = PersonLocationStore.getInstance();
		storage.playSound(R.raw.game_over, 1.f);
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Each cloud pick sets the store's factor, and the first five step down by 0.14 from 1 to
	 * 0.44, with rain at 0.1. Each SPF pick sets the sunscreen factor. Every known id refreshes
	 * the labels and returns true. Unknown ids return false, but the click sound has already
	 * played.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		PersonLocationStore storage = PersonLocationStore.getInstance();
		storage.playSound(R.raw.click_29, 1.f);
		switch (item.getItemId()) {
			case R.id.cloudfree:
				cloudImage.setImageResource(R.drawable.cloud_no_cloud);
				storage.setCloudFactor(1.F);
				updateTexts();
				return true;
			case R.id.cloud25:
				storage.setCloudFactor(0.86F);
				cloudImage.setImageResource(R.drawable.cloud_25perc);
				updateTexts();
				return true;
			case R.id.cloud50:
				storage.setCloudFactor(0.72F);
				cloudImage.setImageResource(R.drawable.cloud_50perc);
				updateTexts();
				return true;
			case R.id.cloud75:
				storage.setCloudFactor(0.58F);
				cloudImage.setImageResource(R.drawable.cloud_75perc);
				updateTexts();
				return true;
			case R.id.cloud100:
				storage.setCloudFactor(0.44F);
				cloudImage.setImageResource(R.drawable.cloud_100perc);
				updateTexts();
				return true;
			case R.id.cloudrain:
				storage.setCloudFactor(0.1F);
				cloudImage.setImageResource(R.drawable.cloud_rain);
				updateTexts();
				return true;
			case R.id.nospf:
				storage.setSunscreenFactor(1.F);
				updateTexts();
				return true;
			case R.id.spf2:
				storage.setSunscreenFactor(2.F);
				updateTexts();
				return true;
			case R.id.spf4:
				storage.setSunscreenFactor(4.F);
				updateTexts();
				return true;
			case R.id.spf6:
				storage.setSunscreenFactor(6.F);
				updateTexts();
				return true;
			case R.id.spf10:
				storage.setSunscreenFactor(10.F);
				updateTexts();
				return true;
			case R.id.spf20:
				storage.setSunscreenFactor(20.F);
				updateTexts();
				return true;
			case R.id.spf30:
				storage.setSunscreenFactor(30.F);
				updateTexts();
				return true;
			case R.id.spf50:
				storage.setSunscreenFactor(50.F);
				updateTexts();
				return true;
			default:
				return false;
		}
	}

	/**
	 * The banner is paused here and resumed in onResume, so it does not run while the screen is
	 * hidden.
	 */
	@Override
	protected void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Always call the superclass so it can restore the view hierarchy
		super.onRestoreInstanceState(savedInstanceState);

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null)
			adView.resume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Always call the superclass so it can save the view hierarchy state
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	/**
	 * Saves the store every time the screen is hidden, so changes made through dialogs survive the
	 * process being killed.
	 */
	@Override
	protected void onStop() {

		super.onStop();

		PersonLocationStore s = PersonLocationStore.getInstance();
		s.save(this);

		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/**
	 * An open dialog takes focus from this window, so regaining focus refreshes the labels with
	 * any change made while the dialog was open.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			updateLocationLabel();
			updateTexts();
		}
	}


	/**
	 * Inflates the cloud options into a popup anchored to the tapped view. The picks arrive in
	 * onMenuItemClick.
	 */
	public void showCloudMenu(View view) {
		PopupMenu popup = new PopupMenu(this, view);
		popup.setOnMenuItemClickListener(this);


		MenuInflater inflater = popup.getMenuInflater();
		Menu menu = popup.getMenu();
		inflater.inflate(R.menu.cloud_menu, menu);
		PersonLocationStore storage = PersonLocationStore.getInstance();
		storage.playSound(R.raw.confirm, 1.f);
		popup.show();
	}

	public void showSpfMenu(View view) {
		PopupMenu popup = new PopupMenu(this, view);
		popup.setOnMenuItemClickListener(this);
		MenuInflater inflater = popup.getMenuInflater();
		Menu menu = popup.getMenu();
		inflater.inflate(R.menu.spf_menu, menu);
		PersonLocationStore storage = PersonLocationStore.getInstance();
		storage.playSound(R.raw.confirm, 1.f);
		popup.show();
	}
}
