/*
 * Schedules local energy notifications from saved game state. On creation it reads the stored
 * energy amount and last refill time, builds two notifications, and posts runnables on a Handler
 * that show them when energy should first rise from zero and when it should be full. Both
 * notifications use id 1, so the full-energy one replaces the earlier one. Showing the full-energy
 * one stops the service, and onDestroy removes any runnables still pending.
 */
package com.velnenix.berrykingnew;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.velnenix.berrykingnew.resources.StringsResources;
import com.velnenix.berrykingnew.resources.StringsResourcesEN;
import com.velnenix.berrykingnew.vo.Constants;

public class NotificationService extends Service {

    private Handler handler;
    private Runnable someEnergyNotificationRunnable;
    private Runnable fullEnergyNotificationRunnable;

    private NotificationManager notificationManager;
    private Notification notificationSomeEnergy;
    private Notification notificationFullEnergy;

    private CountDownTimer someEnergyNotificationTimer;
    private CountDownTimer fullEnergyNotificationTimer;
    private SharedPreferences sharedPrefs;
    private Editor sharedPrefsEditor;

    private int energyValue;
    private long lastRefillTime;

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate() {
        super.onCreate();
        // Called before the builder below reads the StringsResources texts.
        StringsResourcesEN.init();
        sharedPrefs = getSharedPreferences(Constants.PREFERENCES_NAME, MODE_PRIVATE);
        sharedPrefsEditor = sharedPrefs.edit();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent resultIntent = new Intent(this, MainActivity.class);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so a tap
        // opens MainActivity with this fresh intent.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_launcher)
                                                                                  .setContentTitle(StringsResources.NOTIFICATION_TITLE)
                                                                                  .setContentIntent(resultPendingIntent)
                                                                                  .setVibrate(new long[]{500, 500})
                                                                                  .setLights(Color.RED, 500, 500)
                                                                                  .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                                                                  .setAutoCancel(true);
        // The builder is shared, and each build captures the content text set at that moment, so
        // the second setContentText only affects the full-energy notification.
        notificationSomeEnergy = mBuilder.setContentText(StringsResources.NOTIFICATION_DESCRIPTION_SOME_ENERGY).build();
        notificationFullEnergy = mBuilder.setContentText(StringsResources.NOTIFICATION_DESCRIPTION_FULL_ENERGY).build();

        handler = new Handler();

        someEnergyNotificationRunnable = new Runnable() {
            @Override
            public void run() {
                notificationManager.notify(1, notificationSomeEnergy);
            }
        };
        fullEnergyNotificationRunnable = new Runnable() {
            @Override
            public void run() {
                notificationManager.notify(1, notificationFullEnergy);
                stopSelf();
            }
        };
        startTimer();
    }


    @SuppressWarnings("unused")
    private void startTimer() {
        energyValue = sharedPrefs.getInt("AMOUNT_OF_ENERGY", Constants.START_ENERGY_AMOUNT);
        // A missing timestamp defaults to now, which makes the elapsed time zero.
        lastRefillTime = sharedPrefs.getLong("LAST_ENERGY_INCREASE_TIME", System.currentTimeMillis());

        if (energyValue == 0) {
            // The remaining delay is the first refill interval minus the time since the last
            // refill; for an interval of 600000 ms with 100000 ms elapsed, the notification waits
            // 500000 ms.
            long timeToDisplayNotification = Constants.TIME_TO_REFILL[energyValue] - (System.currentTimeMillis()
                    - lastRefillTime);
            // fall back to a full refill interval when the remaining delay is out of range
            if (timeToDisplayNotification < 0
                    || timeToDisplayNotification > Constants.TIME_TO_REFILL[energyValue]) {
                timeToDisplayNotification = Constants.TIME_TO_REFILL[energyValue];
            }

            handler.postDelayed(someEnergyNotificationRunnable, timeToDisplayNotification);
        }

        if (energyValue < Constants.MAX_ENERGY_VALUE) {
            // Starts at minus the elapsed time and adds the interval of every level still to
            // refill; with energy 3 and a maximum of 5, it adds intervals 3 and 4 and then
            // subtracts the time already waited.
            long timeToDisplayNotification = -(System.currentTimeMillis() - lastRefillTime);
            for(int i = energyValue; i < Constants.MAX_ENERGY_VALUE; i++){
                timeToDisplayNotification += Constants.TIME_TO_REFILL[i];
            }
            handler.postDelayed(fullEnergyNotificationRunnable, timeToDisplayNotification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes pending notifications so they cannot fire after the service is gone.
            handler.removeCallbacks(someEnergyNotificationRunnable);
            handler.removeCallbacks(fullEnergyNotificationRunnable);
        }
    }
}
