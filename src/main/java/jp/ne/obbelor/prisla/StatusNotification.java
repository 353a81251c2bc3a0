/*
 * Receives a broadcast carrying notification_id and msg, and posts a notification with that text
 * and the app name as title; tapping it opens Prisla.
 */
package jp.ne.obbelor.prisla;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StatusNotification extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent)
	{
		int notificationID = intent.getIntExtra("notification_id", 0);
		// Using the notification id as request code keeps the PendingIntents of different
		// notifications apart. FLAG_UPDATE_CURRENT refreshes an existing one instead of making
		// another.
		PendingIntent content = PendingIntent.getActivity(context, notificationID, new Intent(context, Prisla.class), PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
			.setSmallIcon(R.drawable.icon)
			.setContentTitle(context.getString(R.string.app_name))
			.setContentText(intent.getStringExtra("msg"))
			.setContentIntent(content)
			.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationID, notification);
	}
}
