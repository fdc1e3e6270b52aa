/*
 * Builds and posts the app's status-bar notification for a given pill phase, using the five
 * notification ids 1 to 5 as ranks. Each call picks one rank, fills a shared builder through one
 * of the build methods, posts it if the user's setting allows it, and cancels the other ranks. The
 * build methods also write the expanded body into the notificationText field, which
 * updateNotifications reads afterwards for the big-text style. After posting, alarms are scheduled
 * so that later phases call back in at the times the SunAdvisor computes.
 */
package the.vitamindprotector;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.format.Time;
import android.widget.Toast;

import the.vitamindprotector.alarms.AlarmHeartbeat;

public class NotificationHelper {

	private NotificationManager notificationManager;
	String notificationText = " ";

	/**
	 * Splits fractional hours into an "HhMM" string, padding minutes below ten, e.g. 13.25 gives
	 * "13h15" and 9.0 gives "9h00"; minutes are truncated, not rounded.
	 */
	private String formatHours(float value) {
		int hours = (int) value;
		int minutes = (int) ((value-hours)*60);
		String text = "";
		text += ""+hours+"h";
		if (minutes<10)
			text += "0"+minutes;
		else
			text += ""+minutes;
		return text;
	}

	public void updateNotifications(Context context, PillPhase phase) {
		// current time of day in hours
		Time time = new Time();
		time.setToNow();
		// Time of day as fractional hours, e.g. 14:30 becomes 14.5, comparable to the SunAdvisor
		// dose times.
		float hour = time.hour + time.minute/60f;

		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(context);

		boolean showNotification = true;

		notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// The night phase only clears ids 1 to 5; it posts nothing and schedules no further
		// alarms.
		if (phase == PillPhase.Final_IntenseNight) {
			// remove notifications if late at night
			notificationManager.cancel(5);
			notificationManager.cancel(4);
			notificationManager.cancel(3);
			notificationManager.cancel(2);
			notificationManager.cancel(1);
		} else {

			SunAdvisor sunAdvisor = SunAdvisor.getInstance(context);

			// Refreshed before any getter below is read, so texts and dose times reflect current
			// data.
			sunAdvisor.refresh(context);

			// Reset because notificationText is an instance field that the build methods overwrite
			// and the big-text style reads after the switch.
			notificationText = " "; // build up new text

			// determine which notification can happen this time...
			int notificationRank = 0;

			// The rank chosen here is also the notification id, so a new notification of the same
			// rank replaces the one already shown.
			switch (phase) {
			case Final_IntenseStart:
				// strong uv
				notificationRank = 2;
				buildIntenseStartNotification(mBuilder, sunAdvisor, context);
				showNotification = isSunburnOn(context);
				break;
			case Final_Overview:
				// show always
				// build text
				notificationRank = 4;
				Toast.makeText(context, "buildoverview", Toast.LENGTH_SHORT).show();
				buildSunNotification(mBuilder, sunAdvisor, context);
				showNotification = true;
				break;
			case Pill_Sun:
				// show morn
				// build text
				notificationRank = 1;
				buildSunNotification(mBuilder, sunAdvisor, context);
				showNotification = isMorningOn(context);
				// if after vitamind, don't show morning reminder anymore
				if (hour >= sunAdvisor.getDoseMid())
					showNotification = false;
				break;
			case Pill_Only:
				// show morn
				// only pill
				notificationRank = 1;
				buildPillNotification(mBuilder, sunAdvisor, context);
				showNotification = isMorningOn(context);
				break;
			case Final_IntenseEnd:
				// mild uv
				notificationRank = 3;
				buildMildUvNotification(mBuilder, sunAdvisor, context);
				showNotification = isSunburnOn(context);
				break;
			// Unlisted phases show the overview text under id 5, and showNotification stays true.
			default:
				Toast.makeText(context, "buildoverview default", Toast.LENGTH_SHORT).show();
				buildSunNotification(mBuilder, sunAdvisor, context);
				notificationRank = 5;
				break;
			}

			// show notification
			if (showNotification) {
				Intent notificationIntent = new Intent(context, MainActivity2.class);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
				// PendingIntent that is updated in place.
				PendingIntent notificationPendingIntent =
						PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				mBuilder.setContentIntent(notificationPendingIntent);

				// The expanded text is the longer notificationText, while the collapsed line keeps
				// the content text set by the build method.
				NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle(mBuilder).bigText(notificationText);
				android.app.Notification notification = notificationStyle.build();

				notificationManager.notify(notificationRank, notification);
			}

			// cancel other notifications...
			if (notificationRank != 5)
				notificationManager.cancel(5);
			if (notificationRank != 4)
				notificationManager.cancel(4);
			if (notificationRank != 3)
				notificationManager.cancel(3);
			if (notificationRank != 2)
				notificationManager.cancel(2);
			if (notificationRank != 1)
				notificationManager.cancel(1);

			// Only the intense-start phase schedules the intense-end alarm; the night alarm is
			// rescheduled on every non-night call.
			if (phase == PillPhase.Final_IntenseStart) {
				scheduleIntenseEndAlarm(sunAdvisor, context);
			}
			scheduleIntenseNightAlarm(sunAdvisor, context);
		}
	}


	/**
	 * Pill-only notification: the winter UV text as title and the sun exposure text as body, with
	 * a no-internet note added to the expanded text when the network is unavailable.
	 */
	void buildPillNotification(NotificationCompat.Builder mBuilder, SunAdvisor sunAdvisor, Context context) {
		mBuilder.setContentTitle(sunAdvisor.getUvWinterText());
		String contentText = sunAdvisor.getSunExposureText();
		mBuilder.setContentText(contentText);
		mBuilder.setTicker("ticker");
		mBuilder.setSmallIcon(R.drawable.notifsmall_pills);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.pills);
		mBuilder.setLargeIcon(bitmap);

		// add warning no network
		PersonLocationStore personLocationStore = PersonLocationStore.getInstance();
		if (!personLocationStore.isNetworkAvailable(context)) {
			String noInternetText = context.getString(R.string.lnotiflocationwithoutinternet);
			contentText += "      "+noInternetText;
		}

		notificationText = contentText;
		mBuilder.setAutoCancel(true);
	}

	/**
	 * Schedules the intense-end phase at the mid dose time, split into hour and minute, e.g. 15.75
	 * becomes 15:45; a negative time means no such time today, so nothing is scheduled.
	 */
	void scheduleIntenseEndAlarm(SunAdvisor sunAdvisor, Context context) {
		float hourVitamin = sunAdvisor.getDoseMid();
		if (hourVitamin >= 0) {
			int hour = (int)hourVitamin;
			int minute = (int)(60*(hourVitamin - hour));

			AlarmHeartbeat alarmHeartbeat = new AlarmHeartbeat();
			alarmHeartbeat.scheduleAlarm(context, hour, minute, PillPhase.Final_IntenseEnd,
					4);
		} // else: no alarm
	}

	/**
	 * Reads the user's morning-reminder switch; a missing key counts as on.
	 */
	boolean isMorningOn(Context context) {
		// on or off
		SharedPreferences settings = context.getSharedPreferences("userprefs", Context.MODE_PRIVATE);
		if (settings != null) {
			return settings.getBoolean("morningOnOff", true);
		}
		return true;
	}

	/**
	 * Sun overview notification: the collapsed body is the exposure text, while the expanded body
	 * adds ".", the sunburn time text, an optional no-internet note and the in-app details hint,
	 * in that order.
	 */
	void buildSunNotification(NotificationCompat.Builder mBuilder, SunAdvisor sunAdvisor, Context context) {
		mBuilder.setContentTitle(sunAdvisor.getUvLevelText());
		String contentText = sunAdvisor.getSunExposureText();
		mBuilder.setContentText(contentText);
		mBuilder.setTicker(sunAdvisor.getUvText());
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.sun_orange);
		mBuilder.setSmallIcon(R.drawable.notifsmall_sun_orange);
		mBuilder.setLargeIcon(bitmap);


		contentText += ".";
		String sunburnText = sunAdvisor.getLightSunburnTimeText();
		contentText += sunburnText;

		String detailsText = context.getString(R.string.lnotifdetailsinapp);

		// add warning no network
		PersonLocationStore personLocationStore = PersonLocationStore.getInstance();
		if (!personLocationStore.isNetworkAvailable(context)) {
			String noInternetText = context.getString(R.string.lnotiflocationwithoutinternet);
			contentText += "     "+noInternetText;
		}

		contentText += " . " + detailsText;


		notificationText = contentText;

		mBuilder.setAutoCancel(true);
	}

	/**
	 * Schedules the night phase, which clears all notifications, at the high dose time; a negative
	 * time skips scheduling.
	 */
	void scheduleIntenseNightAlarm(SunAdvisor sunAdvisor, Context context) {
		float hourNight = sunAdvisor.getDoseHigh();
		if (hourNight >= 0) {
			int hour = (int)hourNight;
			int minute = (int)(60*(hourNight - hour));

			AlarmHeartbeat alarmHeartbeat = new AlarmHeartbeat();
			alarmHeartbeat.scheduleAlarm(context, hour, minute, PillPhase.Final_IntenseNight,
					5);
		} // else: no alarm
	}

	/**
	 * Reads the user's sunburn-warning switch; a missing key counts as on.
	 */
	boolean isSunburnOn(Context context) {
		// on or off
		SharedPreferences settings = context.getSharedPreferences("userprefs", Context.MODE_PRIVATE);
		if (settings != null) {
			return settings.getBoolean("sunburnOnOff", true);
		}
		return true;
	}

	/**
	 * Strong-UV notification titled with the low dose start time; its body names the skin type and
	 * the time span, and the risk-group wording is used when isLowSun is true.
	 */
	void buildIntenseStartNotification(NotificationCompat.Builder mBuilder, SunAdvisor sunAdvisor, Context context) {
		float start = sunAdvisor.getDoseLow();

		String strongText = context.getString(R.string.ltickstronguvfrom);
		String strongInDetailText = context.getString(R.string.ltickstrongforskintype);
		String strongForRiskText = context.getString(R.string.ltickstrongforriskskintype);
		String fromText = context.getString(R.string.ltickfrom);
		String toText = context.getString(R.string.ltickuntil);
		String protectionText = context.getString(R.string.ltickprotectiontext);

		// build title

		String titleText = strongText+" "+formatHours(start);
		mBuilder.setContentTitle(titleText);
		mBuilder.setTicker(titleText);
		mBuilder.setSmallIcon(R.drawable.notifsmall_suncreme_orange);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.notiflarge_sunscreen);
		mBuilder.setLargeIcon(bitmap);

		// build text
		String inDetailText = strongInDetailText;
		if (sunAdvisor.isLowSun())
			inDetailText = strongForRiskText;

		String contentText = " ";
		float end = sunAdvisor.getDoseMid();
		// With a negative start time the body stays a single space, and the end time is only
		// appended when it is non-negative, e.g. start 11.5 and end 15.25 give "<detail> 2 <from>
		// 11h30 <until> 15h15".
		if (start >= 0) {
			contentText = inDetailText;
			// The skin type is truncated to a whole number, so 2.7 is shown as 2.
			contentText += " "+(int)sunAdvisor.getSkinType();
			contentText += " "+fromText+" "+formatHours(start);
			if (end >= 0)
				contentText += " "+toText+" "+formatHours(end);
		}

		mBuilder.setContentText(contentText);

		contentText += " . ";
		contentText += protectionText;

		String detailsText = context.getString(R.string.lnotifdetailsinapp);

		contentText += " . " + detailsText;

		notificationText = contentText;
		mBuilder.setAutoCancel(true);
	}

	/**
	 * Mild-UV notification titled with the mild-UV text; when the mid dose time is non-negative
	 * the body shows it in parentheses, and the expanded text appends the exposure tip.
	 */
	void buildMildUvNotification(NotificationCompat.Builder mBuilder, SunAdvisor sunAdvisor, Context context) {
		String mildUvText = context.getString(R.string.ltickmilduv);
		String mildUvFromText = context.getString(R.string.ltickmilduvfrom);
		String tipText = context.getString(R.string.ltickmorethan15min);
		mBuilder.setContentTitle(mildUvText);
		mBuilder.setTicker(mildUvText);
		mBuilder.setSmallIcon(R.drawable.smhealthy_orange);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.healthy_orange);
		mBuilder.setLargeIcon(bitmap);
		String contentText = " ";
		float end = sunAdvisor.getDoseMid();
		if (end >= 0) {
			contentText = mildUvFromText+" ("+formatHours(end)+")";
		}
		mBuilder.setContentText(contentText);
		contentText += " - "+tipText;
		notificationText = contentText;
		mBuilder.setAutoCancel(true);
	}



}
