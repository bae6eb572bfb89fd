package com.zaltevo.messagerecovery.deleted;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Restarts MediaListenerService after the device finishes booting, unless the service was switched
 * off in preferences.
 */
public class BootCompletedReceiver extends BroadcastReceiver {
    Context context2;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a stored "false" suppresses the restart; a missing "Status" key reads as "0", so
        // the service starts by default.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED") && !context.getSharedPreferences("ServiceStatus", 0).getString("Status", "0").equals("false")) {
            this.context2 = context;
            if (Build.VERSION.SDK_INT >= 23) {
                // The listener service is only started once storage access has been granted
                if (ContextCompat.checkSelfPermission(this.context2, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    // From API 26 a background start needs startForegroundService; older versions
                    // use a plain startService.
                    if (Build.VERSION.SDK_INT < 26) {
                        Intent serviceIntent = new Intent(this.context2, MediaListenerService.class);
                        this.context2.startService(serviceIntent);
                        return;
                    }
                    Intent serviceIntent = new Intent(this.context2, MediaListenerService.class);
                    ContextCompat.startForegroundService(this.context2, serviceIntent);
                    return;
                }
                // Without the storage permission nothing is started, and the boot event is dropped
                // until the next boot.
                return;
            } else if (Build.VERSION.SDK_INT < 26) {
                Intent serviceIntent = new Intent(this.context2, MediaListenerService.class);
                this.context2.startService(serviceIntent);
            } else {
                Intent serviceIntent = new Intent(this.context2, MediaListenerService.class);
                ContextCompat.startForegroundService(this.context2, serviceIntent);
            }
        }
    }
}
