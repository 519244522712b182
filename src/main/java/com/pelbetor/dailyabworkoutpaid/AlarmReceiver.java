/*
 * Posts a reminder notification each time a broadcast arrives, whatever the received intent
 * carries. Tapping it opens Home_Activity on top of that activity's parent stack, and the
 * notification then clears itself. A fixed notification id makes each new reminder replace the
 * previous one instead of adding another.
 */
package com.pelbetor.dailyabworkoutpaid;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Intent notificationIntent = new Intent(context, Home_Activity.class);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);

        // Lollipop and later get a separate small icon plus an accent colour; older versions use
        // the app icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.notificationicon);
            mBuilder.setColor(0xFF0734FF);
        } else {
            mBuilder.setSmallIcon(R.drawable.icon);
        }

        mBuilder.setContentTitle(context.getResources().getString(R.string.ab_app_name));

        mBuilder.setContentText(context.getResources().getString(R.string.Abreminderalertbody));


        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // addParentStack takes Home_Activity's parent chain from the manifest, so Back from the
        // opened screen walks up those parents.
        stackBuilder.addParentStack(Home_Activity.class);

        stackBuilder.addNextIntent(notificationIntent);

        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with this request code, so every
        // broadcast gets a freshly built one.
        PendingIntent notificationPendingIntent = stackBuilder.getPendingIntent(201411, PendingIntent.FLAG_CANCEL_CURRENT);// (requestCode, flags)

        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(notificationPendingIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationManager.notify(2014111, mBuilder.build());

    }

}  // end AlarmReceiver
