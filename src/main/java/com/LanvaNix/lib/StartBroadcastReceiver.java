/*
 * startPushService arms a one-shot alarm. onReceive runs when that alarm fires, and it only builds
 * and posts the notification; it never arms the alarm again. Both PendingIntents use request code
 * 0 with FLAG_UPDATE_CURRENT, so repeated calls reuse one PendingIntent and the latest extras win.
 */
package com.LanvaNix.lib;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.LanvaNix.ClassicFruit.AppActivity;
import com.LanvaNix.ClassicFruit.R;

/**
 * Brings the player back: startPushService schedules a broadcast to this receiver a day later,
 * which posts a notification whose tap starts AppActivity with isPushService=true.
 */
public class StartBroadcastReceiver extends BroadcastReceiver {
	private static final String CHANNEL_ID = "push";
	private static final int NOTIFICATION_ID = 1;

	public static void startPushService(Context context) {
		Intent intent = new Intent(context, StartBroadcastReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Setting an alarm with an equal PendingIntent replaces the earlier alarm, so each call
		// moves the push to 24 hours from now; RTC_WAKEUP wakes the device at that wall-clock
		// time.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, pendingIntent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent gameIntent = new Intent(context, AppActivity.class);
		gameIntent.putExtra("isPushService", true);
		// A receiver's context has no task, so an activity started from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		gameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, gameIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		String appName = context.getString(R.string.app_name);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel whose ID already exists does not add a second channel, so doing it on
		// every push is allowed.
		nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(appName)
				.setContentText(context.getString(R.string.push_msg))
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		// The fixed ID makes a new push replace an earlier one that has not been dismissed,
		// instead of stacking.
		nm.notify(NOTIFICATION_ID, notification);
	}
}
