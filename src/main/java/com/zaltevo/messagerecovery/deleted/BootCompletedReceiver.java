/*
 * When the device finishes booting, this receiver restarts MediaListenerService unless the
 * "ServiceStatus" preference "Status" holds "false". Below Android O it uses a plain startService
 * call, and from O on a foreground start. On Android M and later it also requires the
 * WRITE_EXTERNAL_STORAGE permission and otherwise returns without starting anything.
 */
package com.zaltevo.messagerecovery.deleted;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The default "0" means a missing preference counts as enabled; only the exact string
        // "false" stops the restart.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED") && !context.getSharedPreferences("ServiceStatus", Context.MODE_PRIVATE).getString("Status", "0").equals("false")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The listener service is only started once storage access has been granted
                if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    // API 23 to 25 still allows a plain background start from a receiver.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        Intent serviceIntent = new Intent(context, MediaListenerService.class);
                        context.startService(serviceIntent);
                        return;
                    }
                    // From API 26 a background service must be started as a foreground service,
                    // and that service must then call startForeground promptly or the system stops
                    // it.
                    Intent serviceIntent = new Intent(context, MediaListenerService.class);
                    ContextCompat.startForegroundService(context, serviceIntent);
                    return;
                }
                return;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Intent serviceIntent = new Intent(context, MediaListenerService.class);
                context.startService(serviceIntent);
            } else {
                Intent serviceIntent = new Intent(context, MediaListenerService.class);
                ContextCompat.startForegroundService(context, serviceIntent);
            }
        }
    }
}
