/*
 * Receiver that turns the screen on when a broadcast arrives, by acquiring a dim-screen wake lock
 * flagged to cause wake-up and releasing it straight after. The lock is created and acquired only
 * while the instance field is still null.
 */
package com.belnoren.algosoft.receivers;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class AlarmBroadCastReceiver extends WakefulBroadcastReceiver {

    private PowerManager.WakeLock screenWakeLock;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Wake the screen, then release the lock right away
        if (screenWakeLock == null) {
            PowerManager powerManager = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP makes acquiring switch the screen on rather than only keep an
            // already lit screen on.
            screenWakeLock = powerManager.newWakeLock(
                    PowerManager.SCREEN_DIM_WAKE_LOCK
                            | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    PowerManager.WakeLock.class.getSimpleName());
            screenWakeLock.acquire();
        }

        if (null != screenWakeLock)
            screenWakeLock.release();
    }


}
